/*
 * Shows privileges, one row each with name, deadline and description, and marks inactive ones with
 * a status icon and a different background.
 */
package com.android.wasu.enjoytv.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.data.user.bean.PrivilegeData;
import com.classic.core.utils.DataUtil;
import com.classic.core.utils.DateUtil;

import java.util.List;

public class PrivilegeAdapter extends BaseAdapter {
    private List<PrivilegeData> mDataList = null;
    private Context mContext = null;

    public PrivilegeAdapter(Context context, List<PrivilegeData> list) {
        mContext = context;
        mDataList = list;
    }

    @Override
    public int getCount() {
        // A null or empty list gives no rows.
        return DataUtil.isEmpty(mDataList) ? 0 : mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = ViewHolder.get(mContext, convertView, parent, R.layout.item_user_privilege, position);
        PrivilegeData data = mDataList.get(position);

        ((TextView) vh.getView(R.id.privilege_title)).setText(data.getName());
        ((TextView) vh.getView(R.id.privilege_deadline)).setText(formatEndTime(data.getEndTime()));
        ((TextView) vh.getView(R.id.privilege_des)).setText(data.getDesc());

        // Status 1 hides the icon and uses the enabled background; any other value shows the icon
        // with the disabled background. Both branches set both, so a recycled row never keeps the
        // previous row's look.
        if (data.getStatus() == 1) {
            vh.getView(R.id.privilege_status_icon).setVisibility(View.GONE);
            vh.getConvertView().setBackgroundResource(R.mipmap.user_enabled_privilege_bg);
        } else {
            vh.getView(R.id.privilege_status_icon).setVisibility(View.VISIBLE);
            vh.getConvertView().setBackgroundResource(R.mipmap.user_disabled_privilege_bg);
        }

        return vh.getConvertView();
    }

    /**
     * Formats the end time with DateUtil.FORMAT_DATE and adds the deadline suffix after it.
     */
    private String formatEndTime(long endTime) {
        return String.format("%s截止", DateUtil.formatDate(DateUtil.FORMAT_DATE, endTime));
    }
}
