/*
 * Parses a reply of the form {"success":1,"data":...} and uses Gson with the subclass's getType()
 * to turn "data" into T for onSuccessed. Every failure reaches both onErrored overloads, which do
 * nothing unless overridden, so a subclass may override either one. Empty bodies produce no
 * callback.
 */
package com.android.wasu.enjoytv.comm.http;

import android.text.TextUtils;

import com.classic.okhttp.callback.StringCallback;
import com.google.gson.Gson;

import java.lang.reflect.Type;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ObjectCallback<T> extends StringCallback {
    public static final String KEY_MSG = "msg";
    public static final String KEY_SUCCESS = "success";
    public static final String KEY_CODE = "code";
    public static final String KEY_OBJECT = "data";
    public static final int SUCCESS_CODE = 1;

    @Override
    public void onResponse(String response) {
        if (TextUtils.isEmpty(response)) {
            // empty responses are ignored
        } else {
            try {
                JSONObject object = new JSONObject(response);
                int code = object.getInt(KEY_SUCCESS);
                String data = "";
                if (SUCCESS_CODE == code) {
                    data = object.getString(KEY_OBJECT);
                    // getType() must describe the shape of "data"; for example, it must be a list
                    // type when "data" is an array.
                    T result = new Gson().fromJson(data, getType());
                    onSuccessed(result);
                } else {
                    String msg = object.getString(KEY_MSG);
                    int errorCode = object.getInt(KEY_CODE);
                    // On a server error the message-only overload runs before the coded one. In
                    // the catch and in onError the order is reversed.
                    onErrored(msg);
                    onErrored(errorCode, msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                onErrored(-1, e == null ? "" : e.getMessage());
                onErrored(e == null ? "" : e.getMessage());
            }
        }
    }

    @Override
    public void onError(Call call, Exception e) {
        onErrored(-1, e == null ? "" : e.getMessage());
        onErrored(e == null ? "" : e.getMessage());
    }

    public abstract void onSuccessed(T t);

    public abstract Type getType();

    public void onErrored(int code, String msg) {

    }

    public void onErrored(String msg) {

    }

}
