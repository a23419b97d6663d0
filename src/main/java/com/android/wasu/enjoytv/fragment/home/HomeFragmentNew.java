/*
 * Hosts the home screen: a header with search, offline download, play history and logo buttons
 * above a tab strip bound to a ViewPager of channel pages. After initView builds the views,
 * setListener wires the buttons and calls getData. getData asks HomeDataController for the column
 * titles and, when some arrive, hands them to HomeChannelUtil and HomePagerAdapter and re-binds
 * the tab strip. The pager's position is changed from three places: the logo button, a channel
 * pick returned through onActivityResult, and name-based clicks from asset view holders, the last
 * two resolving positions through HomeChannelUtil.
 */
package com.android.wasu.enjoytv.fragment.home;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.activity.home.ChannelSortActivity;
import com.android.wasu.enjoytv.activity.home.SearchActivity;
import com.android.wasu.enjoytv.activity.offline.OfflineActivity;
import com.android.wasu.enjoytv.activity.user.MyPlayHistoryActivity;
import com.android.wasu.enjoytv.adapter.AssetsViewHolder;
import com.android.wasu.enjoytv.adapter.HomePagerAdapter;
import com.android.wasu.enjoytv.comm.GuideUtils;
import com.android.wasu.enjoytv.comm.utils.HomeChannelUtil;
import com.android.wasu.enjoytv.comm.widget.MultipleStatusView;
import com.android.wasu.enjoytv.comm.widget.tab.HomeSlidingTabLayout;
import com.android.wasu.enjoytv.comm.widget.ui.MyScroller;
import com.android.wasu.enjoytv.constant.ConstantValues;
import com.android.wasu.enjoytv.data.home.bean.ColumnTitleBean;
import com.android.wasu.enjoytv.data.home.controller.HomeDataController;
import com.android.wasu.enjoytv.data.home.controller.HomeListenerAdapter;
import com.android.wasu.enjoytv.datacollection.DCUtils;
import com.classic.core.fragment.BaseFragment;
import com.classic.core.utils.DataUtil;
import com.classic.core.utils.StringUtil;

import java.lang.reflect.Field;
import java.util.List;

public class HomeFragmentNew extends BaseFragment implements HomeSlidingTabLayout.ITabItemClick, AssetsViewHolder.AssetsViewHolderClickCallBack{

	public static final int CHOOSECHANNEL = 999;//去频道选择页选择频道
	public static final int CHOOSECHANNELBACK_INTOP = 1000;//频道选择页返回选择后将顶部页面位置固定；
	public static final int CHOOSENOTHING = 1001;//频道选择页返回，未做选择；

	/**
	 * Gates the full-screen loading view in getData: loading is shown only while this is 0, and
	 * the retry button sets it back to 0.
	 */
	private int viewStatus = 0;
	private MultipleStatusView statusView;//状态
	private LinearLayout llSearch;//搜索
	private ImageView ivDownLoad,ivHistory,ivLogo; //下载,历史记录,LOGO
	private HomeSlidingTabLayout slidingTabLayout;
	private ViewPager vpContent;
	private HomePagerAdapter tabAdapter;

	private MyScroller mScroller;
	private ImageView ivTabAll;//首页TAB更多，全部栏目

	@Override
	public int getLayoutResId() {
		return R.layout.fragment_home_new;
	}

	@Override
	public void initData() {
		super.initData();
	}

