/*
 * Parses gateway JSON strings into three response models through one shared Gson. Each public
 * method delegates to parse, which returns null both for empty input and for JSON that Gson cannot
 * map, so callers must treat null as failure.
 */
package com.hikvision.dxopensdk.util;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.hikvision.dxopensdk.http.responseModel.DX_PreviewUrlRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_PtzControlGaRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_RecordListRspModel;

/**
 * Maps the JSON strings of the Artemis gateway to their models; an empty or unreadable string gives null.
 */
public class JsonUtil {

    private static final String TAG = "JsonUtil";

    private static JsonUtil jsonUtil;

    private final Gson gson = new Gson();

    /**
     * Creates the single instance lazily; synchronized, so two threads cannot each create one.
     */
    public static synchronized JsonUtil getInstance() {
        if (jsonUtil == null) {
            jsonUtil = new JsonUtil();
        }
        return jsonUtil;
    }

    public DX_PreviewUrlRspModel parsePreviewUrl(String json) {
        return parse(json, DX_PreviewUrlRspModel.class);
    }

    public DX_RecordListRspModel parseRecordingInfo(String json) {
        return parse(json, DX_RecordListRspModel.class);
    }

    public DX_PtzControlGaRspModel parsePtzControlResult(String json) {
        return parse(json, DX_PtzControlGaRspModel.class);
    }

    private <T> T parse(String json, Class<T> type) {
        // isEmpty covers both null and "", so neither reaches Gson.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return gson.fromJson(json, type);
        } catch (Exception e) {
            // Logs the model type and the reason, then returns null instead of throwing.
            Log.e(TAG, "parse " + type.getSimpleName() + " failed: " + e.getMessage());
            return null;
        }
    }
}
