/*
 * Shows the user's added friends in a pull-to-refresh list, loads them through
 * DXOpenSDK.getFriendList, and opens the detail, add-friend and share screens on taps. onCreate
 * wires the views, then initData picks one of two modes: share-view mode, where the list comes in
 * the intent and paging is off, or normal mode, where the list is fetched by a refresh. Each
 * fetch's callback rewrites or extends friendList and passes control to handleGetMsgListSuccess.
 * That method stores the list in the FriendListSingle singleton and refreshes the adapter.
 * onResume re-reads that singleton or fetches again, and onDestroy clears it.
 */
package hik.business.ga.hikan.usercenter.friend.view.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.http.responseModel.DX_FriendListRspModel;
import com.hikvision.dxopensdk.model.DX_FriendInfo;

import hik.business.ga.hikan.common.base.BaseHttpCallBack;
import hik.business.ga.hikan.common.util.ToastUtil;
import hik.business.ga.hikan.common.widget.pulltorefresh.IPullToRefresh;
import hik.business.ga.hikan.common.widget.pulltorefresh.LoadingLayout;
import hik.business.ga.hikan.common.widget.pulltorefresh.PinnedSectionListView;
import hik.business.ga.hikan.common.widget.pulltorefresh.PullToRefreshBase;
import hik.business.ga.hikan.common.widget.pulltorefresh.PullToRefreshFooter;
import hik.business.ga.hikan.common.widget.pulltorefresh.PullToRefreshHeader;
import hik.business.ga.hikan.common.widget.pulltorefresh.PullToRefreshPinnedSectionListView;
import hik.business.ga.hikan.usercenter.R;
import hik.business.ga.hikan.usercenter.friend.adapter.FriendListAdapter;
import hik.business.ga.hikan.usercenter.friend.bean.FriendListSingle;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @Description :已添加好友列表界面类
 */
public class FriendListActivity extends AppCompatActivity implements View.OnClickListener {
    TextView tvCustomToolBarTitle;
    RelativeLayout rlToolBarMenuClickArea;
    TextView tvCustomToolBarRight;
    PullToRefreshPinnedSectionListView prlvFriend;
    RelativeLayout rlAddNewFriendClickArea;
    RelativeLayout llNoFriend;
    RelativeLayout rlToolBarBackClickArea;

    /**
     * 好友列表，PullToRefreshPinnedSectionListView从该接收数据刷新
     */
    List<DX_FriendInfo> friendList = null;
    /**
     * PullToRefreshPinnedSectionListView的数据适配器
     */
    FriendListAdapter adapter = null;
    /**
     * 是否从设备分享到好友界面过来查看更多数据
     */
    private boolean fromShareView = false;

    /**
     * 从添加好友界面返回为true
     */
    public static final String INTENT_KEY_ADD_AND_RETURN = "ADD_AND_RETURN";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 布局定义见 xml 文件
        setContentView(R.layout.activity_friend_list);
        // Views must exist before listeners are set on them. initData must run before initView,
        // because initView reads fromShareView and attaches the adapter that initData builds.
        findViews();
        initClickListener();

        initData();
        initView();

