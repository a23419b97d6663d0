/*
 * Shows downloadable sub-items as a grid of names and marks which ones are checked. The checked
 * state lives in checkMap, keyed by position, which is shared with the caller and returned by
 * getCheckMap. getView reflects that state by selecting the text view and, when assetType is 15,
 * showing or hiding an extra image. assetType 37 uses a text-only layout; any other value uses a
 * layout with text and an image.
 */
package com.android.wasu.enjoytv.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.data.home.bean.SubBean;
import com.classic.core.utils.DataUtil;

import java.util.List;
import java.util.Map;

public class LoadGridViewAdapter extends BaseAdapter {

    private Context context;
    /**
     * Must hold an entry for every position shown, because getView unboxes the value directly and
     * a missing entry throws.
     */
    private Map<Integer, Boolean> checkMap;
    private List<SubBean> data;

    private int assetType;

    public LoadGridViewAdapter(Context context, List<SubBean> data,
            Map<Integer, Boolean> checkMap, int assetType) {
        this.context = context;
        this.data = data;
        this.assetType = assetType;
        this.checkMap = checkMap;
    }

    @Override
    public int getCount() {
        return DataUtil.isEmpty(data) ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for an empty list instead of indexing into it.
        return DataUtil.isEmpty(data) ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return DataUtil.isEmpty(data) ? 0 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // The layout is chosen only when a view is created, and recycled views keep it. This
            // works because assetType is fixed for the adapter's lifetime.
            if (this.assetType == 37) {
                convertView = View.inflate(this.context, R.layout.download_tele_item_view, null);
                holder.tv = (TextView) convertView.findViewById(R.id.item_tv);
            } else {
                convertView = View.inflate(this.context, R.layout.download_variety_item_view, null);
                holder.tv = (TextView) convertView.findViewById(R.id.item_tv);
                // iv exists only in this layout. It is touched below only when assetType is 15,
                // which always takes this branch.
                holder.iv = (ImageView) convertView.findViewById(R.id.item_img);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (checkMap.get(position)) {
            holder.tv.setSelected(true);
            if (this.assetType == 15) {
                holder.iv.setVisibility(View.VISIBLE);
            }
        } else {
            holder.tv.setSelected(false);
            if (this.assetType == 15) {
                holder.iv.setVisibility(View.INVISIBLE);
            }
        }

        // The name is set on every bind, so a recycled cell shows the current item.
        holder.tv.setText(data.get(position).getName());

        return convertView;
    }

    /**
     * Returns the same map object, so changes the caller makes show up after notifyDataSetChanged.
     */
    public Map<Integer, Boolean> getCheckMap() {
        return checkMap;
    }

    class ViewHolder {
        public TextView tv;
        public ImageView iv;
    }

}
