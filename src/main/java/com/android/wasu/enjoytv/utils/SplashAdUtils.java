/*
 * Holds the splash ad currently shown and whether the user tapped it, in a lazily created single
 * instance, and later opens the screen that ad points to. Callers store the ad with holderAd, mark
 * a tap with clickAd, check hasClick, then call toAdInfo to route by ad type; destroy drops both
 * the ad and the instance.
 */
package com.android.wasu.enjoytv.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.android.wasu.enjoytv.activity.home.SpecialDetailsActivity;
import com.android.wasu.enjoytv.activity.user.WebViewActivity;
import com.android.wasu.enjoytv.data.guide.bean.AdInfoBean;
import com.classic.core.log.LogUtil;

public class SplashAdUtils {

    private boolean adClick;
    private static SplashAdUtils holder;
    private AdInfoBean adInfo;

    public static SplashAdUtils getInstance() {
        if (holder == null) {
            holder = new SplashAdUtils();
        }

        return holder;
    }

    private SplashAdUtils() {
    }

    public void holderAd(AdInfoBean adInfoBean) {
        adInfo = adInfoBean;
    }

    //广告被点击了
    public void clickAd() {
        adClick = true;
    }

    //广告是否被点击
    public boolean hasClick() {
        return adClick;
    }

    /**
     * The click flag is cleared first, so a later hasClick reads false even when no ad is stored
     * or its type is empty or unrecognised.
     */
    public void toAdInfo(Activity activity) {
        adClick = false;
        if (adInfo != null) {
            String type = adInfo.getType();
            if (TextUtils.isEmpty(type)) {
                return;
            }
            if ("movie".equals(type) || "series".equals(type) || "column".equals(type)||"voice".equals(type)) {
                // The ad overload of PlayerJumpHelper.jump parses numeric type strings and can
                // throw; the failure is logged and no screen opens.
                try {
                    PlayerJumpHelper.jump(activity, adInfo);
                } catch (Exception e) {
                    LogUtil.e("SplashAdUtils", e.getMessage(), e);
                }
            } else if ("activity".equals(type)) {
                WebViewActivity.start(activity, adInfo.getTitle(), adInfo.getUrl());
            } else if ("topic".equals(type)) {
                SpecialDetailsActivity.start(activity, adInfo.getTopId(), adInfo.getTopImg(), adInfo.getTitle(), adInfo.getDesc());
            }
        }
    }

    /**
     * After this, getInstance builds a fresh instance with no ad and the click flag false.
     */
    public void destroy() {
        if (adInfo != null) {
            adInfo = null;
        }
        if (holder != null) {
            holder = null;
        }
    }
}
