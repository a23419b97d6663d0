package com.hikvision.dxopensdk.api;

/**
 * Result of an SDK call: onSuccess with the server code and the payload (a response model or ""),
 * onError with a server or local (-2 network, -3 session, -4 login, -5 params) code and its message.
 */
public interface DXCallBack {

    void onSuccess(int code, Object data);

    void onError(int code, String msg);
}
