/*
 * Parses a live-TV JSON reply that arrives as a string and turns it into typed callbacks.
 * onResponse reads the "success" field. A value of 1 leads to parsing "data", while any other
 * value, or any parse exception, ends in onErrored. With local set, the whole "list" array goes to
 * onSuccessLocal. Otherwise each channel is grouped under every id in its "groupId" array and
 * passed, with the group list, to onSuccessChannel. Subclasses must implement onErrored and
 * override whichever success hook matches the flag they pass to the constructor.
 */
package com.android.wasu.enjoytv.data.live.controller;

import com.android.wasu.enjoytv.data.live.bean.LiveChannelBean;
import com.android.wasu.enjoytv.data.live.bean.LiveGroupBean;
import com.classic.core.log.LogUtil;
import com.classic.okhttp.callback.StringCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class LiveCallback extends StringCallback {

    public static final String KEY_OBJECT = "data";
    public static final String KEY_SUCCESS = "success";
    public static final String KEY_CODE = "code";
    public static final String KEY_MSG = "msg";

    /**
     * Only this value of the "success" field counts as success; KEY_CODE is defined here but is
     * not read anywhere in this class.
     */
    public static final int SUCCESS_CODE = 1;

    /**
     * Static, so one map is shared by every instance; it is rebuilt on each grouped response and
     * cleared right after onSuccessChannel returns, so a receiver that keeps entries past that
     * call must copy them.
     */
    private static Map<String, List<LiveChannelBean>> map;
    private Gson gson;
    /**
     * Chooses the parse path in onResponse: true hands over a flat channel list, false groups
     * channels by group id.
     */
    private boolean local;

    public LiveCallback(boolean local) {
        this.local = local;
        gson = new Gson();
    }

    @Override
    public void onResponse(String response) {
        try {
            // getInt throws if "success" is missing or not numeric, and the catch below then
            // reports code -1.
            int code = new JSONObject(response).getInt(KEY_SUCCESS);
            if (code == SUCCESS_CODE) {
                String content = new JSONObject(response).getString(KEY_OBJECT);
                if (local) {
                    // data 本身是一个json字符串，包含list数组，因此要二次解析
                    JSONArray channelArray = new JSONObject(content).getJSONArray("list");
                    List<LiveChannelBean> localData = gson.fromJson(channelArray.toString(), new TypeToken<List<LiveChannelBean>>() {
                    }.getType());
                    // 直接将数据解析出来，回调出去
                    onSuccessLocal(localData);
                } else {
                    JSONArray groupArray = new JSONObject(content).getJSONArray("group");
                    List<LiveGroupBean> groupList = gson.fromJson(groupArray.toString(), new TypeToken<List<LiveGroupBean>>() {
                    }.getType());

                    if (map == null) {
                        map = new HashMap<>();
                    } else {
                        map.clear();
                    }

                    // 获取所有的channel，并按groupId归类
                    JSONArray channelArray = new JSONObject(content).getJSONArray("list");
                    long parseStart = System.currentTimeMillis();
                    for (int i = 0; i < channelArray.length(); i++) {
                        JSONObject object = channelArray.getJSONObject(i);
                        JSONArray array = object.getJSONArray("groupId");
                        LiveChannelBean bean = gson.fromJson(object.toString(), LiveChannelBean.class);
                        // Example: a channel whose groupId is ["2","5"] is appended to the lists
                        // under "2" and "5", the same bean instance in both; the first channel
                        // seen for an id creates that id's list.
                        for (int j = 0; j < array.length(); j++) {
                            if (map.get(array.getString(j)) != null) {
                                map.get(array.getString(j)).add(bean);
                            } else {
                                List<LiveChannelBean> channelList = new ArrayList<>();
                                channelList.add(bean);
                                map.put(array.getString(j), channelList);
                            }
                        }
                    }
                    LogUtil.d("losetime", (System.currentTimeMillis() - parseStart) + "");
                    onSuccessChannel(groupList, map);
                    map.clear();
                }
            } else {
                String msg = new JSONObject(response).getString(KEY_MSG);
                onErrored(code, msg);
            }
        } catch (Exception e) {
            // Any JSON or Gson failure, including a missing "data", "list" or "group" key, is
            // reported with code -1 and the exception message.
            onErrored(-1, e == null ? "" : e.getMessage());
        }
    }

    @Override
    public void onError(Call call, Exception e) {
        onErrored(-1, e == null ? "" : e.getMessage());
    }

    public void onSuccessLocal(List<LiveChannelBean> response) {
    }

    public void onSuccessChannel(List<LiveGroupBean> groupList, Map<String, List<LiveChannelBean>> map) {
    }

    public abstract void onErrored(int code, String message);


}
