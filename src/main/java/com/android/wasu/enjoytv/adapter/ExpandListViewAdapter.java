/*
 * Shows a bill breakdown in an expandable list. Each BillBean.BillDetail in the list becomes one
 * group row with its item name and total charge. Expanding a group reveals a single child row with
 * six more amounts from that same detail. Group and child views are inflated once and reused
 * through holder objects kept in the view tag, and every amount goes through format before it is
 * shown.
 */
package com.android.wasu.enjoytv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.data.user.bean.BillBean;
import com.classic.core.utils.DataUtil;
import com.classic.core.utils.MoneyUtil;

import java.util.List;

public class ExpandListViewAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<BillBean.BillDetail> parentList;

    public ExpandListViewAdapter(Context context, List<BillBean.BillDetail> parentList) {
        this.context = context;
        this.parentList = parentList;
    }

    @Override
    public int getGroupCount() {
        // Returns 0 instead of calling size when DataUtil.isEmpty reports the list empty, so a
        // null list gives no groups; the other lookups assume positions below this count.
        return DataUtil.isEmpty(parentList) ? 0 : parentList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group has exactly one child, the detail panel, so childPosition is always 0 in the
        // child callbacks.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return parentList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The child is the same BillDetail as its group; the child row only shows other fields of
        // it.
        return parentList.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        if (convertView == null) {
            holder = new GroupHolder();
            // Only a freshly inflated view gets a new holder; the tag links the two, so a recycled
            // convertView skips the findViewById calls.
            convertView = LayoutInflater.from(context).inflate(R.layout.expandablelistview_groups, null);
            holder.drop = (ImageView) convertView.findViewById(R.id.groups_bill_drop);
            holder.name = (TextView) convertView.findViewById(R.id.groups_bill_name);
            holder.money = (TextView) convertView.findViewById(R.id.groups_bill_money);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        // The arrow is set on every call, not only at inflation, because a recycled group view may
        // still show the icon from a row in the other state.
        if (isExpanded) {
            holder.drop.setImageResource(R.mipmap.bill_lv_arrow_up);
        } else {
            holder.drop.setImageResource(R.mipmap.bill_lv_arrow_down);
        }
        BillBean.BillDetail detail = parentList.get(groupPosition);
        holder.name.setText(detail.getChgItemName());
        holder.money.setText(format(detail.getTotalCharge()));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder;
        if (convertView == null) {
            holder = new ChildHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.expandablelistview_child, null);
            holder.totalThisCharge = (TextView) convertView.findViewById(R.id.child_bill_money_totalThisCharge);
            holder.totalUnpayCharge = (TextView) convertView.findViewById(R.id.child_bill_money_totalUnpayCharge);
            holder.totalAjustment = (TextView) convertView.findViewById(R.id.child_bill_money_totalAjustment);
            holder.cashChargeChargeOff = (TextView) convertView.findViewById(R.id.child_bill_money_cashChargeChargeOff);
            holder.yearChargeChargeOff = (TextView) convertView.findViewById(R.id.child_bill_money_yearChargeChargeOff);
            holder.freePointChargeOff = (TextView) convertView.findViewById(R.id.child_bill_money_freePointChargeOff);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        // childPosition is ignored because a group's only child reads the group's own detail.
        BillBean.BillDetail detail = parentList.get(groupPosition);
        holder.totalThisCharge.setText(format(detail.getTotalThisCharge()));
        holder.totalUnpayCharge.setText(format(detail.getTotalUnpayCharge()));
        holder.totalAjustment.setText(format(detail.getTotalAjustment()));
        holder.cashChargeChargeOff.setText(format(detail.getCashChargeChargeOff()));
        holder.yearChargeChargeOff.setText(format(detail.getYearChargeChargeOff()));
        holder.freePointChargeOff.setText(format(detail.getFreePointChargeOff()));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private class GroupHolder {
        public ImageView drop;
        public TextView name;
        public TextView money;
    }

    private class ChildHolder {
        public TextView totalThisCharge;
        public TextView totalUnpayCharge;
        public TextView totalAjustment;
        public TextView cashChargeChargeOff;
        public TextView yearChargeChargeOff;
        public TextView freePointChargeOff;
    }

    /**
     * Passes the amount string to MoneyUtil.divide with divisor 100 and scale 2, then appends 元;
     * if divide returns the two-place quotient, "1234" is shown as "12.34元".
     */
    private String format(String money) {
        return String.format("%s元", MoneyUtil.divide(money, 100, 2));
    }
}
