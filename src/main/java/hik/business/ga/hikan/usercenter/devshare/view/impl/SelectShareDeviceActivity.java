/*
 * Lets the user pick cameras to share. It pages the user's cameras from DXOpenSDK into a
 * pull-to-refresh list, hides cameras already in the shared list passed in through the intent as
 * well as cameras shared to the user, and returns the adapter's selected entries as the activity
 * result. Each load runs through getDeviceList, whose callbacks lead to onGetDeviceListSuccess,
 * filterCameraList and handleGetDeviceListSuccess, or to handleGetDeviceListFail on error. The
 * adapter displays the very list instance that filtering appends to. Share periods and permissions
 * are edited in separate activities started for result, and their answers are written back to the
 * adapter.
 */
package hik.business.ga.hikan.usercenter.devshare.view.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.http.responseModel.DX_CameraListRspModel;
import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.hikvision.dxopensdk.model.DX_CameraShareResultInfo;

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
import hik.business.ga.hikan.usercenter.devshare.adapter.SelectShareDeviceListAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SelectShareDeviceActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set only in onGetDeviceListSuccess, when a page came back full. It decides whether footer
     * loading stays enabled.
     */
    private boolean mHasMoreData = false;
    /**
     * Cleared only after a successful load, so a failed first load is retried by the next
     * onResume.
     */
    private boolean mIsFirstLoad = true;

    /**
     * The request passes the literal 20, so that value and this constant must stay equal for the
     * "more data" test to work.
     */
    private static final int PAGE_SIZE = 20;
    private static final String TAG = "SelectShareDev";

    /**
     * Every camera fetched so far, before filtering. Its last cameraId is the cursor for the next
     * page.
     */
    private List<DX_CameraInfo> mOrigDeviceList = new ArrayList<>();  // 原始设备列表
    /**
     * Handed to the adapter in initViews as the same instance, so cameras appended here appear
     * after notifyDataSetChanged.
     */
    private List<DX_CameraInfo> mFilterDeviceList = new ArrayList<>();  // 过滤后的设备列表
    /**
     * Cameras whose cameraId matches an entry here are excluded from the list.
     */
    private List<DX_CameraShareResultInfo> mSharedDeviceList = new ArrayList<>();  // 已经共享出去的设备列表

    public static final int REQUEST_CODE_SELECTSHARE_PERIOD = 0;  // 请求码--选择共享时段
    public static final int REQUEST_CODE_SELECTSHARE_PERMISSION = 1;  // 请求码--选择共享权限

    RelativeLayout llCustomToolBar;
    ImageView ivCustomToolBarBack;
    TextView tvCustomToolBarLeft;
    TextView tvCustomToolBarTitle;
    ImageView ivCustomToolBarSpecial;
    ImageView ivCustomToolBarMenu;
    TextView tvCustomToolBarRight;
    RelativeLayout rlToolBarBackClickArea;
    RelativeLayout rlToolBarSpecialClickArea;
    RelativeLayout rlToolBarMenuClickArea;

    PullToRefreshPinnedSectionListView lvDevice;
    ImageView ivNoPhotos;
    RelativeLayout llNoDevices;

    /**
     * Added to the list when there is no more data and removed on a header refresh, so it stays at
     * most once at the bottom.
     */
    private View mNoMoreView;  // 到底页面
    private SelectShareDeviceListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views must be looked up before any init step, because every later step dereferences
        // these fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_share_device);

        findViews();
        initClickListener();
        initToolBar();
        initData();
        initViews();
    }

    private void findViews(){
        ivCustomToolBarBack = (ImageView) findViewById(R.id.ivCustomToolBarBack);
        rlToolBarBackClickArea = (RelativeLayout) findViewById(R.id.rlToolBarBackClickArea);
        tvCustomToolBarLeft = (TextView) findViewById(R.id.tvCustomToolBarLeft);
        tvCustomToolBarTitle = (TextView) findViewById(R.id.tvCustomToolBarTitle);
        ivCustomToolBarMenu = (ImageView) findViewById(R.id.ivCustomToolBarMenu);
        rlToolBarMenuClickArea = (RelativeLayout) findViewById(R.id.rlToolBarMenuClickArea);
        tvCustomToolBarRight = (TextView) findViewById(R.id.tvCustomToolBarRight);
        ivCustomToolBarSpecial = (ImageView) findViewById(R.id.ivCustomToolBarSpecial);
        rlToolBarSpecialClickArea = (RelativeLayout) findViewById(R.id.rlToolBarSpecialClickArea);
        llCustomToolBar = (RelativeLayout) findViewById(R.id.llCustomToolBar);

        lvDevice = (PullToRefreshPinnedSectionListView) findViewById(R.id.lvDevice);

        ivNoPhotos = (ImageView) findViewById(R.id.ivNoPhotos);
        llNoDevices = (RelativeLayout) findViewById(R.id.llNoDevices);
    }

    private void initClickListener(){
        // Only the menu click area reaches onClick. It is the one that triggers saving the
        // selection.
        rlToolBarMenuClickArea.setOnClickListener(this);
    }

    private void initToolBar(){
        ivCustomToolBarBack.setVisibility(View.VISIBLE);
        ivCustomToolBarBack.setImageResource(R.drawable.tb_back);
        ivCustomToolBarMenu.setVisibility(View.GONE);
        tvCustomToolBarLeft.setVisibility(View.GONE);
        tvCustomToolBarTitle.setText(R.string.select_device);
        tvCustomToolBarRight.setVisibility(View.VISIBLE);
        tvCustomToolBarRight.setText(R.string.completed);
        rlToolBarBackClickArea.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Leaves without a result, unlike the save path in onClick.
                onBackPressed();
            }
        });
    }

    private void initData(){
        // 获取已经共享出去的设备列表
        mSharedDeviceList = getIntent().getExtras().getParcelableArrayList("intent_key_share_camera_list_info");
        if (mSharedDeviceList == null){
            Log.e(TAG, "mSharedDeviceList is null");
            mSharedDeviceList = new ArrayList<>();
        }
    }

    private void initViews(){
        mAdapter = new SelectShareDeviceListAdapter(this, new OnDeviceItemClick()
        {
            @Override
            public void setDeviceSharePeriod(DX_CameraShareResultInfo camInfo)
            {
                // Passes the camera's current three time windows and period so the picker can
                // start from them. The answer comes back in onActivityResult under
                // REQUEST_CODE_SELECTSHARE_PERIOD.
                Intent intentPeriod = new Intent(SelectShareDeviceActivity.this, SharePeriodActivity.class);
                intentPeriod.putExtra("intent_key_timer_start_one", camInfo.timerStart1);
                intentPeriod.putExtra("intent_key_timer_start_two", camInfo.timerStart2);
                intentPeriod.putExtra("intent_key_timer_start_three", camInfo.timerStart3);
                intentPeriod.putExtra("intent_key_timer_end_one", camInfo.timerEnd1);
                intentPeriod.putExtra("intent_key_timer_end_two", camInfo.timerEnd2);
                intentPeriod.putExtra("intent_key_timer_end_three", camInfo.timerEnd3);
                intentPeriod.putExtra("intent_key_timer_period", camInfo.timerPeriod);
                startActivityForResult(intentPeriod, REQUEST_CODE_SELECTSHARE_PERIOD);
            }

            @Override
            public void setDeviceSharePermission(DX_CameraShareResultInfo camInfo)
            {
                Intent intentPermission = new Intent(SelectShareDeviceActivity.this, SharePermissionActivity.class);
                intentPermission.putExtra("intent_key_permission", camInfo.permission);
                startActivityForResult(intentPermission, REQUEST_CODE_SELECTSHARE_PERMISSION);
            }
        });
        // Binds the adapter to the live filtered list, which is still empty at this point.
        mAdapter.setData(mFilterDeviceList);
        mAdapter.notifyDataSetChanged();

        mNoMoreView = getLayoutInflater().inflate(R.layout.no_more_footer, null);
        // Added before setAdapter, because older ListView versions reject footers added after an
        // adapter is set.
        lvDevice.getRefreshableView().addFooterView(mNoMoreView);
        lvDevice.setAdapter(mAdapter);
        lvDevice.setEmptyView(llNoDevices);

        lvDevice.setLoadingLayoutCreator(new PullToRefreshBase.LoadingLayoutCreator() {
            @Override
            public LoadingLayout create(Context context, boolean headerOrFooter, PullToRefreshBase.Orientation orientation) {
                // Header layouts must be PullToRefreshHeader, since handleGetDeviceListSuccess
                // casts them to that type to show the refresh time.
                return headerOrFooter ? new PullToRefreshHeader(context) : new PullToRefreshFooter(context, PullToRefreshFooter.Style.EMPTY_NO_MORE);
            }
        });

        lvDevice.setMode(IPullToRefresh.Mode.BOTH);
        lvDevice.setOnRefreshListener(new IPullToRefresh.OnRefreshListener<PinnedSectionListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<PinnedSectionListView> refreshView, boolean headerOrFooter) {
                // headerOrFooter is true for a pull-down and false for a pull-up. It picks between
                // restarting the paging and fetching the next page.
                getDeviceList(headerOrFooter);
            }
        });
    }

    @Override
    public void onResume(){
        super.onResume();
        if (mIsFirstLoad){
            // Starts the first pull-down load. Later resumes do nothing once a load has succeeded.
            lvDevice.setRefreshing();
        }
    }

    @Override
    public void onClick(View v)
    {
        int viewId = v.getId();
        if (viewId == R.id.rlToolBarMenuClickArea)  // 点击保存
        {
            // The selected entries go back to the caller under the same extra key initData reads
            // them from.
            ArrayList<DX_CameraShareResultInfo> selCams = mAdapter.getSelectedDevices();
            String strSelCams = "所选择监控点为：";
            for (int i=0;i<selCams.size();i++){
                strSelCams += selCams.get(i).cameraName + ",";
            }
            Intent intent = new Intent(this, ShareSettingActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("intent_key_share_camera_list_info", selCams);
            intent.putExtras(bundle);
            setResult(RESULT_OK,intent);
            finish();
        }
    }

    // 获取设备列表
    private void getDeviceList(final boolean headerOrFooter){
        Integer curId = null;
        // 下拉刷新
        if(headerOrFooter) {
            // A header refresh starts over, so the cursor stays null and the first page is
            // requested.
            if (mOrigDeviceList != null){
                mOrigDeviceList.clear();
            }
        }else{
            if (mOrigDeviceList != null && mOrigDeviceList.size() > 0){
                // Cursor paging: the next page is requested after the last cameraId already held.
                // For example, if 20 cameras ending in id 57 are held, curId is 57.
                curId = mOrigDeviceList.get(mOrigDeviceList.size() - 1).cameraId;
            }
        }
        DXOpenSDK.getInstance().getCameraList(curId, null, 20, "CAMERA",
                new BaseHttpCallBack(this) {
                    @Override
                    public void onBaseSuccess(int code, Object object) {
                        // The SDK returns an untyped object, which is cast to the camera-list
                        // response here.
                        List<DX_CameraInfo> dataTmp = ((DX_CameraListRspModel)object).cameraList;
                        onGetDeviceListSuccess(dataTmp, headerOrFooter);
                    }

                    @Override
                    public void onBaseError(int errCode, String errMsg) {
                        ToastUtil.showToast(SelectShareDeviceActivity.this, errMsg);
                        // The server's message is shown before the list state is reset.
                        handleGetDeviceListFail(headerOrFooter);
                    }

                    @Override
                    public void onSpecialError() {
                        handleGetDeviceListFail(headerOrFooter);
                    }
                });
    }

    public void onGetDeviceListSuccess(List<DX_CameraInfo> cameraList, boolean headerOrFooter){
        // A null or empty page adds nothing but still goes through the paging and UI updates
        // below.
        if (cameraList != null && cameraList.size() > 0){
            mOrigDeviceList.addAll(cameraList);
            filterCameraList(cameraList);
        }
        // Only an exactly full page counts as "more". For example, 20 items keep footer loading
        // on, while 13 items, 0 items or null turn it off.
        if (cameraList != null && cameraList.size() == PAGE_SIZE){
            mHasMoreData = true;
        }else{
            mHasMoreData = false;
        }
        handleGetDeviceListSuccess(headerOrFooter);
    }

    // 对于DX_CameraInfo对象，isShareToMe表示共享给我
    // 对于DX_CameraShareResultInfo对象，isShared表示共享给别人
    // 过滤掉SharedDeviceList里已经共享出去的，以及共享给我的，剩下的显示在列表里
    private void filterCameraList(List<DX_CameraInfo> cameraList){
        // With no shared list, only the shared-to-me test in the else branch applies. Otherwise
        // each camera is checked against every shared entry by cameraId.
        if (mSharedDeviceList != null && mSharedDeviceList.size() > 0){
            for (int i=0;i<cameraList.size();i++){
                DX_CameraInfo devTmp = cameraList.get(i);
                if (mSharedDeviceList == null){
                    return;
                }

                boolean isFind = false;
                for (int j=0;j<mSharedDeviceList.size();j++){
                    if (mSharedDeviceList.get(j).cameraId == devTmp.cameraId){
                        isFind = true;
                        break;
                    }
                }

                // Example: shared ids {5, 7} and a page with ids 5, 6, 7 and 8, where 8 is shared
                // to the user, leave only 6 added.
                if (!isFind && !devTmp.isShareToMe()){
                    mFilterDeviceList.add(devTmp);
                }
            }
        }else{
            for (int k=0;k<cameraList.size();k++){
                DX_CameraInfo devTmp = cameraList.get(k);
                if (!devTmp.isShareToMe()){
                    mFilterDeviceList.add(devTmp);
                }
            }
        }
    }

    public void handleGetDeviceListSuccess(boolean headerOrFooter){
        // The refresh indicator has to be stopped on every path, success or failure.
        lvDevice.onRefreshComplete();
        if (headerOrFooter) {
            CharSequence dateText = DateFormat.format("yyyy-MM-dd HH:mm:ss", new Date());
            for (LoadingLayout layout : lvDevice.getLoadingLayoutProxy(true, false).getLayouts()) {
                ((PullToRefreshHeader) layout).setLastRefreshTime(":" + dateText);
            }

            // After a pull-down the footer's state is reset, then set again below from
            // mHasMoreData.
            lvDevice.setFooterRefreshEnabled(true);
            lvDevice.getRefreshableView().removeFooterView(mNoMoreView);
        }

        if (!mHasMoreData) {
            // Pull-up loading stops and the "no more" footer is shown in its place.
            lvDevice.setFooterRefreshEnabled(false);
            lvDevice.getRefreshableView().addFooterView(mNoMoreView);
        }

        if (mIsFirstLoad) {
            // Pull-down refresh is allowed only for the first load. Later loads come only from the
            // footer.
            lvDevice.setHeaderRefreshEnabled(false);
            mIsFirstLoad = false;
        }
        // Redraws from the shared filtered list, which now holds the newly filtered cameras.
        mAdapter.notifyDataSetChanged();
    }

    public void handleGetDeviceListFail(boolean headerOrFooter){
        lvDevice.onRefreshComplete();
        if (headerOrFooter) {
            // Only a header load removes the footer. A failed footer load leaves the footer state
            // as it was.
            lvDevice.getRefreshableView().removeFooterView(mNoMoreView);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode)
        {
            case REQUEST_CODE_SELECTSHARE_PERIOD:  // 选择分享时段
            {
                // A cancelled or empty result changes nothing on the adapter.
                if (resultCode == RESULT_OK && null != data)
                {
                    String timerStart1 = data.getStringExtra("intent_key_timer_start_one");
                    String timerEnd1 = data.getStringExtra("intent_key_timer_end_one");
                    String timerStart2 = data.getStringExtra("intent_key_timer_start_two");
                    String timerEnd2 = data.getStringExtra("intent_key_timer_end_two");
                    String timerStart3 = data.getStringExtra("intent_key_timer_start_three");
                    String timerEnd3 = data.getStringExtra("intent_key_timer_end_three");
                    String timerPeriod = data.getStringExtra("intent_key_timer_period");

                    Log.e(TAG, "所选择的分享时段："+timerStart1+" "+timerEnd1+" "+timerStart2+" "+timerEnd2+" "+timerStart3+" "+timerEnd3+" "+timerPeriod);

                    // The seven strings go to the adapter unchanged, in start/end pairs followed
                    // by the period.
                    mAdapter.setCurEditItemTimePeriod(timerStart1, timerEnd1, timerStart2, timerEnd2, timerStart3, timerEnd3, timerPeriod);
                }
                break;
            }

            case REQUEST_CODE_SELECTSHARE_PERMISSION:  // 选择分享权限
            {
                if (resultCode == RESULT_OK && null != data)
                {
                    String permissions = data.getStringExtra("intent_key_permission");
                    Log.e(TAG, "所选择的分享权限："+permissions);

                    // The permission string is passed to the adapter as received.
                    mAdapter.setCurEditItemPermission(permissions);
                }
                break;
            }
        }
    }

    /**
     * Implemented in initViews, where each method opens the matching picker activity for result,
     * seeded with the camera's current values.
     */
    public interface OnDeviceItemClick{
        // 获取分享时段
        void setDeviceSharePeriod(DX_CameraShareResultInfo camInfo);

        // 获取分享权限
        void setDeviceSharePermission(DX_CameraShareResultInfo camInfo);
    }
}
