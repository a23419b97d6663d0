/*
 * Stand-in for iFlytek's com.iflytek.cloud.ErrorCode (the speech engine is not here): success, and the
 * code this stand-in reports for the missing engine.
 */
package com.iflytek.cloud;

public class ErrorCode {
    public static final int SUCCESS = 0;
    public static final int ERROR_ENGINE_NOT_SUPPORTED = 21001;
}
