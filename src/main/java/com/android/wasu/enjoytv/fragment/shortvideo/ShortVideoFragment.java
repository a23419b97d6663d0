/*
 * Shows one folder of short videos as a paged, pull-to-refresh RecyclerView and chains playback
 * from one item to the next. initData reads the arguments packed by instance, and initView wires
 * the list. Data flows from getData to loadData into the adapter, while pageIndex and haveMore
 * track paging. When the shared player reports a finished item through completeEvent, the fragment
 * records smoothPos and first returns to portrait if needed, resuming via onConfigurationChanged
 * and readyNext. It then loads another page when near the end (readyMove), scrolls, and taps the
 * next row's player once scrolling is idle (readyNextPlay); in landscape it locks the list and
 * pins the playing row to the top.
 */
package com.android.wasu.enjoytv.fragment.shortvideo;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.adapter.ShortVideoAdapter;
import com.android.wasu.enjoytv.adapter.ShortVideoHolder;
import com.android.wasu.enjoytv.adapter.WrapLinearLayoutManager;
import com.android.wasu.enjoytv.comm.SnackbarUtil;
import com.android.wasu.enjoytv.comm.video.VideoPlayerView;
import com.android.wasu.enjoytv.comm.video.YfVideoPlayerHelper;
import com.android.wasu.enjoytv.comm.widget.ChildRecyclerView;
import com.android.wasu.enjoytv.comm.widget.MultipleStatusView;
import com.android.wasu.enjoytv.comm.widget.refresh.BGARefreshLayout;
import com.android.wasu.enjoytv.data.shortvideo.bean.ShortVideoBean;
import com.android.wasu.enjoytv.data.shortvideo.controller.DataListenerAdapter;
import com.android.wasu.enjoytv.data.shortvideo.controller.ShortVideoDataController;
import com.android.wasu.enjoytv.events.RefreshIndexTabEvent;
import com.android.wasu.enjoytv.events.ShortVideoDataEvent;
import com.classic.core.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the refresh layout's delegate for refresh and load-more, and as the player helper's
 * completion listener while this page is visible.
 */
public class ShortVideoFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate , YfVideoPlayerHelper.CompleteEvent {

    private MultipleStatusView statusView;
    private BGARefreshLayout refreshView;
    private ChildRecyclerView recyclerView;

    private ShortVideoAdapter mAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Page index within the parent pager; together with an empty folderId it decides the adapter
     * tag in initView.
     */
    private int pos;
    private String folderId;
    private String folderName;
    private String folderType;

    //当前页面
    private int pageIndex = 1;
    //是否有更多
    private boolean haveMore = true;
    //加载完成后是否滚动并播放下一个
    private boolean readyMove = false;
    /**
     * Set by moveAndPlay; the scroll listener plays the next item when scrolling goes idle and
     * then clears it.
     */
    private boolean readyNextPlay = false;
    /**
     * Set when a video finishes outside portrait; onConfigurationChanged consumes it after the
     * switch back to portrait and continues with loadAndMove.
     */
    private boolean readyNext = false;
    //0：初始状态，1：下拉刷新
    private int viewStatus = 0;
    /**
     * Set when moveToPosition had to scroll an off-screen item into view; the next onScrolled
     * finishes the move by aligning that item to the top.
     */
    private boolean move = false;
    /**
     * Adapter position pinned to the top in landscape, taken from the playing item.
     */
    private int mIndex = 0;

    /**
     * First visible row's top offset and position, saved before landscape and restored by
     * scrollToPosition afterwards.
     */
    private int lastOffset = 0;
    private int lastPosition = 0;

    /**
     * Position of the item that just finished playing; -1 until the first completion.
     */
    private int smoothPos = -1;
    /**
     * Guards registerEventBus so that register and unregister each run only on a real change of
     * state.
     */
    private boolean hasRegisterEventBus;
    /**
     * True between setUserVisibleHint(true) and setUserVisibleHint(false); gates snackbars and the
     * clearing of the completion listener in onDestroy.
     */
    private boolean isVisible = false;

