/*
 * Shows a member page without any logged-in state: the header names the visitor by the tail of the
 * device id, and each row launches its own screen. a(View) finds the views and then calls
 * initListeners, which binds clicks and posts a delayed RegisterHandler message. registerShareApis
 * creates the WeChat, QQ and Weibo clients in static fields, either from that message or from the
 * first share tap if the tap comes first. The ShareDialog callbacks then check for the target app
 * and send a web-page message. Weibo results come back through handleWeiboIntent to onResponse.
 */
package com.android.wasu.enjoytv.main.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.WasuApplication;
import com.android.wasu.enjoytv.user.activity.ActivityTvBoxList;
import com.android.wasu.enjoytv.user.activity.CaptureActivity;
import com.android.wasu.enjoytv.user.activity.GiftActivity;
import com.android.wasu.enjoytv.user.activity.MyBespeakActivity;
import com.android.wasu.enjoytv.user.activity.MyFavoriteActivity;
import com.android.wasu.enjoytv.user.activity.MyPlayHistoryActivity;
import com.android.wasu.enjoytv.user.activity.SettingActivity;
import com.android.wasu.enjoytv.user.activity.WebViewActivity;
import com.android.wasu.enjoytv.user.widget.PullScrollView;
import com.android.wasu.enjoytv.user.widget.ShareDialog;
import com.classic.core.b.c;
import com.classic.core.d.b;
import com.classic.core.d.q;
import com.classic.core.fragment.BaseFragment;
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

import java.lang.ref.WeakReference;

/**
 * Declares the same two interfaces as MemberFragment, but against the user.widget ShareDialog,
 * whose callbacks are named differently, such as onShareDismiss and onWeiboShareClick.
 */
public class MemberFragmentFirst extends BaseFragment implements ShareDialog.ShareCallback, IWeiboHandler.Response {

    private TextView userNameView;
    private TextView stbText;

    private ImageView settingButton;

    private LinearLayout bespeakView;
    private LinearLayout historyView;
    private LinearLayout collectionView;
    private LinearLayout giftView;
    private LinearLayout helpView;
    private LinearLayout shareView;

    private ShareDialog shareDialog;

    /**
     * Private statics, separate from MemberFragment's public ones; they outlive any instance, and
     * registerShareApis overwrites all three each time it runs.
     */
    private static IWXAPI wxApi;
    private static Tencent tencent;
    private static IWeiboShareAPI weiboApi;

    @Override
    public int b() {
        return R.layout.fragment_member;
    }

    /**
     * initViews must run before initListeners, which sets the visitor name on userNameView and
     * binds every row found there.
     */
    @Override
    public void a(View v) {
        super.a(v);
        initViews(v);
        initListeners();
    }

    @Override
    public void a() {
        super.a();
    }

