/*
 * Lists order records in rows of a shared product layout. The icon and price views are hidden
 * once, when each row is inflated. setData replaces the whole list and refreshes the view. Until
 * setData has been called, the adapter reports no rows.
 */
package com.android.wasu.enjoytv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.data.user.bean.OrderBean;
import com.classic.core.utils.DataUtil;

import java.util.List;

/**
 * Services ordered for the bound box: product name and its validity period.
 */
public class BoxServiceAdapter extends BaseAdapter {
    private Context context;
    private List<OrderBean> data;

    public BoxServiceAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<OrderBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return DataUtil.isEmpty(data) ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return DataUtil.isEmpty(data) ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The icon and money views are hidden only on a fresh inflate; a recycled row comes from
        // this adapter, so they are already gone.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.boxproduce_item, parent, false);
            convertView.findViewById(R.id.item_icon).setVisibility(View.GONE);
            convertView.findViewById(R.id.item_money).setVisibility(View.GONE);
        }
        // getView runs only for positions below getCount, so data holds at least one item here.
        // The info line shows the start date, then 至, then the expiry date, each as the bean
        // returns it.
        OrderBean order = data.get(position);
        ((TextView) convertView.findViewById(R.id.item_name)).setText(order.getProductName());
        ((TextView) convertView.findViewById(R.id.item_info))
                .setText(String.format("%s 至 %s", order.getBusiValidDate(), order.getBusiExpriDate()));
        return convertView;
    }
}
