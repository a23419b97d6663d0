/*
 * Shows the member page for either a guest or a logged-in user, and routes each tap on its rows to
 * the matching screen. initData fetches the preference store and creates the three share clients
 * if the static WeChat client is still null. initView finds the views and binds this fragment as
 * their click listener. Each onResume reloads the stored UserBean and redraws the header through
 * updateUserView, so the page reflects a login or logout made elsewhere. viewClick reads the same
 * user field to pick targets and arguments. Share taps open a ShareDialog whose callbacks build a
 * WeChat, QQ or Weibo web-page message.
 */
package com.android.wasu.enjoytv.fragment.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.WasuApplication;
import com.android.wasu.enjoytv.activity.CommonActivity;
import com.android.wasu.enjoytv.qrcode.CaptureActivity;
import com.android.wasu.enjoytv.activity.user.ControllerActivity;
import com.android.wasu.enjoytv.activity.user.MyBespeakActivity;
import com.android.wasu.enjoytv.activity.user.MyBillActivity;
import com.android.wasu.enjoytv.activity.user.MyFavoriteActivity;
import com.android.wasu.enjoytv.activity.user.MyPlayHistoryActivity;
import com.android.wasu.enjoytv.activity.user.MySettopBoxActivity;
import com.android.wasu.enjoytv.activity.user.PersonalInfoActivity;
import com.android.wasu.enjoytv.activity.user.PrivilegeActivity;
import com.android.wasu.enjoytv.activity.user.RechargeActivity;
import com.android.wasu.enjoytv.data.user.bean.UserBean;
import com.android.wasu.enjoytv.widget.ShareDialog;
import com.classic.core.fragment.BaseFragment;
import com.classic.core.log.LogUtil;
import com.classic.core.utils.MoneyUtil;
import com.classic.core.utils.SharedPreferencesUtil;
import com.classic.core.utils.ToastUtil;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;

/**
 * Implements ShareDialog.ShareCallback to receive the dialog's choice of share target and
 * IWeiboHandler.Response to receive Weibo results; the fragment itself is passed as the click
 * listener for every view bound in bindListeners.
 */
public class MemberFragment extends BaseFragment implements ShareDialog.ShareCallback, IWeiboHandler.Response {

    private static final String TAG = MemberFragment.class.getSimpleName();

    private TextView userName;
    private TextView balanceView;
    private TextView loginText;
    private ImageView headPortrait;

    private View settingView;
    private View bespeakView;
    private View historyView;
    private View collectionView;
    private View shareView;
    private View controllerView;

    private RelativeLayout rechargeLayout;
    private View statementView;
    private LinearLayout giftLayout;
    private LinearLayout infoLayout;

    private ShareDialog shareDialog;

    private LinearLayout loginLayout;

    /**
     * Static, so one set of share clients serves every instance of this fragment for the life of
     * the process; within this class, initData creates all three together, so a non-null wxApi
     * means the other two were created as well.
     */
    public static IWXAPI wxApi;
    public static Tencent tencent;
    public static IWeiboShareAPI weiboApi;

    SharedPreferencesUtil userStore;

