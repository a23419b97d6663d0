/*
 * Reads replies carrying a numeric "return-code", where 0 means success, and parses the "product"
 * value with Gson into T for onSuccessed. Other codes go to onErrored with "return-message". Empty
 * bodies, bad JSON and transport errors are all reported as -1, and onErrored does nothing unless
 * overridden.
 */
package com.android.wasu.enjoytv.comm.http;

import android.text.TextUtils;

import com.classic.okhttp.callback.StringCallback;
import com.google.gson.Gson;

import java.lang.reflect.Type;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ProductObjectCallback<T> extends StringCallback {
    public static final String KEY_MSG = "return-message";
    public static final String KEY_CODE = "return-code";
    public static final String KEY_OBJECT = "product";
    public static final int SUCCESS_CODE = 0;

    @Override
    public void onResponse(String response) {
        if (TextUtils.isEmpty(response)) {
            onErrored(-1, "没有数据");
        } else {
            try {
                JSONObject object = new JSONObject(response);
                int code = object.getInt(KEY_CODE);
                String msg = "";
                String data = "";
                if (SUCCESS_CODE == code) {
                    // optString gives "" when "product" is absent, and Gson then returns null, so
                    // onSuccessed can receive null.
                    data = object.optString(KEY_OBJECT);
                    T result = new Gson().fromJson(data, getType());
                    onSuccessed(result);
                } else {
                    msg = object.getString(KEY_MSG);
                    onErrored(code, msg);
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

    public abstract void onSuccessed(T t);

    public abstract Type getType();

    public void onErrored(int code, String msg) {

    }

}
