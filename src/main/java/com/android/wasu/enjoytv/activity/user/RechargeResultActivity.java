/*
 * Shows the recharge result screen, giving the TActivity base class its layout and a fixed toolbar
 * title.
 */
package com.android.wasu.enjoytv.activity.user;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.activity.base.TActivity;

/**
 * 充值结果.
 */
public class RechargeResultActivity extends TActivity {
    @Override public int getLayoutResId() {
        return R.layout.activity_recharge_result;
    }

    @Override protected String setToolTitle() {
        return "充值结果";
    }
}
