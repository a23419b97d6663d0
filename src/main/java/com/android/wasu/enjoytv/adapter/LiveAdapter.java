/*
 * Adapts a list of live TV channels for a ListView and filters it by keywords. It keeps two lists:
 * data, the full list set by the constructor or setLiveData, and searchData, built by searchEvent.
 * The isSearch flag decides which list getCount, getItem and getView read. Each row shows the
 * channel title, its current programme, and the next programme's time and name. A shared "more"
 * click listener is attached to every row.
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
import com.android.wasu.enjoytv.comm.widget.FrescoHelper;
import com.android.wasu.enjoytv.comm.widget.ui.SearchChannelView;
import com.android.wasu.enjoytv.data.live.bean.LiveChannelBean;
import com.classic.core.utils.DataUtil;
import com.classic.core.utils.DateUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * DESC  在线直播列表点播布局
 */
public class LiveAdapter extends BaseAdapter implements SearchChannelView.SearchChannelEvent {

	private LayoutInflater inflater;
	/**
	 * Full channel list; it is replaced as a whole by setLiveData and is the source that
	 * searchEvent filters.
	 */
	private List<LiveChannelBean> data;

	public LiveAdapter(Context context, List<LiveChannelBean> list) {
		inflater = LayoutInflater.from(context);
		this.data = list;
	}

	/**
	 * Search state is left untouched, so while a search is active the rows still show the old
	 * searchData until searchEvent runs again.
	 */
	public void setLiveData(List<LiveChannelBean> list) {
		this.data = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (isSearch) {
			return DataUtil.isEmpty(searchData) ? 0 : searchData.size();
		} else {
			return DataUtil.isEmpty(data) ? 0 : data.size();
		}
	}

	@Override
	public LiveChannelBean getItem(int position) {
		LiveChannelBean channel = null;
		if (isSearch) {
			channel = DataUtil.isEmpty(searchData) ? null : searchData.get(position);
		} else {
			channel = DataUtil.isEmpty(data) ? null : data.get(position);
		}
		return channel;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		private TextView tvName;
		private TextView programeName;
		private TextView time;
		private SimpleDraweeView tvImg;
		private ImageView more;
	}

	private View.OnClickListener moreClick;

	/**
	 * 设置直播列表点播的点击事件
	 * 
	 */
	public void setMoreClick(View.OnClickListener moreClick) {
		this.moreClick = moreClick;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.listhome_list_item, parent,
					false);
			holder.tvName = (TextView) convertView.findViewById(R.id.listhome_list_item_tvname);
			holder.programeName = (TextView) convertView.findViewById(R.id.listhome_list_item_programename);
			holder.time = (TextView) convertView.findViewById(R.id.listhome_list_item_time);
			holder.tvImg = (SimpleDraweeView) convertView.findViewById(R.id.listhome_list_item_tv_img);
			holder.more = (ImageView) convertView.findViewById(R.id.listhome_list_item_more);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// getItem uses the same list choice as getCount, so positions stay consistent while
		// searching.
		LiveChannelBean item = getItem(position);
		holder.tvName.setText(item.getTitle());
		// An empty current programme shows a fixed placeholder text instead of the "now playing"
		// line.
		if(DataUtil.isEmpty(item.getNowEpg())){
			holder.programeName.setText("暂无信息");
		}else {
			holder.programeName.setText(String.format("正在播出：%s", item.getNowEpg()));
		}
		FrescoHelper.load(item.getImgUrl(),holder.tvImg);
		if(DataUtil.isEmpty(item.getNextEpg())){
			holder.time.setText("暂无信息");
		}else {
			// The next programme's start time is formatted with DateUtil.FORMAT_TIME and followed
			// by a space and the programme name.
			holder.time.setText(DateUtil.formatDate(DateUtil.FORMAT_TIME,item.getNextEpgTime())+" "+item.getNextEpg());
		}
		// The tag holds the position in the list that is currently shown, which is the search
		// results during a search, so a listener should look the row up through getItem.
		holder.more.setOnClickListener(moreClick);
		holder.more.setTag(position);
		return convertView;
	}

	/**
	 * Search state: isSearch turns on only after a non-empty keyword search over non-empty data,
	 * and turns off on an empty keyword search.
	 */
	private boolean isSearch = false;
	private List<LiveChannelBean> searchData;
	@Override
	public void searchEvent(String[] keywords) {
		// Null or empty keywords leave search mode and return to showing the full list.
		if (DataUtil.isEmpty(keywords)) {
			isSearch = false;
			searchData = null;
		} else {
			// With no channels the method returns before notifying, so the previous search state
			// stays as it was.
			if (DataUtil.isEmpty(data)) {
				return;
			}
			isSearch = true;
			searchData = new ArrayList<>();
			for (LiveChannelBean item : data) {
				boolean isOK = false;
				// A channel is added at most once, because each hit breaks out of the keyword
				// loop. For keywords {"sport", "news"}, a channel whose title has neither word but
				// whose current programme contains "news" is added on the second pass.
				for (int i = 0; i < keywords.length; i++) {
					isOK = item.getTitle().contains(keywords[i]);
					if(isOK){
						searchData.add(item);
						break;
					}
					isOK = item.getNowEpg() != null && item.getNowEpg().contains(keywords[i]);
					if(isOK){
						searchData.add(item);
						break;
					}
					isOK = item.getNextEpg() != null && item.getNextEpg().contains(keywords[i]);
					if(isOK){
						searchData.add(item);
						break;
					}
				}
			}
		}
		notifyDataSetChanged();
	}
}
