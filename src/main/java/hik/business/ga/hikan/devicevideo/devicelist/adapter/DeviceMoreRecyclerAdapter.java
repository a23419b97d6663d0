/*
 * Builds the rows of the "more" popup menu for one camera: six items, each taking its icon from a
 * fixed array and its name from a string-array resource. Binding first resets a row, then greys it
 * out from account privileges (read once in the constructor) and from fields of the shared
 * DX_CameraInfo. Clicks reach the ViewHolder, which dispatches by adapter position: toggle
 * defence, refresh the cover, open playback, settings or cloud storage, then ask the host through
 * OnDismissWndListener to close the popup. SDK callbacks update the camera object in place, clear
 * in-flight flags, rebind, and may broadcast "broad_cast_refresh_camera_list" with the updated
 * camera.
 */
package hik.business.ga.hikan.devicevideo.devicelist.adapter;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.http.responseModel.DX_CameraPicUrlRspModel;
import com.hikvision.dxopensdk.model.DX_AccountInfo;
import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.hikvision.dxopensdk.model.DX_Function;
import com.hikvision.dxopensdk.util.DX_PermissionUtil;
import com.hikvision.dxopensdk.util.DX_TimeZoneUtil;
import com.videogo.exception.BaseException;

import hik.business.ga.hikan.common.base.BaseHttpCallBack;
import hik.business.ga.hikan.common.base.IHikanApplication;
import hik.business.ga.hikan.common.bean.UserInfo;
import hik.business.ga.hikan.common.constants.AppConstant;
import hik.business.ga.hikan.common.util.RegExUtil;
import hik.business.ga.hikan.common.util.SPUtil;
import hik.business.ga.hikan.common.util.ToastUtil;
import hik.business.ga.hikan.common.widget.dialog.CustomInputDialog;
import hik.business.ga.hikan.common.widget.dialog.DialogOnClickListener;
import hik.business.ga.hikan.common.widget.dialog.WaitDialog;
import hik.business.ga.hikan.devicevideo.R;
import hik.business.ga.hikan.devicevideo.deviceset.view.impl.DeviceSettingActivity;
import hik.business.ga.hikan.devicevideo.deviceset.view.impl.HuashuCloudStorageActivity;
import hik.business.ga.hikan.devicevideo.video.view.impl.CameraPlaybackActivity;

/**
 *@see 设备列表右侧更多菜单项
 */

public class DeviceMoreRecyclerAdapter extends RecyclerView.Adapter<DeviceMoreRecyclerAdapter.ViewHolder> {
    private static final String TAG = "DeviceMoreRecyclerAdapt";
    private Context mContext;

    /**
     * Row indices matching positions in mIconIds and mDescriptions; onClick switches on the first
     * four.
     */
    private static final int CHECK_EVENT = 0;
    private static final int REFRESH_COVER = 1;
    private static final int DEVICE_PLAY_BACK = 2;
    private static final int DEVICE_SETTING = 3;
    /**
     * Compared with the bound position in onBindViewHolder to pick the cloud storage row (4) and
     * the trust row (5).
     */
    private int CLOUD_STORAGE = 4;
    private int TRUST_CAMERA = 5;

    /**
     * Only the height is read: each row is sized to one seventh of it in onBindViewHolder.
     */
    private int mScreenWidth;
    private int mScreenHeight;

    /**
     * Index i of both arrays describes row i. The count comes from mIconIds (six), so the string
     * array needs at least six entries or binding throws ArrayIndexOutOfBoundsException.
     */
    private int mIconIds[];
    private String mDescriptions[];
    /**
     * True while the matching SDK request is in flight; isActDetectOnRequest makes row 0 show the
     * spinning loading icon.
     */
    private boolean isActDetectOnRequest = false;
    private boolean isTrustCameraOnRequest = false;

    /**
     * Shared with the caller; callbacks write defence, picUrl and isTrust straight into it, and it
     * is the extra sent in refresh broadcasts.
     */
    private DX_CameraInfo mCameraInfo;
    /**
     * One Animation instance, loaded once and started on row 0's icon during each bind while a
     * defence request runs.
     */
    private Animation loadingAnim;

    public interface OnDismissWndListener {
        void disPopWindow();
    }

    /**
     * Must be set before rows 1 to 4 are clicked, because onClick calls it without a null check.
     */
    private OnDismissWndListener mDismissWndListener;

    private SetCloudTask mSetCloudTask;

