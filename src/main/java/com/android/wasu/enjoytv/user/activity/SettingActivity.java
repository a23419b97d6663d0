/*
 * Offers the settings entries: the stored district, the cache size with a clear-cache
 * confirmation, a version check, a help page and the about screen. initData calls findViews to
 * bind and fill the views, then setListeners to attach clicks and show the cache size. viewClick
 * dispatches taps by view id.
 */
package com.android.wasu.enjoytv.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.WasuApplication;
import com.android.wasu.enjoytv.comm.CacheUtils;
import com.android.wasu.enjoytv.comm.VersionUpdateUtils;
import com.android.wasu.enjoytv.comm.api.ChannelApi;
import com.android.wasu.enjoytv.comm.api.RequestCallBack;
import com.android.wasu.enjoytv.main.base.TActivity;
import com.android.wasu.enjoytv.user.bean.VersionRep;
import com.android.wasu.enjoytv.user.widget.ConfirmDialog;
import com.classic.core.d.q;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置界面.
 */
public class SettingActivity extends TActivity {
    /**
     * 清理缓存
     */
    private LinearLayout cleanCacheView = null;
    /**
     * 检查更新
     */
    private View checkVersionView = null;
    /**
     * 清理缓存
     */
    private ConfirmDialog clearCacheDialog = null;
    /**
     * 所在位置
     */
    private TextView districtView = null;
    /**
     * 关于
     */
    private View aboutView;
    /**
     * 个人帮助
     */
    private View personalHelpView;
    /**
     * 缓存容量
     */
    TextView cacheSizeView;

    public static void start(Activity context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    @Override public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override protected String getTitleText() {
        return getResources().getString(R.string.user_setting);
    }

    @Override public void initData() {
        super.initData();
        findViews();
        setListeners();
    }

    private void findViews() {
        // 显示 所在位置
        districtView = (TextView) findViewById(R.id.setting_my_district_txt);
        // The "sp_location_key" entry is read through WasuApplication's preferences object, with
        // the unknown-district string passed as the second argument to b.
        String district =
                WasuApplication.getPreferences().b("sp_location_key",
                        getString(R.string.setting_my_district_unknown));
        districtView.setText(district);

        cleanCacheView = (LinearLayout) findViewById(R.id.setting_clean_cache);

        cacheSizeView = (TextView) findViewById(R.id.tv_user_setting_total_cache);
        checkVersionView = (View) findViewById(R.id.setting_check_version);
        aboutView = (View) findViewById(R.id.setting_about);
        personalHelpView = (View) findViewById(R.id.lily_personal_help);
    }

    private void setListeners() {
        cleanCacheView.setOnClickListener(this);
        checkVersionView.setOnClickListener(this);
        aboutView.setOnClickListener(this);
        personalHelpView.setOnClickListener(this);
        // An empty size string from CacheUtils is shown as "0.0 M", the same text used after
        // clearing. Otherwise getCacheSize is called a second time to fill the label.
        if (TextUtils.isEmpty(CacheUtils.getCacheSize())) {
            cacheSizeView.setText("0.0 M");
        } else {
            cacheSizeView.setText(CacheUtils.getCacheSize());
        }
    }

    @Override public void viewClick(View v) {
        super.viewClick(v);
        // Each case matches an id wired in setListeners; any other id does nothing here once the
        // base handler has run.
        switch (v.getId()) {
            case R.id.setting_clean_cache:
                showClearCacheDialog();
                break;
            case R.id.setting_check_version:
                checkVersion();
                break;
            case R.id.lily_personal_help:
                WebViewActivity.start(context, "帮助", "http://help.example/magic-web/api/help");
                break;
            case R.id.setting_about:
                AboutActivity.start(context);
                break;
            default:
                break;
        }
    }

    /**
     * 检查版本
     */
    private void checkVersion() {
        // This endpoint's flag is "result" and its payload is "data", unlike the
        // "success"/"object" pair used by the billing calls. A parsed VersionRep is passed to
        // VersionUpdateUtils.checkShowUpDialog. A false flag or a JSONException shows the failure
        // message through q.a.
        ChannelApi.checkVersion(context, new RequestCallBack() {
            @Override public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getBoolean("result")) {
                        String versionInfo = object.getJSONObject("data").toString();
                        VersionRep version = new Gson().fromJson(versionInfo, VersionRep.class);
                        if (version != null) {
                            new VersionUpdateUtils(SettingActivity.this, version).checkShowUpDialog();
                        }
                    } else {
                        q.a(context, "检查更新失败");

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    q.a(context, "检查更新失败");
                }
            }
        });
    }

    /**
     * 清除缓存.
     */
    private void showClearCacheDialog() {
        // The dialog is built on first use and reused afterwards, so its handler keeps writing to
        // this activity's cacheSizeView.
        if (clearCacheDialog != null) {
            clearCacheDialog.show();
        } else {
            clearCacheDialog =
                    new ConfirmDialog(context, R.string.op_confirm_delete, R.string.mine_confirm, R.string.mine_cancel) {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            // A what of 1 clears all cache and resets the label to "0.0 M" before
                            // dismissing, and a what of 0 only dismisses; any other value leaves
                            // the dialog open.
                            if (msg.what == 1) {//保存按钮

                                CacheUtils.clearAllCache();
                                cacheSizeView.setText("0.0 M");
                                dismiss();

                            } else if (msg.what == 0) {//取消按钮
                                dismiss();
                            }
                        }
                    };
            clearCacheDialog.show();
        }
    }


}