    private void initViews(View v) {

        ImageView mHeaderImg = (ImageView) v.findViewById(R.id.header_img);
        PullScrollView pullScrollView = (PullScrollView) v.findViewById(R.id.pullscrollview);
        pullScrollView.setmHeaderView(mHeaderImg);

        settingButton = (ImageView) v.findViewById(R.id.user_setting);
        userNameView = (TextView) v.findViewById(R.id.user_name);
        stbText = (TextView) v.findViewById(R.id.my_stb);
        bespeakView = (LinearLayout) v.findViewById(R.id.lily_personal_bespeak);
        historyView = (LinearLayout) v.findViewById(R.id.lily_personal_history);
        collectionView = (LinearLayout) v.findViewById(R.id.lily_personal_collection);
        giftView = (LinearLayout) v.findViewById(R.id.lily_personal_gift);
        helpView = (LinearLayout) v.findViewById(R.id.lily_personal_help);
        shareView = (LinearLayout) v.findViewById(R.id.lily_personal_share);

        TextView test_ = (TextView) v.findViewById(R.id.test);
        // Hidden at once, so its scanner listener fires only if the view is made visible
        // elsewhere; it passes codeShowFlag 1 where MemberFragment passes -1.
        test_.setVisibility(View.GONE);
        test_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(i, CaptureActivity.class);
                intent.putExtra("from_webview",false);
                intent.putExtra("codeShowFlag",1);
                startActivity(intent);
            }
        });
    }

    private void initListeners() {

        // Same naming rule as MemberFragment but taken from the device id: an id of at least five
        // characters gives the prefix plus its last four, so a 15-character id yields
        // subSequence(11, 15). Shorter ids are shown whole.
        if (WasuApplication.getDeviceId().length() >= 5) {
            userNameView.setText("游客" + WasuApplication.getDeviceId().subSequence(WasuApplication.getDeviceId().length() - 4, WasuApplication.getDeviceId().length()));
        } else {
            userNameView.setText("游客" + WasuApplication.getDeviceId());
        }

        stbText.setOnClickListener(this);
        settingButton.setOnClickListener(this);
        bespeakView.setOnClickListener(this);
        historyView.setOnClickListener(this);
        collectionView.setOnClickListener(this);
        giftView.setOnClickListener(this);
        helpView.setOnClickListener(this);
        shareView.setOnClickListener(this);

        // Registration is deferred by 1000 ms through a handler that holds this fragment weakly. A
        // share tapped before then registers the clients first.
        Handler handler = new RegisterHandler(this);
        // Each call to initListeners posts another message, and each delivery creates the clients
        // again.
        handler.sendEmptyMessageDelayed(0, 1000);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getResources().getString(R.string.main_navigation_user));
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getResources().getString(R.string.main_navigation_user));

    }

    @Override
    public void a_(View view) {
        super.a_(view);

        switch (view.getId()) {
            case R.id.lily_personal_history:
                MyPlayHistoryActivity.launch(i);
                break;
            case R.id.lily_personal_help:
                WebViewActivity.start(i, "帮助", "http://data.tvapp.example/magic-web/api/help");
                break;
            case R.id.lily_personal_gift:
                GiftActivity.start(i);
                break;

            case R.id.lily_personal_collection:
                MyFavoriteActivity.launch(i);
                break;

            case R.id.lily_personal_bespeak:
                MyBespeakActivity.start(i);
                break;

            case R.id.lily_personal_share:
                // The dialog is built once and reused; the registration check then fills in the
                // clients if the delayed message has not yet run, so the dialog's callbacks find
                // all three non-null.
                if (shareDialog == null) {
                    shareDialog = new ShareDialog(getActivity(), this);
                }
                if (wxApi == null || tencent == null || weiboApi == null) {
                    registerShareApis();
                }
                shareDialog.showDialog();
                break;

            case R.id.user_setting:
                SettingActivity.start(i);
                break;
            case R.id.my_stb:
                ActivityTvBoxList.start(i);
                break;
        }
    }

    /**
     * Creates and registers all three clients with no null check of its own, so every call
     * replaces the static instances. The share tap checks before calling, but the delayed message
     * does not.
     */
    public void registerShareApis() {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        wxApi = WXAPIFactory.createWXAPI(i, "YOUR_WX_APP_ID", true);
        // 将应用的appId注册到微信
        wxApi.registerApp("YOUR_WX_APP_ID");

        //注册QQ
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", i);

        //注册Sina weibo
        weiboApi = WeiboShareSDK.createWeiboAPI(i, "YOUR_WEIBO_APP_KEY");
        weiboApi.registerApp();
    }

    //分享到微信
    private void shareToWeChat(boolean isScene) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = "http://sjwg.tvapp.example:8080/multiscreen/appDown/appDown.html";

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = webpage;
        msg.title = "星河互动全新手机客户端：随时享看不心塞";
        msg.description = "推荐给你一个免费看直播神器，更有精彩影视大片任你看！";
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        // The thumbnail bytes come from b.a applied to the freshly decoded launcher icon.
        msg.thumbData = b.a(thumb, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Millisecond timestamps serve as transaction ids, so requests made within the same
        // millisecond share one.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // isScene true targets the timeline and is used by onWeChatMomentsShareClick; false
        // targets a chat session and is used by onWeChatShareClick.
        if (isScene) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }
        wxApi.sendReq(req);
    }

    //分享到QQ
    private void shareToQQ() {
        Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, "星河互动全新手机客户端：随时享看不心塞");
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, "推荐给你一个免费看直播神器，更有精彩影视大片任你看！");
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, "http://sjwg.tvapp.example:8080/multiscreen/appDown/appDown.html");
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "星河享看");
        // The QQ client must already exist; the share tap registers the clients before the dialog
        // opens, so the dialog's QQ callback can only run after that.
        tencent.shareToQQ(getActivity(), params, new FirstQQShareListener());
    }

    /**
     * Errors go to c.d and cancellation to c.a, each with the tag h; a completed share is ignored.
     */
    private class FirstQQShareListener implements IUiListener {
        @Override
        public void onComplete(Object o) {

        }

        @Override
        public void onError(UiError uiError) {
            c.d(h, "code:" + uiError.errorCode + ", msg:"
                    + uiError.errorMessage + ", detail:" + uiError.errorDetail);
        }

        @Override
        public void onCancel() {
            c.a(h, "onCancel");
        }
    }

    private void shareToWeibo() {
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        WebpageObject webpage = new WebpageObject();

        webpage.identify = Utility.generateGUID();
        webpage.title = "星河互动全新手机客户端：随时享看不心塞";
        webpage.description = "推荐给你一个免费看直播神器，更有精彩影视大片任你看！";
        Bitmap bitmap =  BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        webpage.setThumbImage(bitmap);
        webpage.actionUrl = "http://sjwg.tvapp.example:8080/multiscreen/appDown/appDown.html";
        webpage.defaultText = "123";
        weiboMessage.mediaObject = webpage;

        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;

        weiboApi.sendRequest(getActivity(), request);
    }

    /**
     * Hands an incoming intent to the Weibo client, which reports back through onResponse on this
     * fragment; weiboApi is used without a check, so registerShareApis must have run first.
     */
    public void handleWeiboIntent(Intent intent) {
        weiboApi.handleWeiboResponse(intent, this);
    }

    @Override
    public void onResponse(BaseResponse baseResponse) {
        // Only the error code is passed on to c.a.
        c.a(h, "The response of Sina weibo share: " + baseResponse.errCode);
    }

    @Override
    public void onShareDismiss() {
        // Guarded because the dialog only exists after the first share tap.
        if (shareDialog != null) {
            shareDialog.dismissDialog();
        }
    }

    @Override
    public void onWeiboShareClick() {
        // Weibo and WeChat sends happen only if the target app is installed; otherwise the warning
        // string id is passed to q.a. onQQShareClick makes no such check.
        if (weiboApi.isWeiboAppInstalled()) {
            shareToWeibo();
        } else {
            q.a(i, R.string.share_warning_sina_uninstalled);
        }
    }

    @Override
    public void onWeChatShareClick() {
        if (wxApi.isWXAppInstalled()) {
            shareToWeChat(false);
        } else {
            q.a(i, R.string.share_warning_wx_uninstalled);
        }
    }

    @Override
    public void onWeChatMomentsShareClick() {
        if (wxApi.isWXAppInstalled()) {
            shareToWeChat(true);
        } else {
            q.a(i, R.string.share_warning_wx_uninstalled);
        }
    }

    @Override
    public void onQQShareClick() {
        shareToQQ();
    }

    //做微博和QQ的SDK注册和初始化
    private static class RegisterHandler extends Handler {
        private WeakReference<MemberFragmentFirst> activityRef;

        public RegisterHandler(MemberFragmentFirst activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // If the fragment has been collected before the delay ends, the message is dropped and
            // registration waits for the next share tap.
            MemberFragmentFirst activity = activityRef == null ? null : activityRef.get();
            if (activity != null) {
                activity.registerShareApis();
            }
        }
    }
}
