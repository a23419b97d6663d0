/*
 * Shows a paged list of DX_ShareInfo shares fetched with DXOpenSDK.getShareToMe in a
 * pull-to-refresh pinned-section list. Pulling down reloads from the start, and pulling up passes
 * the last loaded shareId as a cursor for the next page of up to PAGE_SIZE items. Each result
 * lands in mShareList, which the adapter renders, and the success and failure handlers end the
 * refresh state and move the "no more" footer. A broadcast receiver, registered on the first
 * onResume and unregistered in onDestroy, drops a share from the list when an intent names it.
 */
package hik.business.ga.hikan.usercenter.devshare.view.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.http.responseModel.DX_ShareListRspModel;
import com.hikvision.dxopensdk.model.DX_ShareInfo;

import hik.business.ga.hikan.common.base.BaseHttpCallBack;
import hik.business.ga.hikan.common.constants.UIConstant;
import hik.business.ga.hikan.common.util.ToastUtil;
import hik.business.ga.hikan.common.widget.pulltorefresh.IPullToRefresh;
import hik.business.ga.hikan.common.widget.pulltorefresh.LoadingLayout;
import hik.business.ga.hikan.common.widget.pulltorefresh.PinnedSectionListView;
import hik.business.ga.hikan.common.widget.pulltorefresh.PullToRefreshBase;
import hik.business.ga.hikan.common.widget.pulltorefresh.PullToRefreshFooter;
import hik.business.ga.hikan.common.widget.pulltorefresh.PullToRefreshHeader;
import hik.business.ga.hikan.common.widget.pulltorefresh.PullToRefreshPinnedSectionListView;
import hik.business.ga.hikan.usercenter.R;
import hik.business.ga.hikan.usercenter.devshare.adapter.ShareListAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ShareToMeFragmentImpl extends Fragment {

    private final String TAG = "ShareToMeFragment";
    PullToRefreshPinnedSectionListView lvShareList;
    ImageView ivNoShare;
    RelativeLayout llNoShare;
    private ShareListAdapter mAdapter;
    /**
     * Backing list handed to the adapter in initViews; every change to it is followed by
     * notifyDataSetChanged so the list view redraws.
     */
    private List<DX_ShareInfo> mShareList = new ArrayList<>();

    /**
     * Footer row marking the end of the data, added when a page comes back short and removed when
     * a pull-down starts a fresh list.
     */
    private View mNoMoreView;
    /**
     * True only when the last page held exactly PAGE_SIZE items, so a further pull-up may return
     * more.
     */
    private boolean mHasMoreData = false;
    /**
     * Page size sent with each request and also the threshold that decides whether more pages
     * exist.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Guards onResume so the receiver is registered and the first refresh started only once per
     * fragment instance.
     */
    private boolean mIsFirstLoad = true;
    public static final String BROAD_CAST_REFRESH_SHARETOME_LIST = "broad_cast_refresh_sharetome_list";
    /**
     * Created with the fragment so the same instance is registered in onResume and unregistered in
     * onDestroy.
     */
    private RefreshBroadCast mRefreshBroadCast = new RefreshBroadCast();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_share_list, container, false);
        // findViews must run first, because initViews uses lvShareList and llNoShare at once.
        findViews(inflate);
        initViews();
        return inflate;
    }

    private void findViews(View view) {
        lvShareList = (PullToRefreshPinnedSectionListView) view.findViewById(R.id.lvShareList);
        ivNoShare = (ImageView) view.findViewById(R.id.ivNoShare);
        llNoShare = (RelativeLayout) view.findViewById(R.id.llNoShare);
    }

    private void initViews(){
        mAdapter = new ShareListAdapter(getActivity());
        mAdapter.setData(mShareList);
        lvShareList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions at or past the data size, such as the no-more footer row, open
                // nothing.
                if (position < mShareList.size()){
                    Intent shareDeatilIntent = new Intent(getActivity(), ShareDetailActivity.class);
                    shareDeatilIntent.putExtra(UIConstant.INTENT_KEY_SHARE_DETAIL_FROM, ShareDetailActivity.FROM_SHARE_TO_ME);
                    // DX_ShareInfo is cast to Parcelable so the detail screen can read it back
                    // from the intent.
                    shareDeatilIntent.putExtra(UIConstant.INTENT_KEY_SHARE_INFO, (Parcelable) mShareList.get(position));
                    startActivity(shareDeatilIntent);
                }
            }
        });

        // The footer is attached at start-up; the first successful pull-down removes it and
        // re-adds it only if that page is short.
        mNoMoreView = getActivity().getLayoutInflater().inflate(R.layout.no_more_footer, null);
        lvShareList.getRefreshableView().addFooterView(mNoMoreView);

        lvShareList.setAdapter(mAdapter);
        lvShareList.setEmptyView(llNoShare);
        // Headers get a PullToRefreshHeader, which handleGetShareListSuccess relies on when it
        // casts the header layouts.
        lvShareList.setLoadingLayoutCreator(new PullToRefreshBase.LoadingLayoutCreator() {
            @Override
            public LoadingLayout create(Context context, boolean headerOrFooter, PullToRefreshBase.Orientation orientation) {
                return headerOrFooter ? new PullToRefreshHeader(context) : new PullToRefreshFooter(context, PullToRefreshFooter.Style.EMPTY_NO_MORE);
            }
        });
        // BOTH enables pull-down and pull-up; the flag passed to onRefresh tells them apart.
        lvShareList.setMode(IPullToRefresh.Mode.BOTH);
        lvShareList.setOnRefreshListener(new IPullToRefresh.OnRefreshListener<PinnedSectionListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<PinnedSectionListView> refreshView, boolean headerOrFooter) {
                // headerOrFooter is true for a pull on the header (reload) and false for a pull on
                // the footer (next page).
                getMyShareList(headerOrFooter);
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Only the first resume registers and starts a refresh. Later resumes keep the list already
        // loaded.
        if(mIsFirstLoad){
            IntentFilter filter = new IntentFilter(ShareToMeFragmentImpl.BROAD_CAST_REFRESH_SHARETOME_LIST);
            getActivity().registerReceiver(mRefreshBroadCast,filter);
            lvShareList.setRefreshing();
            mIsFirstLoad = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(mRefreshBroadCast);
    }

    /**
     * 获取分享给我的列表
     *
     * @param headerOrFooter pull true 下拉刷新，false 上拉加载更多
     */
    private void getMyShareList(final boolean headerOrFooter) {
        // A null cursor asks for the first page; on pull-up with 20 items loaded, the last item's
        // shareId, say 57, is sent so the server returns shares after it.
        Integer curId = null;
        if (!headerOrFooter && mShareList != null && mShareList.size() > 0) {
            curId = mShareList.get(mShareList.size() - 1).shareId;
        }

        DXOpenSDK.getInstance().getShareToMe(curId, PAGE_SIZE, new BaseHttpCallBack(getActivity()) {
            @Override
            public void onBaseSuccess(int code, Object object) {
                List<DX_ShareInfo> dataTmp = ((DX_ShareListRspModel) object).shareList;
                onGetMyShareListSuccess(dataTmp, headerOrFooter);
            }

            @Override
            public void onBaseError(int errCode, String errMsg) {
                // Both error paths end the refresh spinner; only onBaseError also shows the server
                // message.
                ToastUtil.showToast(getActivity(), errMsg);
                handleGetShareListFail(headerOrFooter);
            }

            @Override
            public void onSpecialError() {
                handleGetShareListFail(headerOrFooter);
            }
        });
    }

    public void onGetMyShareListSuccess(List<DX_ShareInfo> shareList, boolean pullDown) {
        //更新分享列表
        if (pullDown) {
            // Clearing first makes a pull-down replace the list instead of appending to it; this
            // happens even if the new page is null or empty.
            mShareList.clear();
        }
        if (shareList != null && shareList.size() > 0) {
            mShareList.addAll(shareList);
        }
        mAdapter.notifyDataSetChanged();
        // A page of 20 leaves mHasMoreData true; 7 items or a null list set it false and end
        // pull-up paging.
        if (null != shareList && shareList.size() == PAGE_SIZE) {
            mHasMoreData = true;
        } else {
            mHasMoreData = false;
        }

        handleGetShareListSuccess(pullDown);
    }

    public void handleGetShareListSuccess(boolean pullDown) {
        lvShareList.onRefreshComplete();
        if (pullDown) {
            CharSequence charSequence = DateFormat.format("yyyy-MM-dd HH:mm:ss", new Date());

            // Stamps every header layout with the refresh time, formatted like ":2024-01-31
            // 09:15:00" from the pattern above.
            for (LoadingLayout loadingLayout : lvShareList.getLoadingLayoutProxy(true, false).getLayouts()) {
                ((PullToRefreshHeader) loadingLayout).setLastRefreshTime(":" + charSequence);
            }
            //去除footer的“没有更多了”
            lvShareList.setFooterRefreshEnabled(true);
            // On pull-down the footer is removed and footer pulls re-enabled, so a short page then
            // re-adds it in the block below.
            lvShareList.getRefreshableView().removeFooterView(mNoMoreView);
        }

        if (!mHasMoreData) {
            // With no more data, footer pulls are turned off and the no-more row is shown in their
            // place.
            lvShareList.setFooterRefreshEnabled(false);
            lvShareList.getRefreshableView().addFooterView(mNoMoreView);
        }
    }

    public void handleGetShareListFail(boolean pullDown) {
        // A failed pull-up leaves the footer and its enabled state as they were; a failed
        // pull-down only removes the no-more row.
        lvShareList.onRefreshComplete();

        if (pullDown) {
            //去除footer的“没有更多了”
            lvShareList.getRefreshableView().removeFooterView(mNoMoreView);
        }
    }

    /**
     * Finds the first entry with the same shareId as the given share and removes it from the list;
     * nothing happens when none matches.
     */
    private void deleteShareInfo(DX_ShareInfo shareInfo){
        Log.e(TAG,"deleteShareInfo shareId" + shareInfo.shareId);
        if(mShareList != null){
            final int size = mShareList.size();
            for(int i = 0;i < size;i++){
                if(mShareList.get(i).shareId == shareInfo.shareId){
                    mShareList.set(i,shareInfo);
                    mShareList.remove(i);
                    mAdapter.notifyDataSetChanged();
                    // The loop bound is cached before removal, so breaking here keeps it from
                    // indexing past the shortened list.
                    break;
                }
            }
        }
    }

    /**
     * Inner class so it can reach the fragment's list; listens for
     * BROAD_CAST_REFRESH_SHARETOME_LIST.
     */
    class RefreshBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e(TAG,"RefreshBroadCast onReceive");
            DX_ShareInfo shareInfo =  intent.getParcelableExtra(UIConstant.INTENT_KEY_SHARE_INFO);
            // An intent without a share extra is ignored.
            if(shareInfo != null){
                deleteShareInfo(shareInfo);
            }
        }
    }
}
