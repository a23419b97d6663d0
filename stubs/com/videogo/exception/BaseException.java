/*
 * Stand-in for the camera SDK's com.videogo.exception.BaseException (the camera maker's SDK can't be had):
 * a checked error carrying the SDK error code the callers read.
 */
package com.videogo.exception;

public class BaseException extends Exception {
    private final int errorCode;

    public BaseException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
