/*
 * Shows one content folder as a pull-to-refresh list of banners, filter tags and asset modules,
 * fetched by folder id through ActionHelp. The arguments from newInstance, plus an optional
 * prefetched DemandRecommendBean, seed three lists in initData. initView hands these lists to
 * HomeOtherAdapter and requests fresh data, and each response refills the same list objects before
 * the adapter is notified. A per-module change listener swaps one module's assets for a random
 * batch. The page also listens on EventBus for RefreshIndexTabEvent to scroll up and refresh, and
 * a flag guards registration across the view, resume and visibility callbacks.
 */
package com.android.wasu.enjoytv.fragment.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.activity.MainActivity;
import com.android.wasu.enjoytv.activity.home.DemandDetailActivity;
import com.android.wasu.enjoytv.adapter.HomeOtherAdapter;
import com.android.wasu.enjoytv.adapter.RdAssetsAdapter;
import com.android.wasu.enjoytv.comm.http.ActionHelp;
import com.android.wasu.enjoytv.comm.http.ObjectCallback;
import com.android.wasu.enjoytv.comm.widget.MultipleStatusView;
import com.android.wasu.enjoytv.comm.widget.refresh.BGARefreshLayout;
import com.android.wasu.enjoytv.data.home.bean.AssetsBean;
import com.android.wasu.enjoytv.data.home.bean.AssetsModuleBean;
import com.android.wasu.enjoytv.data.home.bean.BannerInfo;
import com.android.wasu.enjoytv.data.home.bean.DemandRecommendBean;
import com.android.wasu.enjoytv.data.home.bean.FilterBean;
import com.android.wasu.enjoytv.events.RefreshIndexTabEvent;
import com.classic.core.fragment.BaseFragment;
import com.classic.core.utils.DataUtil;
import com.classic.core.utils.ToastUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 点播二级列表界面
 */
public class HomeOtherFragment extends BaseFragment {

	private LinearLayoutManager mLinearLayoutManager;
	private RecyclerView recyclerView;
	private HomeOtherAdapter adapter;
	private String folderId; //id//
	private String title; //标题//
	private List<AssetsModuleBean> datas; //data//
	private List<BannerInfo> bannerInfos; //轮播//
	private List<String> filterTags; //顶部栏目tags//
	private MultipleStatusView multipleStatusView;
	private BGARefreshLayout refreshLayout;
	/**
	 * 0 shows the full loading view when a request starts; 1 marks a pull-to-refresh, where the
	 * refresh header is the only progress shown.
	 */
	private int viewStatus = 0;
	private DemandRecommendBean bean;
	/**
	 * Records whether this instance is registered with EventBus, so that repeated register or
	 * unregister calls from the lifecycle methods are ignored.
	 */
	private boolean hasRegisterEventBus;


