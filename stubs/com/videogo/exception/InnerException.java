/*
 * Stand-in for the camera SDK's com.videogo.exception.InnerException (the camera maker's SDK can't be had):
 * a local failure (file, picture) with no device error code.
 */
package com.videogo.exception;

public class InnerException extends BaseException {
    public InnerException(String message) {
        super(message, 0);
    }
}
