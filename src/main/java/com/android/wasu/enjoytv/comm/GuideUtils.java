/*
 * Shows one-time beginner overlays with GuideView; each one highlights a target view and adds a
 * caption image. Each method first reads its own boolean key from the app's shared-preference
 * helper and returns at once if the key is true. The key is written only in the overlay's dismiss
 * listener, so an overlay that is shown but never dismissed can appear again on a later call. The
 * static flags are set to true right after show and are never reset.
 */
package com.android.wasu.enjoytv.comm;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.WasuApplication;
import com.android.wasu.enjoytv.comm.widget.ui.GuideView;

/**
 * 新手引导页面 辅助类
 */

public class GuideUtils {


    /**
     * 是否展示 -- 全部频道 引导
     */
    private static boolean isChannelTipShow = false;

    /**
     * 是否展示 -- 直播 引导
     */
    private static boolean isLiveTipShow = false;

    /**
     * 是否展示 -- 绑定盒子 引导
     */
    private static boolean isBindBoxTipShow = false;


    /**
     * 全部频道tip
     *
     * @param targetActivity
     * @param targetView
     */
    public static void showChannelTip(Activity targetActivity, View targetView) {
        // The guide_all_channel key is true once this tip has been dismissed at least once.
        if (WasuApplication.getSpUtil().getBooleanValue("guide_all_channel", false))
            return;

        // Because touching outside also dismisses the overlay, an outside tap also marks the tip
        // as done.
        GuideView guideView =new GuideView.Builder(targetActivity)
                .addHighLightGuideView(targetView, R.mipmap.guide_text_all_channel)
                .setHighLightStyle(1)
                .setTouchOutsideDismiss(true)
                .setDismissListener(new GuideView.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // The flag is saved on dismissal, not when the overlay is shown.
                        WasuApplication.getSpUtil().putBooleanValue("guide_all_channel", true);
                    }
                })
                .build();
        guideView.show();
        isChannelTipShow = true;
    }


    /**
     * 直播-收藏
     *
     * @param targetActivity
     * @param targetView
     */
    public static void showLiveCollectTip(Activity targetActivity, ListView targetView) {
        if (WasuApplication.getSpUtil().getBooleanValue("guide_live_collect", false))
            return;
        // Requires a list that already has an adapter; with no list or no adapter, nothing is
        // shown and nothing is saved.
        if (targetView != null && targetView.getAdapter() != null && targetView.getAdapter().getCount() >= 0) {
            View firstTarget = null;

            // Only the first row currently laid out is used. If no row exists yet, the method
            // returns without saving the key, so a later call can still show the tip.
            if (targetView.getChildAt(0) != null) {
                firstTarget = targetView.getChildAt(0).findViewById(R.id.listhome_list_item_more);
            } else {
                return;
            }
            // Rows without a listhome_list_item_more view get no overlay, and the key stays unset.
            if (firstTarget != null) {
                GuideView guideView = new GuideView.Builder(targetActivity)
                        .addHighLightGuideView(firstTarget, R.mipmap.guide_text_live_collect)
                        .setHighLightStyle(1)
                        .setTouchOutsideDismiss(true)
                        .setDismissListener(new GuideView.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                WasuApplication.getSpUtil().putBooleanValue("guide_live_collect", true);
                            }
                        })
                        .build();
                guideView.show();
                isLiveTipShow = true;
            }
        }

    }


    /**
     * 绑定盒子
     */
    public static void showBindBox(Activity targetActivity,View targetView) {
        // Follows the same check, show and save-on-dismiss pattern, using the guide_bind_box key.
        if (WasuApplication.getSpUtil().getBooleanValue("guide_bind_box", false))
            return;

        GuideView guideView = new GuideView.Builder(targetActivity)
                .addHighLightGuideView(targetView, R.mipmap.guide_text_bind_box)
                .setHighLightStyle(1)
                .setTouchOutsideDismiss(true)
                .setDismissListener(new GuideView.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WasuApplication.getSpUtil().putBooleanValue("guide_bind_box", true);
                    }
                })
                .build();
        guideView.show();
        isBindBoxTipShow = true;
    }

}