	public static HomeOtherFragment newInstance(String folderId, String title) {
		HomeOtherFragment fragment = new HomeOtherFragment();
		Bundle args = new Bundle();
		args.putString("folderId", folderId);
		args.putString("title", title);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public int getLayoutResId() {
		return R.layout.fragment_home_other;
	}

	@Override
	public void initData() {
		super.initData();
		Bundle bundle = getArguments();
		if (bundle != null) {
			folderId = bundle.getString("folderId");
			title = bundle.getString("title");
			// newInstance does not put this key, and in that case bean is null and the lists start
			// empty. When the bean is present, its banners and vods fill the lists before the
			// first request.
			bean = (DemandRecommendBean) bundle.getSerializable("recommend_bean");
		}
		datas = new ArrayList<>();
		bannerInfos = new ArrayList<>();
		filterTags = new ArrayList<>();

		if (bean != null) {
			if (!DataUtil.isEmpty(bean.getBanners())) {
				bannerInfos.addAll(bean.getBanners());
			}
			if (!DataUtil.isEmpty(bean.getVods())) {
				datas.addAll(bean.getVods());
			}
		}
	}

	@Override
	public void initView(View parentView) {
		super.initView(parentView);
		registerEventBus(true);
		multipleStatusView = $(R.id.home_recommand_multipleStatusView);
		multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				viewStatus = 0;
				getData();
			}
		});
		initRefresh();
		recyclerView = $(R.id.home_recommend_recyclerview);
		mLinearLayoutManager = new LinearLayoutManager(recyclerView.getContext());
		recyclerView.setLayoutManager(mLinearLayoutManager);
		adapter = new HomeOtherAdapter(activity, datas, bannerInfos, filterTags);
		// Picture form defaults to 0 when there is no prefetched bean, and each successful load
		// replaces it with the server value.
		adapter.setPictureForm(bean == null ? 0 : bean.getPictureForm());
		adapter.setChangeListener(changeListener);
		adapter.setFilterListener(new HomeOtherAdapter.IFilterClickListener() {
			@Override
			public void filter(String tag) {
				// Tapping a filter tag opens the folder's detail list filtered by that tag.
				DemandDetailActivity.start(getActivity(), title, folderId,"",tag);
			}
		});
		//为标题设值
		adapter.setTitle(title);
		recyclerView.setAdapter(adapter);
		getData();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (adapter != null) {
			// The banner stops with the view and starts again in onResume; the unregister here
			// pairs with the register in initView.
			adapter.stopBanner();
		}
		registerEventBus(false);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adapter != null) {
			adapter.startBanner();
		}
		registerEventBus(true);
	}

	/**
	 * 下拉刷新初始化
	 */
	private void initRefresh() {
		refreshLayout = $(R.id.content_view);
		refreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
			@Override
			public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
				viewStatus = 1;
				getData();
			}
			@Override
			public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
				// Load-more is declined, so the list only refreshes from the top.
				return false;
			}
		});
	}

	/**
	 * Replaces the assets of a single module with a random batch for the folder, tag and column
	 * count. The tapped view stays unclickable until onAfter, so each view has at most one request
	 * running. A null or empty response keeps the old items, and an error message is shown as a
	 * toast.
	 */
	private HomeOtherAdapter.IChangeListener changeListener = new HomeOtherAdapter.IChangeListener() {
		@Override
		public void changeData(final RdAssetsAdapter rdAssetsAdapter, final View view, final List<AssetsBean> list, String tag, int column) {
			view.setClickable(false);
			ActionHelp.qryDemandProgramRandom(activity, folderId, tag, column, new ObjectCallback<List<AssetsBean>>() {
				@Override
				public void onBefore(Request request) {
					if (rdAssetsAdapter.getUtils() != null) {
						rdAssetsAdapter.getUtils().clearLines();
					}
				}

				@Override
				public void onSuccessed(List<AssetsBean> response) {
					if (response != null && response.size() > 0) {
						// list is the module's own item list and is refilled in place, so the
						// module keeps the same list object; the whole adapter is then refreshed.
						list.clear();
						list.addAll(response);
						adapter.notifyDataSetChanged();
					}
				}

				@Override
				public void onErrored(String response) {
					ToastUtil.showToast(activity,response);
				}

				@Override
				public void onAfter() {
					view.setClickable(true);
				}

				@Override
				public Type getType() {
					return new TypeToken<List<AssetsBean>>(){}.getType();
				}
			});

		}
	};

	/**
	 * Each part of the response replaces its list only when the new one is non-empty, so a partial
	 * response keeps the previous banners or modules. onAfter ends the refresh header whether the
	 * request succeeded or failed.
	 */
	public void getData() {
		ActionHelp.qryDemandProgram(activity, folderId, "",1, new ObjectCallback<DemandRecommendBean>() {
			@Override
			public void onBefore(Request request) {
				super.onBefore(request);
				if (viewStatus == 0) {
					multipleStatusView.showLoading();
				}
			}

			@Override
			public void onSuccessed(DemandRecommendBean response) {
				if (!DataUtil.isEmpty(response.getBanners())) {
					bannerInfos.clear();
					bannerInfos.addAll(response.getBanners());
				}

				if (!DataUtil.isEmpty(response.getVods())) {
					datas.clear();
					datas.addAll(response.getVods());
				}

				if (!DataUtil.isEmpty(response.getNewConditions())) {
					// Once any conditions arrive, the tags are cleared even if none has type tab,
					// which leaves the tag strip empty.
					filterTags.clear();
					if (getFilterTags(response.getNewConditions()) != null) {
						filterTags.addAll(getFilterTags(response.getNewConditions()));
					}

				}

				adapter.setPictureForm(response.getPictureForm());
				showView();
			}

			@Override
			public Type getType() {
				return new TypeToken<DemandRecommendBean>(){}.getType();
			}

			@Override
			public void onError(Call call, Exception e) {
				multipleStatusView.showError();
			}

			@Override
			public void onAfter() {
				refreshLayout.endRefreshing();
			}
		});
	}

	private void showView() {
		// Emptiness is judged on the modules alone, so banners or tags without any modules still
		// give the empty state.
		if (DataUtil.isEmpty(datas)) {
			multipleStatusView.showEmpty();
		} else {
			adapter.notifyDataSetChanged();
			multipleStatusView.showContent();
		}
	}

	/**
	 * Returns the list of the first condition whose type is tab, or null if the input is empty or
	 * none matches. For example, conditions typed area, tab, tab return the list of the first tab
	 * entry.
	 */
	private List<String> getFilterTags(List<FilterBean> filterBeans) {
		List<String> list = null;
		if (!DataUtil.isEmpty(filterBeans)) {
			for (FilterBean bean : filterBeans) {
				if (bean.getType().equals("tab")) {
					list = bean.getList();
					break;
				}
			}
		}
		return list;
	}


	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Visibility changes registration only when the host is MainActivity, so pages hidden in
		// that host do not receive refresh events.
		if (getActivity() instanceof MainActivity) {
			if (isVisibleToUser) {
				registerEventBus(true);
			} else {
				registerEventBus(false);
			}
		}
	}


	@Subscribe(threadMode = ThreadMode.MAIN)
	public void dealRefreshEvent(RefreshIndexTabEvent event) {
		// Reacts only to events naming the index tab. The scroll runs whenever the list has a
		// first child. beginRefreshing starts the refresh header, and the delegate set in
		// initRefresh is what reloads the data on a refresh.
		if ("index".equals(event.getTabName())) {
			//列表不在顶部时先滚回顶部，再触发刷新
			if (mLinearLayoutManager.getChildAt(0) != null) {
				recyclerView.smoothScrollToPosition(0);
			}
			refreshLayout.beginRefreshing();
		}
	}

	/**
	 * eventbus注册
	 * @param register
	 */
	private void registerEventBus(boolean register) {
		// EventBus rejects registering the same subscriber twice, so the flag makes repeated calls
		// from initView, onResume and setUserVisibleHint harmless, and unregister runs only after
		// a register has taken place.
		if (register&&hasRegisterEventBus) {
			return;
		}else if(register&&!hasRegisterEventBus){
			EventBus.getDefault().register(this);
			hasRegisterEventBus = true;
		}else if(!register&&hasRegisterEventBus){
			EventBus.getDefault().unregister(this);
			hasRegisterEventBus = false;
		}
	}
}
