/*
 * Reads replies of the form {"success":1,"msg":...} and passes "msg" to onSuccessed, or "code" and
 * "msg" to onErrored along with a log entry. A null, empty or "null" body produces no callback.
 * Bad JSON is reported as -1 and a transport failure as 600.
 */
package com.android.wasu.enjoytv.comm.http;

import android.util.Log;

import com.classic.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class TextCallback extends StringCallback {
    private static final int SUCCESS_CODE = 1;
    public static final String KEY_MSG = "msg";
    public static final String KEY_SUCCESS = "success";
    public static final String KEY_CODE = "code";
    @Override
    public void onResponse(String json) {

        if(json==null || "".equals(json) || json.length()==0 ||json.equals("null")){
            // empty responses are ignored
        }else{
            try {
                int success = new JSONObject(json).getInt(KEY_SUCCESS);
                // msg is read before the success check, so it is required in both cases; without
                // it the reply falls into the catch.
                String msg = new JSONObject(json).getString(KEY_MSG);
                if (SUCCESS_CODE == success) {
                    onSuccessed(msg);
                } else {
                    int code = new JSONObject(json).getInt(KEY_CODE);
                    onErrored(code, msg);
                    // Logged under the tag "OnError" with code and message joined without a
                    // separator; for example, 5 and "fail" give "5fail".
                    Log.e("OnError",code+msg);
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

    public abstract void onSuccessed(String msg);

    public abstract void onErrored(int code, String msg);
}
