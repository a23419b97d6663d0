/*
 * Pages through a list of set-top box bindings in a ViewPager, one page per entry showing its
 * name, its box number and a background chosen by connection status. Each page view is inflated
 * once per position and kept in a sparse array, so instantiateItem reuses and rebinds it after
 * destroyItem has taken it out of the container.
 */
package com.android.wasu.enjoytv.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.data.user.bean.TvboxBindInfo;
import com.classic.core.utils.DataUtil;

import java.util.List;

public class BoxVpAdapter extends PagerAdapter {
    private LayoutInflater mInflater;
    private List<TvboxBindInfo> list;
    /**
     * Page views keyed by position; entries are never removed, so it holds one view for every
     * position shown so far.
     */
    private SparseArray<View> mViewSparseArray;

    public BoxVpAdapter(Context context, List<TvboxBindInfo> list) {
        this.mInflater = LayoutInflater.from(context);
        this.list = list;
        this.mViewSparseArray = new SparseArray<View>();
    }

    @Override
    public int getCount() {
        // A null or empty list yields zero pages.
        return DataUtil.isEmpty(list) ? 0 : list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are matched by identity because instantiateItem returns the very view it adds.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A cached view is rebound rather than reinflated, and getView reads the list again at
        // this position, so changed entries show when a page is re-created.
        View view = getView(mViewSparseArray.get(position), position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public View getView(View view, int position) {
        Holder holder;
        if (view == null) {
            holder = new Holder();
            // Inflated with no parent because instantiateItem adds it to the pager container
            // itself.
            view = mInflater.inflate(R.layout.fragment_box_info, null);
            holder.tvTitle = (TextView) view.findViewById(R.id.tv_box_info_type);
            holder.tvNumber = (TextView) view.findViewById(R.id.tv_box_info_number);
            holder.lilyBg = (LinearLayout) view.findViewById(R.id.raly_box_info);
            view.setTag(holder);
            mViewSparseArray.put(position, view);
        } else {
            holder = (Holder) view.getTag();
        }
        TvboxBindInfo info = list.get(position);
        holder.tvTitle.setText(info.getName());
        holder.tvNumber.setText("机顶盒号：" + info.getStbid());
        // Status 1 selects the connected background; any other value, 0 included, selects the
        // not-connected one.
        if (info.getStatus() == 1){
            holder.lilyBg.setBackgroundResource(R.mipmap.bg_box_info_connected);
        }else {
            holder.lilyBg.setBackgroundResource(R.mipmap.bg_box_info_not_connect);
        }
        return view;
    }

    private class Holder {
        ImageView ivBg;
        TextView tvTitle;
        TextView tvNumber;
        LinearLayout lilyBg;
    }
}