    /**
     * Null means guest. It is refreshed on every onResume and read by both updateUserView and
     * viewClick, so click targets follow the same state the header shows.
     */
    UserBean user = null;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_member;
    }

    @Override
    public void initData() {
        super.initData();
        // onResume dereferences userStore, so this must run before the fragment's first resume.
        // MainActivity stores the user there under "sp_user".
        userStore = WasuApplication.getSpUtil();
        // The check runs on every initData, so fragments created later reuse the clients made by
        // the first one instead of registering again.
        if (wxApi == null) {
            // The share clients, registered as MemberFragmentFirst.registerShareApis does.
            wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID", true);
            wxApi.registerApp("YOUR_WX_APP_ID");
            tencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity);
            weiboApi = WeiboShareSDK.createWeiboAPI(activity, "YOUR_WEIBO_APP_KEY");
            weiboApi.registerApp();
        }
    }

    /**
     * MainActivity forwards its new intents here; a Weibo share result reaches onResponse.
     */
    public void onNewIntent(Intent intent) {
        // An intent can arrive before initData has created the Weibo client; in that case it is
        // ignored rather than handled.
        if (weiboApi != null) {
            weiboApi.handleWeiboResponse(intent, this);
        }
    }

    @Override
    public void initView(View v) {
        super.initView(v);

        TextView title = (TextView)v.findViewById(R.id.toolbar_title);
        title.setText(R.string.user_title);

        headPortrait = (ImageView) v.findViewById(R.id.user_head_portrait);
        userName = (TextView) v.findViewById(R.id.user_name);
        balanceView = (TextView) v.findViewById(R.id.user_balance);
        loginText = (TextView)v.findViewById(R.id.raly_user_login);
        loginLayout = (LinearLayout) v.findViewById(R.id.ll_login_show);
        // Hidden until updateUserView finds a logged-in user; the guest branch hides it again.
        loginLayout.setVisibility(View.GONE);

        rechargeLayout = (RelativeLayout) v.findViewById(R.id.lily_personal_recharge);
        statementView = v.findViewById(R.id.lily_personal_statement);
        settingView = v.findViewById(R.id.lily_personal_setting);
        bespeakView = v.findViewById(R.id.lily_personal_bespeak);
        historyView = v.findViewById(R.id.lily_personal_history);
        collectionView = v.findViewById(R.id.lily_personal_collection);
        giftLayout = (LinearLayout) v.findViewById(R.id.lily_personal_gift);
        shareView = v.findViewById(R.id.lily_personal_share);
        controllerView = v.findViewById(R.id.lily_personal_controller);
        infoLayout = (LinearLayout) v.findViewById(R.id.lily_personal_info);

        // Must run before the first onResume: setOnClickListener makes a view clickable, so
        // binding after updateUserView would turn back on the clickability that updateUserView
        // removes for guests.
        bindListeners();
    }

    private void bindListeners() {
        headPortrait.setOnClickListener(this);
        rechargeLayout.setOnClickListener(this);
        statementView.setOnClickListener(this);
        bespeakView.setOnClickListener(this);
        historyView.setOnClickListener(this);
        collectionView.setOnClickListener(this);
        giftLayout.setOnClickListener(this);
        shareView.setOnClickListener(this);
        loginText.setOnClickListener(this);
        settingView.setOnClickListener(this);
        controllerView.setOnClickListener(this);
        infoLayout.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getResources().getString(R.string.main_navigation_user));

        // A null result is treated as the guest case, and the else branch clears any user kept
        // from an earlier resume, so a logout takes effect on the next resume.
        Object o = userStore.getObjectFromShare("sp_user");

        if (o != null) {
            user = (UserBean)userStore.getObjectFromShare("sp_user");
        } else {
            user = null;
        }
        
        updateUserView();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getResources().getString(R.string.main_navigation_user));
    }

    @Override
    public void viewClick(View view) {
        super.viewClick(view);

        switch (view.getId()) {
            // Both the avatar and the info row open personal info; for a guest the tap does
            // nothing here, in addition to updateUserView making both views unclickable.
            case R.id.user_head_portrait:
            case R.id.lily_personal_info:
                if (user != null) {
                        PersonalInfoActivity.start(activity, user.getCustomerCode(), user.getOssCode());
                } 
                    
                break;
            // The same button changes role with login state: its label, set in updateUserView, and
            // its target both switch on whether user is null.
            case R.id.raly_user_login:
                if (user != null) {
                    MySettopBoxActivity.start(activity, user.getCustomerCode(), user.getOssCode());
                }else{
                    // Guests are sent to the QR scanner; the extras are read by CaptureActivity,
                    // and -1 here differs from the 1 that MemberFragmentFirst passes for the same
                    // key.
                    Intent intent = new Intent(activity, CaptureActivity.class);
                    intent.putExtra("from_webview",false);
                    intent.putExtra("codeShowFlag",-1);
                    startActivity(intent);
                }

                break;
            case R.id.lily_personal_recharge:
                RechargeActivity.start(activity, user);
                break;
            case R.id.lily_personal_statement:
                if (user != null) {
                    // The bill screen is keyed by account id, whereas the info and box screens
                    // take the customer code; all three also take the oss code.
                    MyBillActivity.start(activity, user.getAccountId(), user.getOssCode());
                }
                break;
            case R.id.lily_personal_gift:
                PrivilegeActivity.start(activity);
                break;

            case R.id.lily_personal_collection:
                MyFavoriteActivity.start(activity);
                break;

            case R.id.lily_personal_history:
                MyPlayHistoryActivity.start(activity);
                break;

            case R.id.lily_personal_bespeak:
                MyBespeakActivity.start(activity);
                break;
            case R.id.lily_personal_controller:
                startActivity(new Intent(activity,ControllerActivity.class));
                break;

            case R.id.lily_personal_share:
                // Created on the first tap and reused afterwards. onShareCancelled closes this same
                // instance.
                if (shareDialog == null) {
                    shareDialog = new ShareDialog(getActivity(), this);
                }
                shareDialog.show();
                break;

            case R.id.lily_personal_setting:
                CommonActivity.start(activity, 2, "设置");
                break;
        }
    }

    /**
     * Redraws the header from user alone, so it can be called on every resume; each of the six
     * views set in one branch is also set in the other, so nothing from the previous state is left
     * behind.
     */
    private void updateUserView() {
        if (user == null) {
                // Guests are named by the prefix plus the last four characters of the application
                // UUID when it has at least five; for example "a1b2c3d4" (length 8) gives
                // subSequence(4, 8) = "c3d4". Shorter ids are shown whole.
                if (WasuApplication.getUUID().length() >= 5) {
                        userName.setText("游客" + WasuApplication.getUUID().subSequence(WasuApplication.getUUID().length() - 4, WasuApplication.getUUID().length()));
                } else {
                        userName.setText("游客" + WasuApplication.getUUID());
                }

                balanceView.setText("免费体验至2016-08-31");
                loginText.setText("立即登录");

                // Removing clickability is a second guard next to the null checks in viewClick.
                headPortrait.setClickable(false);
                infoLayout.setClickable(false);

                loginLayout.setVisibility(View.GONE);
        } else {
            userName.setText(user.getCustomerName());

            // The stored amount is passed to MoneyUtil.divide with 100 and 2 before display. Only the label
            // part is colored.
            balanceView.setText(Html.fromHtml(String.format("<font color='#3c3c3c'>账户余额 : </font>%s元",
                            MoneyUtil.divide(user.getTotalFreeAmt(), 100, 2))));


            loginText.setText("我的盒子");

            // Restores the clickability that the guest branch removed, so the personal info taps
            // work again after a login.
            headPortrait.setClickable(true);
            infoLayout.setClickable(true);

            loginLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    //分享到微信
    private void shareToWeChat(boolean isScene) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = "http://data.tvapp.example/magic-web/api/download";

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = webpage;
        msg.title = "享不享看？";
        msg.description = "还在装B呢，享看就来点我吧！";
        // The launcher icon is decoded fresh for each share because bmpToByteArray recycles the
        // bitmap it is given.
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        msg.thumbData = bmpToByteArray(thumb);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Transaction ids are the current time in milliseconds, so two requests made within the
        // same millisecond share an id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // isScene true posts to the WeChat timeline and is used by onMomentsClick; false sends to
        // a chat session and is used by onWechatClick.
        if (isScene) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }
        wxApi.sendReq(req);
    }

    /**
     * Encodes the bitmap as PNG, for which the quality argument of 100 has no effect since PNG is
     * lossless, then recycles it, so callers must not draw or reuse the bitmap afterwards.
     */
    private static byte[] bmpToByteArray(Bitmap bmp) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        bmp.recycle();
        return out.toByteArray();
    }

    //分享到QQ
    private void shareToQQ() {
        Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, "享不享看？");
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, "还在装B呢，享看就来点我吧！");
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, "http://data.tvapp.example/magic-web/api/download");
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "星河享看");
        // A new listener is created for each share; its callbacks only log, and a completed share
        // is ignored.
        tencent.shareToQQ(getActivity(), params, new QQShareListener());
    }

    private class QQShareListener implements IUiListener {
        @Override
        public void onComplete(Object o) {

        }

        @Override
        public void onError(UiError uiError) {
            LogUtil.e(TAG, "code:" + uiError.errorCode + ", msg:"
                    + uiError.errorMessage + ", detail:" + uiError.errorDetail);
        }

        @Override
        public void onCancel() {
            LogUtil.d(TAG, "onCancel");
        }
    }

    private void shareToWeibo() {
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        WebpageObject webpage = new WebpageObject();

        // Utility.generateGUID gives each Weibo media object its own identifier.
        webpage.identify = Utility.generateGUID();
        webpage.title = "星河享看";
        webpage.description = "还在装B呢，享看就来点我吧！";
        Bitmap bitmap =  BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        webpage.setThumbImage(bitmap);
        webpage.actionUrl = "http://data.tvapp.example/magic-web/api/download";
        webpage.defaultText = "123";
        weiboMessage.mediaObject = webpage;

        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;

        // This call's result is not returned here; it arrives later as an intent that onNewIntent
        // passes to handleWeiboResponse.
        weiboApi.sendRequest(getActivity(), request);
    }

    @Override
    public void onResponse(BaseResponse baseResponse) {
        // Only the error code is logged; success and failure are otherwise treated the same.
        LogUtil.d(TAG, "The response of Sina weibo share: " + baseResponse.errCode);
    }

    @Override
    public void onShareCancelled() {
        // The null check covers a callback arriving before any share tap has built the dialog.
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
    }

    @Override
    public void onSinaClick() {
        // Weibo and WeChat sends happen only if the target app is installed, with a warning toast
        // otherwise; onTencentClick has no such check and hands straight to the QQ client.
        if (weiboApi.isWeiboAppInstalled()) {
            shareToWeibo();
        } else {
            ToastUtil.showToast(activity, R.string.share_warning_sina_uninstalled);
        }
    }

    @Override
    public void onWechatClick() {
        if (wxApi.isWXAppInstalled()) {
            shareToWeChat(false);
        } else {
            ToastUtil.showToast(activity, R.string.share_warning_wx_uninstalled);
        }
    }

    @Override
    public void onMomentsClick() {
        if (wxApi.isWXAppInstalled()) {
            shareToWeChat(true);
        } else {
            ToastUtil.showToast(activity, R.string.share_warning_wx_uninstalled);
        }
    }

    @Override
    public void onTencentClick() {
        shareToQQ();
    }
}
