/*
 * App-center page with three entries: the remote control opens RemoteActivity, a test entry opens
 * the login StartActivity, and a VR entry is hidden at start. VR app info is fetched once when the
 * page's data is loaded and kept in mVRInfoBean. go2Apk launches the installed VR app only when
 * the download URL stored in preferences equals the fetched one. Otherwise it offers a download.
 */
package com.android.wasu.enjoytv.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.WasuApplication;
import com.android.wasu.enjoytv.activity.base.TActivity;
import com.android.wasu.enjoytv.activity.user.remote.RemoteActivity;
import com.android.wasu.enjoytv.comm.downloadapk.DownloadThirdPartyApkUtil;
import com.android.wasu.enjoytv.comm.http.ActionHelpSecond;
import com.android.wasu.enjoytv.comm.http.ObjectCallback;
import com.android.wasu.enjoytv.data.user.bean.VRInfoBean;
import com.classic.core.utils.PackageUtil;
import com.classic.core.utils.StringUtil;
import com.classic.core.utils.ToastUtil;
import com.google.gson.reflect.TypeToken;
import com.haomiao.login.StartActivity;

import java.lang.reflect.Type;

/**
 * 遥控器功能
 */

public class ControllerActivity extends TActivity {

    private TextView ralyControl;
    private TextView testSecond;
    private TextView jump2VR;
    /**
     * Stays null until getAppInfoByType succeeds; a VR click while it is null fetches again and
     * then opens the app.
     */
    private VRInfoBean mVRInfoBean;

    public static void start(Activity activity) {
        if (activity != null) {
            Intent intent = new Intent(activity, ControllerActivity.class);
            activity.startActivity(intent);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_controller;
    }

    @Override
    protected String setToolTitle() {
        return "应用中心";
    }

    @Override
    public void initView() {
        super.initView();

        ralyControl = (TextView) findViewById(R.id.raly_controller_control);
        ralyControl.setText(Html.fromHtml("手机与家庭机顶盒绑定，即可使用手机遥控器进行电视节目选台、换台等一系列操作。实现多屏互联。<font color='#ff0000'>（该应用仅限绑定机顶盒状态下使用）</font>"));
        ralyControl.setOnClickListener(this);


        testSecond = (TextView) findViewById(R.id.raly_test_second);
        testSecond.setOnClickListener(this);

        jump2VR = (TextView) findViewById(R.id.raly_controller_vr);
        // Only the VR entry is hidden, yet initData still fetches its info.
        jump2VR.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        super.initData();
        // Prefetch only; jump is false, so no app is launched or downloaded here.
        getData(false);
    }

    @Override
    public void viewClick(View v) {
        super.viewClick(v);
        switch (v.getId()) {
            case R.id.raly_controller_control:
                RemoteActivity.start(activity);
                break;
            case R.id.raly_controller_vr:
                if (mVRInfoBean == null)
                    getData(true);
                else
                    go2Apk(mVRInfoBean.getPackageName(), mVRInfoBean.getUrl());
                break;
            case R.id.raly_test_second:
                Intent intent = new Intent(activity, StartActivity.class);
                startActivity(intent);
                break;
        }
    }

    public void go2Apk(String packageName, String downloadUrl) {
        // Empty package name or URL returns silently, with no toast.
        if (StringUtil.isEmpty(packageName) || StringUtil.isEmpty(downloadUrl)) {
            return;
        }
        // The "" default never equals a non-empty downloadUrl. So with no stored value, an
        // installed app is still treated as outdated and a download is offered.
        String downloadUrlTmp = WasuApplication.getSpUtil().
                getStringValue("apk_vr_download_url", "");
        activity.getPackageManager();
        boolean isAppExist = PackageUtil.checkAppExist(activity, packageName);
        if (isAppExist) {
            if (downloadUrlTmp.equals(downloadUrl)) {
                Intent vr = new Intent();
                // The entry class name is built from the package, so package p launches
                // p.activities.SplashActivity.
                vr.setClassName(packageName, packageName + ".activities.SplashActivity");
                startActivity(vr);
            } else {
                DownloadThirdPartyApkUtil.start(activity, downloadUrl, "发现新版本，是否下载");
            }
        } else {
            // When the app is not installed, a download is offered with a prompt to download and
            // try it out.
            DownloadThirdPartyApkUtil.start(activity, downloadUrl, "未发现该应用，是否下载体验");
        }
    }

    private void getData(final boolean jump) {
        ActionHelpSecond.getAppInfoByType(activity, "vr", new ObjectCallback<VRInfoBean>() {
            @Override
            public void onSuccessed(VRInfoBean response) {
                // The server's package name is always replaced with this fixed value before the
                // bean is cached.
                response.setPackageName("com.avit.player.vr.phone");
                mVRInfoBean = new VRInfoBean();
                mVRInfoBean = response;
                // jump is true only for a VR click made before the info arrived, so the app opens
                // as soon as the data comes back.
                if (jump) {
                    go2Apk(response.getPackageName(), response.getUrl());
                }
            }

            @Override
            public void onErrored(String response) {
                // On error mVRInfoBean stays null, so the next VR click fetches again.
                ToastUtil.showToast(activity, response);
            }

            @Override
            public Type getType() {
                // Gives Gson the concrete type to parse the response into a VRInfoBean.
                return new TypeToken<VRInfoBean>() {
                }.getType();
            }
        });
    }
}
