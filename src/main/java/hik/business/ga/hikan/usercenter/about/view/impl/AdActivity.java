/*
 * Shows a splash advertisement for five seconds, then routes the user. With no saved session id,
 * or one that cannot be checked, the user goes to login. When the SDK returns user and login info
 * for the saved session, the user goes to the portal. The ad image and link arrive asynchronously.
 * Tapping the image opens the link in another app and cancels the countdown; the skip button
 * cancels it and moves on at once. The flags toWebAdPage, toBackGround and countDownOver, updated
 * by the lifecycle callbacks, decide whether navigation runs when the timer fires or waits for
 * onResume.
 */
package hik.business.ga.hikan.usercenter.about.view.impl;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.http.responseModel.DX_AdvertRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_LoginRspModel;
import com.hikvision.dxopensdk.model.DX_AdvertInfo;
import com.hikvision.dxopensdk.util.DX_AESUtil;
import com.hikvision.dxopensdk.util.DX_Cache;
import com.squareup.picasso.Picasso;

import hik.business.ga.hikan.common.base.BaseActivity;
import hik.business.ga.hikan.common.base.BaseHttpCallBack;
import hik.business.ga.hikan.common.base.IHikanApplication;
import hik.business.ga.hikan.common.bean.UserInfo;
import hik.business.ga.hikan.common.util.SPUtil;
import hik.business.ga.hikan.common.util.ToastUtil;
import hik.business.ga.hikan.usercenter.R;

/**
 * Description:广告页面
 */

