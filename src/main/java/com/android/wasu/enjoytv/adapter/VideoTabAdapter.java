/*
 * Supplies one ShortVideoFragment page per column title. Each page is built from that title's
 * folder id, name and type, and the folder name is the tab label. setData must be called before
 * the pager asks for pages.
 */
package com.android.wasu.enjoytv.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.android.wasu.enjoytv.data.home.bean.ColumnTitleBean;
import com.android.wasu.enjoytv.fragment.shortvideo.ShortVideoFragment;
import com.classic.core.utils.DataUtil;

import java.util.List;

public class VideoTabAdapter extends FPagerAdapter {

	private static final String TAG = VideoTabAdapter.class.getSimpleName();

	private Context context;
	private List<ColumnTitleBean> titles;

	public VideoTabAdapter(FragmentManager fm, Context context) {
		super(fm);
		this.context = context;
	}

	/**
	 * Only the list reference is stored; notifyDataSetChanged is not called here.
	 */
	public void setData(List<ColumnTitleBean> titles) {
		this.titles = titles;
	}


	@Override
	public Fragment getItem(int position) {
		return ShortVideoFragment.instance(position,titles.get(position).getFolderId(),titles.get(position).getFolderName(),titles.get(position).getFolderType());
	}

	@Override
	public int getCount() {
		// A null or empty list reports 0 pages, so getItem and getPageTitle are not asked for any
		// position.
		return DataUtil.isEmpty(titles) ? 0 : titles.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles.get(position).getFolderName();
	}
}
