/*
 * Shows the user's devices in a pull-to-refresh pinned-section list and hands all loading to a
 * presenter, which reports back through the IDeviceListFragment methods. Creating the view wires
 * the views, builds the presenter and the big-picture adapter, then sets up the list. The first
 * onResume registers the broadcast receivers and starts a refresh. A pull on the header or footer
 * calls presenter.getDeviceList, and the presenter's success or fail callback then updates the
 * footer state and notifies the adapter on screen. Broadcasts switch between the big-picture and
 * thumbnail adapters, which read the same presenter data, or apply single-device edits, deletes
 * and adds.
 */
package hik.business.ga.hikan.devicevideo.devicelist.view.impl;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.wasu.enjoytv.Manifest;
import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.http.responseModel.DX_GroupListRspModel;
import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.hikvision.dxopensdk.model.DX_GroupInfo;

import hik.business.ga.hikan.common.base.BaseHttpCallBack;
import hik.business.ga.hikan.common.base.IHikanApplication;
import hik.business.ga.hikan.common.bean.GroupInfo;
import hik.business.ga.hikan.common.bean.UserInfo;
import hik.business.ga.hikan.common.constants.AppConstant;
import hik.business.ga.hikan.common.constants.UIConstant;
import hik.business.ga.hikan.common.util.DisplayUtils;
import hik.business.ga.hikan.common.util.PopWindBackgroudUtil;
import hik.business.ga.hikan.common.util.ToastUtil;
import hik.business.ga.hikan.common.widget.pulltorefresh.IPullToRefresh;
import hik.business.ga.hikan.common.widget.pulltorefresh.LoadingLayout;
import hik.business.ga.hikan.common.widget.pulltorefresh.PinnedSectionListView;
import hik.business.ga.hikan.common.widget.pulltorefresh.PullToRefreshBase;
import hik.business.ga.hikan.common.widget.pulltorefresh.PullToRefreshFooter;
import hik.business.ga.hikan.common.widget.pulltorefresh.PullToRefreshHeader;
import hik.business.ga.hikan.common.widget.pulltorefresh.PullToRefreshPinnedSectionListView;
import hik.business.ga.hikan.devicevideo.R;
import hik.business.ga.hikan.devicevideo.deviceadd.zxing.CaptureActivity;
import hik.business.ga.hikan.devicevideo.devicelist.adapter.DeviceListViewAdapter;
import hik.business.ga.hikan.devicevideo.devicelist.adapter.DeviceListViewThumbnailAdapter;
import hik.business.ga.hikan.devicevideo.devicelist.presenter.IDeviceListPresenter;
import hik.business.ga.hikan.devicevideo.devicelist.presenter.impl.DeviceListPresenterImpl;
import hik.business.ga.hikan.devicevideo.devicelist.view.IDeviceListFragment;

import java.util.Date;
import java.util.List;

/**
 * 设备列表界面
 */
public class DeviceListFragmentImpl extends Fragment implements IDeviceListFragment,View.OnClickListener{

    /**
     * Log tag used by the mode-switch receiver; most other log calls here pass the literal string
     * "TAG" instead.
     */
    private static final String TAG="DeviceListFragmentImpl";

    /* 所有的View */
    // 标题栏的对象
    ImageButton ibToolBarBack;
    TextView tvToolBarTitle;
    ImageButton ibToolBarSpecial;
    ImageButton ibToolBarMenu;
    RelativeLayout rlToolBarBackClickArea;
    // 设备列表和编组相关对象
    PullToRefreshPinnedSectionListView prlvDeviceList;
    /**
     * Footer row marking the end of the list. It is added in initViews and again when the
     * presenter reports no more data. It is removed after a pull-down refresh succeeds or fails.
     */
    private View mNoMoreView;
    LinearLayout llGroupContent;
    // 中央添加设备模块
    RelativeLayout llNoDevices;
    Button btnEmptyAddDev;

    // 自定义的弹出框
    private PopupWindow popupWindow;

    /* 设备列表Adapter */
    private DeviceListViewAdapter mAdapter;
    /**
     * Stays null until the first switch to thumbnail mode, so each notify call on it is guarded by
     * a null check.
     */
    private DeviceListViewThumbnailAdapter mThumbnailAdapter=null;

