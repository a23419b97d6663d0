/*
 * Grid adapter that shows media assets as cells with a poster, a name, a rating and a subtitle
 * line. pictureForm chooses horizontal image sizing for value 2 and small sizing for any other
 * value. One LinesUtils instance, created on the first draw, is given each cell's name view, its
 * position and the full list.
 */
package com.android.wasu.enjoytv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.comm.WasuUtil;
import com.android.wasu.enjoytv.comm.widget.FrescoHelper;
import com.android.wasu.enjoytv.comm.widget.LinesUtils;
import com.android.wasu.enjoytv.data.home.bean.AssetsBean;
import com.classic.core.utils.DataUtil;
import com.classic.core.utils.StringUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * @Description: 点播适配器
 */
public class RdAssetsAdapter extends BaseAdapter {
	private Context context;
	private List<AssetsBean> data;
	/**
	 * The value 2 selects horizontal image params; any other value selects the small ones.
	 */
	private int pictureForm;
	private LinesUtils utils;

	public RdAssetsAdapter(Context context, List<AssetsBean> data) {
		this.context = context;
		this.data = data;
	}
	/**
	 * Returns null until the first getView call creates the instance.
	 */
	public LinesUtils getUtils(){
		return utils;
	}
	public void setPictureForm(int pictureForm){
		this.pictureForm = pictureForm;
	}
	@Override
	public int getCount() {
		return DataUtil.isEmpty(data) ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for a null or empty list instead of throwing.
		return DataUtil.isEmpty(data) ? null : data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.common_assets_item,parent, false);
			viewHolder.img = (SimpleDraweeView) convertView.findViewById(R.id.cmn_assets_item_img);
			viewHolder.name = (TextView) convertView.findViewById(R.id.cmn_assets_item_name_tv);
			viewHolder.time = (TextView) convertView.findViewById(R.id.cmn_assets_item_series_tv);
			viewHolder.score = (TextView) convertView.findViewById(R.id.cmn_assets_item_score);

			// Image size is set only when a cell is first inflated, so setPictureForm must be
			// called before rows are drawn; recycled cells keep the size they were built with.
			if(pictureForm==2){
				viewHolder.img.setLayoutParams(WasuUtil.horizontalLayoutParams());
			}else {
				viewHolder.img.setLayoutParams(WasuUtil.smallLayoutParams());
			}
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		AssetsBean asset = data.get(position);
		WasuUtil.setDouBanPoint(viewHolder.score, asset.getPoint());
		FrescoHelper.load(asset.getImgUrl(), viewHolder.img);
		// Type 37 shows the episode update taken from getSubTitle, and other types show
		// getViewPoint. The line hides when its text is empty, and every branch sets visibility,
		// so recycled cells stay correct.
		if (asset.getProgramType() == 37) {
			if (StringUtil.isEmpty(asset.getSubTitle())) {
				viewHolder.time.setVisibility(View.GONE);
			} else {
				viewHolder.time.setVisibility(View.VISIBLE);
				viewHolder.time.setText(String.format("更新至第%s集", asset.getSubTitle()));
			}
		} else {
			if (StringUtil.isEmpty(asset.getViewPoint())) {
				viewHolder.time.setVisibility(View.GONE);
			} else {
				viewHolder.time.setVisibility(View.VISIBLE);
				viewHolder.time.setText(asset.getViewPoint());
			}
		}

		// One LinesUtils serves every cell; it is created lazily and initialized again for each
		// cell with that cell's name view and position.
		if(utils==null){
			utils = new LinesUtils();
		}
		utils.initialize(pictureForm, viewHolder.name, position, data);

		return convertView;
	}

	class ViewHolder {
		public SimpleDraweeView img;
		public TextView name;
		public TextView time;
		public TextView score;
	}
}
