/*
 * Shows the about screen: a toolbar with back navigation, the app version, and rows that open
 * other screens, share the app, call a hotline or check for an update. onCreate binds views, sets
 * up the toolbar and wires the rows to this activity's onClick. Last, initView fills the version
 * and creates the loading dialog. initView must finish before any click, because it sets context
 * and loadingDialog, which the hotline and update handlers read. The update check asks the SDK for
 * this package's latest version, compares version codes and offers an upgrade dialog that can be
 * forced when the server requires it.
 */
package hik.business.ga.hikan.usercenter.about.view.impl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.http.responseModel.DX_AppInfoRspModel;
import com.hikvision.dxopensdk.model.DX_AppInfo;

import hik.business.ga.hikan.common.base.BaseHttpCallBack;
import hik.business.ga.hikan.common.util.ToastUtil;
import hik.business.ga.hikan.common.util.VersionUtil;
import hik.business.ga.hikan.common.widget.dialog.CustomLoadingDialog;
import hik.business.ga.hikan.common.widget.dialog.CustomPromptDialog;
import hik.business.ga.hikan.common.widget.dialog.DialogOnClickListener;
import hik.business.ga.hikan.common.widget.dialog.UpgradeDialog;
import hik.business.ga.hikan.usercenter.R;

/**
 * Description:关于
 */