    /* 获取设备列表请求操作 */
    private IDeviceListPresenter deviceListPresenter;

    /* First flag */
    private boolean mIsFirstLoad=true;

    /* Broadcast Receiver */
    private RefreshBroadCast mRefreshBroadCast = new RefreshBroadCast();
    /**
     * Action of the broadcast handled by RefreshBroadCast. It is registered with a permission, so
     * only senders holding that permission get their broadcasts delivered.
     */
    public static final String BROAD_CAST_REFRESH_CAMERA_LIST = "broad_cast_refresh_camera_list";
    /**
     * Created with the fragment, but onResume registers it only when the app type is not personal.
     */
    private SetListViewModeBroadCast mSetListViewModeBroadCast = new SetListViewModeBroadCast();
    public static final String BROAD_CAST_SET_DEVICE_LISTVIEW_MODE="broad_cast_set_device_listview_mode";

    /* Drawer Call Back */
    private DeviceListCallbacks callbacks;
    public static final String BROAD_CAST_REFRESH_TITLE="broad_cast_refresh_title";

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast makes attaching to an Activity that does not implement DeviceListCallbacks fail
        // at once with ClassCastException; openDrawer uses this reference later.
        callbacks= (DeviceListCallbacks) activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_device, container,false);

        findViews(v);

        initClickListeners();

        // Must run after findViews, because the presenter is given this view while the toolbar
        // widgets already exist. It must also run before initViews, which binds mAdapter to the
        // list.
        initData();

        initViews();

        return v;
    }

    private void findViews(View view) {
        // ToolBar ViewInit
        ibToolBarBack= (ImageButton) view.findViewById(R.id.ibToolBarBack);
        tvToolBarTitle= (TextView) view.findViewById(R.id.tvToolBarTitle);
        ibToolBarSpecial= (ImageButton) view.findViewById(R.id.ibToolBarSpecial);
        ibToolBarMenu= (ImageButton) view.findViewById(R.id.ibToolBarMenu);
        prlvDeviceList= (PullToRefreshPinnedSectionListView) view.findViewById(R.id.prlvDeviceList);
        llNoDevices= (RelativeLayout) view.findViewById(R.id.llNoDevices);
        llGroupContent= (LinearLayout) view.findViewById(R.id.llGroupContent);
        btnEmptyAddDev= (Button) view.findViewById(R.id.btnEmptyAddDev);
        rlToolBarBackClickArea= (RelativeLayout) view.findViewById(R.id.rlToolBarBackClickArea);

    }

    private void initClickListeners() {
        ibToolBarBack.setOnClickListener(this);
        ibToolBarMenu.setOnClickListener(this);
        ibToolBarSpecial.setOnClickListener(this);
        rlToolBarBackClickArea.setOnClickListener(this);
    }

    private void initData() {
        // 初始化设备列表请求对象
        deviceListPresenter=new DeviceListPresenterImpl(getActivity(),this);
        // 初始化标题
        deviceListPresenter.initTitleBar();
        // 初始化数据适配器
        mAdapter=new DeviceListViewAdapter(getActivity());
        // The big-picture adapter, and later the thumbnail adapter, both take their rows from
        // getDeviceListData. After each load only notifyDataSetChanged is called on them, with no
        // new setData.
        mAdapter.setData(deviceListPresenter.getDeviceListData());
    }

    @Override
    public void initTitleBar() {
        // The menu button opens the QR scanner and the special button opens search; see onClick.
        ibToolBarMenu.setImageResource(R.drawable.device_add);
        ibToolBarSpecial.setImageResource(R.drawable.search);
        tvToolBarTitle.setText(R.string.device_list);
    }

    @Override
    public void openDrawer() {
        // 打开DrawerMenu
        if(callbacks!=null){
            callbacks.openDrawerMenu();
        }
    }

    @Override
    public void startRefresh() {
        // Used for the first load in onResume and for the add option in RefreshBroadCast. The data
        // request itself comes from the OnRefreshListener set in initViews.
        prlvDeviceList.setRefreshing();
    }

    @Override
    public void handleGetDeviceListSuccess(boolean isRefresh) {
        // Ends the header or footer animation before any footer changes, whichever direction
        // triggered the load.
        prlvDeviceList.onRefreshComplete();

        // isRefresh is true for a pull-down from the head. The new first page may have more rows,
        // so loading from the footer is switched back on.
        if (isRefresh) {
            Log.e("TAG", "从列表头部进行下拉刷新成功");
            final CharSequence dateText = DateFormat.format("yyyy-MM-dd HH:mm:ss", new Date());
            // getLoadingLayoutProxy(true, false) selects only the header layouts. The cast holds
            // because the creator in initViews builds a PullToRefreshHeader whenever
            // headerOrFooter is true.
            for (final LoadingLayout layout : prlvDeviceList.getLoadingLayoutProxy(true, false).getLayouts()) {
                PullToRefreshHeader header = (PullToRefreshHeader)layout ;
                // The refresh time is formatted as yyyy-MM-dd HH:mm:ss and shown after a leading
                // colon.
                header.setLastRefreshTime(":"+dateText);
            }
            prlvDeviceList.setFooterRefreshEnabled(true);
            // Removing the footer first means that re-adding it just below on a last page leaves
            // one copy after a refresh, not two.
            prlvDeviceList.getRefreshableView().removeFooterView(mNoMoreView);

        }

        Log.e("TAG", "is there more data:"+deviceListPresenter.hasMoreData());
        // On the last page, pull-up loading is turned off and the end-of-list footer is shown in
        // its place.
        if (!deviceListPresenter.hasMoreData()) {
            Log.e("TAG", "has not data");
            prlvDeviceList.setFooterRefreshEnabled(false);
            prlvDeviceList.getRefreshableView().addFooterView(mNoMoreView);
        }
        // Only the adapter on screen is notified: mAdapter in big-picture mode, otherwise the
        // thumbnail adapter if it has been created.
        if (GroupInfo.getInstance().getDeviceBigPicState()) {
            mAdapter.notifyDataSetChanged();
        } else {
            if(mThumbnailAdapter!=null){
                mThumbnailAdapter.notifyDataSetChanged();

            }
        }
    }

    @Override
    public void handleGetDeviceListFail(boolean isRefresh) {
        // On failure only the animation is stopped and, for a pull-down, the footer is removed;
        // the footer's refresh-enabled state is left as it was.
        prlvDeviceList.onRefreshComplete();
        if (isRefresh) {
            // 下拉刷新失败时移除noMoreView
            prlvDeviceList.getRefreshableView().removeFooterView(mNoMoreView);
        }
    }

    @Override
    public void startGetDeviceList() {
        // This no-argument form leaves the mode choice to the presenter; the overload below passes
        // isGroupList through.
        deviceListPresenter.setMode();
    }

    /**
     * Only the personal app type shows counts. For example, 3 online out of 5 gives the
     * device_list string followed by "(3/5)".
     */
    public void refreshTitle(int onlineCount, int totalCount) {
        if(getAppType()!=AppConstant.APP_TYPE_PERSONAL){
            return;
        }
        tvToolBarTitle.setText(getResources().getString(R.string.device_list) + "(" + onlineCount + "/" + totalCount + ")");
    }

    public void startGetDeviceList(int isGroupList) {
        Log.e("TAG", "startGetDeviceList");
        deviceListPresenter.setMode(isGroupList);
    }

    @Override
    public void onClick(View view) {
        // Handles the four toolbar views registered in initClickListeners; any other id does
        // nothing.
        int v_id = view.getId();
        if(v_id==R.id.ibToolBarBack){
            if (deviceListPresenter != null) {
                // Drawer opening goes through the presenter rather than calling openDrawer
                // directly.
                deviceListPresenter.openDrawer();
            }
        }else if(v_id==R.id.ibToolBarMenu){
            Intent intent=new Intent(getActivity(), CaptureActivity.class);
            startActivity(intent);
        }else if(v_id==R.id.ibToolBarSpecial){
            // 搜索功能
            Intent intent=new Intent(getActivity(),SearchActivityImpl.class);
            startActivity(intent);

        }else if(v_id==R.id.rlToolBarBackClickArea){
            // 退出当前Activity
            getActivity().onBackPressed();
        }
    }

    private void initViews() {
        // It is inflated without a parent, so it gets layout params only when added to the list as
        // a footer.
        mNoMoreView = getActivity().getLayoutInflater().inflate(R.layout.no_more_footer, null);

        // llNoDevices, with its add button, replaces the list while the adapter has no rows.
        prlvDeviceList.setEmptyView(llNoDevices);

        // Headers get a PullToRefreshHeader, which handleGetDeviceListSuccess depends on. Footers
        // get a PullToRefreshFooter with the EMPTY_NO_MORE style.
        prlvDeviceList.setLoadingLayoutCreator(new PullToRefreshBase.LoadingLayoutCreator() {
            @Override
            public LoadingLayout create(Context context, boolean headerOrFooter, PullToRefreshBase.Orientation orientation) {
                @SuppressWarnings("rawtypes")
                LoadingLayout layout = headerOrFooter ? new PullToRefreshHeader(context)
                        : new PullToRefreshFooter(context, PullToRefreshFooter.Style.EMPTY_NO_MORE);
                return layout;
            }
        });


        // BOTH allows a pull-down from the head and a pull-up from the foot. The listener tells
        // them apart with isRefresh.
        prlvDeviceList.setMode(IPullToRefresh.Mode.BOTH);
        prlvDeviceList.setOnRefreshListener(new IPullToRefresh.OnRefreshListener<PinnedSectionListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<PinnedSectionListView> refreshView, boolean isRefresh) {
                // true comes from a head pull-down that reloads the list; false comes from a foot
                // pull-up that loads more.
                deviceListPresenter.getDeviceList(isRefresh);
            }
        });

        // The footer is added before setAdapter because older ListView versions throw
        // IllegalStateException if addFooterView is called after an adapter is set.
        prlvDeviceList.getRefreshableView().addFooterView(mNoMoreView);
        prlvDeviceList.setAdapter(mAdapter);

        // Runs after the views exist, since it hides the toolbar add button and the empty-state
        // add button.
        checkUserDeviceRight();
        Log.e("DeviceListFragmentImpl", "appType:" + getAppType());

        if(getAppType()==AppConstant.APP_TYPE_PERSONAL){
        }

        // The empty-state button opens the same scanner as the toolbar menu button.
        btnEmptyAddDev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                startActivity(intent);
            }
        });

    }

    private void checkUserDeviceRight() {
        // Both device-add entry points are hidden when the account lacks the add/delete device
        // right; otherwise their visibility is left as in the layout.
        if (!UserInfo.getInstance().getAccountInfo().hasRightDeviceAddDel()) {
            ibToolBarMenu.setVisibility(View.GONE);
            btnEmptyAddDev.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The flag makes receiver registration and the first automatic refresh happen once.
        // Returning from the scanner or search screen then causes no second registration and no
        // reload.
        if(mIsFirstLoad){
            IntentFilter filter = new IntentFilter(BROAD_CAST_REFRESH_CAMERA_LIST);
            // The fourth argument (null) means onReceive runs on the main thread, so the receiver
            // can touch the list views directly.
            getActivity().registerReceiver(mRefreshBroadCast, filter, Manifest.permission.REFRESH_CAMERA_LIST, null);
            if(getAppType()!=AppConstant.APP_TYPE_PERSONAL){
                IntentFilter filterModeView = new IntentFilter(BROAD_CAST_SET_DEVICE_LISTVIEW_MODE);
                getActivity().registerReceiver(mSetListViewModeBroadCast,filterModeView);
            }
            // The first load starts here, after onCreateView has set the mode, listener and
            // adapter.
            prlvDeviceList.setRefreshing();
            mIsFirstLoad=false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.e("TAG","onStop");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        Log.e("TAG","onDestroyView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("TAG","onDestroy");
        // This pairs with the registration done on the first onResume, against the same Activity.
        getActivity().unregisterReceiver(mRefreshBroadCast);
        if(getAppType()==AppConstant.APP_TYPE_ENTERPRISE){
            getActivity().unregisterReceiver(mSetListViewModeBroadCast);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.e("TAG","onDetach");
    }

    private void showPopupWindow() {
        // The window is built once on first use and then reused; each option button dismisses it
        // after acting.
        if(popupWindow==null){
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.popup_window_device_add,null);
            RelativeLayout rlDeviceClickArea= (RelativeLayout) v.findViewById(R.id.rlDeviceClickArea);
            RelativeLayout rlFriendClickArea= (RelativeLayout) v.findViewById(R.id.rlFriendClickArea);
            RelativeLayout rlShareClickArea= (RelativeLayout) v.findViewById(R.id.rlShareClickArea);
            LinearLayout llCancelClickArea= (LinearLayout) v.findViewById(R.id.llCancelClickArea);

            rlDeviceClickArea.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(getActivity(), CaptureActivity.class);
                    startActivity(intent);
                    if(popupWindow!=null){
                        popupWindow.dismiss();
                    }
                }
            });

            rlFriendClickArea.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent();
                    // The activity is started by class name, so no import is needed. If no such
                    // activity is declared, startActivity throws ActivityNotFoundException, which
                    // is caught below and shown as a toast.
                    intent.setClassName(getActivity(), "hik.business.ga.hikan.usercenter.friend.view.impl.AddFriendActivity");

                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Log.e("DeviceListFragmentImpl", "onPlayBackClick: 添加好友activity未找到!");
                        ToastUtil.showToast(getActivity(), "添加好友activity未找到!");
                    }
                    if(popupWindow!=null){
                        popupWindow.dismiss();
                    }
                }
            });

            rlShareClickArea.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(popupWindow!=null){
                        Intent intent=new Intent();
                        intent.setClassName(getActivity(), "hik.business.ga.hikan.usercenter.devshare.view.impl.ShareSettingActivity");
                        // Tells the share settings screen it was opened from the share list.
                        intent.putExtra(UIConstant.INTENT_KEY_SHARE_SETTING_FROM, UIConstant.FROM_SHARE_LIST);
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Log.e("DeviceListFragmentImpl", "onPlayBackClick: 分享设置activity未找到!");
                            ToastUtil.showToast(getActivity(), "分享设置activity未找到!");
                        }
                        if(popupWindow!=null){
                            popupWindow.dismiss();
                        }
                    }
                }
            });

            llCancelClickArea.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(popupWindow!=null){
                        popupWindow.dismiss();
                    }
                }
            });

            // Full width, content height, and focusable (the last argument), so it takes key and
            // touch input while shown.
            popupWindow=new PopupWindow(v, ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);
            // A background drawable is needed so that outside touches dismiss the window on older
            // platform versions.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            // 关闭时恢复背景亮度
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Undims the window however the popup closes, whether by a button, an outside
                    // touch or back.
                    PopWindBackgroudUtil.setWindowAlpa(getActivity(), false);

                }
            });
            popupWindow.setAnimationStyle( R.style.bottom_popwindow_anim_style); // 设置动画风格
        }

        // The window is anchored at the bottom of llGroupContent's window and the screen is dimmed
        // right after showing; dismissal reverses the dimming.
        popupWindow.showAtLocation(llGroupContent, Gravity.BOTTOM, 0, 0);
        PopWindBackgroudUtil.setWindowAlpa(getActivity(), true);

    }

    public void setTitle(String title){
        // Replaces the whole title text, including any online/total counts set by refreshTitle.
        tvToolBarTitle.setText(title);
    }

    /**
     * The mode comes from the shared GroupInfo big-picture flag, not from the intent. The sender
     * sets that flag before broadcasting, and the receiver rebinds the list to match.
     */
    class  SetListViewModeBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("TAG", "SetListViewModeBroadCast onReceive");
            boolean isBigPic = GroupInfo.getInstance().getDeviceBigPicState();
            if (isBigPic) {
                Log.e(TAG, "onReceive: 大图模式");
                // 大图模式
                prlvDeviceList.setAdapter(mAdapter);
                // Clears any item click listener in big-picture mode; the thumbnail branch sets
                // none either.
                prlvDeviceList.setOnItemClickListener(null);
                mAdapter.notifyDataSetChanged();
                prlvDeviceList.getRefreshableView().setDivider(new ColorDrawable(getActivity().getResources().getColor(R.color.transparent)));
                // Big-picture rows are separated by a transparent gap whose height is a dimension
                // resource.
                prlvDeviceList.getRefreshableView().setDividerHeight(getActivity().getResources().getDimensionPixelSize(R.dimen.device_list_item_divider_height));
            } else {
                Log.e(TAG, "onReceive: 小图模式");
                // 小图模式
                if (mThumbnailAdapter == null) {
                    // Built on the first switch only, from the same presenter data as mAdapter, so
                    // both views show the same rows.
                    mThumbnailAdapter = new DeviceListViewThumbnailAdapter(getActivity());
                    mThumbnailAdapter.setData(deviceListPresenter.getDeviceListData());
                }
                prlvDeviceList.setAdapter(mThumbnailAdapter);
                mThumbnailAdapter.notifyDataSetChanged();
                prlvDeviceList.getRefreshableView().setDivider(new ColorDrawable(getActivity().getResources().getColor(R.color.user_center_divider)));
                // The thumbnail divider is 2 raw pixels, not density-scaled.
                prlvDeviceList.getRefreshableView().setDividerHeight(2);
            }
        }
    }

    /**
     * Handles single-device changes sent by other screens. The intent carries a camera info
     * parcelable and an option code; a missing option extra reads as 0.
     */
    class RefreshBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("TAG", "RefreshBroadCast onReceive");
            DX_CameraInfo camInfo = (DX_CameraInfo) intent.getParcelableExtra("com.videogo.EXTRA_CAMERA_INFO");
            int option = intent.getIntExtra("intent_key_refresh_device_list_option", 0);
            // The camera info may be null. Its defence field is only logged, and the modify and
            // delete calls receive the value as it is.
            if(camInfo!=null){
                if (camInfo.defence == 0) {
                    Log.e("TAG", "DEFENCE_NO");
                } else {
                    Log.e("TAG", "DEFENCE_YES");
                }
            }
            if (option == UIConstant.REFRESH_DEVICE_LIST_OPTION_MODIFY) {
                // 局部调用_更新数据
                deviceListPresenter.ModifyCameraInfo(camInfo);
            } else if (option == UIConstant.REFRESH_DEVICE_LIST_OPTION_DELETE) {
                // 局部调用_删除数据
                deviceListPresenter.DeleteCameraInfo(camInfo);
            } else if (option == UIConstant.REFRESH_DEVICE_LIST_OPTION_ADD) {
                // 全局调用_刷新数据
                startRefresh();
            }


            // Both adapters are notified regardless of mode. mAdapter always exists after
            // initData, while the thumbnail adapter only exists once thumbnail mode has been used.
            mAdapter.notifyDataSetChanged();
            if (mThumbnailAdapter!=null) {
                mThumbnailAdapter.notifyDataSetChanged();
            }

        }
    }

    public void getGroupList(){
        // Fetches the groups with a null argument and uses only the first group's counts for the
        // title.
        DXOpenSDK.getInstance().getGroupList(null,new BaseHttpCallBack(getActivity()) {
            @Override
            public void onBaseSuccess(int i, Object o) {
                DX_GroupListRspModel rsp = (DX_GroupListRspModel) o;
                List<DX_GroupInfo> groupTmp = rsp.groupList;
                // A null or empty group list leaves the title unchanged; error callbacks are also
                // ignored.
                if (groupTmp == null || groupTmp.size() <= 0) {
                    return;
                }
                DX_GroupInfo groupInfo = groupTmp.get(0);
                // For example, onlineDevCount 2 and allDevCount 7 give a title ending in "(2/7)",
                // but only for the personal app type.
                refreshTitle(groupInfo.onlineDevCount, groupInfo.allDevCount);
            }

            @Override
            public void onBaseError(int i, String s) {

            }

            @Override
            public void onSpecialError() {

            }
        });

    }


    private int getAppType(){
        // The Application is cast to IHikanApplication, so the host app must implement it or this
        // throws ClassCastException. The type is read again on each call, not cached.
        return ((IHikanApplication) ((Activity) getActivity()).getApplication()).getAppType();
    }

    /**
     * 包含此Fragment的Activity必须实现的回调接口，用于打开抽屉菜单。
     */
    public interface DeviceListCallbacks{
        // 打开收缩菜单
        void openDrawerMenu();
    }

}
