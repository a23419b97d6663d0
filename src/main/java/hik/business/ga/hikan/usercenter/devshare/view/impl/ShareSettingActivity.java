/*
 * Builds a new device share or edits an existing one: it gathers friends, cameras with their
 * permissions and time windows, and a description, then sends them through the SDK as a create or
 * modify request, or deletes the share. The launch extra read in initData picks the mode and seeds
 * mShareInfo. initViews then binds mShareInfo's lists to a friend grid and a device list. Child
 * screens for devices, friends, the name and per-device details are started for a result, and
 * onActivityResult merges their answers into mShareInfo by request code. Each successful call
 * broadcasts a share-list refresh tagged create, modify or delete.
 */
package hik.business.ga.hikan.usercenter.devshare.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.http.requestModel.DX_ModShareInfoReqModel;
import com.hikvision.dxopensdk.http.requestModel.DX_ShareInfoReqModel;
import com.hikvision.dxopensdk.model.DX_CameraShareInfo;
import com.hikvision.dxopensdk.model.DX_CameraShareResultInfo;
import com.hikvision.dxopensdk.model.DX_FriendInfo;
import com.hikvision.dxopensdk.model.DX_ShareInfo;

import hik.business.ga.hikan.common.base.BaseHttpCallBack;
import hik.business.ga.hikan.common.constants.UIConstant;
import hik.business.ga.hikan.common.util.ToastUtil;
import hik.business.ga.hikan.common.widget.NoScrollGridView;
import hik.business.ga.hikan.common.widget.ScrollListView;
import hik.business.ga.hikan.common.widget.dialog.CustomLoadingDialog;
import hik.business.ga.hikan.common.widget.dialog.CustomPromptDialog;
import hik.business.ga.hikan.common.widget.dialog.DialogOnClickListener;
import hik.business.ga.hikan.usercenter.R;
import hik.business.ga.hikan.usercenter.devshare.adapter.ShareSetDeviceAdapter;
import hik.business.ga.hikan.usercenter.devshare.adapter.ShareSetFriendGridAdapter;
import hik.business.ga.hikan.usercenter.friend.view.impl.FriendListStartShareActivity;
import hik.business.ga.hikan.usercenter.friend.view.impl.RemoveFriendActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建分享界面
 */

public class ShareSettingActivity extends AppCompatActivity implements View.OnClickListener {
    NoScrollGridView gvFriendList;
    ImageView ivShareNameArrow;
    RelativeLayout rlShareName;
    ScrollListView lvDevice;
    TextView tvAddDevice, tvDelDevice;
    Button btnCancelShare;
    ImageView ivCustomToolBarBack;
    RelativeLayout rlToolBarBackClickArea;
    TextView tvCustomToolBarLeft, tvCustomToolBarTitle;
    ImageView ivCustomToolBarMenu;
    RelativeLayout rlToolBarMenuClickArea;
    TextView tvCustomToolBarRight;
    ImageView ivCustomToolBarSpecial;
    RelativeLayout rlToolBarSpecialClickArea;
    RelativeLayout llCustomToolBar;
    TextView tvShareName;

    /**
     * Request codes tell apart the child screens whose results onActivityResult handles; only the
     * add-friend code is public.
     */
    private static final int REQUEST_CODE_SHARESETTING_SELECTDEVICE = 0;
    public static final int REQUEST_CODE_SHARESETTING_ADDFRIEND = 1;
    private static final int REQUEST_CODE_SHARESETTING_SHARENAME = 2;
    private static final int REQUEST_CODE_SHARESETTING_SHAREDEVICEDETAIL = 3;
    private static final int REQUEST_CODE_SHARESETTING_REMOVEFRIEND = 4;

    private static final String TAG = "ShareSettingActivity";

    /**
     * Values of the launch extra read in initData; edit mode (FROM_SAHRE_DETAIL) turns Finish into
     * a modify request and the cancel button into a delete.
     */
    public static final int FROM_SHARE_LIST = 0;//普通创建分享
    public static final int FROM_SAHRE_DETAIL = 1;//编辑修改分享
    public static final int FROM_FRIEND_DETAIL = 2;//从好友详情编辑分享
    public static final int FROM_FRIEND_LIST = 3;//好友列表启动分享编辑界面