	/**
	 * Loads the home column titles. An empty list shows the empty state and leaves the previous
	 * tabs as they were. A non-empty one is stored both in HomeChannelUtil, which later maps beans
	 * and names back to page positions, and in the adapter.
	 */
	private void getData() {
		HomeDataController.getHomeData(activity, 0, new HomeListenerAdapter() {
			@Override
			public void onStartGet() {
				if (viewStatus == 0) {
					statusView.showLoading();
				}
			}

			@Override
			public void onError(String message) {
				statusView.showError();
			}

			@Override
			public void columnTitles(List<ColumnTitleBean> columnTitleBeanList) {
				if (DataUtil.isEmpty(columnTitleBeanList)) {
					statusView.showEmpty();
				} else {
					statusView.showContent();
					HomeChannelUtil.setTopChannels(columnTitleBeanList);
					tabAdapter.setDatas(columnTitleBeanList);
					tabAdapter.notifyDataSetChanged();
					if (slidingTabLayout != null && vpContent != null) {
						// Binding again after notifyDataSetChanged lets the tab strip pick up the
						// newly loaded titles; the null checks skip this when either view is
						// missing.
						slidingTabLayout.setViewPager(vpContent);
					}
					GuideUtils.showChannelTip(getActivity(),ivTabAll);
				}
			}
		});
	}

