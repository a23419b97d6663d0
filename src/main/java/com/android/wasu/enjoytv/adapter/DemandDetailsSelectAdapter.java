/*
 * Renders each value of a FilterBean as a padded, centred TextView made in code, one view per
 * position. The bean is held by reference. After its list or selected position changes,
 * notifyDataSetChanged redraws the rows with the new highlight.
 */
package com.android.wasu.enjoytv.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.data.home.bean.FilterBean;
import com.classic.core.utils.DataUtil;

/**
 * One filter condition's values in a horizontal strip; the value at the bean's position is
 * highlighted.
 */
public class DemandDetailsSelectAdapter extends BaseAdapter {
    private Context context;
    private FilterBean bean;

    public DemandDetailsSelectAdapter(Context context, FilterBean bean) {
        this.context = context;
        this.bean = bean;
    }

    @Override
    public int getCount() {
        return DataUtil.isEmpty(bean.getList()) ? 0 : bean.getList().size();
    }

    @Override
    public Object getItem(int position) {
        return bean.getList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = (TextView) convertView;
        if (tv == null) {
            tv = new TextView(context);
            // Gives 10dp of horizontal padding and half that vertically; at density 3 this is 30px
            // and 15px after the int cast.
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                    context.getResources().getDisplayMetrics());
            tv.setPadding(pad, pad / 2, pad, pad / 2);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
        tv.setText(bean.getList().get(position));
        // Selection state and colour are set on every bind, not only on inflate. A recycled
        // TextView may still carry the highlight of another position.
        boolean selected = position == bean.getPosition();
        tv.setSelected(selected);
        tv.setTextColor(context.getResources().getColor(selected ? R.color.color_007aff : R.color.color_3c3c3c));
        return tv;
    }
}
