/*
 * Turns a raw network response into a typed result. processData decodes the body bytes with the
 * header charset, decrypts the text with DX_AESUtil, and parses it with Gson into a
 * DX_BaseRspModel envelope. It keeps the envelope's status and description in rspCode and rspMsg,
 * then returns its params as the success value.
 */
package com.hikvision.dxopensdk.http.callback;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.hikvision.dxopensdk.http.responseModel.DX_BaseRspModel;
import com.hikvision.dxopensdk.util.DX_AESUtil;
import com.hikvision.http.HttpHeaderParser;
import com.hikvision.http.VolleyCallBack;
import com.hikvision.http.base.NetworkResponse;
import com.hikvision.http.base.Response;
import com.hikvision.http.base.VolleyError;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;

/**
 * DX JSON Callback，用来定义请求成功和失败的回调
 */
public class DX_JsonCallBack<T> extends VolleyCallBack<T> {

    private static final String TAG = "DX_JsonCallBack";

    protected Type clazz;
    protected Gson gson;

    public int rspCode;
    public String rspMsg;

    /**
     * The type must describe DX_BaseRspModel<T>, because processData casts the Gson result to that
     * envelope.
     */
    public DX_JsonCallBack(Type type) {
        super();
        this.gson = new Gson();
        this.rspCode = -1;
        this.rspMsg = null;
        this.clazz = type;
    }

    @Override
    public Response<T> processData(NetworkResponse networkResponse) {
        try {
            /** 从响应头解析字符集，默认 UTF-8 */
            String parsed = HttpHeaderParser.parseCharset(networkResponse.headers);
            // If the headers name no charset, UTF-8 is used.
            if (TextUtils.isEmpty(parsed)) {
                parsed = "UTF-8";
            }
            String jsonString = new String(networkResponse.data, parsed);

            // The body is ciphertext, so it must be decrypted before Gson can parse it.
            String rsp = DX_AESUtil.decrypt(jsonString);

            Log.d(TAG, "response decrypted");

            DX_BaseRspModel<T> base = gson.fromJson(rsp, clazz);
            if (base != null) {
                rspCode = base.status;
                rspMsg = base.description;
                return Response.success(base.params, HttpHeaderParser.parseCacheHeaders(networkResponse));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This is reached when parsing fails or the envelope is null; a failure before the
        // envelope leaves code -1 and a null message.
        return Response.error(new VolleyError(rspMsg, rspCode));
    }
}
