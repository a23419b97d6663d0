/*
 * Runs one category of search using the current keyword from the hosting SearchActivity, and lists
 * the results with pull-to-refresh and page-by-page loading. type selects the category sent to
 * ActionHelp.search and also decides what a tapped result opens. pages holds the next page to
 * request and totalPages the server's page count. search updates pages on each call, and load-more
 * compares the two values. The fragment has to be hosted by SearchActivity, because search casts
 * activity to get the keyword.
 */
package com.android.wasu.enjoytv.fragment.home;

import android.annotation.SuppressLint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.activity.home.SearchActivity;
import com.android.wasu.enjoytv.activity.live.LiveDetailActivity;
import com.android.wasu.enjoytv.adapter.SearchResultAdapter;
import com.android.wasu.enjoytv.comm.WasuUtil;
import com.android.wasu.enjoytv.comm.http.ActionHelp;
import com.android.wasu.enjoytv.comm.http.ObjectCallback;
import com.android.wasu.enjoytv.comm.widget.MultipleStatusView;
import com.android.wasu.enjoytv.comm.widget.adapter.OnRvItemClickListener;
import com.android.wasu.enjoytv.comm.widget.recyclerview.decoration.SpacesItemDecoration;
import com.android.wasu.enjoytv.comm.widget.refresh.BGARefreshLayout;
import com.android.wasu.enjoytv.data.home.bean.AssetsBean;
import com.android.wasu.enjoytv.data.home.bean.SearchResultBean;
import com.android.wasu.enjoytv.utils.PlayerJumpHelper;
import com.classic.core.fragment.BaseFragment;
import com.classic.core.log.LogUtil;
import com.classic.core.utils.DataUtil;
import com.classic.core.utils.DateUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * Description：搜索/首页,搜索结果fragment 
 */
@SuppressLint("ValidFragment")
public class SearchResultFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate{
	/**
	 * Category codes sent as the search type. They also select the click behaviour in
	 * onItemClickListener.
	 */
	public static final String SEARCH_RESULT_MOVIE_TV = "0";
	public static final String SEARCH_RESULT_COLUMN = "1";
	public static final String SEARCH_RESULT_NEWS = "2";
	public static final String SEARCH_RESULT_PLAY_BACK = "3";
	
	private RecyclerView rvResult;
	private SearchResultAdapter resultAdapter;
	private LinearLayoutManager layoutManager;
	private BGARefreshLayout refreshLayout;
	private MultipleStatusView statusView;
	private String type = SEARCH_RESULT_MOVIE_TV;
	/**
	 * pages is the next page to request and totalPages the last page reported. With the defaults,
	 * one load-more request is allowed before any response arrives.
	 */
	private int pages = 1, totalPages = 1;
	
	public SearchResultFragment() {
	}
	
	/**
	 * newInstance uses this constructor to set the category, and setType can change it later.
	 */
	public SearchResultFragment(String type) {
		this.type = type;
	}
	
	public static SearchResultFragment newInstance(String type) {
		SearchResultFragment fragment = new SearchResultFragment(type);
		return fragment;
	}
	

	@Override
	public int getLayoutResId() {
		return R.layout.fragment_search_result;
	}
	
	@Override
	public void initData() {
		super.initData();
	}
	
