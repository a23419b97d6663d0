/*
 * Shows the details of one device share passed in through the launching Intent. The screen has a
 * carousel of the shared cameras and a grid of friends. For the selected camera it shows up to
 * three daily time ranges, the share date period and the permission text. onCreate binds views,
 * listeners and adapters before the initial state, because initData fills the share and origin
 * fields that initViews and showTimeZone read. A gallery selection, by swipe or by the
 * previous/next buttons, goes through onCameraSelected to update the buttons and details, while
 * the bottom button deletes or quits the share after a confirmation and an SDK call, then
 * broadcasts and closes.
 */
package hik.business.ga.hikan.usercenter.devshare.view.impl;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.http.responseModel.DX_CameraListRspModel;
import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.hikvision.dxopensdk.model.DX_CameraPrivilege;
import com.hikvision.dxopensdk.model.DX_CameraShareResultInfo;
import com.hikvision.dxopensdk.model.DX_Function;
import com.hikvision.dxopensdk.model.DX_ShareInfo;
import com.hikvision.dxopensdk.util.DX_PermissionUtil;
import com.hikvision.dxopensdk.util.DX_TimeZoneUtil;

import hik.business.ga.hikan.common.base.BaseHttpCallBack;
import hik.business.ga.hikan.common.constants.UIConstant;
import hik.business.ga.hikan.common.util.ToastUtil;
import hik.business.ga.hikan.common.widget.CarouselGallery;
import hik.business.ga.hikan.common.widget.NoScrollGridView;
import hik.business.ga.hikan.common.widget.dialog.CustomLoadingDialog;
import hik.business.ga.hikan.common.widget.dialog.CustomPromptDialog;
import hik.business.ga.hikan.common.widget.dialog.DialogOnClickListener;
import hik.business.ga.hikan.usercenter.R;
import hik.business.ga.hikan.usercenter.devshare.adapter.ShareCamerasGalleryAdapter;
import hik.business.ga.hikan.usercenter.devshare.adapter.ShareDetailFriendGridAdapter;
import hik.business.ga.hikan.usercenter.devshare.util.ShareInfoTextUtil;
import hik.business.ga.hikan.usercenter.friend.view.impl.FriendListActivity;

import java.util.ArrayList;

/**
 * 分享详情
 *
 */
