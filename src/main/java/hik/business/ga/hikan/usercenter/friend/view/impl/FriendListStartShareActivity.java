/*
 * Lets the user check friends to share a device with, then passes the chosen friends on to
 * ShareSettingActivity. The list starts from FriendListSingle and grows by pull-up loading through
 * DXOpenSDK.getFriendList. Each successful fetch writes the list back to the singleton and
 * refreshes the adapter. When opened with the share-view flag, the screen pre-checks friends that
 * were already chosen and returns the selection with setResult instead of starting
 * ShareSettingActivity. While the screen is resumed, a broadcast receiver keeps the count of
 * checked friends in the title up to date.
 */
package hik.business.ga.hikan.usercenter.friend.view.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.http.responseModel.DX_FriendListRspModel;
import com.hikvision.dxopensdk.model.DX_FriendInfo;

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
import hik.business.ga.hikan.usercenter.devshare.view.impl.ShareSettingActivity;
import hik.business.ga.hikan.usercenter.friend.adapter.FriendListAdapter;
import hik.business.ga.hikan.usercenter.friend.bean.FriendListSingle;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @Description :分享给好友界面
 */
public class FriendListStartShareActivity extends AppCompatActivity implements View.OnClickListener {
    RelativeLayout rlToolBarBackClickArea;
    TextView tvCustomToolBarLeft;
    TextView tvCustomToolBarTitle;
    RelativeLayout rlToolBarMenuClickArea;
    TextView tvCustomToolBarRight;
    PullToRefreshPinnedSectionListView prlvFriend;
    /**
     * 好友列表适配器
     */
    FriendListAdapter adapter = null;
    /**
     * 从FriendListSingle单例获取的好友列表
     */
    List<DX_FriendInfo> friendList = null;
    /**
     * 已选中好友列表，由分享给好友界面传递过来
     */
    ArrayList<DX_FriendInfo> checkedFriendList = null;
    /**
     * 标志是否从设备分享界面到此界面进行好友分享
     */
    boolean fromShareView = false;
    /**
     * 当前标题好友数据数目
     */
    int titleNum = 0;

    BroadcastReceiver receiver = null;

