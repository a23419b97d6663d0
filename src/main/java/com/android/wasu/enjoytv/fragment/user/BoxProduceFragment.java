/*
 * Shows a fixed list of two set-top-box packages built in code and opens the payment screen for
 * whichever one is tapped. The resource number arrives through the fragment arguments under the
 * key user_resource_no and is forwarded, with the chosen ProductBean, to ComboPayActivity. The
 * adapter, the list view and the click handler all share one list instance, which getProductData
 * fills once the views exist.
 */
package com.android.wasu.enjoytv.fragment.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.activity.user.ComboPayActivity;
import com.android.wasu.enjoytv.adapter.BoxProduceAdapter;
import com.android.wasu.enjoytv.comm.widget.MultipleStatusView;
import com.android.wasu.enjoytv.data.user.bean.ProductBean;
import com.classic.core.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class BoxProduceFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Null when the fragment was created without arguments or without this key, and then passed on
     * as null in the click intent.
     */
    private String resourceNo;

    /**
     * The same instance is handed to the adapter, so adding to it and calling notifyDataSetChanged
     * is how rows appear.
     */
    private List<ProductBean> list;
    private BoxProduceAdapter adapter;
    private MultipleStatusView statusView;
    private ListView listView;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_box_produce;
    }

    /**
     * Use this factory so that initData can read the resource number back under the same key.
     */
    public static BoxProduceFragment instance(String resourceNo) {
        BoxProduceFragment fragment = new BoxProduceFragment();
        Bundle args = new Bundle();
        args.putString("user_resource_no", resourceNo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        super.initData();
        Bundle args = this.getArguments();
        if (args != null) {
            resourceNo = args.getString("user_resource_no");
        }
        // Created here because initView passes it straight to the adapter.
        list = new ArrayList<>();
    }

    @Override
    public void initView(View v) {
        super.initView(v);
        statusView = (MultipleStatusView) v.findViewById(R.id.product_multiple_statusview);
        listView = (ListView) v.findViewById(R.id.content_view);
        adapter = new BoxProduceAdapter(activity, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        // Must come after the adapter and status view are assigned, since getProductData uses
        // both.
        getProductData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast holds because the adapter is backed only by ProductBean items from the list.
        ProductBean bean = (ProductBean) parent.getAdapter().getItem(position);
        Intent intent = new Intent();
        // Both keys must match what ComboPayActivity reads from its intent.
        intent.putExtra("box_prod", bean);
        intent.putExtra("user_resource_no", resourceNo);
        ComboPayActivity.start(activity, intent);
    }

    /**
     * 填充固定的盒子套餐列表
     */
    private void getProductData() {
        ProductBean bean1 = new ProductBean();
        bean1.setProdId("10000002120");
        bean1.setProdName("乐享视界  39元/月");
        bean1.setDescription("订购后30天内免费使用手机端直播及点播服务（同步免费享受电视端对应套餐内容））");
        bean1.setBookItem("非包年");
        bean1.setCorpOrgName("杭州市区");
        bean1.setProdDrawRes(R.mipmap.ic_box_prod1);
        // The price string is 100 times the 39 in the product name; the second product follows the
        // same rule with 7900 for 79.
        bean1.setProdPrice("3900");
        bean1.setOssCode("9001");

        ProductBean bean2 = new ProductBean();
        bean2.setProdId("10000004701");
        bean2.setProdName("尊享视界  79元/月");
        bean2.setDescription("订购后30天内免费使用手机端直播；点播及跨屏服务（同步免费享受电视端对应套餐内容）");
        bean2.setBookItem("非包年");
        bean2.setCorpOrgName("杭州市区");
        bean2.setProdDrawRes(R.mipmap.ic_box_prod2);
        bean2.setProdPrice("7900");
        bean2.setOssCode("9001");

        list.add(bean1);
        list.add(bean2);

        // Without this the ListView keeps showing the empty list the adapter was created with.
        adapter.notifyDataSetChanged();
        statusView.showContent();
    }
}
