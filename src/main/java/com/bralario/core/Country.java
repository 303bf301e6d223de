package com.bralario.core;

/**
 * A country, by name.
 */
class Country {

    private final String name;

    Country(String name) {
        this.name = name;
    }
}
