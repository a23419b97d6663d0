/*
 * Hosts either the booked-service fragment or the product-order fragment for one user resource
 * number. The type extra chooses which one: type 2 gives the service fragment and type 3 gives the
 * product fragment. setToolTitle both swaps in the fragment and returns the title. For any other
 * type, no fragment is added and the title is empty.
 */
package com.android.wasu.enjoytv.activity.user;

import android.app.Activity;
import android.content.Intent;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.activity.base.TActivity;
import com.android.wasu.enjoytv.fragment.user.BoxProduceFragment;
import com.android.wasu.enjoytv.fragment.user.BoxServiceFragment;

/**
 * 产品详情,包括已定服务详情，产品订购详情
 *
 */
public class BoxDetailsActivity extends TActivity {


    public static final int SERVICE_TYPE = 2;
    public static final int PRODUCE_TYPE = 3;
    /**
     * Public extra keys; ComboPayActivity reads the product and the resource number back under
     * these same keys.
     */
    public static final String BOXDETAIL_PROD = "box_prod";
    public static final String USER_RESOURCE_NO = "user_resource_no";

    private static final String PARAMS_TYPE = "params_type";
    private int type;
    private String resourceNo;

    /**
     * Unlike the other start helpers, this one has no null check, so activity must not be null.
     */
    public static void start(Activity activity, int type, String resourceNo) {
        Intent intent = new Intent(activity, BoxDetailsActivity.class);
        intent.putExtra(PARAMS_TYPE, type);
        intent.putExtra(USER_RESOURCE_NO, resourceNo);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_box_details;
    }

    @Override
    public void initData() {
        super.initData();
        // The default of 0 matches neither SERVICE_TYPE nor PRODUCE_TYPE.
        type = getIntent().getIntExtra(PARAMS_TYPE, 0);
        resourceNo = getIntent().getStringExtra(USER_RESOURCE_NO);
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    protected String setToolTitle() {
        // type and resourceNo must already be read from the intent when this runs, because the
        // fragment is created here from them.
        String tile = "";
        if (type == SERVICE_TYPE) {
            tile = "已定服务";
            changeFragment(R.id.container, BoxServiceFragment.instance(resourceNo));
        } else if (type == PRODUCE_TYPE) {
            changeFragment(R.id.container, BoxProduceFragment.instance(resourceNo));
            tile = "产品订购";
        }
        return tile;
    }
}
