/*
 * Hosts one of two detail fragments, chosen by the "type" extra: 2 shows subscribed services for
 * an order code and subscriber id, and 3 shows product ordering for a box number. The static
 * starters build matching intents, and initParams reads the extras for the chosen type.
 * getTitleText both returns the title and adds the fragment, so the fragment appears only when the
 * base activity asks for the title. Any other type gives an empty title and no fragment.
 */
package com.android.wasu.enjoytv.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.CoordinatorLayout;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.main.base.TActivity;
import com.android.wasu.enjoytv.user.fragment.BoxProduceFragment;
import com.android.wasu.enjoytv.user.fragment.BoxServiceFragment;

public class BoxDetailsActivity extends TActivity {

    private int type;
    private String orderCode;
    private String boxNumber;
    public CoordinatorLayout coordinatorLayout;
    private String subscriberId;

    /**
     * Type 2 launch carries the subscriber id and order code for the services fragment.
     */
    public static void startServiceDetails(Activity activity,String subscriberId, String orderCode) {
        Intent intent = new Intent(activity, BoxDetailsActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("user_subscriber_id", subscriberId);
        intent.putExtra("user_oss_code", orderCode);
        activity.startActivity(intent);
    }

    /**
     * Type 3 launch carries only the box number for the ordering fragment.
     */
    public static void startProduceDetails(Activity activity, String boxNumber) {
        Intent intent = new Intent(activity, BoxDetailsActivity.class);
        intent.putExtra("type", 3);
        intent.putExtra("user_box_number", boxNumber);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_box_details;
    }

    @Override
    public void initParams() {
        super.initParams();
        // Missing type reads as 0, which matches neither branch, so no extras are read.
        type = getIntent().getIntExtra("type", 0);
        if (type == 2) {
            orderCode = getIntent().getStringExtra("user_oss_code");
            subscriberId = getIntent().getStringExtra("user_subscriber_id");
        } else if (type == 3) {
            boxNumber = getIntent().getStringExtra("user_box_number");
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
    }

    /**
     * Adds the fragment as a side effect, so each call adds another fragment to the container.
     */
    @Override
    protected String getTitleText() {
        String name = "";

        if (type == 2) {
            name = "已定服务";
            addFragment(R.id.container, BoxServiceFragment.newInstance(orderCode,subscriberId));
        } else if (type == 3) {
            name = "产品订购";
            addFragment(R.id.container, BoxProduceFragment.newInstance(boxNumber));
        }

        return name;
    }
}