    private ShareSetDeviceAdapter deviceAdapter;
    private ShareSetFriendGridAdapter friendAdapter;
    /**
     * Replaced in initData by the launch extra; the field initializer is always overwritten before
     * use.
     */
    private int fromWhere = FROM_SHARE_LIST;

    /**
     * Working model shared by every handler and bound to both adapters. The code treats the last
     * two entries of friendList as grid entries that are not friends, and it strips them before
     * sending friend ids or returning the share.
     */
    private DX_ShareInfo mShareInfo = new DX_ShareInfo();
    /**
     * Loading dialog, created lazily on first show and reused for every later request.
     */
    private CustomLoadingDialog dialog = null;


    /**
     * Order matters: views must be found before listeners and toolbar are set, and initData must
     * fill mShareInfo before initViews hands its lists to the adapters.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_setting);
        findViews();
        initClickListener();
        initToolBar();
        initData();
        initViews();
    }


    private void findViews() {
        this.ivCustomToolBarBack = (ImageView) findViewById(R.id.ivCustomToolBarBack);
        this.rlToolBarBackClickArea = (RelativeLayout) findViewById(R.id.rlToolBarBackClickArea);
        this.tvCustomToolBarLeft = (TextView) findViewById(R.id.tvCustomToolBarLeft);
        this.tvCustomToolBarTitle = (TextView) findViewById(R.id.tvCustomToolBarTitle);
        this.ivCustomToolBarMenu = (ImageView) findViewById(R.id.ivCustomToolBarMenu);
        this.rlToolBarMenuClickArea = (RelativeLayout) findViewById(R.id.rlToolBarMenuClickArea);
        this.tvCustomToolBarRight = (TextView) findViewById(R.id.tvCustomToolBarRight);
        this.ivCustomToolBarSpecial = (ImageView) findViewById(R.id.ivCustomToolBarSpecial);
        this.rlToolBarSpecialClickArea = (RelativeLayout) findViewById(R.id.rlToolBarSpecialClickArea);
        this.llCustomToolBar = (RelativeLayout) findViewById(R.id.llCustomToolBar);
        this.gvFriendList = (NoScrollGridView) findViewById(R.id.gvFriendList);
        this.ivShareNameArrow = (ImageView) findViewById(R.id.ivShareNameArrow);
        this.rlShareName = (RelativeLayout) findViewById(R.id.rlShareName);
        this.lvDevice = (ScrollListView) findViewById(R.id.lvDevice);
        this.tvAddDevice = (TextView) findViewById(R.id.tvAddDevice);
        this.tvDelDevice = (TextView) findViewById(R.id.tvDelDevice);
        this.btnCancelShare = (Button) findViewById(R.id.btnCancelShare);
        this.tvShareName = (TextView) findViewById(R.id.tvShareName);
    }

    /**
     * Sends these five views to onClick, which branches on the view id; the toolbar back area gets
     * its own listener in initToolBar.
     */
    private void initClickListener() {
        rlShareName.setOnClickListener(this);
        tvDelDevice.setOnClickListener(this);
        tvAddDevice.setOnClickListener(this);
        tvCustomToolBarRight.setOnClickListener(this);
        btnCancelShare.setOnClickListener(this);
    }