	@Override
	public void initView(View parentView) {
		super.initView(parentView);
		statusView = (MultipleStatusView) parentView.findViewById(R.id.search_result_multipleview);
		statusView.setOnRetryClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				search(false, type, 1);
			}
		});    
		refreshLayout = (BGARefreshLayout) parentView.findViewById(R.id.home_search_result_pull_to_refresh);
		refreshLayout.setDelegate(this);
		rvResult = (RecyclerView) parentView.findViewById(R.id.home_search_result_view_recycle);
		layoutManager = new LinearLayoutManager(activity);
		rvResult.setLayoutManager(layoutManager);
		rvResult.addItemDecoration(new SpacesItemDecoration(WasuUtil.DP_PX_4,0));
		resultAdapter = new SearchResultAdapter(activity);
		rvResult.setAdapter(resultAdapter);
		resultAdapter.setOnItemClickListener(onItemClickListener);
		
		// The first search always starts from page 1.
		search(false, type, 1);
	}
	
	/**
	 * Entry point for a new keyword, restarting at page 1. With isRefresh true, the current rows
	 * and status screen stay in place while the request runs.
	 */
	public void search(boolean isRefresh){
		search(isRefresh, type, 1);
	}
	
	public void setType(String type) {
		this.type = type;
	}
	
	private void search(final boolean isRefresh, final String type, final int pages) {
		// A non-refresh search shows the loading screen and empties the list. Refresh and
		// load-more keep the current rows on screen.
		if(!isRefresh){
			statusView.showLoading();
			resultAdapter.clear();
		}
		ActionHelp.search(activity, ((SearchActivity)activity).getKey(), type, pages+"", new ObjectCallback<SearchResultBean>(){

			@Override
			public void onSuccessed(SearchResultBean response) {
				if(response != null){
					if(DataUtil.isEmpty(response.getContents())){
						// An empty page after the first changes nothing, so earlier pages stay
						// shown.
						if(pages == 1){
							statusView.showEmpty();
						}
					}else{
						// The adapter gets the category the server reported for these results.
						resultAdapter.setType(response.getType());
						fillData(response.getContents(), pages);
						// totalPages is updated only from non-empty responses.
						recordPageInfo(response.getTotalPage());
						statusView.showContent();
					}
				}
			}

			@Override
			public Type getType() {
				return new TypeToken<SearchResultBean>(){}.getType();
			}

			@Override
			public void onErrored(String message) {
				// Errors during a refresh or load-more leave the list as it was. Only a full
				// search shows the error screen.
				if(!isRefresh){
					statusView.showError();
				}
			}

			@Override
			public void onAfter() {
				super.onAfter();
				refreshLayout.endRefreshing();
				// Both indicators are ended whichever gesture started the request.
				refreshLayout.endLoadingMore();
			}
		});
		
		// next page to request follows the one just requested
		this.pages = pages + 1;
	}
	
	public String getType() {
		return type;
	}

	@Override
	public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
		// Resets to page 1 and clears an earlier no-data footer before searching again.
		pages = 1;
		refreshLayout.resetLoadingMoreView();
		search(true, type, pages);
	}

	@Override
	public boolean onBGARefreshLayoutBeginLoadingMore(
			BGARefreshLayout refreshLayout) {
		// For example, with totalPages 3, requesting page 3 sets pages to 4, so the next pull
		// shows the no-data footer instead of searching.
		if (pages <= totalPages) {
			search(true, type, pages);
		} else {
			refreshLayout.showLoadingMoreViewWithNoData();
		}
		// Returns true so the layout keeps its loading-more view until onAfter ends it.
		return true;
	}
	
	OnRvItemClickListener onItemClickListener = new OnRvItemClickListener() {
		
		@Override
		public void onItemClick(View view, int position, Object data) {
			if(data != null && data instanceof AssetsBean){
				AssetsBean bean = (AssetsBean) data;
				// Movie and TV results flagged as hot play open by folder id, while other movie
				// and TV results, columns and news open the asset itself. Playback results open
				// the live detail screen.
				switch (type) {
				case SEARCH_RESULT_MOVIE_TV:
					if(bean.isHotPlay()){
						PlayerJumpHelper.jump(activity,bean.getFolderId(),null);
					}else{
						PlayerJumpHelper.jump(activity, bean);
					}
					break;
				case SEARCH_RESULT_COLUMN:
				case SEARCH_RESULT_NEWS:
					PlayerJumpHelper.jump(activity, bean);
					break;
				case SEARCH_RESULT_PLAY_BACK:
					// starttime and endtime are converted with DateUtil.dateStrParse and parsed as
					// longs. The start value also produces the yyyyMMdd day passed as the date.
					LiveDetailActivity.start(activity, bean.getChannelid(), DateUtil.formatDate(new SimpleDateFormat("yyyyMMdd", Locale.CHINA),
							Long.valueOf(Long.parseLong(DateUtil.dateStrParse(bean.getStarttime())))),
							bean.getTitle(),bean.getSubTitle(),Long.parseLong(DateUtil.dateStrParse(bean.getStarttime())),
							Long.parseLong(DateUtil.dateStrParse(bean.getEndtime())));
				default:
					break;
				}
			}
		}
	};
	
	private void fillData(List<AssetsBean> data, int pages){
		if(resultAdapter == null){
			LogUtil.e(TAG, "resultAdapter should not be null");
			return;
		}
		// Page 1 replaces the list, and later pages append to it.
		if (pages == 1) {
			resultAdapter.setData(data);
		} else {
			resultAdapter.addData(data);
		}
	}
	
	private void recordPageInfo(String total){
		// A missing total means a single page, so load-more soon shows no data.
		if(TextUtils.isEmpty(total)){
			totalPages = 1;
		}else{
			// The total arrives as a string, and a non-numeric value throws NumberFormatException
			// here.
			totalPages = Integer.parseInt(total);
		}
	}
}
