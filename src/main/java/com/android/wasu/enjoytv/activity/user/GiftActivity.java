/*
 * Redeems a gift code and shows a banner carousel of gift campaigns. initData loads the banner
 * list with qryGiftHome and builds or restarts the carousel through initBanner. A tap on a banner
 * opens its web URL. The submit button is enabled while the code field is non-empty. A click sends
 * the code to giftActive only when it is exactly GIFT_CODE_MAX_SIZE characters long. mCallback
 * then shows a toast, logs an analytics event and opens PrivilegeActivity, or shows the server's
 * error message.
 */
package com.android.wasu.enjoytv.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.activity.base.TActivity;
import com.android.wasu.enjoytv.comm.http.ActionHelp;
import com.android.wasu.enjoytv.comm.http.ObjectCallback;
import com.android.wasu.enjoytv.comm.http.TextCallback;
import com.android.wasu.enjoytv.data.home.bean.BannerInfo;
import com.android.wasu.enjoytv.data.user.bean.GiftBannerBean;
import com.classic.common.views.banner.BannerController;
import com.classic.common.views.banner.SliderLayout;
import com.classic.common.views.banner.interfaces.IBannerClickListener;
import com.classic.core.utils.DataUtil;
import com.classic.core.utils.StringUtil;
import com.classic.core.utils.ToastUtil;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 礼包兑换Activity
 */
public class GiftActivity extends TActivity {

    /**
     * Codes are accepted only at exactly this length. Both shorter and longer input get the same
     * error toast.
     */
    private static final int GIFT_CODE_MAX_SIZE = 8;//礼包码位数

    private Button mSubmitBtn = null;
    private EditText mEditTxt = null;
    private SliderLayout sliderLayout = null;

    private List<GiftBannerBean> bannerInfos = null;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, GiftActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_gift;
    }

    @Override
    public void initView() {
        super.initView();
        findViews();
        initEvent();
    }

    private void findViews() {
        sliderLayout = (SliderLayout) findViewById(R.id.gift_banner_sliderLayout);
        mSubmitBtn = (Button) findViewById(R.id.gift_code_submit_btn);
        mEditTxt = (EditText) findViewById(R.id.gift_edit_text);
        // The watcher enables the button as soon as any character is typed. The length check
        // happens only on click.
        mEditTxt.addTextChangedListener(mTextWatcher);
    }

    private void initEvent() {
        mSubmitBtn.setOnClickListener(this);
    }

    @Override
    protected String setToolTitle() {
        return getResources().getString(R.string.user_gift_one);
    }

    @Override
    public void viewClick(View v) {
        super.viewClick(v);

        switch (v.getId()) {
            case R.id.gift_code_submit_btn:
                // The code is not trimmed, so surrounding spaces count toward the 8 characters.
                // For example " ABCDEFG" passes the length check.
                String code = mEditTxt.getText().toString();
                if (StringUtil.isEmpty(code)) {
                    ToastUtil.showToast(activity, R.string.user_gift_input_error);
                } else if (code.length() != GIFT_CODE_MAX_SIZE) {
                    Toast.makeText(this, R.string.user_gift_input_error, Toast.LENGTH_SHORT).show();
                } else {
                    ActionHelp.giftActive(activity, code, mCallback);
                }
                break;
        }
    }

    @Override
    public void initData() {
        super.initData();
        // The list is created only once, so a repeated initData reuses the same list that the
        // carousel was given.
        if (bannerInfos == null) {
            bannerInfos = new ArrayList<>();
        }

        ActionHelp.qryGiftHome(activity, new ObjectCallback<List<GiftBannerBean>>() {
            @Override
            public void onSuccessed(List<GiftBannerBean> response) {
                // A non-empty reply replaces the list contents and shows them. An empty or null
                // reply hides the slider. On error nothing changes.
                if (response != null && response.size() > 0) {
                    bannerInfos.clear();
                    bannerInfos.addAll(response);
                    initBanner();
                } else {
                    if (sliderLayout != null) {
                        sliderLayout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onErrored(String response) {
            }

            @Override
            public Type getType() {
                return new TypeToken<List<GiftBannerBean>>() {
                }.getType();
            }
        });
    }

    /**
     * Built on the first initBanner with data and stopped in onDestroy.
     */
    private BannerController<BannerInfo> bannerController = null;

    @SuppressWarnings("unchecked")
    private void initBanner() {
        if (!DataUtil.isEmpty(bannerInfos)) {
            // The first call builds and applies the controller with bannerInfos. Later calls only
            // call start on the existing controller.
            if (bannerController == null) {
                // The raw constructor is used with the GiftBannerBean list, which is why the
                // method suppresses unchecked warnings. Each banner's click listener opens that
                // banner's web URL.
                bannerController = new BannerController(activity, sliderLayout, bannerInfos)
                        .setCustomIndicator(R.mipmap.icon_home_banner_point_select, R.mipmap.icon_home_banner_point_unselect)
                        .setBannerClickListener(new IBannerClickListener<GiftBannerBean>() {
                            @Override
                            public void onBannerClick(GiftBannerBean giftBannerBean) {
                                WebViewActivity.start(GiftActivity.this, "礼包活动", giftBannerBean.getWebUrl());
                            }
                        });
                bannerController.setEmptyResId(R.mipmap.bg_default_banner);
                bannerController.setErrorImage(R.mipmap.bg_default_banner);
                bannerController.apply();
            } else {
                bannerController.start();
            }
        }
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The button is enabled whenever the field has at least one character.
            mSubmitBtn.setEnabled(s.length() > 0);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private TextCallback mCallback = new TextCallback() {
        @Override
        public void onSuccessed(String response) {
            // On success the user sees a toast, the "Gift_Voucher" analytics event is recorded and
            // the privilege screen opens. This activity stays open.
            ToastUtil.showToast(activity, "礼包兑换成功！");
            MobclickAgent.onEvent(activity, "Gift_Voucher");
            PrivilegeActivity.start(activity);
        }

        @Override
        public void onErrored(int code, String message) {
            Log.e("GiftActivity", "giftActive onError");
            // The message text comes from the server reply and is shown as is.
            ToastUtil.showToast(activity, message);
        }
    };

    @Override
    protected void onDestroy() {
        // The carousel is stopped before super.onDestroy tears down the activity.
        if (bannerController != null) {
            bannerController.stop();
        }
        super.onDestroy();
    }

}
