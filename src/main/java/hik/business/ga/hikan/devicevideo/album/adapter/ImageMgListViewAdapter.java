/*
 * Lists album items grouped by date: each row shows a group's date and a grid whose
 * AlbumDateGridAdapter is built on every bind from that group's images plus the whole group list.
 * The same object is also the section indexer and the pinned-header adapter. Sections map
 * one-to-one to rows, and addItem rebuilds the array of dates that the pinned header reads.
 * onScroll passes the first visible row to a PinnedHeaderListView so it can place its header.
 */
package hik.business.ga.hikan.devicevideo.album.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.videogo.widget.PinnedHeaderListView;

import hik.business.ga.hikan.devicevideo.R;
import hik.business.ga.hikan.devicevideo.album.bean.ImagesManagerListItem;

import java.util.ArrayList;

public class ImageMgListViewAdapter extends BaseAdapter implements SectionIndexer, PinnedHeaderListView.PinnedHeaderAdapter, AbsListView.OnScrollListener{	
	private ArrayList<ImagesManagerListItem> mList = null;
	private Context mContext;
	/**
	 * Dates of all groups in list order, rebuilt by getSections and read by the header code by
	 * section index.
	 */
	private String[] mSecrionArrs = null;
	private int mScreenWidth;
	private int mScreenHeight;	
	
	public ImageMgListViewAdapter(Context context, int screenWidth, int screenHeight){
		this.mContext = context;
		this.mList = new ArrayList<ImagesManagerListItem>();		
		mScreenWidth = screenWidth;
		mScreenHeight = screenHeight;
	}
	
	public void addItem(ImagesManagerListItem item){
		mList.add(item);	
		// Rebuilding after each add keeps header dates in step with the groups.
		getSections();
	}
	
	public void clear() {
		if (mList != null) {
			int count = mList.size();
			for (int i=0; i<count; i++) {
				mList.get(i).clear();
			}
			mList.clear();
		}
	}	
	
	@Override
	public int getCount() {
		int size = 0;
		if (mList != null){
			size = mList.size();
		}
		return size;
	}

	@Override
	public Object getItem(int position) {
		ImagesManagerListItem imageMgItem = null;
		if ((position >= 0) && (getCount() > position)){
			imageMgItem = mList.get(position);
		}		
		return imageMgItem;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null || convertView.getTag() == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_album_manager, parent, false);
			viewHolder.tvDate = (TextView) convertView.findViewById(R.id.tvDate);						
			viewHolder.grvDate = (GridView) convertView.findViewById(R.id.grvDate);			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}			
		
		ImagesManagerListItem item = (ImagesManagerListItem) getItem(position);			
		if (item != null){
			viewHolder.tvDate.setText(item.getDate());				
			// A new grid adapter on every bind; the full group list lets a tap in this grid open
			// the detail screen with images from every date.
			AlbumDateGridAdapter mGrvAdapter = new AlbumDateGridAdapter(mContext, mScreenWidth, item.getImageList(), mList);
			viewHolder.grvDate.setAdapter(mGrvAdapter);
		}
		
		return convertView;
	}
	
	static class ViewHolder {
		public TextView tvDate;		
		public GridView grvDate;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {				
	}

	@Override
	public void onScroll(AbsListView view, int arg1, int arg2, int arg3) {
        // arg1 is the first visible row; positions outside the list are ignored before the header
        // is moved.
        if (arg1 < 0 || arg1 >= mList.size()) {
            return;
        }
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView)view).configureHeaderView(arg1);
        }
	}

	@Override
	public Object[] getSections() {	
		// With an empty list, the previous array, if any, is kept and returned.
		if (mList != null && mList.size() > 0) {
			int size = mList.size();
			mSecrionArrs = new String[size];
			for (int i = 0; i < size; i ++){
				mSecrionArrs[i] = mList.get(i).getDate();
			}
		}		
		Log.e("TAG", "sections 长度:" + mSecrionArrs.length);		
		return mSecrionArrs;
	}

	@Override
	public int getPositionForSection(int section) {
		// Each row is one date group, so section and position are the same number both ways.
		return section;
	}

	@Override
	public int getSectionForPosition(int position) {
		return position;
	}
	
	@Override
	public int getPinnedHeaderState(int position) {		 			
		// header state: 0 gone, 1 visible, 2 pushed up
		int state = 0;
		if (mSecrionArrs == null) {
			 return state;            
        } else {			
			if (position < 0) {
				return state;
			}
			// Because sections equal positions, nextSectionPosition is always position + 1 and
			// never -1. So for any position of 0 or more, the state comes out as 2; e.g. position
			// 3 gives next position 4, and 3 == 4 - 1.
			int section = getSectionForPosition(position);
			int nextSectionPosition = getPositionForSection(section + 1);
			if (nextSectionPosition != -1 && position == nextSectionPosition - 1) {
				state = 2;
			} else {
				state = 1;
			}
		}			
		return state;
	}

	@Override
	public void configurePinnedHeader(View header, int position, int alpha) {
        int section = getSectionForPosition(position);
        // A negative section hides the date and divider; a section past the array end leaves the
        // header as it was.
        if (section < 0) {
        	header.findViewById(R.id.tvDate).setVisibility(View.GONE);
        	header.findViewById(R.id.vDivider).setVisibility(View.GONE);         	
        } else if (section < mSecrionArrs.length) {
			String date = mSecrionArrs[section];
			TextView headerText = (TextView) header.findViewById(R.id.tvDate);			
			headerText.setText(date);
			headerText.setVisibility(View.VISIBLE);
			View vDivider = header.findViewById(R.id.vDivider);
			vDivider.setVisibility(View.VISIBLE);
			headerText.invalidate();
			vDivider.invalidate();
			header.invalidate();
		}		
	}	
}