    /**
     * Packs the arguments into a Bundle under the same keys initData reads back, so the two must
     * stay in step.
     */
    public static ShortVideoFragment instance(int pos, String folderId, String folderName, String folderType){
        ShortVideoFragment fragment = new ShortVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("pos", pos);
        bundle.putString("folderId", folderId);
        bundle.putString("folderName", folderName);
        bundle.putString("folderType", folderType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Besides setUserVisibleHint, the fragment with an empty folderId also registers on
        // resume; registerEventBus ignores a repeat.
        if("".equals(folderId)){
            registerEventBus(true);
        }
    }

    @Override
    public void onDestroyView() {
        // Drops the list's children and the reference when the view is torn down.
        if (recyclerView != null){
            recyclerView.removeAllViews();
            recyclerView = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        registerEventBus(false);
        // Only a visible page is set as the helper's completion listener, so only a visible page
        // clears it.
        if (isVisible) {
            YfVideoPlayerHelper.get().setmCompleteEvent(null);
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_short_video;
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        if (bundle != null){
            pos = bundle.getInt("pos");
            folderId = bundle.getString("folderId");
            folderName = bundle.getString("folderName");
            folderType = bundle.getString("folderType");
        }
    }

    @Override
    public void initView(View parentView) {
        statusView = (MultipleStatusView)parentView.findViewById(R.id.multipleStatusView);
        refreshView = (BGARefreshLayout)parentView.findViewById(R.id.short_video_refresh);
        recyclerView = (ChildRecyclerView) parentView.findViewById(R.id.short_video_listview);
        //设置重试
        statusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statusView.showLoading();
                viewStatus = 0;
                haveMore = true;
                pageIndex = 1;
                mAdapter.clearData();
                getData();
            }
        });
        //初化始刷新控件
        refreshView.setDelegate(this);
        //开启下拉刷新
        refreshView.setPullDownRefreshEnable(true);
        //开启上拉加载更多
        refreshView.setmLoadMoreEnable(true);
        refreshView.setScrollLock(new BGARefreshLayout.ScrollLock() {
            @Override
            public boolean isLock() {
                // Pull gestures are locked whenever the helper's configuration check returns
                // false, the same state in which onConfigurationChanged locks the list.
                return !YfVideoPlayerHelper.get().doOnConfigurationChanged();
            }
        });

        linearLayoutManager = new WrapLinearLayoutManager(activity);
        recyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new ShortVideoAdapter(getContext(), new ArrayList<ShortVideoBean>(), YfVideoPlayerHelper.get());
        recyclerView.setAdapter(mAdapter);
        mAdapter.setTag(pos == 0 || "".equals(folderId));
        statusView.showLoading();
        //子view滑出屏幕时，暂停
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // If the row leaving the screen holds the view the shared player is using,
                // playback is released so it does not run off screen.
                VideoPlayerView player = (VideoPlayerView) (view.findViewById(R.id.player_view));
                if (player.equals(YfVideoPlayerHelper.get().getmPlayerView())) {
                    YfVideoPlayerHelper.get().asynRelease();
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (move) {
                    move = false;
                    //获取要置顶的项在当前屏幕的位置，mIndex是记录的要置顶项在RecyclerView中的位置
                    int n = mIndex - linearLayoutManager.findFirstVisibleItemPosition();
                    int top = 0;
                    // An n outside the child range means the row is not laid out, so nothing is
                    // adjusted. Example: mIndex 12 with row 10 first gives child 2, whose top is
                    // then scrolled away.
                    if (0 <= n && n < recyclerView.getChildCount()) {
                        //获取要置顶的项顶部离RecyclerView顶部的距离top
                        top = recyclerView.getChildAt(n).getTop();
                        //最后的移动
                        recyclerView.scrollBy(0, top);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Plays the next item only after the smooth scroll from moveAndPlay has settled,
                // then clears the flag so later idle states do nothing.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && readyNextPlay) {
                    autoPlayVideo();
                    readyNextPlay = false;
                }
            }
        });
        // The host fragment posts a first page as a sticky event; the empty-folderId fragment uses
        // it instead of requesting again, and removes it so it is consumed once.
        ShortVideoDataEvent shortVideoDataEvent = EventBus.getDefault().getStickyEvent(ShortVideoDataEvent.class);
        if (shortVideoDataEvent != null && "".equals(folderId)) {
            loadData(shortVideoDataEvent.getShortVideoBeanList());
            EventBus.getDefault().removeStickyEvent(ShortVideoDataEvent.class);
        }else {
            getData();
        }
    }

    //获取请求数据
    private void getData(){
        // Requests page pageIndex of folderId; the callbacks read fragment fields, so paging state
        // must be set before this call.
        ShortVideoDataController.getVideoList(getActivity(), folderId, pageIndex, new DataListenerAdapter() {
            @Override
            public void onError(String message) {
                // A failed request stops further paging, but a pending move still scrolls and
                // plays within the rows already loaded.
                haveMore = false;
                if (readyMove){
                    mAdapter.notifyDataSetChanged();
                    moveAndPlay();
                    readyMove = false;
                }
                if (isVisible) {
                    SnackbarUtil.showCommonSnackbar(recyclerView, message);
                }
            }

            @Override
            public void onAfter() {
                // Both indicators are ended because the same callback serves refresh and
                // load-more.
                refreshView.endRefreshing();
                refreshView.endLoadingMore();
                // The helper's refresh flag stays on for another 500 ms; VideoFragment ignores the
                // sensor while it is set.
                refreshView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //刷新结束后延迟设置刷新状态为false
                        YfVideoPlayerHelper.get().setRefresh(false);
                    }
                }, 500);
            }

            @Override
            public void videos(List<ShortVideoBean> shortVideoBeanList) {
                loadData(shortVideoBeanList);
            }
        });
    }

    private void loadData(List<ShortVideoBean> shortVideoBeanList){
        //如果是第一页最好清空原有的集合
        if (pageIndex == 1) {
            mAdapter.clearData();
            // An empty first page shows the empty state, and the else branch below also stops
            // paging.
            if (shortVideoBeanList == null || shortVideoBeanList.size() == 0) {
                statusView.showEmpty();
            }
        }

        if (shortVideoBeanList != null && shortVideoBeanList.size() != 0) {
            // Appends the rows and notifies only the inserted range; for example, 10 existing rows
            // plus 10 new ones give an insert at 10 of size 10.
            int start = mAdapter.getItemCount();
            mAdapter.addData(shortVideoBeanList);
            mAdapter.notifyItemRangeInserted(start, shortVideoBeanList.size());
            statusView.showContent();
            // A load started by loadAndMove now continues on to the next video.
            if (readyMove){
                mAdapter.notifyDataSetChanged();
                moveAndPlay();
                readyMove = false;
            }
        } else {
            haveMore = false;
            if (isVisible) {
                SnackbarUtil.showCommonSnackbar(recyclerView, getString(R.string.load_end));
            }
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        //刷新状态为true
        YfVideoPlayerHelper.get().setRefresh(true);
        // Refresh restarts from page 1; loadData clears the adapter when that page arrives.
        viewStatus = 1;
        haveMore = true;
        pageIndex = 1;
        getData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returns true when a load started; false tells the layout that nothing more is coming,
        // after the end message is shown.
        if (haveMore) {
            pageIndex++;
            getData();
        } else {
            SnackbarUtil.showCommonSnackbar(recyclerView, getString(R.string.load_end));
            return false;
        }
        return haveMore;
    }

    /**
     * 在ViewPager中使用Fragment的setUserVisibleHint方法来替代生命周期onResume()方法
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            //设置自动播放下一个
            registerEventBus(true);
            YfVideoPlayerHelper.get().setmCompleteEvent(this);
            isVisible = true;
        }else {
            //关闭上一个播放
            registerEventBus(false);
            YfVideoPlayerHelper.get().setmCompleteEvent(null);
            // On leaving this page the shared player is released, its tag is cleared and portrait
            // is forced, unless the helper reports status 8 or higher.
            if (YfVideoPlayerHelper.get().getCurrentStatus() < 8){
                YfVideoPlayerHelper.get().asynRelease();
                YfVideoPlayerHelper.get().setTag(null);
                ((Activity)context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            isVisible = false;
        }
    }

    /**
     * 获取位置和偏移
     */
    private void getPositionAndOffset() {
        LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
        //获取可视的第一个view
        View topView = layoutManager.getChildAt(0);
        if (topView != null) {
            //获得top位置
            lastOffset = topView.getTop();
            //获得position
            lastPosition = layoutManager.getPosition(topView);
        }
    }

    /**
     * 滑动到指定位置
     */
    private void scrollToPosition() {
        if (recyclerView.getLayoutManager() != null && lastPosition >= 0) {
            ((LinearLayoutManager)recyclerView.getLayoutManager()).scrollToPositionWithOffset(lastPosition, lastOffset);
        }
    }

    /**
     * Brings adapter position n to the top of the list in one of three ways, depending on where n
     * sits relative to the visible rows.
     */
    private void moveToPosition(int n) {
        //先从RecyclerView的LayoutManager中获取第一项和最后一项的Position
        int firstItem = linearLayoutManager.findFirstVisibleItemPosition();
        int lastItem = linearLayoutManager.findLastVisibleItemPosition();
        //然后区分情况
        if (n <= firstItem ){
            //当要置顶的项在当前显示的第一个项的前面时
            recyclerView.scrollToPosition(n);
        }else if ( n <= lastItem ){
            //当要置顶的项已经在屏幕上显示时
            int top = recyclerView.getChildAt(n - firstItem).getTop();
            recyclerView.scrollBy(0, top);
        }else{
            //当要置顶的项在当前显示的最后一项的后面时
            recyclerView.scrollToPosition(n);
            //这里这个变量是用在RecyclerView滚动监听里面的
            move = true;
        }
    }

    /**
     * 当横竖屏切换时
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (isAdded()) {
            // The true branch is treated as portrait: unlock the list, restore the saved offset
            // and resize the playing item. Otherwise the list is locked and the playing row is
            // pinned.
            if (YfVideoPlayerHelper.get().doOnConfigurationChanged()) {
                //设置可以上下滑动
                recyclerView.setLocked(false);
                //还原滑动到原点
                scrollToPosition();
                if (YfVideoPlayerHelper.get().getPlayItem() != null){
                    YfVideoPlayerHelper.get().getPlayItem().changeSize(true);
                }
                if (readyNext){
                    // Posted so that the restore scroll and layout run before loading or moving to
                    // the next item.
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            loadAndMove();
                        }
                    });
                    readyNext = false;
                }
            } else {
                //设置不可以上下滑动
                recyclerView.setLocked(true);
                //记录偏移
                getPositionAndOffset();
                if (YfVideoPlayerHelper.get().getPlayItem() != null){
                    mIndex = YfVideoPlayerHelper.get().getPlayItem().getPos();
                    YfVideoPlayerHelper.get().getPlayItem().changeSize(false);
                }
                // Posted so the move runs after the list has laid out for the new size.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        moveToPosition(mIndex);
                    }
                });
            }
        }
    }

    /**
     * 上一视频播放完事件
     */
    @Override
    public void completeEvent(ShortVideoHolder playItem) {
        if (playItem != null){
            smoothPos = playItem.getPos();
            // Outside portrait the next step waits for the portrait configuration change, carried
            // across by readyNext.
            if (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT != getActivity().getRequestedOrientation()){
                readyNext = true; //放在onConfigurationChanged中自动播放下一个
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }else {
                loadAndMove();
            }
        }
    }

    private void loadAndMove() {
        // Loads another page when the finished item is among the last two rows: with 10 rows,
        // smoothPos 8 (8 > 7) loads, while smoothPos 7 moves at once. readyMove makes loadData or
        // onError finish the move.
        if (haveMore && smoothPos > mAdapter.getItemCount() - 3){
            refreshView.beginLoadingMore();
            readyMove = true;
        }else {
            moveAndPlay();
        }
    }

    private void moveAndPlay() {
        readyNextPlay = true;
        int firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
        // An item above the first visible row is only scrolled back to; otherwise its current top
        // gives the extra distance needed to pin it to the top.
        if (smoothPos < firstItemPosition) {
            recyclerView.smoothScrollToPosition(smoothPos);
        } else {
            //要滚动项顶部离RecyclerView顶部的距离
            int top = recyclerView.getChildAt(smoothPos - firstItemPosition).getTop();
            //然后调用recyclerView的滚动方法
            recyclerView.smoothScrollToPosition(smoothPos);
            recyclerView.smoothScrollBy(0, top);
            // A zero top means the row is already aligned, so the next item plays now instead of
            // waiting for an idle state.
            if (top == 0){
                autoPlayVideo();
                readyNextPlay = false;
            }
        }
    }

    //自动播放
    private void autoPlayVideo(){
        // Nothing plays after the last item. The next item's child index is smoothPos + 1 minus
        // the first visible position; for example, smoothPos 4 with row 4 first gives child 1.
        if (mAdapter.getItemCount() != smoothPos + 1) {
            int pos = smoothPos + 1 - linearLayoutManager.findFirstVisibleItemPosition();
            if (recyclerView != null && recyclerView.getChildAt(pos) != null && recyclerView.getChildAt(pos).findViewById(R.id.player_view) != null) {
                VideoPlayerView player = ((VideoPlayerView) recyclerView.getChildAt(pos).findViewById(R.id.player_view));
                // Clicking the row's image starts playback through the same listener a user tap
                // would reach.
                player.getImageView().performClick();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dealRefreshEvent(RefreshIndexTabEvent event){
        // Reselecting the tab named shortVideo scrolls to the top and starts a pull-down refresh,
        // but only when the list has rows.
        if ("shortVideo".equals(event.getTabName())){
            if (linearLayoutManager.getChildAt(0) != null){
                recyclerView.scrollToPosition(0);
                refreshView.beginRefreshing();
            }
        }
    }

    private void registerEventBus(boolean register){
        // EventBus rejects registering the same subscriber twice, so this flag keeps repeated
        // calls from onResume and setUserVisibleHint harmless.
        if(register && hasRegisterEventBus){
            return;
        }
        if (register && !hasRegisterEventBus){
            EventBus.getDefault().register(this);
            hasRegisterEventBus = true;
        }else if (!register && hasRegisterEventBus){
            EventBus.getDefault().unregister(this);
            hasRegisterEventBus = false;
        }
    }
}
