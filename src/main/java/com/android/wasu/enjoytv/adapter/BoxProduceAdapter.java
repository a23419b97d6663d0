/*
 * Shows ProductBean rows with a name, a description and an icon resource, recycling each row
 * through a ViewHolder kept as the view tag. A null or empty list yields zero rows, and getItem
 * and getItemId then return null and 0.
 */
package com.android.wasu.enjoytv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.data.user.bean.ProductBean;
import com.classic.core.utils.DataUtil;

import java.util.List;

public class BoxProduceAdapter extends BaseAdapter {

    private Context context;
    private List<ProductBean> data;

    public BoxProduceAdapter(Context context, List<ProductBean> list) {
        this.context = context;
        data = list;
    }

    @Override
    public int getCount() {
        return DataUtil.isEmpty(data) ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null instead of throwing when the list is null or empty.
        return DataUtil.isEmpty(data) ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return DataUtil.isEmpty(data) ? 0 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.boxproduce_item, null);

            holder.tvName = (TextView) convertView.findViewById(R.id.item_name);
            holder.ivIcon = (ImageView) convertView.findViewById(R.id.item_icon);
            holder.tvInfo = (TextView) convertView.findViewById(R.id.item_info);
            holder.tvMoney = (TextView) convertView.findViewById(R.id.item_money);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ProductBean prod = data.get(position);
        holder.tvName.setText(prod.getProdName());
        holder.tvInfo.setText(prod.getDescription());
        // getProdDrawRes must return a valid drawable resource id, or setImageResource cannot load
        // the icon.
        holder.ivIcon.setImageResource(prod.getProdDrawRes());

        return convertView;
    }

    class ViewHolder {
        public TextView tvName;
        public TextView tvInfo;
        public ImageView ivIcon;
        public TextView tvMoney;
    }
}
