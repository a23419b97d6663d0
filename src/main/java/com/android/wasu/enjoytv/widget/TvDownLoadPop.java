/*
 * Presents a full-screen popup with one swipeable grid page per map entry, where the user ticks
 * items and starts a download. The map must be keyed 0 to size-1, because page i, adapterList
 * index i and map.get(i) all line up by that index. Each page owns a check map from position to
 * boolean, and item clicks toggle it. The select button switches the current page, tracked through
 * onPageSelected, between all ticked and none ticked. The load button gathers ticked items from
 * every page into selectList and shows their names in a toast.
 */
package com.android.wasu.enjoytv.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.adapter.LoadGridViewAdapter;
import com.android.wasu.enjoytv.adapter.VpAdapter;
import com.android.wasu.enjoytv.comm.widget.tab.SlidingTabLayout;
import com.android.wasu.enjoytv.data.home.bean.SubBean;
import com.classic.core.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TvDownLoadPop extends PopupWindow implements View.OnClickListener,
		ViewPager.OnPageChangeListener {
	private Context context;
	private ViewPager viewPager;
	private List<View> views;
	private VpAdapter adapter;
	private ImageView popClose;
	private SlidingTabLayout slidingTabLayout;
	private int currentPostion = 0;
	private List<LoadGridViewAdapter> adapterList;
	private List<SubBean> selectList;
	private Map<Integer, List<SubBean>> map;
	private TextView startLoad;
	private TextView allSelect;
	private int assetType;

	public TvDownLoadPop(Context context,
			Map<Integer, List<SubBean>> map, int assetType) {
		super(context);
		this.map = map;
		this.context = context;
		this.assetType = assetType;
		adapterList = new ArrayList<LoadGridViewAdapter>();
		selectList = new ArrayList<SubBean>();
		// initData must run first, because findView hands the already built pager adapter to the
		// ViewPager.
		initData();
		initView();
	}

	private void initData() {
		views = new ArrayList<View>();
		for (int i = 0; i < map.size(); i++) {
			View view = inflateView(i);
			views.add(view);
		}
		adapter = new VpAdapter(views, map, assetType);
	}

	private View inflateView(int i) {
		// Positions 0 to n-1 all start unticked, with one entry for each item in map.get(i).
		final Map<Integer, Boolean> checkMap = new HashMap<Integer, Boolean>();
		for (int j = 0; j < map.get(i).size(); j++) {
			checkMap.put(j, false);
		}
		final LoadGridViewAdapter gridAdapter = new LoadGridViewAdapter(context,
				map.get(i), checkMap, assetType);
		// Adapters are added in page order, which keeps adapterList index equal to the page's map
		// key.
		adapterList.add(gridAdapter);
		View view = View.inflate(context, R.layout.downloadpop_item, null);
		GridView gridView = (GridView) view.findViewById(R.id.gridview);
		// An assetType of 37 lays items out five per row, and any other value gives a single
		// column.
		if (assetType == 37) {
			gridView.setNumColumns(5);
		} else {
			gridView.setNumColumns(1);
		}
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Tapping an item inverts its flag and redraws the grid so the tick updates.
				boolean checked = checkMap.get(position);
				checkMap.put(position, !checked);
				gridAdapter.notifyDataSetChanged();
			}
		});
		gridView.setAdapter(gridAdapter);
		return view;
	}

	private void initView() {
		View view = View.inflate(context, R.layout.downloadpop_view, null);
		setContentView(view);
		// The popup fills the screen. The ColorDrawable below has the default color 0, giving a
		// transparent background.
		setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		setHeight(ViewGroup.LayoutParams.FILL_PARENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setAnimationStyle(R.style.downloadpop_anim_style);
		ColorDrawable dw = new ColorDrawable();
		setBackgroundDrawable(dw);
		findView(view);
	}

	private void findView(View view) {
		popClose = (ImageView) view.findViewById(R.id.close);
		allSelect = (TextView) view.findViewById(R.id.select);
		startLoad = (TextView) view.findViewById(R.id.load);
		slidingTabLayout = (SlidingTabLayout) view
				.findViewById(R.id.slidetablayout);
		viewPager = (ViewPager) view.findViewById(R.id.viewpager);
		viewPager.addOnPageChangeListener(this);
		viewPager.setAdapter(adapter);
		slidingTabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
			@Override
			public int getIndicatorColor(int position) {
				// Color 0 is fully transparent, so the tab indicator does not show.
				return 0;
			}
		});
		slidingTabLayout.setCustomTabView(R.layout.demand_video_tab_item,
				R.id.demand_video_tab_tv);
		slidingTabLayout.setViewPager(viewPager);
		popClose.setOnClickListener(this);
		allSelect.setOnClickListener(this);
		startLoad.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == popClose) {
			dismiss();
		}

		if (v == allSelect) {
			allSelect();
		}
		if (v == startLoad) {
			getSelcetList();
			// Each name is followed by a comma, so items A and B give "A,B,".
			String s = "";
			for (int i = 0; i < selectList.size(); i++) {
				s = s + selectList.get(i).getName() + ",";
			}
			ToastUtil.showToast(context, "开始下载 :" + s);
		}
	}

	private void getSelcetList() {
		// The list is rebuilt from scratch on each call, walking pages in order and positions 0 to
		// size-1. This relies on each check map's keys being exactly those positions.
		selectList.clear();
		for (int i = 0; i < adapterList.size(); i++) {
			Map<Integer, Boolean> checkMap = adapterList.get(i).getCheckMap();
			Set<Integer> set = checkMap.keySet();
			for (int j = 0; j < set.size(); j++) {
				if (checkMap.get(j)) {
					selectList.add(map.get(i).get(j));
				}
			}
		}
	}

	private void allSelect() {
		// Acts only on the page now shown, whose index comes from onPageSelected.
		Map<Integer, Boolean> checkMap = adapterList.get(currentPostion)
				.getCheckMap();
		// If every item is ticked, all are cleared; otherwise all are ticked. For example, [true,
		// false, true] becomes all true, and a second press clears them. A page with no items
		// counts as all ticked, and nothing changes.
		boolean allChecked = true;
		Set<Integer> set = checkMap.keySet();
		for (int i = 0; i < set.size(); i++) {
			if (checkMap.get(i)) {
				continue;
			} else {
				allChecked = false;
				break;
			}
		}
		if (allChecked) {
			for (int i = 0; i < checkMap.size(); i++) {
				checkMap.put(i, false);
			}
		} else {
			for (int i = 0; i < checkMap.size(); i++) {
				checkMap.put(i, true);
			}
		}
		adapterList.get(currentPostion).notifyDataSetChanged();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Stores the page index that allSelect works on.
		currentPostion = position;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