        // In share-view mode the list already came with the intent, so no refresh is started.
        // Otherwise setRefreshing begins a refresh, which the listener set in initView turns into
        // a getFriendList call.
        if (!fromShareView) {
            // 进行数据获取
            prlvFriend.setRefreshing();
        }
    }

    private void findViews() {
        tvCustomToolBarTitle = (TextView) findViewById(R.id.tvCustomToolBarTitle);
        rlToolBarMenuClickArea = (RelativeLayout) findViewById(R.id.rlToolBarMenuClickArea);
        tvCustomToolBarRight = (TextView) findViewById(R.id.tvCustomToolBarRight);
        prlvFriend = (PullToRefreshPinnedSectionListView) findViewById(R.id.prlvFriend);
        rlAddNewFriendClickArea = (RelativeLayout) findViewById(R.id.rlAddNewFriendClickArea);
        llNoFriend = (RelativeLayout) findViewById(R.id.llNoFriend);
        rlToolBarBackClickArea = (RelativeLayout) findViewById(R.id.rlToolBarBackClickArea);
    }

    private void initClickListener() {
        rlToolBarBackClickArea.setOnClickListener(this);
        tvCustomToolBarRight.setOnClickListener(this);
        rlAddNewFriendClickArea.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume takes one of three paths. Share-view mode redraws the passed-in list. An
        // intent with ADD_AND_RETURN set to true forces a fresh fetch. Otherwise the list saved in
        // FriendListSingle by the last successful fetch is shown, if there is one.
        if (fromShareView && adapter != null) {
            adapter.refresh(friendList);
        } else if ((getIntent().getBooleanExtra(INTENT_KEY_ADD_AND_RETURN, false))) {
            //从添加好友界面返回刷新接口
            prlvFriend.setRefreshing();
        } else {
            //从单例中取最新的好友列表刷新
            List<DX_FriendInfo> tmp = FriendListSingle.getInstance().getFriendList();
            if (tmp != null && adapter != null) {
                friendList = tmp;
                adapter.refresh(friendList);
            }
        }
    }

    /**
     * activity 已存在的情况下，打开activity，重新赋值intent
     *
     * @param intent 意图对象
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent lets onResume read the ADD_AND_RETURN extra of the intent that
        // reopened this existing activity. Without it, getIntent() would keep returning the first
        // intent.
        setIntent(intent);
    }

    /**
     * 初始化数据，加载从分享界面传递过来的更多好友数据
     */
    private void initData() {
        friendList = new ArrayList<>();
        // The adapter is built over the empty list. In share-view mode friendList is then replaced
        // by the intent's list, which reaches the adapter through adapter.refresh in onResume.
        adapter = new FriendListAdapter(this, friendList);
        Intent i = getIntent();
        fromShareView = i.getBooleanExtra("intent_key_show_more_friend", false);
        if (fromShareView) {
            // If the list extra is absent, friendList becomes null. The click handlers check for
            // null, and getFriendList recreates an empty list.
            friendList = i.getExtras().getParcelableArrayList("intent_key_more_friend_data");
        }
    }

    /**
     * 定义了PullToRefreshPinnedSectionListView的加载页脚和刷新监听器，添加列表项点击监听器，为ListView设置属性
     */
    private void initView() {

        Log.e("FriendListActivity", "initView: set title text");
        //初始化控件属性
        tvCustomToolBarTitle.setText(R.string.friend_list);
        tvCustomToolBarRight.setVisibility(View.VISIBLE);
        tvCustomToolBarRight.setText(R.string.share_device_from_friend);
        rlToolBarMenuClickArea.setVisibility(View.GONE);
        prlvFriend.setEmptyView(llNoFriend);
        // 设置 LoadingLayout 的创建者，用于同时设置 header、footer 的布局文件
        prlvFriend.setLoadingLayoutCreator((context, headerOrFooter, orientation)
                -> headerOrFooter ? new PullToRefreshHeader(context) : new PullToRefreshFooter(context,
                PullToRefreshFooter.Style.EMPTY_NO_MORE));

        // Share-view mode hides the add-friend entry and disables pulling, because its list is
        // fixed. Normal mode allows both pull-down refresh and pull-up loading.
        if (fromShareView) {
            rlAddNewFriendClickArea.setVisibility(View.GONE);
            prlvFriend.setMode(IPullToRefresh.Mode.DISABLED);
        } else {
            prlvFriend.setMode(IPullToRefresh.Mode.BOTH);
        }
        // 设置 PullToRefresh 监听器
        prlvFriend.setOnRefreshListener((IPullToRefresh.OnRefreshListener<PinnedSectionListView>)
                (refreshView, headerOrFooter)
                        -> FriendListActivity.this.getFriendList(headerOrFooter));

        // 设置listView 某项监听器
        prlvFriend.setOnItemClickListener((AdapterView.OnItemClickListener) (parent, view, position, id) -> {
            // The row position indexes friendList directly, and the size check skips rows that
            // have no matching entry.
            if (friendList != null && friendList.size() > position) {
                DX_FriendInfo info = friendList.get(position);
                //跳转到好友详情界面
                Intent i = new Intent(FriendListActivity.this, FriendDetailActivity.class);
                i.putExtra("USER_NAME", info.friendName);
                i.putExtra("USER_NICK_NAME", info.memo);
                i.putExtra("USER_ICON", info.friendIcon);
                i.putExtra("USER_PHONE", info.phoneNo);
                i.putExtra("FRIEND_ID", info.friendId);
                i.putExtra("FRIEND_POSITION", position);
                FriendListActivity.this.startActivity(i);
            }
        });

        ListView actualListView = prlvFriend.getRefreshableView();
        actualListView.setAdapter(adapter);
        actualListView.setDivider(null);
        actualListView.setDividerHeight(1);
        actualListView.setBackgroundColor(0xFFFFFFFF);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.rlToolBarBackClickArea) {
            // 点击返回
            finish();
        } else if (viewId == R.id.tvCustomToolBarRight) {
            //分享给好友
            if (friendList == null || friendList.size() == 0) {
                Toast.makeText(this, R.string.without_friend_tips, Toast.LENGTH_SHORT).show();
            } else {
                Intent i = new Intent(this, FriendListStartShareActivity.class);
                this.startActivity(i);
            }
        } else if (viewId == R.id.rlAddNewFriendClickArea) {
            //添加新好友，跳转添加好友界面
            Intent i = new Intent(this, AddFriendActivity.class);
            startActivity(i);
        }

    }

    /**
     * 获取好友列表，根据参数headerOrFooter的不同，进行不同的数据获取请求，
     * headerOrFooter为true表示下拉刷新，false表示获取更多
     *
     * @param headerOrFooter true表示下拉刷新，false表示获取更多
     */
    private void getFriendList(final boolean headerOrFooter) {
        int size = 0;
        if (friendList == null) {
            friendList = new ArrayList<>();
        } else {
            size = friendList.size();
        }

        Integer currentId = null;
        // A pull-down with up to 50 friends loaded asks for 20; with more than 50, for example 60,
        // it asks for 50. Loading more asks for 20 after the last friend's friendId, or from the
        // start (currentId null) when the list is empty.
        int pageSize = 20;
        if (headerOrFooter) {
            //下拉刷新
            if (size == 0) {
                pageSize = 20;
            } else if (size > 50) {
                pageSize = 50;
            }
        } else {
            //获取更多
            if (size > 0) {
                currentId = friendList.get(size - 1).friendId;
            }
        }

        DXOpenSDK.getInstance().getFriendList(currentId, pageSize, new BaseHttpCallBack(this) {
            @Override
            public void onBaseSuccess(int code, Object object) {
                //请求成功消息回调
                if (headerOrFooter && (friendList != null)) {
                    friendList.clear();
                }
                List<DX_FriendInfo> tmp = ((DX_FriendListRspModel) object).friendList;
                if (tmp == null) {
                    ToastUtil.showToast(FriendListActivity.this, "获取数据失败");
                } else if (tmp.size() > 0) {
                    if (headerOrFooter) {
                        friendList = tmp;
                    } else {
                        //获取更多
                        int s = tmp.size();
                        if (friendList == null) {
                            friendList = new ArrayList<>();
                        }
                        for (int i = 0; i < s; i++) {
                            friendList.add(tmp.get(i));
                        }
                    }

                }
                // This runs for null, empty and non-empty replies alike, so the refresh indicator
                // stops whatever the reply held.
                handleGetMsgListSuccess(headerOrFooter);
            }

            @Override
            public void onBaseError(int errCode, String errMsg) {
                //请求失败消息回调
                ToastUtil.showToast(FriendListActivity.this, (errMsg + "(" + errCode + ")"));
                handleGetMsgListFail(headerOrFooter);
            }

            @Override
            public void onSpecialError() {
                //特殊情况，不弹出错误信息
                handleGetMsgListFail(headerOrFooter);
            }
        });
    }

    /**
     * 获取好友列表成功之后，进行数据显示，刷新最后更新时间
     *
     * @param headerOrFooter true表示下拉刷新，false表示获取更多
     */
    private void handleGetMsgListSuccess(boolean headerOrFooter) {
        // The list is saved to FriendListSingle so that onResume and FriendListStartShareActivity
        // read the same data.
        prlvFriend.onRefreshComplete();
        //获取数据后更新
        FriendListSingle.getInstance().setFriendList(friendList);

        // Only pull-down refreshes stamp the current time on the header layouts and re-enable
        // footer loading. Loading more leaves both unchanged.
        if (headerOrFooter) {
            // 刷新时间
            CharSequence dateText = DateFormat.format("yyyy-MM-dd HH:mm:ss", new Date());
            for (LoadingLayout layout : prlvFriend.getLoadingLayoutProxy(true, false).getLayouts()) {
                ((PullToRefreshHeader) layout).setLastRefreshTime(":" + dateText);
            }
            prlvFriend.setFooterRefreshEnabled(true);
        }
        if (adapter != null) {
            adapter.refresh(friendList);
        }
    }

    /**
     * 获取好友列表失败之后，停止下拉刷新
     *
     * @param headerOrFooter 原来是否为下拉刷新，false表示获取更多
     */
    private void handleGetMsgListFail(boolean headerOrFooter) {
        // On failure only the indicator stops, and friendList and the adapter keep their previous
        // contents.
        prlvFriend.onRefreshComplete();
    }

    /**
     * 释放内存，保证FriendListSingle单例释放
     */
    @Override
    protected void onDestroy() {
        // Clearing the singleton here ties its data to this screen's lifetime.
        // FriendListStartShareActivity, opened from this screen, reads that data in its initData.
        FriendListSingle.getInstance().clear();
        super.onDestroy();
    }
}
