/*
 * Shows the user's set-top boxes as swipeable pages, with two buttons that act on whichever box is
 * on screen. The customer and OSS codes arrive as Intent extras from start, and initData reads
 * them. initView then fills the pager from the details cached in UserConstant, or calls
 * getUserDetail, which caches the response and then runs setBoxInfo. currentPosition is shared by
 * three methods: setBoxInfo points it at the box matching the stored stbid, onPageSelected keeps
 * it on the visible page, and getCurrentBox reads it for onClick.
 */
package com.android.wasu.enjoytv.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.WasuApplication;
import com.android.wasu.enjoytv.activity.base.TActivity;
import com.android.wasu.enjoytv.adapter.BoxVpAdapter;
import com.android.wasu.enjoytv.adapter.ScaleInTransformer;
import com.android.wasu.enjoytv.comm.http.ActionHelpSecond;
import com.android.wasu.enjoytv.comm.http.SpecialCallbackSecond;
import com.android.wasu.enjoytv.data.user.bean.TvboxBindInfo;
import com.android.wasu.enjoytv.data.user.bean.UserConstant;
import com.android.wasu.enjoytv.data.user.bean.UserDetailBean;
import com.classic.core.utils.DataUtil;
import com.classic.core.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MySettopBoxActivity extends TActivity implements ViewPager.OnPageChangeListener {

    /**
     * Intent extra keys written by start and read in initData; PersonalInfoActivity uses the same
     * two strings.
     */
    private static final String USER_CUSTOMERCODE = "user_customer_code";
    private static final String USER_OSSCODE = "user_oss_code";

    private String customerCode, ossCode;
    private ViewPager mViewPager;
    private BoxVpAdapter mAdapter;
    /**
     * The pager's backing list: the adapter is given this same instance, and setBoxInfo appends to
     * it and then notifies the adapter.
     */
    private List<TvboxBindInfo> boxViews;
    private UserDetailBean mUserDetails;
    /**
     * Serves as an index into both boxViews and getSubscriberInfos, because setBoxInfo builds one
     * page per subscriber in the same order.
     */
    private int currentPosition = 0;
    /**
     * Stays 0 until setBoxInfo reads the total from the user details.
     */
    private int boxCount = 0;

    public static void start(Activity activity, String code, String oCode) {
        Intent intent = new Intent(activity, MySettopBoxActivity.class);
        intent.putExtra(USER_CUSTOMERCODE, code);
        intent.putExtra(USER_OSSCODE, oCode);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_my_settop_box;
    }

    @Override
    protected String setToolTitle() {
        // With no boxes known the title is "机顶盒"; otherwise the count is prefixed, e.g. 3 gives
        // "3个机顶盒". setBoxInfo also writes tvTitle directly in the same format once the count is
        // known.
        return boxCount == 0 ? "机顶盒" : (boxCount + "个机顶盒");
    }

    @Override
    public void initData() {
        super.initData();

        customerCode = getIntent().getStringExtra(USER_CUSTOMERCODE);
        ossCode = getIntent().getStringExtra(USER_OSSCODE);
        boxViews = new ArrayList<>();
    }

    @Override
    public void initView() {
        super.initView();

        mViewPager = (ViewPager) findViewById(R.id.vp_box_viewpager);
        mViewPager.setPageMargin(10);
        mViewPager.addOnPageChangeListener(this);
        mAdapter = new BoxVpAdapter(activity, boxViews);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setPageTransformer(true, new ScaleInTransformer());
        findViewById(R.id.order_produce).setOnClickListener(this);
        findViewById(R.id.order_service).setOnClickListener(this);

        // Details cached by an earlier screen avoid a request; a null cache triggers the network
        // fetch.
        mUserDetails = UserConstant.getUserDetailBean();
        if (mUserDetails == null) {
            getUserDetail();
        } else {
            setBoxInfo();
        }
    }

    @Override
    public void onClick(View v) {
        // Looked up once for both buttons; it is null when no details are loaded or the subscriber
        // list is empty.
        UserDetailBean.SubscriberInfo info = getCurrentBox();
        switch (v.getId()) {
            case R.id.order_produce:    //产品
                if (info == null) {
                    ToastUtil.showToast(activity, "机顶盒信息有误");
                    return;
                }
                // Only a box whose status is "1" may open the product page with type 3. The "1"
                // comes either from the server data or from setBoxInfo, which marks the box
                // matching the stored stbid. Any other status only shows a toast.
                if ("1".equals(info.getStatus())) {
                    //有权限
                    BoxDetailsActivity.start(activity, 3, info.getResourceNo());
                } else {
                    //无权限
                    ToastUtil.showToast(activity, "暂不支持订购");
                }
                break;
            case R.id.order_service:    //售后
                if (info == null) {
                    ToastUtil.showToast(activity, "机顶盒信息有误");
                    return;
                }
                // After-sales opens with type 2 for any box, whatever its status.
                BoxDetailsActivity.start(activity, 2, info.getResourceNo());
                break;
        }
    }

    /**
     * Converts every subscriber into a TvboxBindInfo page, marks the locally bound box, and moves
     * the pager and title to match. Each call appends to boxViews rather than replacing it.
     */
    private void setBoxInfo() {
        // When there are no details or no subscribers, nothing changes and the title keeps its
        // earlier text.
        if (mUserDetails != null && !DataUtil.isEmpty(mUserDetails.getSubscriberInfos())) {
            for (int i = 0; i < mUserDetails.getSubscriberInfos().size(); i++) {
                UserDetailBean.SubscriberInfo info = mUserDetails.getSubscriberInfos().get(i);
                TvboxBindInfo tvboxBindInfo = new TvboxBindInfo();
                tvboxBindInfo.setName(info.getSubscriberName());
                tvboxBindInfo.setStbid(info.getResourceNo());
                String stbid = WasuApplication.getSpUtil().getStringValue("sp_user_stbid", "");
                // The box whose resource number equals the stored "sp_user_stbid" gets status 1.
                // If several match, the last one decides currentPosition.
                if (stbid.equals(info.getResourceNo())) {
                    tvboxBindInfo.setStatus(1);

                    // This writes into the cached bean's SubscriberInfo itself, so onClick later
                    // lets this box open the product page.
                    info.setStatus("1");
                    currentPosition = i;
                } else {
                    tvboxBindInfo.setStatus(0);
                }
                boxViews.add(tvboxBindInfo);
            }
            mAdapter.notifyDataSetChanged();
            // Runs after notifyDataSetChanged so the page at currentPosition already exists in the
            // adapter.
            mViewPager.setCurrentItem(currentPosition);

            // The count comes from getTotalNum, not from the size of the subscriber list.
            boxCount = mUserDetails.getTotalNum();
            tvTitle.setText(String.format("%d个机顶盒", boxCount));
        }
    }

    private void getUserDetail() {
        ActionHelpSecond.getUserDetailInfo(activity, customerCode, ossCode, new SpecialCallbackSecond<UserDetailBean>() {
            @Override
            public Class<UserDetailBean> getObjectType() {
                return UserDetailBean.class;
            }

            @Override
            public void onSuccessed(UserDetailBean response, String we) {
                // A null response is ignored, which leaves the pager empty and the cache unset.
                if (response != null) {
                    UserConstant.setUserDetailBean(response);
                    mUserDetails = response;
                    setBoxInfo();
                }
            }

            @Override
            public void onErrored(int code, String response) {
                ToastUtil.showToast(activity, response);
            }
        });
    }

    private UserDetailBean.SubscriberInfo getCurrentBox() {
        // This relies on currentPosition being a valid index into the same subscriber list that
        // setBoxInfo walked.
        return mUserDetails != null && !DataUtil.isEmpty(mUserDetails.getSubscriberInfos()) ? mUserDetails.getSubscriberInfos().get(currentPosition) : null;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the buttons acting on the box the user has swiped to.
        currentPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
