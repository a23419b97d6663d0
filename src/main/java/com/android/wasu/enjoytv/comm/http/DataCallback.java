/*
 * Reads a reply of the form {"success":1,"data":...} and hands the "data" value to onSuccessed as
 * a string, or "code" and "msg" to onErrored. A null body, an empty body or the text "null"
 * produce no callback at all. Malformed JSON is reported as -1 and a transport failure as 600.
 */
package com.android.wasu.enjoytv.comm.http;

import com.classic.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class DataCallback extends StringCallback {
    private static final int SUCCESS_CODE = 1;
    public static final String KEY_MSG = "msg";
    public static final String KEY_SUCCESS = "success";
    public static final String KEY_CODE = "code";
    public static final String KEY_DATA = "data";
    @Override
    public void onResponse(String json) {

        if(json==null || "".equals(json) || json.length()==0 ||json.equals("null")){
            // empty responses are ignored
        }else{
            try {
                // Any success value other than 1, such as 0, takes the error branch. That branch
                // needs both "msg" and "code", or it falls into the catch.
                int success = new JSONObject(json).getInt(KEY_SUCCESS);
                if (SUCCESS_CODE == success) {
                    // getString returns a nested object or array as its JSON text, so subclasses
                    // receive raw JSON to parse themselves.
                    String data = new JSONObject(json).getString(KEY_DATA);
                    onSuccessed(data);
                } else {
                    String msg = new JSONObject(json).getString(KEY_MSG);
                    int code = new JSONObject(json).getInt(KEY_CODE);
                    onErrored(code, msg);
                }

            }catch (JSONException e){
                onErrored(-1, e == null ? "" : e.getMessage());
                e.printStackTrace();
            }

        }
    }


    @Override
    public void onError(Call call, Exception e) {
        onErrored(600, e.getMessage());
    }

    public abstract void onSuccessed(String data);

    public abstract void onErrored(int code, String msg);
}
