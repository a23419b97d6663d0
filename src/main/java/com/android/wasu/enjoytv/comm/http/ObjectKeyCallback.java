/*
 * Works like ObjectCallback, parsing {"success":1,"data":...} with Gson into T. It also keeps the
 * search key given at construction and passes it back with the result, so the receiver can match
 * each result to that key. Errors go to both onErrored overloads, which do nothing by default;
 * empty bodies produce no callback.
 */
package com.android.wasu.enjoytv.comm.http;

import android.text.TextUtils;

import com.classic.okhttp.callback.StringCallback;
import com.google.gson.Gson;

import java.lang.reflect.Type;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ObjectKeyCallback<T> extends StringCallback {
    public static final String KEY_MSG = "msg";
    public static final String KEY_SUCCESS = "success";
    public static final String KEY_CODE = "code";
    public static final String KEY_OBJECT = "data";
    public static final int SUCCESS_CODE = 1;
    /**
     * Fixed per instance; it is only echoed to onSuccessed and never to the error callbacks.
     */
    private String searchKey;

    public ObjectKeyCallback(String searchKey){
        this.searchKey=searchKey;
    }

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
                    T result = new Gson().fromJson(data, getType());
                    onSuccessed(result,searchKey);
                } else {
                    String msg = object.getString(KEY_MSG);
                    int errorCode = object.getInt(KEY_CODE);
                    // The message-only overload runs first, then the coded one. The catch and
                    // onError call them in the opposite order.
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

    public abstract void onSuccessed(T t,String searchKey);

    public abstract Type getType();

    public void onErrored(int code, String msg) {

    }

    public void onErrored(String msg) {

    }

}
