/*
 * Exposes native actions to JavaScript in a web page through @JavascriptInterface methods. Two of
 * them read the stored set-top-box id, one closes the hosting WebViewActivity, and one opens
 * CaptureActivity to bind a box. The last two store and read a temporary visibility flag. All
 * state lives in WasuApplication.getSpUtil(), so page and native code share it.
 */
package com.android.wasu.enjoytv.web;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;

import com.android.wasu.enjoytv.WasuApplication;
import com.android.wasu.enjoytv.activity.user.WebViewActivity;
import com.android.wasu.enjoytv.qrcode.CaptureActivity;
import com.classic.core.utils.StringUtil;

public class JavaScriptObject {
    private Context mContext;

    public JavaScriptObject(Context context) {
        mContext = context;
    }

    @JavascriptInterface
    public boolean hasBindBox() {
        // Stays false unless StringUtil.isEmpty reports the stored id as not empty.
        boolean result = false;
        String stbId = WasuApplication.getSpUtil().getStringValue("sp_user_stbid", "");
        if (!StringUtil.isEmpty(stbId)) {
            result = true;
        }
        return result;
    }

    @JavascriptInterface
    public String getStbId() {
        String stbId = WasuApplication.getSpUtil().getStringValue("sp_user_stbid", "");
        return stbId;
    }

    @JavascriptInterface
    public void close() {
        // The instanceof check makes this a no-op for any other kind of context.
        if (mContext instanceof WebViewActivity) {
            ((WebViewActivity) mContext).finish();
        }
    }

    @JavascriptInterface
    public void bindBox() {
        // The cast means this needs an Activity context; WebViewActivity.REQ_BIND is passed as the
        // request code.
        CaptureActivity.start((Activity) mContext, "webView",-1 , WebViewActivity.REQ_BIND);
    }

    @JavascriptInterface
    public void setVis(boolean isVis) {

        // Stored under tmp_h5_vis so hasVis can read it back later; that read defaults to false if
        // the flag was never set.
        WasuApplication.getSpUtil().putBooleanValue("tmp_h5_vis", isVis);
    }

    @JavascriptInterface
    public boolean hasVis() {
        return WasuApplication.getSpUtil().getBooleanValue("tmp_h5_vis", false);
    }
}