    /**
     * The context is cast to FragmentActivity when activities are launched and in getAppType, so
     * it must be one. Privileges are read here only, so account changes are seen only by a new
     * adapter.
     */
    public DeviceMoreRecyclerAdapter(Context context, int width, int height, DX_CameraInfo info) {
        mContext = context;
        mScreenWidth = width;
        mScreenHeight = height;
        TRUST_CAMERA = 5;
        mIconIds = new int[]{R.drawable.device_more_actdetect_open, R.drawable.device_more_refresh_cover, R.drawable.device_more_history_video, R.drawable.device_more_set
                , R.drawable.device_more_cloud_storage, R.drawable.trust_camera};
        mDescriptions = mContext.getResources().getStringArray(R.array.device_list_more_item_name);
        mCameraInfo = info;

        loadingAnim = AnimationUtils.loadAnimation(mContext, R.anim.dialog_loading_animation);

        checkUserPrivilege();
    }

    /**
     * Default false, so with no UserInfo or no account info, rows 0, 1 and 2 stay disabled.
     */
    private boolean defencePrivilege = false;
    private boolean picUrlPrivilege = false;
    private boolean playbackPrivilege = false;

    /**
     * Copies three rights from the current account into the flags above; leaves them false when
     * UserInfo or its account is null.
     */
    private void checkUserPrivilege() {
        if (UserInfo.getInstance() != null && UserInfo.getInstance().getAccountInfo() != null) {
            DX_AccountInfo accountInfo = UserInfo.getInstance().getAccountInfo();
            defencePrivilege = accountInfo.hasRightDeviceDefence();
            picUrlPrivilege = accountInfo.hasRightDeviceGetPicture();
            playbackPrivilege = accountInfo.hasRightFunctionPlayback();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.device_list_more_recycler_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The count is always six, so this covers every position; row 0 and row 5 then overwrite
        // what is set here.
        if (position >= 0 && position <= 5) {
            holder.ivItemIcon.setImageResource(mIconIds[position]);
            holder.tvItemDesc.setText(mDescriptions[position]);
        }
        // A recycled row starts with no animation and enabled; the branches below change that.
        holder.ivItemIcon.clearAnimation();
        holder.vDisable.setVisibility(View.GONE);
        holder.llRoot.setEnabled(true);
        holder.llRoot.setClickable(true);
        if (0 == position) {
            // While a defence request is in flight, the icon is replaced by an animated loading
            // image. Otherwise defence 0 shows the closed icon, 1 shows the open icon, and other
            // values keep the default icon.
            if (isActDetectOnRequest) {
                holder.ivItemIcon.setImageResource(R.drawable.dialog_loading);
                holder.ivItemIcon.startAnimation(loadingAnim);
            } else {
                if (mCameraInfo.defence == 0) {
                    holder.ivItemIcon.setImageResource(R.drawable.device_more_actdetect_close);
                } else if (1 == mCameraInfo.defence) {
                    holder.ivItemIcon.setImageResource(R.drawable.device_more_actdetect_open);
                }
            }

            // Row 0 is disabled when the account lacks defence rights or the camera isOriginHik;
            // the overlay greys it and the disabled root ignores taps.
            if (!defencePrivilege || mCameraInfo.isOriginHik()) {
                holder.vDisable.setVisibility(View.VISIBLE);
                holder.llRoot.setEnabled(false);
            }
        }
        if (1 == position) {
            // The verify code is read from SharedPreferences under the device serial as key,
            // defaulting to an empty string.
            String verifyCode = (String) SPUtil.get(mContext, mCameraInfo.deviceSerial, "");
            // && binds tighter than ||, so the row is disabled if there is no picture right, or
            // the camera is encrypted (isEncrypt 1) with no stored code, or it isOriginHik.
            // Example: right granted, isEncrypt 1, code "" gives disabled.
            if (!picUrlPrivilege || mCameraInfo.isEncrypt == 1 && TextUtils.isEmpty(verifyCode) || mCameraInfo.isOriginHik()) {
                holder.vDisable.setVisibility(View.VISIBLE);
                holder.llRoot.setEnabled(false);
            }
        }
        if (2 == position) {
            // Playback needs both the account right and a PLAYBACK permission in the camera's own
            // privilege; unlike other rows it turns off clickability instead of enabled state.
            if (!playbackPrivilege || mCameraInfo.privilege == null || !DX_PermissionUtil.getFunctionPermission(mCameraInfo.privilege.permission, DX_Function.PLAYBACK)) {
                holder.vDisable.setVisibility(View.VISIBLE);
                holder.llRoot.setClickable(false);
            }
        }
        // Runs after the generic icon and text were set above, so row 5 ends up blank.
        if (TRUST_CAMERA == position) {//可信设备项：清空图标与文字
            holder.ivItemIcon.setImageBitmap(null);
            holder.tvItemDesc.setText("");
        }

        if (CLOUD_STORAGE == position) {
            if (mCameraInfo.isOriginHik()) {
                holder.vDisable.setVisibility(View.VISIBLE);
                holder.llRoot.setEnabled(false);
            }
        }
        // Row height is integer screen height / 7, e.g. 1920 px gives 274. A fresh LayoutParams is
        // made on each bind.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mScreenHeight / 7);
        holder.flRoot.setLayoutParams(layoutParams);


    }

    @Override
    public int getItemCount() {
        return (mIconIds == null ? 0 : mIconIds.length);
    }

    /**
     * Each holder is its own click listener, so the click handler reads the live adapter position
     * rather than the one used when binding.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView ivItemIcon;
        public TextView tvItemDesc;
        public LinearLayout llRoot;
        public FrameLayout flRoot;
        public View vDisable;

        public ViewHolder(View itemView) {
            super(itemView);
            ivItemIcon = (ImageView) itemView.findViewById(R.id.ivItemIcon);
            tvItemDesc = (TextView) itemView.findViewById(R.id.tvItemDesc);
            llRoot = (LinearLayout) itemView.findViewById(R.id.llDeviceMoreRrecyclerRroot);
            flRoot = (FrameLayout) itemView.findViewById(R.id.flRoot);
            vDisable = itemView.findViewById(R.id.vDisable);
            // The listener sits on llRoot, so the enabled and clickable state set during binding
            // decides whether a row reacts.
            llRoot.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can return NO_POSITION (-1) during layout changes; that and row 5
            // fall through to the default branch and do nothing.
            int position = getAdapterPosition();
            Context context = ivItemIcon.getContext();
            switch (position) {
                case CHECK_EVENT:
                    // The popup is not dismissed here, so row 0's loading animation stays visible
                    // while the defence request runs.
                    onCheckEventClick();
                    break;
                case REFRESH_COVER:
                    onRefreshCoverClick();
                    mDismissWndListener.disPopWindow();
                    break;
                case DEVICE_PLAY_BACK:
                    onPlayBackClick();
                    mDismissWndListener.disPopWindow();
                    break;
                case DEVICE_SETTING:
                    Intent intentDev = new Intent(mContext, DeviceSettingActivity.class);
                    // The camera goes to the settings screen under this extra key; the cloud
                    // storage case below uses "intent_camera_info" instead.
                    intentDev.putExtra("com.videogo.EXTRA_CAMERA_INFO", mCameraInfo);
                    ((FragmentActivity) mContext).startActivity(intentDev);
                    mDismissWndListener.disPopWindow();
                    break;
                case 4:
                    Intent intentHsCloud = new Intent(mContext, HuashuCloudStorageActivity.class);
                    intentHsCloud.putExtra("intent_camera_info", mCameraInfo);
                    ((FragmentActivity) mContext).startActivity(intentHsCloud);
                    mDismissWndListener.disPopWindow();
                    break;
                default:
                    break;
            }


        }
    }

    /**
     * Shows a non-cancelable wait dialog on the UI thread, calls openCloudPage with the camera's
     * serial on a worker thread, then dismisses the dialog back on the UI thread.
     */
    private class SetCloudTask extends AsyncTask<Boolean, Void, Boolean> {
        private Dialog mWaitDialog;
        private int mErrorCode = 0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mWaitDialog = new WaitDialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
            mWaitDialog.setCancelable(false);
            mWaitDialog.show();
        }

        @Override
        protected Boolean doInBackground(Boolean... params) {
            Boolean result = false;
            String deviceSerial = null;

            try {
                // The serial stays null when there is no camera info, and that null is passed to
                // the SDK.
                if (DeviceMoreRecyclerAdapter.this.mCameraInfo != null) {
                    deviceSerial = DeviceMoreRecyclerAdapter.this.mCameraInfo.deviceSerial;
                }

                DXOpenSDK.getInstance().openCloudPage(deviceSerial);
            } catch (BaseException e) {
                // A BaseException is caught here, so onPostExecute still runs and dismisses the
                // dialog on failure.
                mErrorCode = e.getErrorCode();
                e.printStackTrace();
            }

            return result;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            mWaitDialog.dismiss();
        }
    }

