/*
 * Shows two pages, each a two-column grid: page 0 lists live items and page 1 lists replay items.
 * Each grid is backed by its own LiveItemAdapter, created once in the constructor. Page views are
 * built on demand in instantiateItem and removed in destroyItem. change requests a random set of
 * items for one type through ActionHelp.qryHomeRandom and pushes a non-empty result into the
 * matching grid adapter. The triggering view stays disabled until the request finishes.
 */
package com.android.wasu.enjoytv.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.comm.http.ActionHelp;
import com.android.wasu.enjoytv.comm.http.ObjectCallback;
import com.android.wasu.enjoytv.data.home.bean.LiveBackBean;
import com.classic.core.utils.DataUtil;
import com.classic.core.utils.ToastUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class LivePagerAdapter extends PagerAdapter {

    private Context context;
    private LayoutInflater mInflater;

    private LiveItemAdapter mLiveItemAdapter;
    private LiveItemAdapter mBackItemAdapter;

    public LivePagerAdapter(Context context, List<LiveBackBean.DataBean> lives, List<LiveBackBean.DataBean> backs) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        // The adapters outlive the page views, so a grid rebuilt after destroyItem shows the same
        // data again.
        this.mLiveItemAdapter = new LiveItemAdapter(context, lives);
        this.mBackItemAdapter = new LiveItemAdapter(context, backs);
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself as the page object, so an identity check is
        // enough here.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getView(container, position);
        ((ViewPager) container).addView(view, position);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public View getView(ViewGroup container, int position) {
        View view = mInflater.inflate(R.layout.item_home_live_gridview, container, false);
        GridView mLiveGridView = (GridView) view.findViewById(R.id.home_live_gridview);
        // With a fixed two columns and LiveItemAdapter's four-item cap, each page shows at most
        // two rows.
        mLiveGridView.setNumColumns(2);

        if (position == 0) {
            mLiveGridView.setAdapter(mLiveItemAdapter);
        } else if (position == 1) {
            mLiveGridView.setAdapter(mBackItemAdapter);
        }
        return view;
    }

    public void change(final int type, final View view) {
        // Clickability is turned off to block repeated taps while a request is in flight, and
        // onAfter turns it back on.
        view.setClickable(false);

        ActionHelp.qryHomeRandom((Activity) context, type, new ObjectCallback<List<LiveBackBean.DataBean>>() {
            @Override
            public void onSuccessed(List<LiveBackBean.DataBean> response) {
                // Type 0 refreshes the live grid and type 1 the replay grid. An empty or null
                // response leaves the current items in place.
                if (type == 0 && !DataUtil.isEmpty(response)) {
                    mLiveItemAdapter.setData(response);
                } else if (type == 1 && !DataUtil.isEmpty(response)) {
                    mBackItemAdapter.setData(response);
                }
            }

            @Override
            public void onErrored(String msg) {
                ToastUtil.showToast(context, msg);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Re-enabling in onAfter, rather than in onSuccessed or onErrored, ties the view's
                // state to the end of the request whatever its outcome.
                view.setClickable(true);
            }

            @Override
            public Type getType() {
                // The anonymous TypeToken subclass keeps the full generic type
                // List<LiveBackBean.DataBean>, which erasure would otherwise lose, so the response
                // can be parsed into bean objects.
                return new TypeToken<List<LiveBackBean.DataBean>>() {
                }.getType();
            }
        });
    }
}
