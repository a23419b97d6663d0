/*
 * Turns a JSON reply carrying "return-code" and "return-message" into an onSuccessed or onErrored
 * call. Every failure is reported with code -1: an empty body, a code other than "0", malformed
 * JSON or a transport error.
 */
package com.android.wasu.enjoytv.comm.http;

import android.text.TextUtils;

import com.classic.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ComboPayCallback extends StringCallback {
    public static final String SUCCESS_CODE = "0";
    public static final String KEY_CODE = "return-code";
    public static final String KEY_MSG = "return-message";


    @Override
    public void onResponse(String response) {
        if (TextUtils.isEmpty(response)) {
            onErrored(-1, "没有数据");
        } else {
            try {
                JSONObject object = new JSONObject(response);
                String code = object.getString(KEY_CODE);
                String message = "";
                // The code is read as text and compared with "0". On success a missing message
                // becomes "", but on failure a missing message throws, and the exception's message
                // is reported instead.
                if (SUCCESS_CODE.equals(code)) {
                    message = object.optString(KEY_MSG);
                    onSuccessed(message);
                } else {
                    message = object.getString(KEY_MSG);
                    onErrored(-1, message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                onErrored(-1, e == null ? "" : e.getMessage());
            }
        }
    }

    @Override
    public void onError(Call call, Exception e) {
        onErrored(-1, e == null ? "" : e.getMessage());
    }

    /**
     * 成功返回
     */
    public abstract void onSuccessed(String message);

    /**
     * 错误返回
     */
    public void onErrored(int code, String message) {
    }

}
