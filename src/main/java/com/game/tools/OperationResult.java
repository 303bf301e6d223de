/*
 * Pairs an integer status with a text value; constants name success, failure and cancelled, but
 * the constructor stores any int without checking it.
 */
package com.game.tools;

public class OperationResult {
    public static final int STATUS_SUCCESS = 1;

    public static final int STATUS_FAILURE = 0;

    public static final int STATUS_CANCELLED = 2;

    public int result;

    public String value;

    public OperationResult(int status, String msg) {
        this.result = status;
        this.value = msg;
    }
}
