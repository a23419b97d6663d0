/*
 * Stand-in for the camera SDK's com.videogo.exception.PlaySDKException (the camera maker's SDK can't be had):
 * a failure of the player; the stand-in player never raises it.
 */
package com.videogo.exception;

public class PlaySDKException extends BaseException {
    public PlaySDKException(String message, int errorCode) {
        super(message, errorCode);
    }
}
