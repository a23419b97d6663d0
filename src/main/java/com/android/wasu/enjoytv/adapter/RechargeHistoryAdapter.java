/*
 * Lists recharge payments, each row showing a date, an amount and a payment type, and reuses rows
 * through a holder.
 */
package com.android.wasu.enjoytv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.data.user.bean.PayBean;
import com.classic.core.utils.DataUtil;
import com.classic.core.utils.MoneyUtil;

import java.util.List;

public class RechargeHistoryAdapter extends BaseAdapter {

	private List<PayBean> data;
	private Context context;

	public RechargeHistoryAdapter(Context context, List<PayBean> data){
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		return DataUtil.isEmpty(data) ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		// A null or empty list gives a null item, and getItemId then gives 0, instead of throwing.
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
			convertView = LayoutInflater.from(context).inflate(R.layout.rechargehistory_item,parent, false);
			holder.date = (TextView) convertView.findViewById(R.id.tv_recharge_item_time_date);
			holder.money =(TextView) convertView.findViewById(R.id.tv_recharge_item_money);
			holder.payWay =(TextView) convertView.findViewById(R.id.tv_recharge_item_payway);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final PayBean info = data.get(position);
		// Replaces each space in the payment date with a line break, so its parts show on separate
		// lines.
		holder.date.setText(info.getPaymenDate().replace(" ","\n"));
		// The amount goes through MoneyUtil.divide with 100 and 0, and joining it with the empty
		// string turns the result into text for setText.
		holder.money.setText(MoneyUtil.divide(info.getAmount(), 100, 0) + "");
		holder.payWay.setText(info.getPayType());
		return convertView;
	}

	private class ViewHolder {
		public TextView date;
		public TextView money;
		public TextView payWay;

	}
}