public class ShareDetailActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "ShareDetailActivity";
    /**
     * Callback handed to the friend grid adapter; initData implements its single method to open
     * FriendListActivity with the share's friend list.
     */
    public interface OnGridItemClick {
        void showMoreFriends();
    }

    /**
     * Values for the extra read under INTENT_KEY_SHARE_DETAIL_FROM. They decide the settings menu
     * visibility, the bottom button text, and whether that button deletes or quits the share.
     */
    public static final int FROM_MY_SHARE = 0;
    public static final int FROM_SHARE_TO_ME = 1;

    /**
     * Request code for ShareSettingActivity; onActivityResult matches it to reload the edited
     * share.
     */
    private static final int REQUEST_CODE_SHARE_SETTING = 0;

    ImageView ivCustomToolBarBack;
    RelativeLayout rlToolBarBackClickArea;
    TextView tvCustomToolBarLeft;
    TextView tvCustomToolBarTitle;
    ImageView ivCustomToolBarMenu;
    RelativeLayout rlToolBarMenuClickArea;
    TextView tvCustomToolBarRight;
    ImageView ivCustomToolBarSpecial;
    RelativeLayout rlToolBarSpecialClickArea;
    RelativeLayout llCustomToolBar;

    /**
     * Detail views for the selected camera. llTime1 to llTime3 are optional time-range rows, and
     * tvSharePrivilege2 is a second permission line shown only when there are more than three
     * permission labels.
     */
    TextView tvCameraName;
    CarouselGallery galCameraList;
    ImageButton btnPreCamera;
    ImageButton btnNextCamera;
    NoScrollGridView gvFriendList;
    TextView tvTitleTimePeriod;
    TextView tvTimeStart1;
    TextView tvTimeEnd1;
    LinearLayout llTime1;
    TextView tvTimeStart2;
    TextView tvTimeEnd2;
    LinearLayout llTime2;
    TextView tvTimeStart3;
    TextView tvTimeEnd3;
    LinearLayout llTime3;
    TextView tvTimeFull;
    RelativeLayout rlTimePeriod;
    TextView tvTitleRepDates;
    TextView tvShareDates;
    ImageView ivSharePeriodArrow;
    Button btnCancelShare;
    TextView tvSharePrivilege;
    TextView tvSharePrivilege2;
    TextView tvFriendText;
    View vDeviderFriend;


    /**
     * Share being shown. It starts as an empty object so the field itself is non-null, and it is
     * replaced whole when share settings return a new one.
     */
    private DX_ShareInfo mShareInfo = new DX_ShareInfo();
    private ShareCamerasGalleryAdapter cameraAdapter;
    private ShareDetailFriendGridAdapter friendAdapter;

    /**
     * Loading dialog, created on first show and reused for every SDK call on this screen.
     */
    private CustomLoadingDialog dialog = null;

    private int fromWhere = FROM_MY_SHARE;      // 从我的分享列表跳转，还是从分享给我的列表跳转


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_detail);

        // Order matters: views must be found before listeners and adapters attach to them, and
        // initData must set mShareInfo and fromWhere before initViews reads them.
        findViews();
        initClickListener();
        initToolBar();
        initData();
        initViews();
    }


    /**
     * Binds every view field from activity_share_detail; each later init step dereferences these
     * fields, so this runs first.
     */
    private void findViews() {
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
        tvCameraName = (TextView) findViewById(R.id.tvCameraName);
        galCameraList = (CarouselGallery) findViewById(R.id.galCameraList);
        btnPreCamera = (ImageButton) findViewById(R.id.btnPreCamera);
        btnNextCamera = (ImageButton) findViewById(R.id.btnNextCamera);
        gvFriendList = (NoScrollGridView) findViewById(R.id.gvFriendList);
        tvTitleTimePeriod = (TextView) findViewById(R.id.tvTitleTimePeriod);
        tvTimeStart1 = (TextView) findViewById(R.id.tvTimeStart1);
        tvTimeEnd1 = (TextView) findViewById(R.id.tvTimeEnd1);
        llTime1 = (LinearLayout) findViewById(R.id.llTime1);
        tvTimeStart2 = (TextView) findViewById(R.id.tvTimeStart2);
        tvTimeEnd2 = (TextView) findViewById(R.id.tvTimeEnd2);
        llTime2 = (LinearLayout) findViewById(R.id.llTime2);
        tvTimeStart3 = (TextView) findViewById(R.id.tvTimeStart3);
        tvTimeEnd3 = (TextView) findViewById(R.id.tvTimeEnd3);
        llTime3 = (LinearLayout) findViewById(R.id.llTime3);
        tvTimeFull = (TextView) findViewById(R.id.tvTimeFull);
        rlTimePeriod = (RelativeLayout) findViewById(R.id.rlTimePeriod);
        tvTitleRepDates = (TextView) findViewById(R.id.tvTitleRepDates);
        tvShareDates = (TextView) findViewById(R.id.tvShareDates);
        ivSharePeriodArrow = (ImageView) findViewById(R.id.ivSharePeriodArrow);
        btnCancelShare = (Button) findViewById(R.id.btnCancelShare);
        tvSharePrivilege = (TextView) findViewById(R.id.tvSharePrivilege);
        tvSharePrivilege2 = (TextView) findViewById(R.id.tvSharePrivilege2);
        tvFriendText = (TextView) findViewById(R.id.tvFriendText);
        vDeviderFriend = findViewById(R.id.vDeviderFriend);
    }


    /**
     * Routes both camera paging buttons, the toolbar menu area and the bottom button to onClick;
     * the back area gets its own listener in initToolBar.
     */
    private void initClickListener() {
        btnPreCamera.setOnClickListener(this);
        btnNextCamera.setOnClickListener(this);

        rlToolBarMenuClickArea.setOnClickListener(this);
        btnCancelShare.setOnClickListener(this);
    }


    private void initToolBar() {
        // initViews overwrites this text with the share description later in the same onCreate.
        tvCustomToolBarTitle.setText("张三，王五···");
        ivCustomToolBarMenu.setImageResource(R.drawable.manual_input);
        rlToolBarBackClickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back area behaves like the system back key, so the activity finishes without
                // setting a result.
                onBackPressed();
            }
        });
    }


    private void initData() {
        // A missing extra defaults to FROM_MY_SHARE, so a caller that omits it gets the settings
        // menu and delete behaviour.
        fromWhere = getIntent().getIntExtra(UIConstant.INTENT_KEY_SHARE_DETAIL_FROM, FROM_MY_SHARE);
        mShareInfo = getIntent().getParcelableExtra(UIConstant.INTENT_KEY_SHARE_INFO);
        // Falls back to an empty share so later field reads do not fail on a null object; code
        // below still checks cameraList for null before using it.
        if (mShareInfo == null) mShareInfo = new DX_ShareInfo();

        // Play taps in the gallery come back here with that camera's share entry;
        // startToCameraPreview uses only its cameraId.
        cameraAdapter = new ShareCamerasGalleryAdapter(this, new ShareCamerasGalleryAdapter.onCameraPreviewClick() {
            @Override
            public void onCameraPlayClick(DX_CameraShareResultInfo camInfo) {
                startToCameraPreview(camInfo);
            }
        });
        galCameraList.setAdapter(cameraAdapter);
        // The adapter is attached first, then given the camera list and notified so the gallery
        // draws it.
        cameraAdapter.setData(mShareInfo.cameraList);
        cameraAdapter.notifyDataSetChanged();


        // The more-friends tap opens FriendListActivity in show-more mode, passing the share's
        // whole friend list in a Bundle.
        friendAdapter = new ShareDetailFriendGridAdapter(this, new OnGridItemClick() {
            @Override
            public void showMoreFriends() {
                Intent intent = new Intent(ShareDetailActivity.this, FriendListActivity.class);
                intent.putExtra("intent_key_show_more_friend", true);
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("intent_key_more_friend_data", mShareInfo.friendList);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        gvFriendList.setAdapter(friendAdapter);
        // The friend adapter takes its data through refreshData; refreshViews repeats this call
        // after settings change the share.
        friendAdapter.refreshData(mShareInfo.friendList);
    }


    private void initViews() {
        // Replaces the toolbar title set in initToolBar with the share description.
        tvCustomToolBarTitle.setText(mShareInfo.description);

        // 如果是分享给我，分享设置按钮需要隐藏，好友数目显示隐藏，操作按钮改成退出
        if (fromWhere == FROM_SHARE_TO_ME) {
            rlToolBarMenuClickArea.setVisibility(View.GONE);
            // Only the label changes here; onClick checks fromWhere again to route this button to
            // quitShare.
            btnCancelShare.setText(R.string.quit_share);
            tvFriendText.setVisibility(View.GONE);
            vDeviderFriend.setVisibility(View.GONE);
        }

        // The previous button starts hidden because the gallery starts on index 0;
        // onCameraSelected shows it once the selection moves past the first camera.
        ivSharePeriodArrow.setVisibility(View.GONE);
        btnPreCamera.setVisibility(View.GONE);
        // 如果设备只有一个，隐藏向下翻页的按钮
        if (mShareInfo.cameraList == null || mShareInfo.cameraList != null && mShareInfo.cameraList.size()<2) {
            // For example, one camera hides the next button, while three cameras leave it visible
            // until the last one is selected.
            btnNextCamera.setVisibility(View.GONE);
        }

        // 给轮子绑定联动监听事件，选中哪一个设备，就显示哪一个设备的时间段/时段/权限信息
        galCameraList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Fires for user swipes and for setSelection from the paging buttons, so the
                // buttons only move the selection and the details update here.
                onCameraSelected(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // 初始化第一个设备的时间段/时段/权限信息
        showTimeZone(0);

    }


    /**
     * Fills the detail panel for the camera at position. If the list is null or empty, or position
     * is past its end, it does nothing and leaves the previous content on screen. Each of the
     * three time rows shows only when both its start and end strings are non-empty, so a start
     * without an end keeps that row hidden.
     */
    private void showTimeZone(int position) {
        if (mShareInfo.cameraList != null && mShareInfo.cameraList.size()>0 && position < mShareInfo.cameraList.size()) {
            DX_CameraShareResultInfo camInfo = mShareInfo.cameraList.get(position);

            // 更新第一个时间段
            if (!TextUtils.isEmpty(camInfo.timerStart1)&&!TextUtils.isEmpty(camInfo.timerEnd1)) {
                llTime1.setVisibility(View.VISIBLE);
                tvTimeStart1.setText(camInfo.timerStart1);
                tvTimeEnd1.setText(camInfo.timerEnd1);
            } else {
                llTime1.setVisibility(View.GONE);
            }
            // 更新第二个时间段
            if (!TextUtils.isEmpty(camInfo.timerStart2)&&!TextUtils.isEmpty(camInfo.timerEnd2)) {
                llTime2.setVisibility(View.VISIBLE);
                tvTimeStart2.setText(camInfo.timerStart2);
                tvTimeEnd2.setText(camInfo.timerEnd2);
            } else {
                llTime2.setVisibility(View.GONE);
            }
            // 更新第三个时间段
            if (!TextUtils.isEmpty(camInfo.timerStart3)&&!TextUtils.isEmpty(camInfo.timerEnd3)) {
                llTime3.setVisibility(View.VISIBLE);
                tvTimeStart3.setText(camInfo.timerStart3);
                tvTimeEnd3.setText(camInfo.timerEnd3);
            } else {
                llTime3.setVisibility(View.GONE);
            }
            // 更新分享时间段
            tvShareDates.setText(ShareInfoTextUtil.getShareTimePeriodText(camInfo.timerPeriod));

            // 更新此设备的权限
            ArrayList<String> arrDetailPermissions = ShareInfoTextUtil.getDetailPermissionText(camInfo.permission);
            // Permission labels are split over two lines: the first three go to tvSharePrivilege
            // and the rest go to tvSharePrivilege2, which is hidden when there are three or fewer.
            // For example, five labels A to E give "ABC" and "DE". Labels are joined with no
            // separator, so any spacing must come from the strings ShareInfoTextUtil returns.
            StringBuilder strPer1 = new StringBuilder();
            StringBuilder strPer2 = new StringBuilder();
            int permissSize = arrDetailPermissions.size();
            if (permissSize <= 3) {
                for (int i=0; i<permissSize; i++) {
                    strPer1.append(arrDetailPermissions.get(i));
                }
                tvSharePrivilege2.setVisibility(View.GONE);
                tvSharePrivilege.setText(strPer1);
            } else {
                for (int j = 0; j<permissSize; j++) {
                    if (j < 3) {
                        strPer1.append(arrDetailPermissions.get(j));
                    } else {
                        strPer2.append(arrDetailPermissions.get(j));
                    }
                }
                tvSharePrivilege2.setVisibility(View.VISIBLE);
                tvSharePrivilege.setText(strPer1);
                tvSharePrivilege2.setText(strPer2);
            }
        }
    }


    /**
     * Reloads both adapters from the replaced mShareInfo and selects the first camera so the
     * buttons and detail panel match the new list. It then resets the title.
     */
    private void refreshViews() {
        // 更新设备列表
        cameraAdapter.setData(mShareInfo.cameraList);
        cameraAdapter.notifyDataSetChanged();
        // 更新好友列表
        friendAdapter.refreshData(mShareInfo.friendList);
        if (mShareInfo.cameraList.size() > 0) {
            // setSelection may not fire the selection listener when index 0 is already selected,
            // so onCameraSelected is also called directly.
            galCameraList.setSelection(0);
            onCameraSelected(0);    // 自动显示第一个设备的时间段/时段/权限信息
        }
        // 更新分享标题
        tvCustomToolBarTitle.setText(mShareInfo.description);
    }


    @Override
    public void onClick(View view) {
        // Dispatches by view id; any other id is ignored.
        int viewId = view.getId();
        if (viewId == R.id.btnPreCamera) {
            moveToPreviousCamera();

        } else if (viewId == R.id.btnNextCamera) {
            moveToNextCamera();

        } else if (viewId == R.id.rlToolBarMenuClickArea) {
            // 分享设置
            Intent intentSet = new Intent(this, ShareSettingActivity.class);
            // The current share is sent to the settings screen; on RESULT_OK the edited share
            // comes back through onActivityResult.
            intentSet.putExtra(UIConstant.INTENT_KEY_SHARE_INFO, mShareInfo);
            startActivityForResult(intentSet, REQUEST_CODE_SHARE_SETTING);

        } else if (viewId == R.id.btnCancelShare) {
            // 删除或退出分享
            if (fromWhere == FROM_MY_SHARE) {
                deleteShare();
            } else {
                quitShare();
            }

        }
    }


    /**
     * Steps the gallery one item back; at index 0, or with no selection (-1), it does nothing. The
     * selection listener then updates the buttons and panel.
     */
    private void moveToPreviousCamera() {
        int pos = galCameraList.getSelectedItemPosition();
        Log.e(TAG, "moveToPreviousCamera():" + pos);
        if (pos >= 1) {
            galCameraList.setSelection(pos - 1);
        }
    }


    /**
     * Steps forward unless already on the last item. With 3 cameras, position 2 is not less than
     * 3-1, so nothing moves. With no selection the position is -1, which moves to index 0.
     */
    private void moveToNextCamera() {
        int pos = galCameraList.getSelectedItemPosition();
        Log.e(TAG, "moveToNextCamera():" + pos);
        if (pos < cameraAdapter.getCount() - 1) {
            galCameraList.setSelection(pos + 1);
        }
    }


    /**
     * Matches the paging buttons and detail panel to the selected index. It reads the camera name
     * before any check, so cameraList must be non-null and position in range. At index 0, previous
     * is hidden and next shows only with two or more cameras; at the last index next is hidden and
     * previous shown; in between both show. A single camera always takes the first branch.
     */
    private void onCameraSelected(int position) {
        tvCameraName.setText(mShareInfo.cameraList.get(position).cameraName);
        if (position == 0) {
            btnPreCamera.setVisibility(View.GONE);
            if (position < mShareInfo.cameraList.size()) {
                if (mShareInfo.cameraList.size() >= 2)
                    btnNextCamera.setVisibility(View.VISIBLE);
                else
                    btnNextCamera.setVisibility(View.GONE);
            }

        } else if (position == mShareInfo.cameraList.size() - 1) {
            btnNextCamera.setVisibility(View.GONE);
            btnPreCamera.setVisibility(View.VISIBLE);

        } else {
            // These checks only skip redundant calls; either way both buttons end up visible.
            if (btnPreCamera.getVisibility() == View.GONE) {
                btnPreCamera.setVisibility(View.VISIBLE);
            }
            if (btnNextCamera.getVisibility() == View.GONE) {
                btnNextCamera.setVisibility(View.VISIBLE);
            }
        }

        // The detail panel is refreshed after the buttons, for the same position.
        showTimeZone(position);
    }


    /**
     * Asks for confirmation first. Only onConfirm starts the SDK delete for shareId; cancelling
     * leaves everything as it was.
     */
    private void deleteShare() {
        if (mShareInfo != null) {
            CustomPromptDialog confirmDialog = new CustomPromptDialog(this, new DialogOnClickListener() {
                @Override
                public void onConfirm() {
                    // The loading dialog covers the network call, and each of the three callback
                    // paths dismisses it.
                    showLoadingDialog();
                    DXOpenSDK.getInstance().deleteShare(mShareInfo.shareId, new BaseHttpCallBack(ShareDetailActivity.this) {
                        @Override
                        public void onBaseSuccess(int code, Object object) {
                            dismissLoadingDialog();
                            ToastUtil.showToast(ShareDetailActivity.this, R.string.tip_delete_share_success);
                            // Only the success path notifies the list and closes this screen; on
                            // error the user stays here and sees the server message.
                            onDeleteShareSuccess();
                        }

                        @Override
                        public void onBaseError(int errCode, String errMsg) {
                            dismissLoadingDialog();
                            ToastUtil.showToast(ShareDetailActivity.this, errMsg);
                        }

                        @Override
                        public void onSpecialError() {
                            dismissLoadingDialog();
                        }
                    });
                }

                @Override
                public void onCancel() {

                }
            });
            confirmDialog.setPromptText(R.string.confirm_delete_share);
            confirmDialog.show();
        }
    }


    /**
     * Works like deleteShare but for a share received from someone else: same confirmation and
     * loading flow, calling quitShare and, on success, onQuitShareSuccess.
     */
    private void quitShare() {
        if (mShareInfo != null) {
            CustomPromptDialog confirmDialog = new CustomPromptDialog(this, new DialogOnClickListener() {
                @Override
                public void onConfirm() {
                    showLoadingDialog();
                    DXOpenSDK.getInstance().quitShare(mShareInfo.shareId, new BaseHttpCallBack(ShareDetailActivity.this) {
                        @Override
                        public void onBaseSuccess(int code, Object object) {
                            dismissLoadingDialog();
                            ToastUtil.showToast(ShareDetailActivity.this, R.string.tip_quit_share_success);
                            onQuitShareSuccess();
                        }

                        @Override
                        public void onBaseError(int errCode, String errMsg) {
                            dismissLoadingDialog();
                            ToastUtil.showToast(ShareDetailActivity.this, errMsg);
                        }

                        @Override
                        public void onSpecialError() {
                            dismissLoadingDialog();
                        }
                    });
                }

                @Override
                public void onCancel() {

                }
            });
            confirmDialog.setPromptText(R.string.confirm_quit_share);
            confirmDialog.show();
        }
    }


    /**
     * Sends a broadcast with action broad_cast_refresh_myshare_list carrying the share and the
     * delete option, then finishes. The broadcast goes out before finish, while the activity is
     * still active.
     */
    public void onDeleteShareSuccess() {
        Intent intentMyShare = new Intent("broad_cast_refresh_myshare_list");
        intentMyShare.putExtra(UIConstant.INTENT_KEY_SHARE_INFO, mShareInfo);
        intentMyShare.putExtra("intent_key_refresh_myshare_list_option", UIConstant.REFRESH_MYSHARE_LIST_OPTION_DELETE);
        sendBroadcast(intentMyShare);

        finish();
    }


    /**
     * Same pattern for received shares, on its own action and with no option extra, so the
     * broadcast carries only the share that was quit.
     */
    public void onQuitShareSuccess() {
        Intent intentMyShare = new Intent("broad_cast_refresh_sharetome_list");
        intentMyShare.putExtra(UIConstant.INTENT_KEY_SHARE_INFO, mShareInfo);
        sendBroadcast(intentMyShare);

        finish();
    }


    /**
     * Fetches the camera again by id instead of trusting the share entry, and uses only the first
     * camera in the response. It then checks in order: enabled and not expired, a privilege object
     * present, PREVIEW permission, and the current time inside the shared period and zone. Each
     * failed check shows its own toast; for a disabled device the toast comes from
     * isDeviceDisable.
     */
    private void startToCameraPreview(DX_CameraShareResultInfo camInfo) {
        showLoadingDialog();
        DXOpenSDK.getInstance().getCamera(camInfo.cameraId, new BaseHttpCallBack(ShareDetailActivity.this) {
            @Override
            public void onBaseSuccess(int code, Object object) {
                dismissLoadingDialog();
                DX_CameraListRspModel cameraList = (DX_CameraListRspModel) object;
                if(cameraList != null) {
                    if (cameraList != null && cameraList.cameraList != null && cameraList.cameraList.size() > 0) {
                        DX_CameraInfo selCamInfo = cameraList.cameraList.get(0);
                        if (isDeviceDisable(selCamInfo)) {
                            // 设备到期或禁用
                        } else {
                            DX_CameraPrivilege camPrivilege = selCamInfo.privilege;
                            if (camPrivilege == null) {
                                // 没有权限
                                Toast toast = Toast.makeText(ShareDetailActivity.this, ShareDetailActivity.this.getResources().getText(R.string.tip_device_list_time_no_preview_right), Toast.LENGTH_SHORT);
                                toast.show();
                            } else {
                                if (DX_PermissionUtil.getFunctionPermission(camPrivilege.permission, DX_Function.PREVIEW)) {
                                    if (DX_TimeZoneUtil.getFunctionTimeZone(camPrivilege.timerPeriod, camPrivilege.timerZone)) {
                                        // 开始预览
                                        Intent intentRealPlay = new Intent();
                                        // Picks the live-view activity by class name, based on the
                                        // camera info's origin flag. Because the target is
                                        // launched by name it may not be present, so
                                        // ActivityNotFoundException is caught and shown as a
                                        // toast.
                                        if (selCamInfo == null || selCamInfo.isOriginHik()) {
                                            intentRealPlay.setClassName(ShareDetailActivity.this, "com.hikvision.mobile.realplay.view.CameraPlayGaActivity");
                                        } else {
                                            intentRealPlay.setClassName(ShareDetailActivity.this, "hik.business.ga.hikan.devicevideo.video.view.impl.CameraPlayActivity");
                                        }
                                        // Passes the freshly fetched camera info, not the share
                                        // entry, to the player under intent_camera_info.
                                        intentRealPlay.putExtra("intent_camera_info", selCamInfo);
                                        try {
                                            startActivity(intentRealPlay);
                                        }catch(ActivityNotFoundException e){
                                            ToastUtil.showToast(ShareDetailActivity.this,"组件activity未找到!");
                                        }
                                    } else {
                                        // 不在分享时段内
                                        Toast toast = Toast.makeText(ShareDetailActivity.this, ShareDetailActivity.this.getResources().getText(R.string.tip_device_list_time_outof_timeperiod), Toast.LENGTH_SHORT);
                                        toast.show();
                                    }
                                } else {
                                    // 没有权限
                                    Toast toast = Toast.makeText(ShareDetailActivity.this, ShareDetailActivity.this.getResources().getText(R.string.tip_device_list_time_no_preview_right), Toast.LENGTH_SHORT);
                                    toast.show();
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onBaseError(int errCode, String errMsg) {
                dismissLoadingDialog();
                // The toast joins the fixed failure text directly to the server message, with no
                // separator.
                ToastUtil.showToast(ShareDetailActivity.this, ShareDetailActivity.this.getResources().getText(R.string.get_camera_info_fail).toString() + errMsg);
            }

            @Override
            public void onSpecialError() {
                dismissLoadingDialog();
                // This path has no message, so only the fixed failure text is shown.
                ToastUtil.showToast(ShareDetailActivity.this, ShareDetailActivity.this.getResources().getText(R.string.get_camera_info_fail).toString());
            }
        });

    }


    /**
     * Returns false only when status equals 1 and the expiry time has not passed. Any other
     * status, or an expired device, returns true and shows a toast as a side effect, so callers do
     * not toast again.
     */
    private boolean isDeviceDisable(DX_CameraInfo item) {
        if (item.status == 1 && !DX_TimeZoneUtil.getIsDeviceOutOfDate(item.expireTime)) {
            return false;
        } else {
            ToastUtil.showToast(this, R.string.tip_device_is_not_enable);
            return true;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the share-settings request is handled; other request codes go to default and do
        // nothing.
        switch (requestCode) {
            case REQUEST_CODE_SHARE_SETTING:
                if (resultCode == RESULT_OK) {
                    Log.e(TAG, "REQUEST_CODE_SHARE_SETTING ok");
                    if (data != null) {
                        // The returned share replaces the current one whole, then refreshViews
                        // redraws. A RESULT_OK without the share extra changes nothing.
                        DX_ShareInfo shareInfo = data.getExtras().getParcelable(UIConstant.INTENT_KEY_SHARE_INFO);
                        if (shareInfo != null) {
                            mShareInfo = shareInfo;
                            refreshViews();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * Creates the dialog once and reuses it; the prompt text is set after show on each call.
     */
    public void showLoadingDialog() {
        if(dialog == null) {
            dialog = new CustomLoadingDialog(this);
        }
        dialog.show();
        dialog.setPromptText(R.string.wait);
    }


    public void dismissLoadingDialog() {
        // Does nothing if no dialog has been created yet, so every callback can call this without
        // checking.
        if(dialog != null) {
            dialog.dismiss();
        }
    }



}
