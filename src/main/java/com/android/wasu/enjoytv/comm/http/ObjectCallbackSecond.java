/*
 * Unpacks replies shaped {"result":{"retCode":0,"retMsg":...},"data":...} into onSuccessed or
 * onErrored. The subclass supplies getType() for the whole result and getObjectType() for a single
 * element. Together these let a lone object be delivered as a one-item list. An empty body, bad
 * JSON and transport errors all come back as code -1.
 */
package com.android.wasu.enjoytv.comm.http;

import android.text.TextUtils;

import com.classic.core.utils.StringUtil;
import com.classic.okhttp.callback.StringCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ObjectCallbackSecond<T> extends StringCallback{
    public static final String KEY_RESULT="result";
    public static final String KEY_CODE = "retCode";
    public static final String KEY_MSG = "retMsg";
    public static final String KEY_OBJECT = "data";
    public static final int SUCCESS_CODE = 0;
    @Override
    public void onResponse(String response) {
        if(TextUtils.isEmpty(response)){
            onErrored(-1, "返回json为空");
        }else{
            try {
                JSONObject object = new JSONObject(response);
                JSONObject resultObj = object.getJSONObject(KEY_RESULT);
                int code = resultObj.getInt(KEY_CODE);
                // retMsg is required even when the call succeeds; if it is missing, the reply goes
                // to onErrored through the catch.
                String msg = resultObj.getString(KEY_MSG);
                String data = "";
                if(SUCCESS_CODE == code){
                    data = object.optString(KEY_OBJECT);
                    // Missing data, "", "{}" and "[]" all give onSuccessed(null, data), so
                    // subclasses must accept a null result.
                    if(StringUtil.isEmpty(data) || data.equals("{}") || data.equals("[]")){
                        onSuccessed(null,data);
                    }else {
                        Object objectType = object.get(KEY_OBJECT);
                        if (objectType instanceof JSONObject) {
                            // a single object is wrapped in a list when a collection is expected
                            if(Collection.class.isAssignableFrom(getType().getRawType())){
                                Object obj = new Gson().fromJson(data, getObjectType());
                                List<Object> objects = new ArrayList<>();
                                objects.add(obj);
                                onSuccessed((T)objects,data);
                            }else
                                onSuccessed(new Gson().fromJson(data, getType().getType()),data);
                        } else if (objectType instanceof JSONArray) {
                            // Arrays are parsed straight into getType(). A data value that is
                            // neither an object nor an array, such as a plain string, matches no
                            // branch and produces no callback.
                            onSuccessed((T) new Gson().fromJson(data, getType().getType()),data);
                        }
                    }
                }else{
                    onErrored(code,msg);
                }
            }catch (JSONException e){
                e.printStackTrace();
                onErrored(-1, e == null ? "" : e.getMessage());
            }
        }
    }

    @Override
    public void onError(Call call, Exception e) {
        onErrored(-1, e == null ? "" : e.getMessage());
    }
    public abstract void onSuccessed(T t,String dataJson);
    public abstract Class getObjectType();
    public abstract TypeToken getType();
    public abstract void onErrored(int code, String msg);
}
