/*
 * Backs a sticky-header list of play history records read from HistoryRecordDao, sorted newest
 * first and split into a today section and an earlier section at local midnight. The constructor
 * and reload sort the records with SortTime, then compute section starts from todayStart, which
 * getHeaderId, getHeaderView and the SectionIndexer methods all read. A position-keyed check map
 * and mSelectList hold the multi-select state: checkAll, unCheckAll and setCheckEnable rewrite the
 * map, and delete removes the selected records from the DAO and then reloads from it. Every change
 * to the list's size must be followed by refilling the check map, because getView reads one flag
 * per position.
 */
package com.android.wasu.enjoytv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.activity.user.MyPlayHistoryActivity;
import com.android.wasu.enjoytv.comm.WasuUtil;
import com.android.wasu.enjoytv.comm.widget.stickylistheaders.StickyListHeadersAdapter;
import com.android.wasu.enjoytv.data.user.bean.HistoryRecordBean;
import com.android.wasu.enjoytv.db.dao.HistoryRecordDao;
import com.classic.core.log.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

public class PlayHistoryAdapter extends BaseAdapter implements
		StickyListHeadersAdapter, SectionIndexer {

	private final static String TAG = PlayHistoryAdapter.class.getSimpleName();
    private List<HistoryRecordBean> mHistoryList;
    /**
     * Records picked for removal: delete reads this list, checkAll fills it with every row, and
     * unCheckAll empties it.
     */
    private List<HistoryRecordBean> mSelectList;
    private LayoutInflater mInflater;
    /**
     * Start position of each section in the sorted list, in the same order as mSectionLetters.
     */
    private int[] mSectionIndices;
    private String[] mSectionLetters;
    private Context mContext;
	/**
	 * Local midnight in milliseconds, computed once in the constructor; a record at or after it
	 * counts as today.
	 */
	private long todayStart;
	/**
	 * Gates checkAll and unCheckAll, which both return without change while this is false.
	 */
	private boolean mCheckAble;
	/**
	 * Maps row position to its checked flag. getView unboxes the entry for its position, so every
	 * position in mHistoryList needs an entry before the list draws.
	 */
	private HashMap<Integer, Boolean> mCheckState;

    public PlayHistoryAdapter(Context context) {
    	this.mHistoryList = new ArrayList<HistoryRecordBean>();
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mSelectList = new ArrayList<HistoryRecordBean>();
        mHistoryList.addAll(HistoryRecordDao.getInstance().queryAll());
        sortTime = new SortTime();
        Collections.sort(mHistoryList, sortTime);
        // Must run before getSectionIndices, which compares each record against todayStart.
        todayStart = getTodayMills();
        mSectionIndices = getSectionIndices();
        // Section labels in the same order as mSectionIndices: today first, then earlier.
        mSectionLetters = new String[]{"今天","更早"};
        mCheckAble = false;
        mCheckState = new HashMap<Integer, Boolean>();
        initMapCheck();
    }
    
	/**
	 * Puts one unchecked entry per current row. Call it again whenever mHistoryList changes size.
	 */
	private void initMapCheck() {
		for (int i = 0; i < mHistoryList.size(); i++) {
			mCheckState.put(i, false);
		}
	}

	/**
	 * Returns the map itself, not a copy, so changes made by callers show up in getView.
	 */
	public HashMap<Integer, Boolean> getmCheckState(){
		return this.mCheckState;
	}
	
	private void clearMap() {
		mCheckState.clear();
	}
	
	/**
	 * The list is sorted newest first, so the first index from 1 onward whose time is before
	 * todayStart starts the earlier section, and the scan stops there. Example: times today,
	 * today, yesterday, older give {0, 2}. All-today lists and empty lists give {0}. The scan
	 * starts at 1, so the first row always opens section 0.
	 */
	private int[] getSectionIndices() {
		ArrayList<Integer> sectionIndices = new ArrayList<Integer>();
		sectionIndices.add(0);
		for(int i = 1; i< mHistoryList.size(); i++){
			if(mHistoryList.get(i).getCreateTime()<todayStart){
				sectionIndices.add(i);
				break;
			}
		}
		int[] sections = new int[sectionIndices.size()];
		for(int i=0;i<sectionIndices.size();i++){
			sections[i] = sectionIndices.get(i);
		}
		return sections;
	}
	/**
	 * Switches check mode and resets every current row to unchecked.
	 */
	public void setCheckEnable(boolean state){
		mCheckAble = state;
		for(int i = 0; i< mHistoryList.size(); i++){
			mCheckState.put(i, false);
		}
	}
	/**
	 * Empties the selection and the whole check map, so the map must be refilled before the list
	 * draws again.
	 */
	public void initData(){
		LogUtil.i(TAG, "initData: mHistoryList.size()="+mHistoryList.size());
		this.mSelectList.clear();
		this.mCheckState.clear();
	}
	
	/**
	 * Rebuilds mSelectList in list order, so it holds exactly the rows marked true.
	 */
	public void checkAll(){
		if (mHistoryList.size()<=0||!mCheckAble) {
			return;
		}
		mSelectList.clear();
		LogUtil.i(TAG, "checkAll: mHistoryList.size()="+mHistoryList.size());
		for(int i=0;i<mHistoryList.size();i++){
			mCheckState.put(i, true);
			mSelectList.add(mHistoryList.get(i));
		}
	}
	
	public void unCheckAll(){
		if (mHistoryList.size()<=0||!mCheckAble) {
			return;
		}
		mSelectList.clear();
		LogUtil.i(TAG, "uncheckAll: mHistoryList.size()="+mHistoryList.size());
		for(int i=0;i<mHistoryList.size();i++){
			mCheckState.put(i,false);
		}
	}
	
	/**
	 * 删除已选中的观看历史
	 */
	public void delete(){
		LogUtil.i(TAG, "mSelectList.size:"+mSelectList.size()+", mHistoryList.size:"+mHistoryList.size());
		for (HistoryRecordBean selectItem : mSelectList) {
			// Removes each selected record from the store by its content id.
			HistoryRecordDao.getInstance().deleteByContentId(selectItem.getContentId());
		}
		
		// The store is reread instead of removing the selected rows from memory. The sections and
		// check flags are then rebuilt to fit the new size, while todayStart keeps its constructor
		// value.
		initData();
		mHistoryList.clear();
		mHistoryList.addAll(HistoryRecordDao.getInstance().queryAll());
		Collections.sort(mHistoryList, sortTime);
		mSectionIndices = getSectionIndices();
		LogUtil.e(TAG, "mHistoryList.size:"+mHistoryList.size());
		for(int i=0;i<mHistoryList.size();i++){

			mCheckState.put(i,false);
		}
	}
	/**
	 * Returns the backing list itself.
	 */
	public List<HistoryRecordBean> getCountries() {
		return mHistoryList;
	}
	
	public List<HistoryRecordBean> getSelectList(){
		return mSelectList;
	}

	@Override
	public int getCount() {
		return mHistoryList.size();
	}

	@Override
	public Object getItem(int position) {
		return mHistoryList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_user_history2, parent, false);
			holder.tvName = (TextView) convertView.findViewById(R.id.history_item_tvname);
			holder.tvPlayTime = (TextView) convertView.findViewById(R.id.history_item_play_pos);
			holder.chk = (CheckBox) convertView
					.findViewById(R.id.history_item_check);
			convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HistoryRecordBean bean = mHistoryList.get(position);
        // Rows of program type 37 add the episode number after the name.
        if(bean.getProgramType()==37){
        	holder.tvName.setText(bean.getAssetName()+"  第"+bean.getAssetPosition()+"集");
        }else {
        	holder.tvName.setText(bean.getAssetName());
		}
        holder.tvPlayTime.setText("播放至"+WasuUtil.stringForTime(bean.getAssetProgress()));
	    // Detaches any listener left on a recycled row so that the setChecked below does not fire
	    // it.
	    holder.chk.setOnCheckedChangeListener(null);
		holder.chk.setChecked(mCheckState.get(position));
		// The check box shows only while the host activity's layout is visible, and mContext must
		// be a MyPlayHistoryActivity for this cast to succeed.
		holder.chk.setVisibility(((MyPlayHistoryActivity)mContext).getMllayoutVisibility() == View.VISIBLE?View.VISIBLE:View.GONE);

		return convertView;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderViewHolder holder;
		if (convertView == null) {
			holder = new HeaderViewHolder();
			convertView = mInflater.inflate(R.layout.item_user_history_tag, parent, false);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.sub_title);
			
			convertView.setTag(holder);
		} else {
			holder = (HeaderViewHolder) convertView.getTag();
		}
		// Uses the same today test as getHeaderId, so the header text matches the grouping.
		if(mHistoryList.get(position).getCreateTime()>=todayStart){
			holder.tvTitle.setText("今天");
		}else {
			holder.tvTitle.setText("更早");
		}
		
		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		if(mHistoryList.get(position).getCreateTime()>=todayStart){
			// The header id is the label's first character taken as a number; the two labels start
			// with different characters, so rows group under two headers.
			return "今天".charAt(0);
		}else {
			return "更早".charAt(0);
		}
	}

	private class ViewHolder {
		TextView tvName;
		TextView tvPlayTime;
		CheckBox chk;
	}

	private class HeaderViewHolder {
		TextView tvTitle;
	}
	/**
	 * Shifts the current time by the zone's raw offset, floors it to a whole day (86,400,000 ms),
	 * then shifts back. For UTC+8 (offset 28,800,000 ms) at 10:00 local, this gives 00:00 local.
	 * The raw offset leaves out daylight saving time.
	 */
	private long getTodayMills() {
		long current = System.currentTimeMillis();
		long offset = TimeZone.getDefault().getRawOffset();
		long todayStart = (current + offset) / (1000 * 3600 * 24) * (1000 * 3600 * 24) - offset;


		return todayStart;
	}
	private SortTime sortTime;

	private class SortTime implements Comparator<HistoryRecordBean> {
		@Override
		public int compare(HistoryRecordBean lhs, HistoryRecordBean rhs) {
			// Orders by createTime descending, newest first; a null record sorts ahead of any
			// non-null one, and equal times compare as 0.
			if (lhs == null && rhs == null) {
				return 0;
			}
			if (lhs == null) {
				return -1;
			} else if (rhs == null) {
				return 1;
			}

			if (rhs.getCreateTime() == lhs.getCreateTime()) {
				return 0;
			}

			return rhs.getCreateTime() > lhs.getCreateTime() ? 1 : -1;
		}

	}

	@Override
	public int getPositionForSection(int section) {
		// Clamps the section into range, so an out-of-range request gets the first or last section
		// start.
		if (mSectionIndices.length == 0) {
			return 0;
		}

		if (section >= mSectionIndices.length) {
			section = mSectionIndices.length - 1;
		} else if (section < 0) {
			section = 0;
		}
		return mSectionIndices[section];
	}

	@Override
	public int getSectionForPosition(int position) {
		// Returns the section whose start is the last one not after position. With starts {0, 2},
		// position 1 stops at i = 1 and gives 0, while position 3 passes every start and gives 1.
		for (int i = 0; i < mSectionIndices.length; i++) {
			if (position < mSectionIndices[i]) {
				return i - 1;
			}
		}
		return mSectionIndices.length - 1;
	}

	@Override
	public Object[] getSections() {

		return mSectionLetters;
	}

	/**
	 * Replaces the rows with historyList and repeats the constructor's sort, sectioning and
	 * check-map setup before redrawing.
	 */
	public void reload(List<HistoryRecordBean> historyList) {
		this.mHistoryList.clear();
		mHistoryList.addAll(historyList);
		Collections.sort(mHistoryList, sortTime);
		mSectionIndices = getSectionIndices();
		clearMap();
		initMapCheck();
        notifyDataSetChanged();
	}

}
