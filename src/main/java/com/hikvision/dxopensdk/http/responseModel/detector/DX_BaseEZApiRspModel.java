/*
 * Base OpenAPI answer; code arrives as a string such as "200", so callers parse it.
 */
package com.hikvision.dxopensdk.http.responseModel.detector;

/**
 * 萤石OpenAPI应答：code为"200"表示成功，msg为说明
 */
public class DX_BaseEZApiRspModel {
    public String code;
    public String msg;
}
