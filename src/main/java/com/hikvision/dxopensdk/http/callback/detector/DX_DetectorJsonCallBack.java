/*
 * Parses a Volley response body as JSON twice: first as the base OpenAPI answer to fill code and
 * msg, then as the caller's model type. Any failure on the way, including a non-numeric code,
 * returns a Volley error carrying whatever code and msg hold at that point.
 */
package com.hikvision.dxopensdk.http.callback.detector;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.hikvision.dxopensdk.http.responseModel.detector.DX_BaseEZApiRspModel;
import com.hikvision.http.HttpHeaderParser;
import com.hikvision.http.VolleyCallBack;
import com.hikvision.http.base.NetworkResponse;
import com.hikvision.http.base.Response;
import com.hikvision.http.base.VolleyError;

import java.lang.reflect.Type;

/**
 * 萤石OpenAPI（探测器）回调：应答为明文JSON，整体解析为模型，code（"200"为成功）与msg记入回调
 */
public class DX_DetectorJsonCallBack<T> extends VolleyCallBack<T> {

    private static final String TAG = "DX_DetectorJsonCallBack";

    /**
     * The model type itself, since OpenAPI answers have no DX_BaseRspModel wrapper.
     */
    protected Type clazz;
    protected Gson gson;

    /**
     * -1 and null until a body parses.
     */
    public int code;
    public String msg;

    public DX_DetectorJsonCallBack(Type type) {
        super();
        this.gson = new Gson();
        this.code = -1;
        this.msg = null;
        this.clazz = type;
    }

    @Override
    public Response<T> processData(NetworkResponse networkResponse) {
        try {
            String parsed = HttpHeaderParser.parseCharset(networkResponse.headers);
            // Uses UTF-8 when the parsed charset is empty.
            if (TextUtils.isEmpty(parsed)) {
                parsed = "UTF-8";
            }
            String jsonString = new String(networkResponse.data, parsed);

            Log.e(TAG, jsonString);

            // Gson returns null for an empty body, which skips to the error below.
            DX_BaseEZApiRspModel base = gson.fromJson(jsonString, DX_BaseEZApiRspModel.class);
            if (base != null) {
                // parseInt throws on a null or non-numeric code such as "abc", and that lands in
                // the catch.
                code = Integer.parseInt(base.code);
                msg = base.msg;
                // The code is not compared to 200 here; any parseable body is returned as success,
                // and the caller reads code and msg.
                T model = gson.fromJson(jsonString, clazz);
                return Response.success(model, HttpHeaderParser.parseCacheHeaders(networkResponse));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached on every failure; code and msg hold what was parsed so far, or -1 and null if
        // nothing was.
        return Response.error(new VolleyError(msg, code));
    }
}