public class AdActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "AdActivity";

    /**
     * Total countdown length in milliseconds; the timer ticks every 1000 ms but onTick does
     * nothing, so only onFinish matters.
     */
    private int defaultmSecs = 5 * 1000; // 默认广告页停留时间
    CountDownTimer countDownTimer; // 定时跳转
    /**
     * Stays null until the ad request succeeds with a non-empty link; while null, tapping the
     * image only logs.
     */
    private String url; // 广告跳转链接
    /**
     * Bundle key under which toWebAdPage is kept across recreation.
     */
    private String KEY_TO_WEB_AD_PAGE = "to_web_ad_page"; // 广告跳转链接标志（从浏览器跳转 到APP）

    ImageView ivAdPage; // 广告图片
    Button ivAdSkip; // 跳过按钮

    /**
     * Set once the ad link is opened; after that the timer is cancelled and the next onResume
     * calls doNext.
     */
    private boolean toWebAdPage = false; // 标记是否广告跳转


    /**
     * Set by onPause and cleared by onResume, so while paused, onFinish defers navigation to
     * onResume.
     */
    private boolean toBackGround = false; //标记返回后台
    /**
     * Set when the timer finishes while the activity is paused, so onResume knows the wait is
     * over.
     */
    private boolean countDownOver = false;//定时结算标志

    private final String adFilePath = "/IVMS2.0/adDir/adPic.png"; // 广告图片本地路径

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad);
        findViews();
        initClickListener();
        // The ad request starts before the countdown. If it has not answered within five seconds,
        // the activity moves on anyway.
        loadData();
        // When recreated, toWebAdPage is restored, and no countdown is created if the ad link was
        // opened. This is why every use of countDownTimer is null-checked.
        if (savedInstanceState != null) {
            toWebAdPage = savedInstanceState.getBoolean(KEY_TO_WEB_AD_PAGE);
        }
        if (!toWebAdPage) {
            // 默认5000ms后跳转
            countDownTimer = new CountDownTimer(defaultmSecs, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    //跳转浏览器过程标志为false
                    if (!toWebAdPage) {
                        if (!toBackGround) {
                            //不是APP返回后台
                            doNext();
                        } else {
                            // 已经切换到后台，则标记倒计时完成
                            countDownOver = true;
                        }
                    }
                }
            };
            countDownTimer.start();
        }
    }

    private void findViews() {
        ivAdSkip = (Button)findViewById(R.id.btnAdSkip);
        //广告页
        ivAdPage = (ImageView) findViewById(R.id.ivAdPage);
    }

    private void initClickListener() {
        ivAdPage.setOnClickListener(this);
        ivAdSkip.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (toWebAdPage) {
            //从浏览器返回
            Log.i(TAG, "从浏览器返回，跳转Login");
            // Coming back from the opened ad link leaves through doNext rather than restarting the
            // countdown.
            doNext();
        } else if(toBackGround){
            // Clearing the flag lets a timer that is still running call doNext itself when it
            // finishes. If it already finished while paused, countDownOver triggers doNext here.
            toBackGround = false;
            if(countDownOver){
                //从后台获取的焦点
                Log.i(TAG, "从后台返回，跳转Login");
                doNext();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!toWebAdPage) {
            // Not set after the ad link is opened, so that pause counts as the link visit rather
            // than as going to the background.
            toBackGround = true;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_TO_WEB_AD_PAGE, toWebAdPage);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ivAdPage) {
            //广告链接
            if (!TextUtils.isEmpty(url)) {
                // Set before startActivity so the onPause caused by leaving does not mark the
                // activity as backgrounded.
                toWebAdPage = true;
                // 为避免跳转之后倒计时结束时继续跳转，在此先结束倒计时
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "广告链接有误，跳转失败！");
                    // If no app can open the link, the flow continues at once instead of waiting
                    // for a resume.
                    doNext();
                }
            } else {
                Log.e(TAG, "广告链接为空，不支持跳转！");
            }
        } else if (id == R.id.btnAdSkip) {
            // 跳过广告按钮
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            doNext();
        }
    }

    private void loadData() {
        //获取广告图片数据
        DXOpenSDK.getInstance().advertPage(new BaseHttpCallBack(context) {
            @Override
            public void onBaseSuccess(int btnIndex, Object result) {
                if (null != result) {
                    final DX_AdvertRspModel model = (DX_AdvertRspModel) result;
                    DX_AdvertInfo advert = model.advertMap;
                    // Only a non-empty image address loads anything, and the link is stored only
                    // together with it, so a link without an image is ignored.
                    if (null != advert && !TextUtils.isEmpty(advert.advertPage)) {
                        Picasso.with(context).load(advert.advertPage)
                                .placeholder(R.drawable.bg_welcome) // 设置占位图
                                .error(R.drawable.bg_welcome) // 设置错误图
                                .into(ivAdPage);
                        if (!TextUtils.isEmpty(advert.advertURL)) {
                            url = advert.advertURL;
                        }
                    }
                }
            }

            @Override
            public void onBaseError(int errorCode, String msg) {
                Log.e(TAG, "广告获取失败！");
                // 广告获取失败不影响其他动作
            }

            @Override
            public void onSpecialError() {
            }
        });
    }

    private void doNext() {
        // Reads and decrypts the stored session id; when the result is empty the user goes
        // straight to login without a network call.
        String saveSessionId = (String) SPUtil.get(this, "SessionId", "");
        saveSessionId = DX_AESUtil.decrypt(saveSessionId);
        if (TextUtils.isEmpty(saveSessionId)) {
            //跳转登录
            Intent intent = new Intent();
            // The target activity is named by a string, so a missing class shows up as
            // ActivityNotFoundException and is reported with a toast; this activity finishes
            // either way.
            String className = "hik.business.ga.hikan.login.login.view.impl.DemoLoginActivity";
            intent.setClassName(this, className);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                ToastUtil.showToast(this, "基线登录activity未找到!");
            }
            finish();
        } else {
            //本地有保存的sessionId，调接口获取用户信息并判断跳转
            DX_Cache.getInstance().sessionId = saveSessionId;
            DXOpenSDK.getInstance().getUserInfo(new BaseHttpCallBack(context) {
                @Override
                public void onBaseSuccess(int btnIndex, Object result) {
                    DX_LoginRspModel model = (DX_LoginRspModel) result;
                    // Login info and user info must both be present; otherwise the stored session
                    // is treated as invalid and login is shown.
                    if (model != null && model.loginInfo != null && model.userInfo != null) {
                        //跳转主页
                        UserInfo.getInstance().setAccountInfo(model.userInfo);
                        UserInfo.getInstance().setLoginInfo(model.loginInfo);
                        String sessionId = model.loginInfo.sessionId;
                        // Saves the session id from the response in encrypted form, replacing the
                        // stored one so the next launch uses the current id.
                        SPUtil.put(AdActivity.this, "SessionId", DX_AESUtil.encrypt(sessionId));
                        //app种类
                        IHikanApplication app = (IHikanApplication) getApplication();
                        // Records the app type on the application object, which must implement
                        // IHikanApplication or this cast throws ClassCastException.
                        app.setAppType(model.loginInfo.appType);

                        Intent intent = new Intent();
                        intent.setClassName(AdActivity.this, "hik.business.ga.hikan.login.PortalActivity");
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            ToastUtil.showToast(AdActivity.this, "基线主界面activity未找到!");
                        }
                        finish();
                    } else {
                        //跳转登录
                        Intent intent = new Intent();
                        String className = "hik.business.ga.hikan.login.login.view.impl.DemoLoginActivity";
                        intent.setClassName(AdActivity.this, className);
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            ToastUtil.showToast(AdActivity.this, "基线登录activity未找到!");
                        }
                        finish();
                    }
                }

                @Override
                public void onBaseError(int errorCode, String msg) {
                    //跳转登录
                    Log.e(TAG, "获取登录用户信息失败！");
                    // A failed user-info request also falls back to login and finishes this
                    // screen.
                    Intent intent = new Intent();
                    String className = "hik.business.ga.hikan.login.login.view.impl.DemoLoginActivity";
                    intent.setClassName(AdActivity.this, className);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        ToastUtil.showToast(AdActivity.this, "基线登录activity未找到!");
                    }
                    finish();
                }

                @Override
                public void onSpecialError() {

                }
            });
        }
    }

}