    IntentFilter filter = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_friend_list_start_share);
        findViews();
        initClickListener();
        initData();
        initView();
        // setRefreshing is called only when the singleton held no friends. Otherwise the
        // singleton's list is shown as it is.
        if (friendList == null || friendList.size() == 0) {
            prlvFriend.setRefreshing();
        }
    }

    private void findViews() {
        rlToolBarBackClickArea = (RelativeLayout) findViewById(R.id.rlToolBarBackClickArea);
        tvCustomToolBarLeft = (TextView) findViewById(R.id.tvCustomToolBarLeft);
        tvCustomToolBarTitle = (TextView) findViewById(R.id.tvCustomToolBarTitle);
        rlToolBarMenuClickArea = (RelativeLayout) findViewById(R.id.rlToolBarMenuClickArea);
        tvCustomToolBarRight = (TextView) findViewById(R.id.tvCustomToolBarRight);
        prlvFriend = (PullToRefreshPinnedSectionListView) findViewById(R.id.prlvFriend);
    }

    private void initClickListener() {
        tvCustomToolBarLeft.setOnClickListener(this);
        tvCustomToolBarRight.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause unregisters the receiver and sets it to null, so each later resume creates a
        // fresh receiver and registers it with the filter built in initData. This keeps
        // registration and unregistration balanced across resume and pause.
        if (receiver == null) {
            receiver = new UpdateTitleReceiver();
        }
        registerReceiver(receiver, filter);
    }

    //广播接收器，更新标题中已选好友数目
    class UpdateTitleReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The title is built from the count in the broadcast. For example, 3 gives the
            // choose-friend text followed by (3), while a missing or zero count leaves the plain
            // text.
            int num = intent.getIntExtra("intent_key_check_friend_num", 0);
            String title = getString(R.string.choose_friend);
            if (num > 0) {
                title = title + "(" + num + ")";
            }
            tvCustomToolBarTitle.setText(title);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(receiver);
        receiver = null;
    }

    /**
     * 初始化数据，上个界面是否是从分享给好友界面跳转过来的
     */
    private void initData() {
        // friendList is null here when the singleton holds no list, and onCreate then calls
        // setRefreshing.
        friendList = FriendListSingle.getInstance().getFriendList();
        adapter = new FriendListAdapter(this, friendList);
        fromShareView = this.getIntent()
                .getBooleanExtra("intent_key_from_share_view_to_friend_checked_view", false);
        // In share-view mode, the friends already checked on the calling screen arrive in the
        // intent. Their count seeds the title: for example, 2 checked friends give the
        // choose-friend text followed by (2).
        if (fromShareView) {
            checkedFriendList = this.getIntent().getExtras()
                    .getParcelableArrayList("intent_key_checked_friend_from_share_view_data");
            if (checkedFriendList != null) {
                titleNum = checkedFriendList.size();
            }
        }
        // The receiver is created here so that the first onResume registers this instance. Its
        // filter matches the CHECKED_FRIEND_NUM action.
        receiver = new UpdateTitleReceiver();
        filter = new IntentFilter("CHECKED_FRIEND_NUM");
    }


    /**
     * 初始化控件属性，包括添加完成和取消的按钮，分享好友列表的标题
     * */
    private void initView() {
        tvCustomToolBarLeft.setVisibility(View.VISIBLE);
        tvCustomToolBarLeft.setText(R.string.cancel);
        tvCustomToolBarRight.setVisibility(View.VISIBLE);
        tvCustomToolBarRight.setText(R.string.next_step);

        if (titleNum == 0) {
            tvCustomToolBarTitle.setText(R.string.choose_friend);
        } else {
            tvCustomToolBarTitle.setText(getString(R.string.choose_friend) + "(" + titleNum + ")");
        }
        rlToolBarBackClickArea.setVisibility(View.GONE);
        rlToolBarMenuClickArea.setVisibility(View.GONE);


        // 设置 LoadingLayout 的创建者，用于同时设置 header、footer 的布局文件
        prlvFriend.setLoadingLayoutCreator((context, headerOrFooter, orientation)
                -> headerOrFooter ? new PullToRefreshHeader(context) : new PullToRefreshFooter(context,
                PullToRefreshFooter.Style.EMPTY_NO_MORE));

        // In share-view mode the adapter is given the friends passed in the intent so that they
        // show as checked.
        if (fromShareView) {
            adapter.setAddFriend();
            adapter.setCheckedFriendInfos(checkedFriendList);
        }
        // Only pull-up loading is allowed, and the listener ignores header refreshes. As a result,
        // every network fetch here loads friends after the last one shown.
        prlvFriend.setMode(IPullToRefresh.Mode.PULL_FROM_END);
        // 设置 PullToRefresh 监听器
        prlvFriend.setOnRefreshListener((IPullToRefresh.OnRefreshListener<PinnedSectionListView>)
                (refreshView, headerOrFooter) -> {
                    if (!headerOrFooter) {
                        FriendListStartShareActivity.this.getFriendList(headerOrFooter);
                    }
                });

        // 设置listView 某项监听器
        prlvFriend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter position is converted into an index among the visible child views:
                // for example, position 12 with the first visible row at 10 gives child 2. Each
                // row is taken to be a RelativeLayout whose first child is a CheckBox, and tapping
                // the row toggles that box.
                int firstPosition = parent.getFirstVisiblePosition();
                int pos = position - firstPosition;
                RelativeLayout ll = (RelativeLayout) parent.getChildAt(pos);
                CheckBox box = (CheckBox) ll.getChildAt(0);
                box.setChecked(!box.isChecked());
            }
        });

        //设置分割线等
        ListView actualListView = prlvFriend.getRefreshableView();
        actualListView.setAdapter(adapter);
        actualListView.setDivider(new ColorDrawable(getResources().getColor(R.color.assist_gray)));
        actualListView.setDividerHeight(1);
        actualListView.setBackgroundColor(0xFFFFFFFF);

        //进入该界面，设置适配器为可选状态
        adapter.setChoiceMode(true);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tvCustomToolBarLeft) {
            //取消
            finish();
        } else if (viewId == R.id.tvCustomToolBarRight) {
            //下一步
            Bundle b = new Bundle();
            // Friends passed in from the share view take precedence. Otherwise the adapter's
            // checked positions index friendList, so [0, 2] selects the first and third friends.
            // An empty selection still sends an empty list.
            if (checkedFriendList != null && checkedFriendList.size() != 0) {
                b.putParcelableArrayList("intent_key_checked_friend_info_list", checkedFriendList);
            } else {
                List<Integer> tmp = adapter.getCheckList();
                ArrayList<DX_FriendInfo> infos = new ArrayList<>();
                if (tmp != null) {
                    for (int i : tmp) {
                        infos.add(friendList.get(i));
                    }
                }
                b.putParcelableArrayList("intent_key_checked_friend_info_list", infos);
            }
            //跳转到分享设置界面
            Intent i = new Intent(this, ShareSettingActivity.class);
            i.putExtras(b);
            i.putExtra(UIConstant.INTENT_KEY_SHARE_SETTING_FROM, UIConstant.FROM_FRIEND_LIST);
            // From the share view, the selection goes back to the caller through setResult.
            // Otherwise ShareSettingActivity is started, and the screen finishes in both cases.
            if (fromShareView) {
                // 若从设备分享列表进入，直接返回设备分享界面发分享
                setResult(RESULT_OK, i);
            } else {
                startActivity(i);
            }
            finish();
        }

    }

    /**
     * 从网络获取好友列表，根据刷新方式进行数据获取
     *
     * @param headerOrFooter true是在刚进该界面获取好友，false是获取更多好友
     */
    private void getFriendList(final boolean headerOrFooter) {
        int size = 0;

        if (friendList == null) {
            friendList = new ArrayList<>();
        } else {
            size = friendList.size();
        }

        Integer currentId = null;
        int pageSize = 20;
        // A header fetch asks for 20 friends, or 50 once more than 50 are loaded. Loading more
        // asks for 50 after the last loaded friend's friendId, or from the start when the list is
        // empty.
        if (headerOrFooter) {
            if (size == 0) {
                pageSize = 20;
            } else if (size > 50) {
                pageSize = 50;
            }
        } else {
            if (size > 0) {
                currentId = friendList.get(size - 1).friendId;
            }
            pageSize = 50;
        }

        //调用sdk，查询好友列表
        DXOpenSDK.getInstance().getFriendList(currentId, pageSize, new BaseHttpCallBack(this) {
            @Override
            public void onBaseSuccess(int code, Object object) {
                // 请求成功消息回调
                if (headerOrFooter) {
                    // friendList is non-null here because getFriendList set it before the request.
                    // Clearing it first means an empty reply to a header fetch leaves the list
                    // empty.
                    friendList.clear();
                }
                List<DX_FriendInfo> tmp = ((DX_FriendListRspModel) object).friendList;
                if (tmp == null) {
                    ToastUtil.showToast(FriendListStartShareActivity.this, "获取数据失败");
                } else if (tmp.size() > 0) {
                    if (headerOrFooter) {
                        friendList = tmp;
                    } else {
                        //获取更多，追加到已有列表之后
                        List<DX_FriendInfo> merged = new ArrayList<>(friendList);
                        merged.addAll(tmp);
                        friendList = merged;
                    }
                }
                // This runs for null, empty and non-empty replies alike, so the loading indicator
                // stops in each case.
                handleGetMsgListSuccess(headerOrFooter);
            }

            @Override
            public void onBaseError(int errCode, String errMsg) {
                // 请求失败消息回调
                ToastUtil.showToast(FriendListStartShareActivity.this, (errMsg + "(" + errCode + ")"));
                handleGetMsgListFail(headerOrFooter);
            }

            @Override
            public void onSpecialError() {
                // 特殊情况，不弹出错误信息
                handleGetMsgListFail(headerOrFooter);
            }
        });
    }

    /**
     * 获取好友列表之后的数据处理
     *
     * @param headerOrFooter true是在刚进该界面获取好友，false是获取更多好友
     */
    private void handleGetMsgListSuccess(boolean headerOrFooter) {
        // The list is stored in FriendListSingle, which FriendListActivity reads back in its
        // onResume.
        prlvFriend.onRefreshComplete();
        //获取数据后更新
        FriendListSingle.getInstance().setFriendList(friendList);

        // Only header fetches stamp the refresh time on each header layout and re-enable footer
        // loading. The cast holds because initView creates headers as PullToRefreshHeader.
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
     * 获取好友列表失败的处理
     *
     * @param headerOrFooter true是在刚进该界面获取好友，false是获取更多好友
     */
    private void handleGetMsgListFail(boolean headerOrFooter) {
        // On failure only the indicator stops, and the list keeps its previous contents.
        prlvFriend.onRefreshComplete();
    }

}