	@Override
	public void initView(View parentView) {
		super.initView(parentView);
		statusView = $(R.id.home_new_statusview);
		llSearch = $(R.id.home_recommand_search_ll);
		ivDownLoad = $(R.id.home_recommand_download);
		ivHistory = $(R.id.home_history_recode_iv);
		slidingTabLayout = $(R.id.home_tab_slidingtablayout);
		slidingTabLayout.setItemClickListener(this);
		vpContent = $(R.id.home_tab_viewpager);
		ivLogo = $(R.id.iv_app_logo);
		ivTabAll = $(R.id.home_tab_all);
		ivTabAll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DCUtils.collectClick("首页-推荐-全部栏目");
				// The button is made unclickable when the request starts and clickable again on
				// success, error and completion, so repeated taps cannot start a second channel
				// request while one is pending.
				HomeDataController.getChannelData(activity,new HomeListenerAdapter(){
					@Override
					public void onStartGet() {
						super.onStartGet();
						ivTabAll.setClickable(false);
					}

					@Override
					public void channelList(List<ColumnTitleBean> columnTitleBeanList) {
						// An empty channel list opens nothing, but the button is still made
						// clickable again below.
						if (!DataUtil.isEmpty(columnTitleBeanList)) {
							//跳转频道一级栏目页面
							ChannelSortActivity.start(HomeFragmentNew.this,columnTitleBeanList);
						}
						ivTabAll.setClickable(true);
					}

					@Override
					public void onAfter() {
						super.onAfter();
						ivTabAll.setClickable(true);
					}

					@Override
					public void onError(String message) {
						super.onError(message);
						ivTabAll.setClickable(true);
					}
				});
			}
		});

		//替换ViewPager的Scroller
		initViewPager();

		// The adapter starts with no titles and getData fills it later. The fragment is passed as
		// the AssetsViewHolder click callback, whose click(String) is implemented below.
		tabAdapter = new HomePagerAdapter(getFragmentManager());
		tabAdapter.setCallBack(HomeFragmentNew.this);
		vpContent.setAdapter(tabAdapter);
		// Keeps up to three pages on each side of the current one alive instead of recreating them
		// when they are swiped out of view.
		vpContent.setOffscreenPageLimit(3);
		//ViewPager滑动监听
		vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				if (tabAdapter.getItem(position) instanceof HomeOtherFragment) {
				}
			}

			@Override
			public void onPageSelected(int position) {
				// Reports the selected tab to data collection using its folder name; a page with
				// no bean or an empty name is not reported.
				if (!DataUtil.isEmpty(tabAdapter.getDatas())) {
					ColumnTitleBean bean = tabAdapter.getDatas().get(position);
					if (bean == null || StringUtil.isEmpty(bean.getFolderName())) {
						return;
					}
					DCUtils.collectClick(ConstantValues.getHomeTabStr(bean.getFolderName()));
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		//slidingTab自定义指示器颜色
		slidingTabLayout.setCustomTabColorizer(new HomeSlidingTabLayout.TabColorizer() {
			@Override
			public int getIndicatorColor(int position) {
				// Every tab gets the same indicator color, whatever its position.
				return getResources().getColor(R.color.color_007aff);
			}
		});
		//指定自定义的导航栏View的id,设置自定义的SlidingTab由HomeSlidingTabLayout根据View找到对应的TextView设置文字
		slidingTabLayout.setCustomTabView(R.layout.demand_tab_item, R.id.demand_tab_item_tvname);
		//设置ViewPager
		slidingTabLayout.setViewPager(vpContent);
		// getData's callback writes to tabAdapter and slidingTabLayout, so this call has to stay
		// after both are set up.
		setListener();
	}

	private void setListener() {
		llSearch.setOnClickListener(this);
		ivDownLoad.setOnClickListener(this);
		ivHistory.setOnClickListener(this);
		ivLogo.setOnClickListener(this);
		statusView.setOnRetryClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				viewStatus = 0;
				getData();
			}
		});
		getData();
	}


	@Override
	public void viewClick(View v) {
		super.viewClick(v);
		switch (v.getId()) {
		case R.id.home_history_recode_iv://历史记录
			DCUtils.collectClick("首页-推荐-历史");
			MyPlayHistoryActivity.start(activity);
			break;
		case R.id.home_recommand_download:
			DCUtils.collectClick("首页-推荐-离线下载");
			OfflineActivity.start(activity);
			break;
		case R.id.home_recommand_search_ll:
			DCUtils.collectClick("首页-推荐-搜索");
			SearchActivity.start(activity);
			break;
		case R.id.iv_app_logo:
			// Tapping the logo scrolls back to the first tab with animation.
			vpContent.setCurrentItem(0,true);
		default:
			break;
		}
	}

	@Override
	public void itemClick(int position) {
	}

	/**
	 * Replaces ViewPager's private mScroller field by reflection with a MyScroller using an
	 * accelerating interpolator, which changes how page switches animate. If the field cannot be
	 * found or set, the stack trace is printed and the stock scroller stays in place.
	 */
	private void initViewPager() {
		try {
			Field mField;
			mField = ViewPager.class.getDeclaredField("mScroller");
			mField.setAccessible(true);
			mScroller = new MyScroller(vpContent.getContext(), new AccelerateInterpolator());
			mField.set(vpContent, mScroller);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results that carry a channelBean extra are acted on. For CHOOSECHANNELBACK_INTOP
		// the pager jumps, 100 ms later, to the position HomeChannelUtil reports for that bean;
		// CHOOSENOTHING keeps the current page.
		if (data != null && data.getSerializableExtra("channelBean") != null) {
			final ColumnTitleBean bean = (ColumnTitleBean) data.getSerializableExtra("channelBean");
			switch (resultCode) {
			case CHOOSENOTHING:
				break;
			//频道选择页面切换了置顶频道后返回
			case CHOOSECHANNELBACK_INTOP:
				vpContent.postDelayed(new Runnable() {
					@Override
					public void run() {
						vpContent.setCurrentItem(HomeChannelUtil.getTopPosition(bean), true);
					}
				}, 100);
				break;
			}
		}
	}


	@Override
	public void click(final String name) {
		// Jumps, 100 ms later, to the page whose title HomeChannelUtil matches to name; nothing is
		// posted if the pager does not exist yet.
		if (vpContent != null) {
			vpContent.postDelayed(new Runnable() {
				@Override
				public void run() {
					vpContent.setCurrentItem(HomeChannelUtil.getPositionByName(name), true);
				}
			}, 100);
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}
	/**
	 * Switches the logo through three images at 600, 700 and 800 ms after the call, ending on
	 * app_logo_1.
	 */
	private void blinkLogo(){
		if(ivLogo!=null){
			ivLogo.postDelayed(new Runnable() {
				@Override
				public void run() {
					ivLogo.setImageResource(R.mipmap.app_logo_2);
				}
			},600l);

			ivLogo.postDelayed(new Runnable() {
				@Override
				public void run() {
					ivLogo.setImageResource(R.mipmap.app_logo_3);
				}
			},700l);

			ivLogo.postDelayed(new Runnable() {
				@Override
				public void run() {
					ivLogo.setImageResource(R.mipmap.app_logo_1);
				}
			},800l);

		}
	}

}
