/*
 * Fetches the user's box service orders for a resource number and lists them, using the status
 * view to show loading, empty, content or error states. The resource number comes from the
 * fragment arguments, and initView builds the list and adapter before it starts the request. The
 * callback is typed through a Gson TypeToken so the response can be parsed as a List of OrderBean.
 */
package com.android.wasu.enjoytv.fragment.user;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.adapter.BoxServiceAdapter;
import com.android.wasu.enjoytv.comm.http.ActionHelpSecond;
import com.android.wasu.enjoytv.comm.http.ProductObjectCallback;
import com.android.wasu.enjoytv.comm.widget.MultipleStatusView;
import com.android.wasu.enjoytv.data.user.bean.OrderBean;
import com.classic.core.fragment.BaseFragment;
import com.classic.core.utils.DataUtil;
import com.classic.core.utils.ToastUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Request;

public class BoxServiceFragment extends BaseFragment
        implements AdapterView.OnItemClickListener {

    /**
     * Empty string when the key is absent, but null when the fragment has no arguments at all.
     */
    private String resourceNo;
    private BoxServiceAdapter adapter;
    private MultipleStatusView statusView;
    private ListView listView;

    /**
     * Stores the resource number under the key that initData reads.
     */
    public static BoxServiceFragment instance(String resourceNo) {
        BoxServiceFragment fragment = new BoxServiceFragment();
        Bundle args = new Bundle();
        args.putString("user_resource_no", resourceNo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.user_fragment_box_service;
    }

    @Override
    public void initData() {
        super.initData();
        Bundle args = this.getArguments();
        if (args != null) {
            resourceNo = args.getString("user_resource_no", "");
        }
    }

    @Override
    public void initView(View v) {
        super.initView(v);
        statusView = (MultipleStatusView) v.findViewById(R.id.box_service_statusView);
        listView = (ListView) v.findViewById(R.id.content_view);
        // Created without data; rows arrive later through setData in the success callback.
        adapter = new BoxServiceAdapter(activity);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        getData();
    }

    /**
     * Sends the resource number and the literal "01" to getOrderList2, and each callback switches
     * the status view to match.
     */
    private void getData() {
        ActionHelpSecond.getOrderList2(activity, resourceNo, "01", new ProductObjectCallback<List<OrderBean>>() {

            @Override
            public void onBefore(Request request) {
                // Shows the loading state before the request goes out, so the user sees it until a
                // success or error callback replaces it.
                statusView.showLoading();
            }

            @Override
            public void onSuccessed(List<OrderBean> response) {
                // A null or empty list both lead to the empty state, and the adapter keeps
                // whatever it held before.
                if (DataUtil.isEmpty(response)) {
                    statusView.showEmpty();
                } else {
                    adapter.setData(response);
                    statusView.showContent();
                }
            }

            @Override
            public void onErrored(int code, String message) {
                // Shows the error state and also the server or client message as a toast.
                statusView.showError();
                ToastUtil.showToast(activity, message);
            }

            @Override
            public Type getType() {
                // An anonymous TypeToken subclass keeps the generic type List<OrderBean>, which a
                // plain List.class would lose to erasure.
                return new TypeToken<List<OrderBean>>() {
                }.getType();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
