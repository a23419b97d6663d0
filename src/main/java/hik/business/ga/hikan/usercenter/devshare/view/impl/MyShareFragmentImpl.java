/*
 * Shows the user's own device shares in a pull-to-refresh list that pages through the server
 * PAGE_SIZE items at a time. A header pull reloads from the first page and a footer pull appends
 * the next page. Each server reply passes through onGetMyShareListSuccess, which updates the
 * shared list and the more-data flag, then through handleGetShareListSuccess, which adjusts the
 * footer and redraws. A broadcast receiver, registered on the first resume and unregistered in
 * onDestroy, edits single entries in place or starts a full reload when shares change elsewhere.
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

public class MyShareFragmentImpl extends Fragment {
    private static final String TAG = "MyShareFragment";
    /**
     * Page size sent with every request and also used to detect the last page: a reply of exactly
     * this many items means more may follow.
     */
    private static final int PAGE_SIZE = 20;
    ImageView ivNoShare;
    RelativeLayout llNoShare;
    PullToRefreshPinnedSectionListView lvShareList;

    private ShareListAdapter mAdapter;
    /**
     * Backing list handed to the adapter, changed in place by paging and by the broadcast
     * handlers; every change is followed by notifyDataSetChanged.
     */
    private List<DX_ShareInfo> mShareList = new ArrayList<>();
    /**
     * Set after each successful reply and read by handleGetShareListSuccess to decide whether
     * footer loading stays enabled.
     */
    private boolean mHasMoreData = false;
    private View mNoMoreView;
    public static final String BROAD_CAST_REFRESH_MYSHARE_LIST =
            "broad_cast_refresh_myshare_list";
    private RefreshBroadCast mRefreshBroadCast = new RefreshBroadCast();
    /**
     * Ensures the receiver is registered and the automatic first refresh runs only once, not on
     * every return to this fragment.
     */
    private boolean mIsFirstLoad = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_share_list, container, false);
        // Views must be found before initViews wires listeners and the adapter onto them.
        findViews(v);
        initViews();
        initData();
        return v;
    }


    private void findViews(View view) {
        lvShareList = (PullToRefreshPinnedSectionListView) view.findViewById(R.id.lvShareList);
        ivNoShare = (ImageView) view.findViewById(R.id.ivNoShare);
        llNoShare = (RelativeLayout) view.findViewById(R.id.llNoShare);
    }

    private void initViews() {
        mAdapter = new ShareListAdapter(getActivity());
        mAdapter.setData(mShareList);
        lvShareList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores clicks at positions past the loaded data, such as the no-more footer
                // row.
                if (position < mShareList.size()) {
                    Intent intent = new Intent(getActivity(), ShareDetailActivity.class);
                    intent.putExtra(UIConstant.INTENT_KEY_SHARE_INFO,
                            (Parcelable) mShareList.get(position));
                    startActivity(intent);
                }
            }
        });

        mNoMoreView = getActivity().getLayoutInflater()
                .inflate(R.layout.no_more_footer, null);
        // The no-more footer is shown from the start and is only taken away by a header refresh.
        lvShareList.getRefreshableView().addFooterView(mNoMoreView);
        lvShareList.setAdapter(mAdapter);
        // While the adapter has no items, the no-share layout takes the list's place.
        lvShareList.setEmptyView(llNoShare);
        lvShareList.setLoadingLayoutCreator(new
                                                    PullToRefreshBase.LoadingLayoutCreator() {

                                                        @Override
                                                        public LoadingLayout create(final Context context,
                                                                                    final boolean headerOrFooter, final PullToRefreshBase.Orientation orientation) {
                                                            // true asks for the top header layout with its
                                                            // last-refresh time; false asks for the bottom
                                                            // footer, styled to show nothing when there is no
                                                            // more data.
                                                            return headerOrFooter ? new PullToRefreshHeader
                                                                    (context) : new
                                                                    PullToRefreshFooter(context,
                                                                    PullToRefreshFooter.Style
                                                                            .EMPTY_NO_MORE);
                                                        }
                                                    });
        // BOTH lets the user pull down to reload and pull up to load the next page.
        lvShareList.setMode(IPullToRefresh.Mode.BOTH);
        lvShareList.setOnRefreshListener(new
                                                 IPullToRefresh.OnRefreshListener<PinnedSectionListView>() {
                                                     @Override
                                                     public void
                                                     onRefresh(PullToRefreshBase<PinnedSectionListView>
                                                                       refreshView, boolean headerOrFooter) {
                                                         // headerOrFooter is true for a pull from the top,
                                                         // which reloads from the first page, and false for a
                                                         // pull from the bottom, which appends a page.
                                                         getMyShareList(headerOrFooter);
                                                     }
                                                 });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mIsFirstLoad) {
            IntentFilter filter = new IntentFilter(BROAD_CAST_REFRESH_MYSHARE_LIST);
            // Registered together with the first refresh, so broadcasts that arrive later apply to
            // the loaded list.
            getActivity().registerReceiver(mRefreshBroadCast, filter);
            // Starts the first load through the refresh UI, as if the user had pulled down.
            lvShareList.setRefreshing();
            mIsFirstLoad = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration done in onResume on first load.
        getActivity().unregisterReceiver(mRefreshBroadCast);
    }

    /**
     * Header refresh asks for the first page with a null cursor and replaces the list when it
     * arrives; load-more passes the shareId of the last loaded item, so the list must stay in
     * server order for paging to continue correctly.
     */
    private void getMyShareList(final boolean headerOrFooter) {
        Integer curId = null;
        // On a footer load with an empty list, curId stays null, so the request is the same as a
        // first-page load.
        if (!headerOrFooter && mShareList != null && mShareList.size() > 0) {
            curId = mShareList.get(mShareList.size() - 1).shareId;
        }
        DXOpenSDK.getInstance().getMyShare(curId, PAGE_SIZE,
                new BaseHttpCallBack(getActivity()) {
                    @Override
                    public void onBaseSuccess(int code, Object object) {
                        List<DX_ShareInfo> dataTmp = ((DX_ShareListRspModel) object).shareList;
                        onGetMyShareListSuccess(dataTmp, headerOrFooter);
                    }

                    @Override
                    public void onBaseError(int errCode, String errMsg) {
                        ToastUtil.showToast(getActivity(), errMsg);
                        handleGetShareListFail(headerOrFooter);
                    }

                    @Override
                    public void onSpecialError() {
                        handleGetShareListFail(headerOrFooter);
                    }
                });
    }

    public void onGetMyShareListSuccess(List<DX_ShareInfo> shareList,
                                        boolean headerOrFooter) {
        // A header refresh replaces the old contents, while a footer load appends to them.
        if (headerOrFooter) {
            mShareList.clear();
        }
        if (shareList != null && shareList.size() > 0) {
            mShareList.addAll(shareList);
        }
        // Example: with PAGE_SIZE 20, a reply of 20 items keeps footer loading on; a reply of 7, 0
        // or null marks the end.
        if (shareList != null && shareList.size() == PAGE_SIZE) {
            mHasMoreData = true;
        } else {
            mHasMoreData = false;
        }
        handleGetShareListSuccess(headerOrFooter);
    }


    public void handleGetShareListSuccess(boolean headerOrFooter) {
        // Stops the refresh indicator before the footer is changed.
        lvShareList.onRefreshComplete();
        if (headerOrFooter) {
            CharSequence dateText =
                    DateFormat.format("yyyy-MM-dd HH:mm:ss", new Date());
            for (LoadingLayout layout :
                    lvShareList.getLoadingLayoutProxy(true, false).getLayouts()) {
                ((PullToRefreshHeader) layout).setLastRefreshTime(":" + dateText);
            }
            lvShareList.setFooterRefreshEnabled(true);
            // After a reload paging starts again, so the no-more footer is removed and footer
            // pulls are enabled again.
            lvShareList.getRefreshableView().removeFooterView(mNoMoreView);
        }
        // On the last page footer pulls are turned off and the no-more footer is added, which also
        // happens after a short first page.
        if (!mHasMoreData) {
            lvShareList.setFooterRefreshEnabled(false);
            lvShareList.getRefreshableView().addFooterView(mNoMoreView);
        }
        mAdapter.notifyDataSetChanged();
    }


    public void handleGetShareListFail(boolean headerOrFooter) {
        // On failure the list keeps its old contents, and only the refresh indicator is stopped.
        lvShareList.onRefreshComplete();
        if (headerOrFooter) {
            // A failed header refresh still removes the no-more footer.
            lvShareList.getRefreshableView().removeFooterView(mNoMoreView);
        }
    }

    private void initData() {


    }

    /**
     * Does nothing when the intent has no share info, whatever option it carries; a missing option
     * is read as 0.
     */
    class RefreshBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e(TAG, "RefreshBroadCast onReceive");
            DX_ShareInfo shareInfo = intent.getParcelableExtra(UIConstant.INTENT_KEY_SHARE_INFO);
            int refreshOption = intent.getIntExtra("intent_key_refresh_myshare_list_option", 0);
            Log.e(TAG, "refresh option=" + refreshOption);
            // option 0: modify, 1: delete, 2: reload the whole list
            if (shareInfo != null) {
                // Modify and delete change one matching entry locally, while create reloads the
                // list from the first page through the refresh UI.
                if (refreshOption == UIConstant.REFRESH_MYSHARE_LIST_OPTION_MODIFY) {
                    modifyShareInfo(shareInfo);
                } else if (refreshOption == UIConstant.REFRESH_MYSHARE_LIST_OPTION_DELETE) {
                    deleteShareInfo(shareInfo);
                } else if (refreshOption == UIConstant.REFRESH_MYSHARE_LIST_OPTION_CREATE) {
                    lvShareList.setRefreshing();
                }

            }
        }
    }

    /**
     * Replaces the first entry whose shareId matches, in place, so paging order and the last-item
     * cursor are kept; if nothing matches the list is unchanged.
     */
    private void modifyShareInfo(DX_ShareInfo shareInfo) {
        Log.e(TAG, "modifyShareInfo shareId" + shareInfo.shareId);
        if (mShareList != null) {
            int size = mShareList.size();
            for (int i = 0; i < size; i++) {
                Log.e(TAG, "shareId:" + mShareList.get(i).shareId);
                if (mShareList.get(i).shareId == shareInfo.shareId) {
                    Log.e(TAG, "find the shareinfo");
                    mShareList.set(i, shareInfo);
                    mAdapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    /**
     * Removes only the first entry whose shareId matches and returns at once, so the loop never
     * reads past the shrunken list; if nothing matches, the list is unchanged.
     */
    private void deleteShareInfo(DX_ShareInfo shareInfo) {
        Log.e(TAG, "deleteShareInfo shareId" + shareInfo.shareId);
        if (mShareList != null) {
            int size = mShareList.size();
            for (int i = 0; i < size; i++) {
                if (mShareList.get(i).shareId == shareInfo.shareId) {
                    mShareList.set(i, shareInfo);
                    mShareList.remove(i);
                    mAdapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    /**
     * Appends the share at the end of the list, creating the list first if it is null, and
     * redraws.
     */
    private void createShareInfo(DX_ShareInfo shareInfo) {
        Log.e(TAG, "createShareInfo shareId" + shareInfo.shareId);
        if (mShareList == null)
            mShareList = new ArrayList<>();
        mShareList.add(shareInfo);
        mAdapter.notifyDataSetChanged();
    }
}