    /**
     * Goes through a chain of checks: camera privilege present, PLAYBACK permitted, and current
     * time inside the allowed period and zone. Each failure shows its own toast. Origin Hik
     * cameras open a playback activity by class name, and a missing activity is caught and
     * reported; other cameras open CameraPlaybackActivity.
     */
    private void onPlayBackClick() {
        if (mCameraInfo.privilege != null) {
            if (DX_PermissionUtil.getFunctionPermission(mCameraInfo.privilege.permission, DX_Function.PLAYBACK)) {
                if (DX_TimeZoneUtil.getFunctionTimeZone(mCameraInfo.privilege.timerPeriod, mCameraInfo.privilege.timerZone)) {
                    if (mCameraInfo.isOriginHik()) {
                        Intent intent = new Intent();
                        intent.setClassName(mContext, "com.hikvision.mobile.realplay.view.CameraPlayGaActivity");
                        intent.putExtra("intent_camera_info", mCameraInfo);
                        try {
                            mContext.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Log.e(TAG, "onPlayBackClick: 行业设备回放activity未找到!");
                            ToastUtil.showToast(mContext, "行业设备回放activity未找到!");
                        }
                    } else {
                        Intent intent = new Intent((FragmentActivity) mContext, CameraPlaybackActivity.class);
                        intent.putExtra("intent_camera_info", mCameraInfo);
                        mContext.startActivity(intent);
                    }
                } else {
                    Toast.makeText(mContext, mContext.getResources().getText(R.string.tip_device_list_time_outof_timeperiod), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(mContext, mContext.getResources().getText(R.string.tip_device_list_time_no_playback_right), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(mContext, mContext.getResources().getText(R.string.tip_device_list_time_no_playback_right), Toast.LENGTH_SHORT).show();
        }


    }

    private void onCheckEventClick() {
        // 0 becomes 1, and any other value (1 or otherwise) becomes 0; the result is copied to a
        // final local so the callback can store it.
        int defenceOpt = mCameraInfo.defence;
        if (defenceOpt == 0) {
            defenceOpt = 1;
        } else {
            defenceOpt = 0;
        }
        final int finalDefenceOpt = defenceOpt;

        // The flag is raised and rows rebound before the request, so row 0 shows the spinner at
        // once; every callback path below clears it.
        isActDetectOnRequest = true;
        notifyDataSetChanged();

        DXOpenSDK.getInstance().defence(defenceOpt, mCameraInfo.deviceSerial, new BaseHttpCallBack(mContext) {
            @Override
            public void onBaseSuccess(int code, Object object) {
                // The local defence value changes only after the server accepts, and the broadcast
                // carries the updated camera so the device list can redraw.
                mCameraInfo.defence = finalDefenceOpt;
                Intent intent = new Intent("broad_cast_refresh_camera_list");
                intent.putExtra("com.videogo.EXTRA_CAMERA_INFO", mCameraInfo);
                Log.e("TAG", "send broadcast");
                mContext.sendBroadcast(intent);

                isActDetectOnRequest = false;
                notifyDataSetChanged();


            }

            @Override
            public void onBaseError(int errCode, String errMsg) {
                ToastUtil.showToast(mContext, errMsg);
                Log.e("TAG", "开启/关闭活动检测失败");
                isActDetectOnRequest = false;
                notifyDataSetChanged();
            }

            // Clears the flag and rebinds with no toast.
            @Override
            public void onSpecialError() {
                isActDetectOnRequest = false;
                notifyDataSetChanged();
            }
        });
    }

    private void onRefreshCoverClick() {
        // Requests a new cover picture URL by camera id. On success the URL is stored in
        // mCameraInfo.picUrl and broadcast; this adapter does not rebind, since it does not
        // display the cover.
        DXOpenSDK.getInstance().getCameraPicUrl(mCameraInfo.cameraId, new BaseHttpCallBack(mContext) {
            @Override
            public void onBaseSuccess(int code, Object object) {
                DX_CameraPicUrlRspModel dx_cameraPicUrlRspModel = (DX_CameraPicUrlRspModel) object;
                String imageUrl = dx_cameraPicUrlRspModel.picUrl;
                Log.e("TAG", "刷新封面的图片地址：" + imageUrl);
                mCameraInfo.picUrl = imageUrl;

                Intent intent = new Intent("broad_cast_refresh_camera_list");
                intent.putExtra("com.videogo.EXTRA_CAMERA_INFO", mCameraInfo);
                Log.e("TAG", "send broadcast");
                mContext.sendBroadcast(intent);
            }

            @Override
            public void onBaseError(int errCode, String errMsg) {
                // The popup has already been dismissed by the time this runs, so the toast is the
                // only failure signal.
                Toast.makeText(mContext, errMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSpecialError() {

            }
        });
    }

    /**
     * Created lazily and reused; later opens clear its text instead of building a new dialog.
     */
    private CustomInputDialog inputDialog;

    /**
     * Acts only for the personal app type. A trusted camera (isTrust 1) sends choice 0 at once
     * with no phone number; an untrusted one (0) asks for a phone number, then sends choice 1. Any
     * other isTrust value does nothing but log -1.
     */
    private void doTrustCamera() {
        if (getAppType() == AppConstant.APP_TYPE_PERSONAL) {
            int choice = -1;
            if (mCameraInfo.isTrust == 1) {
                choice = 0;
                onTrustCameraClick(choice, null);
            } else if (mCameraInfo.isTrust == 0) {
                choice = 1;
                if (inputDialog == null) {
                    final int finalChoice = choice;
                    inputDialog = new CustomInputDialog(mContext, new DialogOnClickListener() {
                        @Override
                        public void onConfirm() {
                            //输入合法电话号码进行认证
                            String phoneNo = inputDialog.getInputText();
                            // An empty entry or a legal phone number is sent and closes the
                            // dialog; anything else shows a toast and leaves the dialog open for
                            // correction.
                            if (TextUtils.isEmpty(phoneNo) || RegExUtil.isPhoneNoLegal(phoneNo)) {
                                onTrustCameraClick(finalChoice, phoneNo);
                                inputDialog.dismiss();
                            } else {
                                ToastUtil.showToast(mContext, R.string.phone_no_illegal);
                            }
                        }

                        @Override
                        public void onCancel() {
                            inputDialog.dismiss();
                        }
                    });
                    inputDialog.setInputEditType(InputType.TYPE_CLASS_PHONE);
                } else {
                    inputDialog.clearInputEdit();
                }
                inputDialog.show();
            }
            Log.e("TRUST_CAMERA", "TRUST_CAMERA:" + choice);
        }
    }

    /**
     * Sets the trust request flag and rebinds, then calls the SDK with the given choice and phone
     * number. Every callback clears the flag and rebinds again.
     */
    private void onTrustCameraClick(int choice, String phoneNo) {
        isTrustCameraOnRequest = true;
        notifyDataSetChanged();

        DXOpenSDK.getInstance().trustCamera(mCameraInfo.cameraId, choice, phoneNo, new BaseHttpCallBack(mContext) {
            @Override
            public void onBaseSuccess(int code, Object object) {
                // The result is not read from the response: isTrust is flipped locally, 1 to 0 or
                // 0 to 1, and other values are left as they are.
                if (mCameraInfo.isTrust == 1) {
                    mCameraInfo.isTrust = 0;
                } else if (mCameraInfo.isTrust == 0) {
                    mCameraInfo.isTrust = 1;
                }
                isTrustCameraOnRequest = false;
                notifyDataSetChanged();

            }

            @Override
            public void onBaseError(int errCode, String errMsg) {
                // When the server gives no message, a fallback is picked from the current isTrust:
                // 1 uses device_more_trust_error, anything else device_more_cancel_trust_error.
                if (TextUtils.isEmpty(errMsg)) {
                    if (mCameraInfo.isTrust == 1) {
                        errMsg = mContext.getString(R.string.device_more_trust_error);
                    } else {
                        errMsg = mContext.getString(R.string.device_more_cancel_trust_error);
                    }
                }
                ToastUtil.showToast(mContext, errMsg);
                isTrustCameraOnRequest = false;
                notifyDataSetChanged();
            }

            @Override
            public void onSpecialError() {
                isTrustCameraOnRequest = false;
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Stores the host callback that closes the popup after row clicks.
     */
    public void setDismissWndListener(OnDismissWndListener dismissWndListener) {
        this.mDismissWndListener = dismissWndListener;
    }

    /**
     * Casts the context to FragmentActivity and its Application to IHikanApplication; other types
     * throw ClassCastException.
     */
    private int getAppType() {
        return ((IHikanApplication) ((FragmentActivity) mContext).getApplication()).getAppType();
    }
}
