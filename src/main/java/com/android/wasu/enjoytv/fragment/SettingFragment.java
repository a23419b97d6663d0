/*
 * Drives the settings screen: it shows the saved district and the app cache size, and offers rows
 * for help, cache cleaning, version check and about. initView looks up every view before calling
 * initListener, because initListener attaches clicks and fills the cache label through those
 * fields. viewClick dispatches by view id to a web page, to a confirm dialog that clears the
 * cache, to a server version check, or to CommonActivity.
 */
package com.android.wasu.enjoytv.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.WasuApplication;
import com.android.wasu.enjoytv.activity.CommonActivity;
import com.android.wasu.enjoytv.activity.user.WebViewActivity;
import com.android.wasu.enjoytv.comm.WasuUtil;
import com.android.wasu.enjoytv.comm.downloadapk.VersionUpdateUtil;
import com.android.wasu.enjoytv.comm.http.ActionHelp;
import com.android.wasu.enjoytv.comm.http.ObjectCallback;
import com.android.wasu.enjoytv.data.home.bean.InitBean;
import com.android.wasu.enjoytv.widget.DialogEx;
import com.classic.core.fragment.BaseFragment;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 设置界面
 */
public class SettingFragment extends BaseFragment {
    private LinearLayout mCleanCache = null;
    private View mCheckVersion = null;
    private DialogEx mDialog = null;
    private TextView mTxtDistrict = null;
    private TextView tvTotalCache;
    private View mAbout;
    private View mHelp;

    public static SettingFragment newInstance() {
        SettingFragment fragment = new SettingFragment();
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.frag_setting;
    }

    @Override
    public void initView(View parentView) {
        super.initView(parentView);

        mTxtDistrict = (TextView) parentView.findViewById(R.id.setting_my_district_txt);
        // Falls back to the unknown-district string when nothing is stored under sp_location_key.
        String locationInfo = WasuApplication.getSpUtil().getStringValue("sp_location_key", getString(R.string.setting_my_district_unknown));
        mTxtDistrict.setText(locationInfo);

        mCleanCache = (LinearLayout) parentView.findViewById(R.id.setting_clean_cache);
        tvTotalCache = (TextView) parentView.findViewById(R.id.tv_user_setting_total_cache);
        mCheckVersion = parentView.findViewById(R.id.setting_check_version);
        mAbout = parentView.findViewById(R.id.setting_about);
        mHelp = parentView.findViewById(R.id.lily_personal_help);
        initListener();
    }

    private void initListener() {
        mCleanCache.setOnClickListener(this);
        mCheckVersion.setOnClickListener(this);
        mAbout.setOnClickListener(this);
        mHelp.setOnClickListener(this);

        // getAppCache is called once for the test and again for the text; a null or empty result
        // shows 0.0 M instead of a blank label.
        if (TextUtils.isEmpty(WasuUtil.getAppCache())) {
            tvTotalCache.setText("0.0 M");
        } else {
            tvTotalCache.setText(WasuUtil.getAppCache());
        }
    }


    @Override
    public void viewClick(View v) {
        super.viewClick(v);
        switch (v.getId()) {
            case R.id.lily_personal_help:
                // Opens the help image in the in-app web view under the title 帮助.
                WebViewActivity.start(getActivity(), "帮助", "http://help.example:8080/multiscreen/helpPage/help.png");
                break;
            case R.id.setting_clean_cache:
                showDeleteDialog();
                break;
            case R.id.setting_check_version:
                checkVersion();
                break;
            case R.id.setting_about:
                // Opens CommonActivity with page index 1 and the title 关于.
                CommonActivity.start(getActivity(), 1, "关于");
                break;
        }
    }

    /**
     * Asks the server for update info and passes a non-null answer to VersionUpdateUtil. When the
     * request fails, the user is told.
     */
    private void checkVersion() {
        ActionHelp.checkVersion(getActivity(), new ObjectCallback<InitBean.UpdateBean>() {
            @Override
            public void onSuccessed(InitBean.UpdateBean response) {
                // A null response is dropped with no message, unlike a failed request, which shows
                // a toast.
                if (response != null)
                    VersionUpdateUtil.check(getActivity(), response);
            }

            @Override
            public void onErrored(String msg) {
                Toast.makeText(getActivity(), "检查更新失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public Type getType() {
                // The anonymous TypeToken subclass keeps the generic type at runtime, so Gson can
                // parse the response into UpdateBean.
                return new TypeToken<InitBean.UpdateBean>() {
                }.getType();
            }
        });
    }

    private void showDeleteDialog() {
        // The dialog is created on the first tap and kept; later taps only call show on it again.
        if (mDialog != null) {
            mDialog.show();
        } else {
            mDialog = new DialogEx(getActivity(), getString(R.string.op_confirm_delete), R.string.mine_confirm, R.string.mine_cancel) {
                @Override
                public void confirm() {
                    //清除缓存
                    boolean isDelete = WasuUtil.deleteAppCache();
                    // The label is reset to 0.0 M and a toast is shown only when the deletion
                    // reports success; on failure the old size stays and no message appears.
                    if (isDelete) {
                        Toast.makeText(getActivity(), R.string.setting_clean_cache_success, Toast.LENGTH_SHORT).show();
                        tvTotalCache.setText("0.0 M");
                    }
                    // The dialog closes whether or not the deletion succeeded.
                    cancel();
                }

            };
        }
    }
}
