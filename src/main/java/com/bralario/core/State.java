package com.bralario.core;

/**
 * A state, province or territory, by name.
 */
class State {

    private final String name;

    State(String name) {
        this.name = name;
    }

    String getName() {
        return name;
    }
}