    private void initToolBar() {
        //返回
        ivCustomToolBarBack.setVisibility(View.VISIBLE);
        ivCustomToolBarBack.setImageResource(R.drawable.tb_back);
        //发送
        ivCustomToolBarMenu.setVisibility(View.GONE);
        //取消
        tvCustomToolBarLeft.setVisibility(View.GONE);
        //标题
        tvCustomToolBarTitle.setText(R.string.share_setting);
        //完成
        tvCustomToolBarRight.setVisibility(View.VISIBLE);
        tvCustomToolBarRight.setText(R.string.completed);

        // Tapping the back area acts exactly like the system back key.
        rlToolBarBackClickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareSettingActivity.this.onBackPressed();
            }
        });
    }

    private void initData() {
        // With no extra the default is edit mode, so the share is then expected as a parcelable
        // extra.
        fromWhere = getIntent().getIntExtra(UIConstant.INTENT_KEY_SHARE_SETTING_FROM, FROM_SAHRE_DETAIL);
        if (fromWhere == FROM_SHARE_LIST) {
            mShareInfo = new DX_ShareInfo();
            mShareInfo.cameraList = new ArrayList<>();
            mShareInfo.friendList = new ArrayList<>();
        } else if (fromWhere == FROM_SAHRE_DETAIL) {//编辑分享
            mShareInfo = getIntent().getParcelableExtra(UIConstant.INTENT_KEY_SHARE_INFO);
            // A received share may lack either list; empty lists are put in so later add, size and
            // adapter calls have a list to work on.
            if (mShareInfo.cameraList == null) {
                mShareInfo.cameraList = new ArrayList<DX_CameraShareResultInfo>();
            }
            if (mShareInfo.friendList == null) {
                mShareInfo.friendList = new ArrayList<DX_FriendInfo>();
            }
        } else if (fromWhere == FROM_FRIEND_DETAIL) {
            mShareInfo = new DX_ShareInfo();
            mShareInfo.cameraList = new ArrayList<>();
            mShareInfo.friendList = new ArrayList<>();

            Bundle extrasTmp = getIntent().getExtras();
            // A friend passed from a friend's detail screen is preselected as the share's only
            // friend.
            DX_FriendInfo friendInfoTmp = extrasTmp.getParcelable("intent_key_info_from_friend_detail");
            if (friendInfoTmp != null) {
                mShareInfo.friendList.add(friendInfoTmp);
            }

        } else if (fromWhere == FROM_FRIEND_LIST) {
            mShareInfo = new DX_ShareInfo();
            mShareInfo.cameraList = new ArrayList<>();
            mShareInfo.friendList = new ArrayList<>();

            // Friends already checked on the friend list screen are preselected in the order
            // received.
            ArrayList<DX_FriendInfo> friendInfoListTmp = getIntent().getExtras().getParcelableArrayList("intent_key_checked_friend_info_list");
            if (friendInfoListTmp != null) {
                mShareInfo.friendList.addAll(friendInfoListTmp);
            }
        }
    }

    private void initViews() {
        // The grid adapter calls these two methods for its add and remove entries; each opens a
        // picker for a result.
        friendAdapter = new ShareSetFriendGridAdapter(this, new SelectFriendCallBack() {
            @Override
            public void addFriend() {
                Intent intent = new Intent(ShareSettingActivity.this, FriendListStartShareActivity.class);
                intent.putExtra("intent_key_from_share_view_to_friend_checked_view", true);
                Bundle bundle = new Bundle();
                // the last two items are the add/remove buttons of the grid
                ArrayList<DX_FriendInfo> friendListClone = (ArrayList<DX_FriendInfo>) mShareInfo.friendList.clone();
                // clone gives a shallow copy, so removing the two trailing entries leaves the
                // bound list intact; with four entries, two friends reach the picker.
                friendListClone.remove(friendListClone.size() - 1);
                friendListClone.remove(friendListClone.size() - 1);
                bundle.putParcelableArrayList("intent_key_checked_friend_from_share_view_data", friendListClone);
                intent.putExtras(bundle);
                startActivityForResult(intent, REQUEST_CODE_SHARESETTING_ADDFRIEND);
            }

            @Override
            public void removeFriend() {
                // Same stripping as addFriend; the picker's choice comes back under
                // REQUEST_CODE_SHARESETTING_REMOVEFRIEND.
                Intent intent = new Intent(ShareSettingActivity.this, RemoveFriendActivity.class);
                intent.putExtra("intent_key_from_share_view_to_friend_checked_view", true);
                Bundle bundle = new Bundle();
                ArrayList<DX_FriendInfo> friendListClone = (ArrayList<DX_FriendInfo>) mShareInfo.friendList.clone();
                friendListClone.remove(friendListClone.size() - 1);
                friendListClone.remove(friendListClone.size() - 1);
                bundle.putParcelableArrayList("intent_key_checked_friend_from_share_view_data", friendListClone);
                intent.putExtras(bundle);
                startActivityForResult(intent, REQUEST_CODE_SHARESETTING_REMOVEFRIEND);
            }
        });

        gvFriendList.setAdapter(friendAdapter);
        // Both adapters receive mShareInfo's own lists, and every later change to those lists is
        // followed by notifyDataSetChanged.
        friendAdapter.setData(mShareInfo.friendList);
        friendAdapter.notifyDataSetChanged();

        deviceAdapter = new ShareSetDeviceAdapter(ShareSettingActivity.this);
        lvDevice.setAdapter(deviceAdapter);
        deviceAdapter.setData(mShareInfo.cameraList);
        deviceAdapter.notifyDataSetChanged();


        // The row position indexes cameraList directly, so rows must stay in cameraList order; the
        // edited camera returns via REQUEST_CODE_SHARESETTING_SHAREDEVICEDETAIL.
        lvDevice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intentDetail = new Intent(ShareSettingActivity.this, SharedDeviceDetailActivity.class);
                intentDetail.putExtra("intent_key_share_camera_info", mShareInfo.cameraList.get(position));
                startActivityForResult(intentDetail, REQUEST_CODE_SHARESETTING_SHAREDEVICEDETAIL);
            }
        });

        // A null or empty description shows a placeholder string; the name result in
        // onActivityResult repeats this rule.
        if (TextUtils.isEmpty(mShareInfo.description)) {
            tvShareName.setText(R.string.nothing);
        } else {
            tvShareName.setText(mShareInfo.description);
        }

    }


    @Override
    public void onClick(View view) {
        // Branches on view id; ids not listed here are ignored.
        int viewId = view.getId();
        if (viewId == R.id.rlShareName) {
            Intent intentName = new Intent(ShareSettingActivity.this, ShareNameModifyActivity.class);
            intentName.putExtra("intent_key_share_description", mShareInfo.description);
            startActivityForResult(intentName, REQUEST_CODE_SHARESETTING_SHARENAME);
        } else if (viewId == R.id.tvDelDevice) {
            // Removing devices is left to the adapter's own operation mode; this screen only
            // switches it on.
            deviceAdapter.startOperation();
        } else if (viewId == R.id.tvAddDevice) {
            Intent intentAdd = new Intent(ShareSettingActivity.this, SelectShareDeviceActivity.class);
            Bundle b = new Bundle();
            // The current cameras go to the picker under the same key that the result is read back
            // from.
            b.putParcelableArrayList("intent_key_share_camera_list_info", mShareInfo.cameraList);
            intentAdd.putExtras(b);
            startActivityForResult(intentAdd, REQUEST_CODE_SHARESETTING_SELECTDEVICE);
        } else if (viewId == R.id.tvCustomToolBarRight) {
            startTocreateShare();
        } else if (viewId == R.id.btnCancelShare) {
            startCancelShare();
        }
    }


    /**
     * Converts mShareInfo into request models and chooses between modify (edit mode) and create.
     */
    private void startTocreateShare() {
        DX_ShareInfoReqModel shareReq = new DX_ShareInfoReqModel();
        StringBuilder strFriends = new StringBuilder();
        // Stops two short of the size to skip the trailing grid entries: ids 5 and 9 plus two
        // extras give "5,9"; with fewer than three entries the loop never runs and the string
        // stays empty.
        for (int i = 0; i < mShareInfo.friendList.size() - 2; i++) {
            DX_FriendInfo friendTmp = mShareInfo.friendList.get(i);
            strFriends.append(friendTmp.friendId).append(',');
        }
        // Drops the comma left after the last id.
        if (strFriends.length() > 0) {
            strFriends.deleteCharAt(strFriends.length() - 1);
        }
        Log.e(TAG, "json strFriends:" + strFriends.toString());

        // Copies each camera's id, permission, the three start/end time windows and the period
        // into the request's camera type.
        List<DX_CameraShareInfo> shareCameraList = new ArrayList<>();
        for (DX_CameraShareResultInfo cameraTmp : mShareInfo.cameraList) {
            DX_CameraShareInfo shareCamInfoTmp = new DX_CameraShareInfo();
            shareCamInfoTmp.cameraId = cameraTmp.cameraId;
            shareCamInfoTmp.permission = cameraTmp.permission;
            shareCamInfoTmp.timerStart1 = cameraTmp.timerStart1;
            shareCamInfoTmp.timerEnd1 = cameraTmp.timerEnd1;
            shareCamInfoTmp.timerStart2 = cameraTmp.timerStart2;
            shareCamInfoTmp.timerEnd2 = cameraTmp.timerEnd2;
            shareCamInfoTmp.timerStart3 = cameraTmp.timerStart3;
            shareCamInfoTmp.timerEnd3 = cameraTmp.timerEnd3;
            shareCamInfoTmp.timerPeriod = cameraTmp.timerPeriod;
            shareCameraList.add(shareCamInfoTmp);
        }

        // The JSON string is used only for logging; the request carries the camera list itself.
        Gson gson = new Gson();
        String strCamList = gson.toJson(shareCameraList);
        Log.e(TAG, "json Cam List:" + strCamList);

        shareReq.friendIdList = strFriends.toString();
        shareReq.shareCameraJson = shareCameraList;
        shareReq.description = mShareInfo.description;


        // Edit mode sends the share's shareId with the same friends, cameras and description;
        // every other mode creates a new share.
        if (fromWhere == FROM_SAHRE_DETAIL) {//如果是从用户编辑好友分享的界面启动的话，这里是编辑分享
            Log.e(TAG, "返回修改后的分享信息");
            DX_ModShareInfoReqModel modShareReq = new DX_ModShareInfoReqModel();
            modShareReq.shareId = mShareInfo.shareId;
            modShareReq.description = mShareInfo.description;
            modShareReq.friendIdList = strFriends.toString();
            modShareReq.shareCameraJson = shareCameraList;
            modShare(modShareReq);
        } else {//普通创建分享
            createShare(shareReq);
        }
    }

    private void createShare(DX_ShareInfoReqModel shareReq) {
        // The request goes out only when friendList has more than two entries (at least one real
        // friend beyond the two trailing ones), there is at least one camera and the description
        // is non-empty; otherwise only a hint toast appears.
        if (mShareInfo.friendList != null && (mShareInfo.friendList == null || mShareInfo.friendList.size() > 2) && mShareInfo.cameraList != null && (mShareInfo.cameraList == null || mShareInfo.cameraList.size() >= 1) && !TextUtils.isEmpty(mShareInfo.description)) {
            showLoadingDialog();
            // Every callback branch dismisses the loading dialog shown just above, so no path
            // leaves it on screen.
            DXOpenSDK.getInstance().createShare(shareReq, new BaseHttpCallBack(ShareSettingActivity.this) {
                @Override
                public void onBaseSuccess(int code, Object object) {
                    dismissLoadingDialog();
                    onCreateShareSuccess();
                }

                @Override
                public void onBaseError(int errCode, String errMsg) {
                    dismissLoadingDialog();
                    Log.e(TAG, "创建分享失败！");
                    // The server's error message is appended to the failure toast.
                    ToastUtil.showToast(ShareSettingActivity.this, "创建分享失败：" + errMsg);
                }

                @Override
                public void onSpecialError() {
                    dismissLoadingDialog();
                }
            });
        } else {
            ToastUtil.showToast(ShareSettingActivity.this, R.string.tip_before_create_share);
        }
    }

    private void modShare(DX_ModShareInfoReqModel shareReq) {
        // Same three checks as createShare: one real friend, one camera and a non-empty
        // description.
        if (mShareInfo.friendList != null && (mShareInfo.friendList == null || mShareInfo.friendList.size() > 2) && mShareInfo.cameraList != null && (mShareInfo.cameraList == null || mShareInfo.cameraList.size() >= 1) && !TextUtils.isEmpty(mShareInfo.description)) {
            showLoadingDialog();
            DXOpenSDK.getInstance().modShare(shareReq, new BaseHttpCallBack(ShareSettingActivity.this) {
                @Override
                public void onBaseSuccess(int code, Object object) {
                    dismissLoadingDialog();
                    onModShareSuccess();
                }

                @Override
                public void onBaseError(int errCode, String errMsg) {
                    dismissLoadingDialog();
                    ToastUtil.showToast(ShareSettingActivity.this, errMsg);
                }

                @Override
                public void onSpecialError() {
                    dismissLoadingDialog();
                }
            });
        } else {
            ToastUtil.showToast(ShareSettingActivity.this, R.string.tip_before_create_share);
        }
    }


    /**
     * The trailing grid entries are stripped first so the broadcast and the result carry only real
     * friends; the caller then receives the updated share with RESULT_OK.
     */
    private void onModShareSuccess() {
        removeAddDelFriendItem();
        Intent intentMyShare = new Intent("broad_cast_refresh_myshare_list");
        intentMyShare.putExtra(UIConstant.INTENT_KEY_SHARE_INFO, mShareInfo);
        intentMyShare.putExtra("intent_key_refresh_myshare_list_option", UIConstant.REFRESH_MYSHARE_LIST_OPTION_MODIFY);
        sendBroadcast(intentMyShare);

        Intent intentDetail = new Intent();
        intentDetail.putExtra(UIConstant.INTENT_KEY_SHARE_INFO, mShareInfo);
        setResult(Activity.RESULT_OK, intentDetail);
        finish();
    }

    /**
     * Removes the last two entries whenever the list exists. It must run only once for a given
     * list, because a second call would drop real friends.
     */
    private void removeAddDelFriendItem() {
        if (mShareInfo.friendList != null) { //去除增加和删除按钮数据
            mShareInfo.friendList.remove(mShareInfo.friendList.size() - 1);
            mShareInfo.friendList.remove(mShareInfo.friendList.size() - 1);
        }
    }


    /**
     * After a create, the stripped share is broadcast with the create option; unless in edit mode,
     * the share list screen is opened.
     */
    private void onCreateShareSuccess() {
        removeAddDelFriendItem();
        Log.e(TAG, "创建分享成功！");
        ToastUtil.showToast(ShareSettingActivity.this, "创建分享成功!");
        Intent intentMyShare = new Intent("broad_cast_refresh_myshare_list");
        intentMyShare.putExtra(UIConstant.INTENT_KEY_SHARE_INFO, mShareInfo);
        intentMyShare.putExtra("intent_key_refresh_myshare_list_option", UIConstant.REFRESH_MYSHARE_LIST_OPTION_CREATE);
        sendBroadcast(intentMyShare);

        if (fromWhere == FROM_SAHRE_DETAIL) {
            finish();
        } else {
            Intent intent2 = new Intent(ShareSettingActivity.this, ShareListActivity.class);
            startActivity(intent2);
        }
    }


    /**
     * In edit mode the cancel button deletes the share after confirmation; in the other modes it
     * just closes the screen.
     */
    private void startCancelShare() {
        if (fromWhere == FROM_SAHRE_DETAIL) {//如果是从分享详情页编辑的话，是删除分享
            deleteShare();
        } else {//普通创建页面的取消
            finish();
        }
    }

    /**
     * Nothing is sent until the user confirms; choosing cancel in the dialog does nothing.
     */
    private void deleteShare() {
        if (mShareInfo != null) {
            final CustomPromptDialog confirmDialog = new CustomPromptDialog(this, new DialogOnClickListener() {
                @Override
                public void onConfirm() {
                    showLoadingDialog();
                    // The share is deleted by its shareId alone.
                    DXOpenSDK.getInstance().deleteShare(mShareInfo.shareId, new BaseHttpCallBack(ShareSettingActivity.this) {
                        @Override
                        public void onBaseSuccess(int code, Object object) {
                            dismissLoadingDialog();
                            ToastUtil.showToast(ShareSettingActivity.this, R.string.tip_delete_share_success);
                            onDeleteShareSuccess();
                        }

                        @Override
                        public void onBaseError(int errCode, String errMsg) {
                            dismissLoadingDialog();
                            ToastUtil.showToast(ShareSettingActivity.this, errMsg);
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
     * Broadcasts the deleted share with the delete option and opens the share list screen.
     */
    public void onDeleteShareSuccess() {
        removeAddDelFriendItem();
        Intent intentMyShare = new Intent("broad_cast_refresh_myshare_list");
        intentMyShare.putExtra(UIConstant.INTENT_KEY_SHARE_INFO, mShareInfo);
        intentMyShare.putExtra("intent_key_refresh_myshare_list_option", UIConstant.REFRESH_MYSHARE_LIST_OPTION_DELETE);
        sendBroadcast(intentMyShare);

        Intent intentShareList = new Intent(ShareSettingActivity.this, ShareListActivity.class);
        startActivity(intentShareList);
    }

    /**
     * Each branch acts only on RESULT_OK with non-null data; any other result leaves mShareInfo
     * unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_SHARESETTING_SELECTDEVICE:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    ArrayList<DX_CameraShareResultInfo> selCams = data.getExtras().getParcelableArrayList("intent_key_share_camera_list_info");
                    // Returned cameras are appended to the existing list, not put in its place;
                    // this branch does not check for duplicates.
                    mShareInfo.cameraList.addAll(selCams);
                    deviceAdapter.notifyDataSetChanged();
                }
                break;
            case REQUEST_CODE_SHARESETTING_ADDFRIEND:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    ArrayList<DX_FriendInfo> selFriendds = data.getExtras().getParcelableArrayList("intent_key_checked_friend_info_list");
                    // A non-empty selection replaces friendList in place and hands it to the
                    // adapter again; an empty or missing selection keeps the current friends.
                    if (selFriendds != null && selFriendds.size() > 0) {
                        mShareInfo.friendList.clear();
                        mShareInfo.friendList.addAll(selFriendds);
                        friendAdapter.setData(mShareInfo.friendList);
                        friendAdapter.notifyDataSetChanged();

                    }
                }
                break;
            case REQUEST_CODE_SHARESETTING_SHARENAME:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String newShareName = data.getStringExtra("intent_key_share_description");
                    // The new name is stored even when null or empty, and the label then falls
                    // back to the placeholder.
                    mShareInfo.description = newShareName;
                    if (TextUtils.isEmpty(mShareInfo.description)) {
                        tvShareName.setText(R.string.nothing);
                    } else {
                        tvShareName.setText(mShareInfo.description);
                    }
                }
                break;
            case REQUEST_CODE_SHARESETTING_SHAREDEVICEDETAIL:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    //更新某一个分享设备的详细分享信息
                    Log.e(TAG, "get sharedDeviceDetail infos");
                    DX_CameraShareResultInfo shareCamInfo = data.getExtras().getParcelable("intent_key_share_camera_info");
                    Log.e(TAG, "cameraList size=" + mShareInfo.cameraList.size());

                    if (shareCamInfo == null) {
                        Log.e(TAG, "获取到信息为null");
                    }
                    if (mShareInfo.cameraList != null) {
                        // Each entry whose cameraId matches the returned camera is replaced; the
                        // loop does not stop at the first match.
                        for (int i = 0; i < mShareInfo.cameraList.size(); i++) {
                            DX_CameraShareResultInfo camInfoTmp = mShareInfo.cameraList.get(i);
                            if (camInfoTmp.cameraId == shareCamInfo.cameraId) {
                                mShareInfo.cameraList.set(i, shareCamInfo);
                                deviceAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
                break;
            case REQUEST_CODE_SHARESETTING_REMOVEFRIEND:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    ArrayList<DX_FriendInfo> selFriendds = data.getExtras().getParcelableArrayList("intent_key_checked_friend_info_list");
                    if (selFriendds != null && selFriendds.size() > 0) { //删除选中的好友
                        // For each returned friend, the first entry with an equal friendId is
                        // removed: [A, B, x, y] with [B] returned becomes [A, x, y].
                        for (int i = 0; i < selFriendds.size(); i++) {
                            for (int j = 0; j < mShareInfo.friendList.size(); j++) { //去除选中的好友列表
                                if (mShareInfo.friendList.get(j).friendId == selFriendds.get(i).friendId) {
                                    mShareInfo.friendList.remove(j);
                                    break;
                                }
                            }
                        }
                        friendAdapter.notifyDataSetChanged();

                    }
                }
                break;
        }
    }

    /**
     * Implemented in initViews and handed to the friend grid adapter, which calls these for its
     * add and remove entries.
     */
    public interface SelectFriendCallBack {
        public void addFriend();

        public void removeFriend();
    }

    /**
     * Creates the dialog on first use; the prompt text is set each time, after show.
     */
    public void showLoadingDialog() {
        if (dialog == null) {
            dialog = new CustomLoadingDialog(this);
        }
        dialog.show();
        dialog.setPromptText(R.string.wait);
    }

    /**
     * Does nothing when the dialog has never been created.
     */
    public void dismissLoadingDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
