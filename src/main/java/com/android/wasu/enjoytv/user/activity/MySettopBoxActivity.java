/*
 * Shows the customer's set-top boxes as swipeable ViewPager pages and lets the user open service
 * or product details for the box on the current page. initData either casts the CustomerInfo
 * returned by prefs.b("user_detail") or, when that is null, queries it from BillApi and passes the
 * result to prefs.a. Both paths end in loadBindInfos, which builds the page list and marks the box
 * that matches the "user_resource_number" value. Page changes reach onPageSelected, which copies
 * the selected subscriber's id and resource number into fields that the click handler later passes
 * to BoxDetailsActivity.
 */
package com.android.wasu.enjoytv.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.comm.api.BillApi;
import com.android.wasu.enjoytv.comm.api.RequestCallBack;
import com.android.wasu.enjoytv.main.base.TActivity;
import com.android.wasu.enjoytv.user.adapter.BoxPageTransformer;
import com.android.wasu.enjoytv.user.adapter.TvboxPagerAdapter;
import com.android.wasu.enjoytv.user.bean.CustomerInfo;
import com.android.wasu.enjoytv.user.bean.TvboxBindInfo;
import com.classic.core.d.o;
import com.classic.core.d.q;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class MySettopBoxActivity extends TActivity implements ViewPager.OnPageChangeListener {

    ViewPager viewPager;
    /**
     * 适配器
     */
    TvboxPagerAdapter adapter;

    private List<TvboxBindInfo> bindInfos;
    /**
     * 存储帮助对象
     */
    o prefs;
    /**
     * 用户信息对象
     */
    CustomerInfo customerInfo;
    private ImageView rightButton;
    /**
     * 当前选中的机顶盒
     */
    int selectedIndex = 0;
    /**
     * 当前选中订购详情
     */
    private View orderServiceView;
    /**
     * 当前选中产品详情
     */
    private View orderProduceView;
    /**
     * 当前账户信息
     */
    private String customerCode;
    /**
     * 当前账户信息
     */
    private String ossCode;
    /**
     * 当前选中的服务 id
     */
    String subscriberId;
    /**
     * 当前选中的资源 id
     */
    private String resourceNo;
    /**
     * 机顶盒数量
     */
    private int boxCount = 0;

    /**
     * initViews reads both extras back under these same keys, so a key renamed here must be
     * renamed there too.
     */
    public static void start(Activity context, String customerCode, String ossCode) {
        Intent intent = new Intent(context, MySettopBoxActivity.class);
        intent.putExtra("user_customer_code", customerCode);
        intent.putExtra("user_oss_code", ossCode);
        context.startActivity(intent);
    }

    @Override public int getLayoutId() {
        return R.layout.activity_my_settop_box;
    }

    @Override protected String getTitleText() {
        // Before any box data is loaded, boxCount is 0 and the plain label is returned; with 3
        // boxes it returns "3个机顶盒".
        return boxCount == 0 ? "机顶盒" : boxCount + "个机顶盒";
    }

    @Override public void initViews() {
        super.initViews();
        prefs = new o(context, "user");
        customerCode = getIntent().getStringExtra("user_customer_code");
        ossCode = getIntent().getStringExtra("user_oss_code");

        rightButton = (ImageView) findViewById(R.id.toolbar_right);
        rightButton.setImageResource(R.mipmap.img_box_info_title_right);
        rightButton.setOnClickListener(this);

        viewPager = (ViewPager) findViewById(R.id.vp_box_viewpager);
        viewPager.setPageMargin(10);
        // The adapter built in initData wraps this same list and loadBindInfos fills it, so it is
        // assigned only here and never replaced.
        bindInfos = new ArrayList<>();
    }

    @Override public void initData() {
        super.initData();
        viewPager.addOnPageChangeListener(this);
        adapter = new TvboxPagerAdapter(context, bindInfos);
        viewPager.setAdapter(adapter);
        viewPager.setPageTransformer(true, new BoxPageTransformer());
        orderServiceView = findViewById(R.id.order_service);
        orderProduceView = findViewById(R.id.order_produce);
        orderProduceView.setOnClickListener(this);
        orderServiceView.setOnClickListener(this);

        // A null result sends the screen to the server query; otherwise the returned value is cast
        // and the pages are built straight away.
        if (prefs.b("user_detail") == null) {
            fetchBindInfos();
        } else {
            customerInfo = (CustomerInfo) prefs.b("user_detail");
            // The off-screen page limit is the box count capped at 3: 2 boxes give 2, and 5 boxes
            // give 3.
            int type_count = (int) customerInfo.getTotalNum() < 3 ? (int) customerInfo.getTotalNum() : 3;
            viewPager.setOffscreenPageLimit(type_count);
            loadBindInfos();
        }
    }

    @Override
    public void onClick(View v) {
        // The right toolbar icon opens the help page. The two order views open details for the box
        // last passed to onPageSelected, and subscriberId or resourceNo stay null if no page has
        // been selected yet.
        switch (v.getId()) {
            case R.id.toolbar_right:
                WebViewActivity.start(context, "盒子帮助", "http://help.example/magic-web/api/help");
                break;
            default:
                if (v == orderServiceView) {
                    BoxDetailsActivity.startServiceDetails(context, subscriberId, ossCode);
                } else if (v == orderProduceView) {
                    BoxDetailsActivity.startProduceDetails(context, resourceNo);
                }
                break;
        }
    }

    /**
     * 解析机顶盒列表.
     */
    final void loadBindInfos() {
        // Walks getTotalNum entries of getSubscriberInfo by index and appends one TvboxBindInfo
        // per box to the shared list, without clearing it first.
        for (int i = 0; i < customerInfo.getTotalNum(); i++) {
            TvboxBindInfo info = new TvboxBindInfo();
            info.setName(customerInfo.getSubscriberInfo().get(i).getSubscriberName());
            info.setResourceNo(customerInfo.getSubscriberInfo().get(i).getResourceNo());

            // The box whose resource number equals the stored "user_resource_number" value gets
            // status 1 and becomes selectedIndex. If several match, the last one wins; if none
            // match, selectedIndex keeps its previous value, which starts at 0.
            if (customerInfo.getSubscriberInfo().get(i).getResourceNo().equals(
                    prefs.b("user_resource_number", ""))) {
                info.setStatus(1);
                selectedIndex = i;
            } else {
                info.setStatus(0);
            }
            bindInfos.add(info);
        }
        adapter.notifyDataSetChanged();
        viewPager.setCurrentItem(selectedIndex);
        // Calling onPageSelected directly fills subscriberId and resourceNo for the initial page,
        // and the isEmpty guard avoids indexing an empty subscriber list.
        if (!bindInfos.isEmpty()) {
            onPageSelected(selectedIndex);
        }
        // boxCount is set only after the list is built, so getTitleText reports the count from
        // here on. The toolbar title itself is patched only while it still shows the zero-count
        // label: with 2 boxes it becomes "2个机顶盒".
        boxCount = (int) customerInfo.getTotalNum();

        if (titleView.getText().toString().equals("机顶盒")) {
            titleView.setText(boxCount + "个机顶盒");
        }
    }

    private void fetchBindInfos() {
        BillApi.queryUserInfo(context, customerCode, ossCode, new RequestCallBack() {
            // On success, the raw "object" JSON goes to prefs.a under "user_object" and the
            // Gson-parsed CustomerInfo goes under "user_detail", and pages are built only when
            // subscriber info is present. A false success flag gives a message through q.a, while
            // a JSONException is only printed and the pager stays empty.
            @Override public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getBoolean("success")) {
                        prefs.a((Object) object.getJSONObject("object").toString(), "user_object");
                        customerInfo = new Gson().fromJson(object.getJSONObject("object").toString(), CustomerInfo.class);
                        if (customerInfo != null && customerInfo.getSubscriberInfo() != null) {
                            prefs.a(customerInfo, "user_detail");
                            viewPager.setOffscreenPageLimit((int) customerInfo.getTotalNum() < 3 ? (int) customerInfo.getTotalNum() : 3);

                            loadBindInfos();
                        }
                    } else {
                        q.a(context, "获取终端信息失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Records the selection used by the order-detail clicks. The subscriber fields are copied from
     * the customerInfo field by position, and only when prefs.b("user_detail") is non-null.
     */
    @Override public void onPageSelected(int position) {
        this.selectedIndex = position;
        if (prefs.b("user_detail") != null) {
            subscriberId = customerInfo.getSubscriberInfo().get(selectedIndex).getSubscriberId();
            resourceNo = customerInfo.getSubscriberInfo().get(selectedIndex).getResourceNo();
        }
    }

    @Override public void onPageScrollStateChanged(int state) {

    }
}
