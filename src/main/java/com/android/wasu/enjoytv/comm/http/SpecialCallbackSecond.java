/*
 * Unpacks replies shaped {"result":{"retCode":0,"retMsg":...},"data":{...}} for two bean types,
 * UserDetailBean and BillBean, chosen by getObjectType(). For each bean, one field that the server
 * may send either as a single object or as an array is turned into a list. The bean therefore
 * always gets a list when that field is present. Non-zero codes go to onErrored with retMsg, and
 * an empty body, bad JSON or a transport error are reported as -1.
 */
package com.android.wasu.enjoytv.comm.http;

import android.text.TextUtils;

import com.android.wasu.enjoytv.data.user.bean.BillBean;
import com.android.wasu.enjoytv.data.user.bean.UserDetailBean;
import com.classic.core.utils.StringUtil;
import com.classic.okhttp.callback.StringCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class SpecialCallbackSecond<T> extends StringCallback {
    public static final String KEY_RESULT = "result";
    public static final String KEY_CODE = "retCode";
    public static final String KEY_MSG = "retMsg";
    public static final String KEY_OBJECT = "data";
    public static final int SUCCESS_CODE = 0;

    @Override
    public void onResponse(String response) {
        if (TextUtils.isEmpty(response)) {
            onErrored(-1, "返回json为空");
        } else {
            try {
                JSONObject object = new JSONObject(response);
                JSONObject resultObject = object.getJSONObject(KEY_RESULT);
                int code = resultObject.getInt(KEY_CODE);
                String msg = resultObject.getString(KEY_MSG);
                if (code == SUCCESS_CODE) {
                    // On success, data has to be a JSON object; an array or a missing value throws
                    // and ends in onErrored(-1, ...). The same value is also kept as text, both
                    // for Gson and as the second onSuccessed argument.
                    JSONObject data = object.getJSONObject(KEY_OBJECT);
                    String jsonData = object.getString(KEY_OBJECT);
                    // isAssignableFrom is true when getObjectType() is UserDetailBean or one of
                    // its supertypes. A getObjectType() of Object therefore takes this branch
                    // rather than the BillBean one.
                    if (getObjectType().isAssignableFrom(UserDetailBean.class)) {
                        // The bean is parsed from the whole data object; subscriberInfo is then
                        // handled separately because its shape varies.
                        UserDetailBean bean = new Gson().fromJson(jsonData, UserDetailBean.class);
                        // subscriberInfo may come as a single object or as an array
                        String infosJsonData = data.optString("subscriberInfo");
                        Object subscriberInfoValue = data.opt("subscriberInfo");
                        // A missing subscriberInfo gives "" and null here, which leaves the list
                        // as Gson set it. A single object such as {"id":1} becomes a one-item
                        // list, and an array is parsed directly as a list.
                        if (!StringUtil.isEmpty(infosJsonData) && subscriberInfoValue != null) {
                            if (subscriberInfoValue instanceof JSONObject) {
                                UserDetailBean.SubscriberInfo info = new Gson().fromJson(infosJsonData, UserDetailBean.SubscriberInfo.class);
                                List<UserDetailBean.SubscriberInfo> infos = new ArrayList<>();
                                infos.add(info);
                                bean.setSubscriberInfos(infos);
                            } else if (subscriberInfoValue instanceof JSONArray) {
                                List<UserDetailBean.SubscriberInfo> infos = new Gson().fromJson(infosJsonData, new TypeToken<List<UserDetailBean.SubscriberInfo>>() {
                                }.getType());
                                bean.setSubscriberInfos(infos);
                            }
                        }

                        onSuccessed((T) bean, jsonData);
                    } else if (getObjectType().isAssignableFrom(BillBean.class)) {
                        // billDtlInfo may come as a single object or as an array
                        String billDtlInfo = data.optString("billDtlInfo");
                        Object billDtlInfoValue = data.opt("billDtlInfo");
                        // This bean is built by hand rather than by Gson, so only totalAmt and
                        // billDtlInfo are filled; a missing totalAmt becomes 0.
                        BillBean bean = new BillBean();
                        bean.setTotalAmt(data.optLong("totalAmt"));
                        // Handled the same way as subscriberInfo: one object becomes a one-item
                        // list, an array becomes a list, and a missing value leaves billDtlInfo
                        // unset.
                        if (!StringUtil.isEmpty(billDtlInfo) && billDtlInfoValue != null) {
                            if (billDtlInfoValue instanceof JSONObject) {
                                BillBean.BillDetail detailInfo = new Gson().fromJson(billDtlInfo, BillBean.BillDetail.class);
                                List<BillBean.BillDetail> infos = new ArrayList<>();
                                infos.add(detailInfo);
                                bean.setBillDtlInfo(infos);
                            } else if (billDtlInfoValue instanceof JSONArray) {
                                List<BillBean.BillDetail> infos = new Gson().fromJson(billDtlInfo, new TypeToken<List<BillBean.BillDetail>>() {
                                }.getType());
                                bean.setBillDtlInfo(infos);
                            }
                        }
                        // If getObjectType() matches neither bean, a successful reply reaches no
                        // callback.
                        onSuccessed((T) bean, jsonData);
                    }


                } else {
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


    public abstract Class getObjectType();

    public abstract void onSuccessed(T t, String dataJson);

    public abstract void onErrored(int code, String msg);
}
