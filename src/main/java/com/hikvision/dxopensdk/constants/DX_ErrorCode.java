/*
 * Holds the error code that the authority checks return when a user lacks a permission.
 */
package com.hikvision.dxopensdk.constants;

public class DX_ErrorCode {
    public final static int DX_ERROR_USER_AUTHORITY = 1000001;
}
