/*
 * Gift voucher redemption screen. onInitData creates the banner list and requests banner data
 * through ChannelApi.getGiftBanners with a GiftBannerCallback bound to this activity. initBanner
 * builds or refreshes the BannerPager from giftBanners. The code typed in codeEditText is checked
 * in viewClick and sent with ChannelApi.exchangeGift to giftCallback. The toolbar button opens
 * PrivilegeActivity.
 */
package com.android.wasu.enjoytv.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.comm.api.ChannelApi;
import com.android.wasu.enjoytv.comm.api.GiftCallback;
import com.android.wasu.enjoytv.demand.bean.BannerInfo;
import com.android.wasu.enjoytv.main.base.TActivity;
import com.android.wasu.enjoytv.user.bean.GiftBannerBean;
import com.classic.common.views.banner.BannerPager;
import com.classic.common.views.banner.SliderLayout;
import com.classic.core.utils.CollectionUtils;
import com.classic.core.utils.StringUtils;
import com.classic.core.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户中心兑换礼券界面Activity
 */
public class GiftActivity extends TActivity {

    Button submitButton = null;
    private EditText codeEditText = null;
    private TextView privilegeView = null;
    SliderLayout bannerSlider = null;

    /**
     * Created empty in onInitData and handed to BannerPager when the pager is first built.
     * initBanner does nothing while the list is null or empty.
     */
    List<GiftBannerBean> giftBanners = null;

    private BannerPager<BannerInfo> bannerPager = null;

    /**
     * Unlike ControllerActivity.start, there is no null check, so a null activity throws.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, GiftActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_gift;
    }

    @Override
    public void onInitView() {
        super.onInitView();

        initViews();
        setClickListeners();
    }

    private void initViews() {
        bannerSlider = (SliderLayout) findViewById(R.id.gift_banner_sliderLayout);
        submitButton = (Button) findViewById(R.id.gift_code_submit_btn);
        codeEditText = (EditText) findViewById(R.id.gift_edit_text);
        codeEditText.addTextChangedListener(codeWatcher);
        privilegeView = (TextView) findViewById(R.id.toolbar_attached_btn);
        // The toolbar's attached button is reused as the "my privileges" entry.
        privilegeView.setText(R.string.user_gift_my_privilege_one);
    }

    private void setClickListeners() {
        submitButton.setOnClickListener(this);
        privilegeView.setOnClickListener(this);
    }

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.user_gift_one);
    }

    @Override
    public void viewClick(View v) {
        super.viewClick(v);
        switch (v.getId()){
            case R.id.gift_code_submit_btn:
                String code = codeEditText.getText().toString();
                // Empty input stops here with ToastUtils. Other wrong input falls to the length
                // check below.
                if (StringUtils.isEmpty(code)){
                    ToastUtils.show(context, R.string.user_gift_input_error);
                    return;
                }
                // The code must be exactly 8 characters, counted on the untrimmed text, so spaces
                // count. For example, a 6-character code shows the same input error through a
                // plain Toast, and an 8-character code is submitted.
                if (code.length() != 8){
                    Toast.makeText(this, R.string.user_gift_input_error, Toast.LENGTH_SHORT).show();
                } else{
                    // 兑换礼券请求
                    ChannelApi.exchangeGift(context, code, giftCallback);
                }
            break;
            case R.id.toolbar_attached_btn:
                // 我的特权
                PrivilegeActivity.start(context);
                break;
            default:
                break;
        }
    }

    @Override
    public void onInitData() {
        super.onInitData();

        // Created only when null, so a repeated onInitData keeps the existing list that a pager
        // may already hold.
        if (giftBanners == null){
            giftBanners = new ArrayList<>();
        }

        // 获取兑换礼券界面上Banner数据
        ChannelApi.getGiftBanners(context, new GiftBannerCallback(this));
    }

    private TextWatcher codeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The button's selected state only follows whether the trimmed text is non-blank.
            // Submission still goes through the checks in viewClick.
            if (StringUtils.isEmpty(s.toString().trim())) {
                submitButton.setSelected(false);
            } else {
                submitButton.setSelected(true);
            }
        }
    };


    /**
     * The first call with a non-empty list builds the pager, sets its point icons and its default
     * and error images, and starts it. Later calls only refresh the pager with the current list
     * contents.
     */
    final void initBanner() {
        if (!CollectionUtils.isEmpty(giftBanners)) {
            if (bannerPager == null) {
                bannerPager = new BannerPager<BannerInfo>(context, bannerSlider, giftBanners)
                        .setPointIcons(R.mipmap.icon_home_banner_point_select, R.mipmap.icon_home_banner_point_unselect);
                bannerPager.setDefaultImage(R.mipmap.bg_default_banner);
                bannerPager.setErrorImage(R.mipmap.bg_default_banner);
                bannerPager.start();
            } else {
                bannerPager.refresh();
            }
        }
    }

    /**
     * Created during construction with this activity, so it exists before any submit click.
     */
    private GiftCallback giftCallback = new GiftExchangeCallback(this);

    @Override
    protected void onDestroy() {
        // Released only if initBanner ever built the pager.
        if (bannerPager != null) {
            bannerPager.release();
        }
        super.onDestroy();
    }

}
