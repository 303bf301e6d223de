/*
 * Gson fills the private fields from the response keys. Only message has a setter, so callers can
 * replace it after parsing, while success and data stay as parsed.
 */
package com.bralario.util;

import com.bralario.models.ModelData;

/**
 * Gson model of an API response: {"success": ..., "message": ..., "data": {...}}.
 */
public class FApiResult {

    private boolean success;
    private String message;
    private ModelData data;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ModelData getData() {
        return data;
    }
}