public class AboutActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "AboutActivity";

    //toolbar
    ImageView ivCustomToolBarBack;
    RelativeLayout rlToolBarBackClickArea;
    TextView tvCustomToolBarLeft;
    TextView tvCustomToolBarTitle;
    ImageView ivCustomToolBarMenu;
    TextView tvCustomToolBarRight;

    //basic info
    TextView tvHotline;
    TextView tvVersion;

    //other info
    RelativeLayout rlWelcome;
    RelativeLayout rlRecommendFriend;
    RelativeLayout rlSpecialState;
    RelativeLayout rlFeedback;
    RelativeLayout rlNewVersion;
    RelativeLayout rlQRCode;
    TextView tvServiceTerm;

    /**
     * Created once in initView and reused for every version check; shown before the request and
     * dismissed at the start of each callback below.
     */
    private CustomLoadingDialog loadingDialog = null;

    /**
     * Set to this activity in initView and null until then, so nothing that reads it may run
     * earlier.
     */
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        findViews();
        initToolBar();
        initClickListener();
        initView();
    }

    private void findViews() {
        //toolbar
        ivCustomToolBarBack = (ImageView)findViewById(R.id.ivCustomToolBarBack);
        rlToolBarBackClickArea = (RelativeLayout)findViewById(R.id.rlToolBarBackClickArea);
        tvCustomToolBarLeft = (TextView)findViewById(R.id.tvCustomToolBarLeft);
        tvCustomToolBarTitle = (TextView)findViewById(R.id.tvCustomToolBarTitle);
        ivCustomToolBarMenu = (ImageView)findViewById(R.id.ivCustomToolBarMenu);
        tvCustomToolBarRight = (TextView)findViewById(R.id.tvCustomToolBarRight);

        //basic info
        tvHotline = (TextView)findViewById(R.id.tvHotline);
        tvVersion = (TextView)findViewById(R.id.tvVersion);

        //other info
        rlWelcome = (RelativeLayout)findViewById(R.id.rlWelcome);
        rlRecommendFriend = (RelativeLayout)findViewById(R.id.rlRecommendFriend);
        rlSpecialState = (RelativeLayout)findViewById(R.id.rlSpecialState);
        rlFeedback = (RelativeLayout)findViewById(R.id.rlFeedback);
        rlNewVersion = (RelativeLayout)findViewById(R.id.rlNewVersion);
        rlQRCode = (RelativeLayout)findViewById(R.id.rlQRCode);
        tvServiceTerm = (TextView)findViewById(R.id.tvServiceTerm);
    }

    private void initClickListener() {
        rlWelcome.setOnClickListener(this);
        rlRecommendFriend.setOnClickListener(this);
        rlSpecialState.setOnClickListener(this);
        rlFeedback.setOnClickListener(this);
        rlNewVersion.setOnClickListener(this);
        rlQRCode.setOnClickListener(this);
        tvServiceTerm.setOnClickListener(this);
        tvHotline.setOnClickListener(this);
    }

    /**
     * 初始化标题栏
     */
    private void initToolBar() {
        ivCustomToolBarBack.setVisibility(View.VISIBLE);
        ivCustomToolBarBack.setImageResource(R.drawable.tb_back);
        ivCustomToolBarMenu.setVisibility(View.GONE);
        tvCustomToolBarLeft.setVisibility(View.GONE);
        tvCustomToolBarTitle.setText(R.string.software_about);
        tvCustomToolBarRight.setVisibility(View.GONE);
        //点击返回
        rlToolBarBackClickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initView() {
        context = this;

        loadingDialog = new CustomLoadingDialog(this);
        loadingDialog.setPromptText(R.string.version_detecting);

        String versionName = VersionUtil.getVersionName(this);
        int versionCode = VersionUtil.getVersionCode(this);
        // Formats as V<name>_<code>, e.g. version name 2.1.0 with version code 15 gives V2.1.0_15.
        String versionStr = "V" + versionName + "_" + versionCode;
        tvVersion.setText(versionStr);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Dispatches on the clicked view's id; an id with no branch here does nothing.
        if (id == R.id.rlWelcome) {
            Intent welcomeIntent = new Intent(this,GuideActivity.class);
            welcomeIntent.putExtra("GUIDE_FROM", GuideActivity.FROM_USER_CENTER);//来自于关于界面
            startActivity(welcomeIntent);
        } else if (id == R.id.rlRecommendFriend) {
            //推荐给好友
            doShare();

        } else if (id == R.id.rlFeedback) {
            Intent feedbackIntent = new Intent(this, FeedbackActivity.class);
            startActivity(feedbackIntent);
        } else if (id == R.id.rlNewVersion) {
            doCheckAppVersion();
        } else if (id == R.id.rlQRCode) {
            Intent qrcodeIntent = new Intent(this, QRCodeActivity.class);
            startActivity(qrcodeIntent);
        } else if (id == R.id.tvServiceTerm) {
            Intent serviceIntent = new Intent(this, ServiceTermsActivity.class);
            startActivity(serviceIntent);
        } else if (id == R.id.tvHotline) {
            doCallPhone();
        }
    }

    private void doCallPhone() {
        final String phoneNo = getString(R.string.hikan_usercenter_hotline_phone);
        // An empty hotline resource shows an error toast instead of opening the prompt.
        if (TextUtils.isEmpty(phoneNo)) {
            ToastUtil.showToast(context, R.string.phone_number_error);
        } else {
            // The call is placed only after the user confirms in the prompt; cancelling does
            // nothing.
            CustomPromptDialog callDialog = new CustomPromptDialog(context, new DialogOnClickListener() {
                @Override
                public void onConfirm() {
                    try {
                        // ACTION_CALL dials directly without showing the dialer. If starting it
                        // throws, for instance a SecurityException when the call permission is not
                        // granted, the exception is caught and the phone-number error toast is
                        // shown.
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        Uri data = Uri.parse("tel:" + phoneNo);
                        intent.setData(data);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showToast(AboutActivity.this.context, R.string.phone_number_error);
                    }
                }

                @Override
                public void onCancel() {
                }
            });

            // The prompt text is the hotline string itself, so the user sees the number before
            // confirming.
            callDialog.setPromptText(R.string.hikan_usercenter_hotline_phone);
            callDialog.setConfirmBtnText(R.string.call_phone);
            callDialog.show();
        }
    }

    private void doCheckAppVersion() {
        loadingDialog.show();
        // Requests the latest published version info for this package name; each callback below
        // dismisses the loading dialog first.
        DXOpenSDK.getInstance().getVersionInfo(getPackageName(), new BaseHttpCallBack(context) {
            @Override
            public void onBaseSuccess(int btnIndex, Object result) {
                loadingDialog.dismiss();
                // A null result means no version info came back and is reported as a detection
                // error.
                final DX_AppInfoRspModel model = (DX_AppInfoRspModel) result;
                if (model == null) {
                    Toast.makeText(context, R.string.version_detect_error, Toast.LENGTH_SHORT).show();
                } else {
                    int currentVersion = VersionUtil.getVersionCode(context);
                    // A version code of -1 is treated as the installed version being unreadable.
                    if (-1 == currentVersion) {
                        Toast.makeText(context, R.string.current_version_detect_error, Toast.LENGTH_SHORT).show();
                    } else {
                        final DX_AppInfo info = model.appInfo;
                        int latestVersion;
                        try {
                            // The server sends versionCode as a string. A non-numeric or null
                            // value, or a null appInfo, throws here and ends the check with a
                            // detection error toast.
                            latestVersion = Integer.parseInt(info.versionCode);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showToast(context, R.string.version_detect_error);
                            return;
                        }
                        // Only a strictly higher code offers an upgrade, e.g. server 16 against
                        // installed 15; an equal or lower code reports the app as current.
                        if (latestVersion > currentVersion) {
                            final UpgradeDialog promptDialog = new UpgradeDialog(context, new DialogOnClickListener() {
                                @Override
                                public void onConfirm() {
                                    // The download link goes to whichever app handles ACTION_VIEW.
                                    // An empty link, or one that no app can start, shows the
                                    // update-URL error toast.
                                    String url = info.downloadUrl;
                                    if (TextUtils.isEmpty(url)) {
                                        ToastUtil.showToast(AboutActivity.this.context, R.string.version_update_url_error);
                                    } else {
                                        try {
                                            Uri uri = Uri.parse(url);
                                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                            startActivity(intent);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            ToastUtil.showToast(AboutActivity.this.context, R.string.version_update_url_error);
                                        }
                                    }
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                            // Builds three lines (version name, size, description), each prefixed
                            // by its label string.
                            String versionName = getString(R.string.latest_version_name) + info.versionName + "\n";
                            String appSize = getString(R.string.latest_version_size) + info.appSize + "\n";
                            String description = getString(R.string.latest_version_description) + info.updateDescription;
                            promptDialog.setPromptText(versionName + appSize + description);

                            // 强制更新时不允许取消
                            if (1 == info.mustUpdate.intValue()) {
                                // For a forced update (mustUpdate equal to 1), setCancelBtnGone
                                // and setDialogNotDismiss are applied on top of the
                                // non-cancellable settings below.
                                promptDialog.setCancelBtnGone();
                                promptDialog.setDialogNotDismiss();
                            }
                            // Back presses and outside touches never close the upgrade dialog,
                            // forced or not; an optional update keeps its cancel button.
                            promptDialog.setCanceledOnTouchOutside(false);
                            promptDialog.setCancelable(false);

                            promptDialog.show();
                        } else {
                            Toast.makeText(context, R.string.current_version_latest, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void onBaseError(int errorCode, String msg) {
                loadingDialog.dismiss();
                // Prefers the server's message and falls back to the generic detection error when
                // it is empty.
                String errorMsg = TextUtils.isEmpty(msg) ? getString(R.string.version_detect_error) : msg;
                Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSpecialError() {
                // Only the loading dialog is dismissed; this branch shows no toast of its own.
                loadingDialog.dismiss();
            }
        });
    }

    private void doShare() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // Shares a plain-text recommendation built from the app name through a system chooser
        // titled with the recommend string.
        shareIntent.putExtra(Intent.EXTRA_TEXT, "推荐你使用" + getString(R.string.app_name) + "，快来下载吧！");
        startActivity(Intent.createChooser(shareIntent, getString(R.string.hikan_about_recommend)));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only forwards to the superclass; this screen starts nothing for a result.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
