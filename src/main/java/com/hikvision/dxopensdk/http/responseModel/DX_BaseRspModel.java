/*
 * Generic envelope: status and description wrap the typed payload in params.
 */
package com.hikvision.dxopensdk.http.responseModel;

/**
 * 平台应答外层：status为200表示成功，description为说明，params为具体应答模型
 */
public class DX_BaseRspModel<T> {
    public int status;
    public String description;
    public T params;
}
