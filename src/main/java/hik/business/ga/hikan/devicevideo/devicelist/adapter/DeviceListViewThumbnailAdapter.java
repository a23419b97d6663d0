/*
 * Binds a list of camera records to thumbnail rows and turns a tap on a row into navigation.
 * getView fills each row from the record at its position: name, serial, share source, disabled
 * overlay, cover image and offline label. It also stores the position on the row's root view, so
 * onClick can read it back and pass the record to onItemSelectClick. That method refuses disabled
 * devices, then chooses a player activity, the alarm box screen or a permission message. The list
 * is supplied through setData, and the viewHolder field is shared by all getView calls.
 */
package hik.business.ga.hikan.devicevideo.devicelist.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.hikvision.dxopensdk.model.DX_CameraPrivilege;
import com.hikvision.dxopensdk.model.DX_Function;
import com.hikvision.dxopensdk.util.DX_PermissionUtil;
import com.hikvision.dxopensdk.util.DX_TimeZoneUtil;
import com.squareup.picasso.Picasso;

import hik.business.ga.hikan.common.util.SPUtil;
import hik.business.ga.hikan.common.util.ToastUtil;
import hik.business.ga.hikan.common.widget.pulltorefresh.PinnedSectionListView;
import hik.business.ga.hikan.devicevideo.R;
import hik.business.ga.hikan.devicevideo.alarmbox.view.impl.AlarmBoxActivityImpl;
import hik.business.ga.hikan.devicevideo.video.view.impl.CameraPlayActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 当前设备列表的Listview缩略模式的adapter
 */
public class DeviceListViewThumbnailAdapter extends BaseAdapter
        implements PinnedSectionListView.PinnedSectionListAdapter, View.OnClickListener {

    private static final String TAG = "DeviceListViewThumbnail";

    /**
     * Used to inflate rows, load images, read preferences, show toasts and start activities;
     * onItemSelectClick casts it to FragmentActivity for the in-app player, so it must be an
     * activity there.
     */
    private Context mContext;

    /**
     * Starts empty and is replaced whole by setData, which stores the caller's reference rather
     * than a copy; getCount treats null as zero rows.
     */
    private List<DX_CameraInfo> mDeviceList = null;

    /**
     * Holds the holder of whichever row getView is binding at the moment, and each call overwrites
     * it, so it is only meaningful inside a single getView call.
     */
    private ViewHolder viewHolder;

    public DeviceListViewThumbnailAdapter(Context context) {
        mDeviceList = new ArrayList<>();
        this.mContext = context;
    }

    @Override
    public int getCount() {
        int nCount = 0;
        if (null != mDeviceList) {
            nCount = mDeviceList.size();
        }
        return nCount;
    }

    @Override
    public Object getItem(int position) {
        Object objInfo = null;

        // Out-of-range positions give null, e.g. position 5 in a five-item list; getView and
        // onClick cast the result without checking.
        if ((position >= 0) && (getCount() > position)) {
            objInfo = mDeviceList.get(position);
        }
        return objInfo;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift whenever the list order changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        // A new row is inflated and gets its holder and click listener once; a recycled row reuses
        // the holder stored in its tag, so the listener is never attached twice.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_device_list_thumbnail, null);
            viewHolder = new ViewHolder(convertView);
            viewHolder.rlRoot.setOnClickListener(this);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Re-tagging on every bind matters because recycled rows move between positions; onClick
        // reads this tag to find the record currently shown.
        viewHolder.rlRoot.setTag(Integer.valueOf(position));
        DX_CameraInfo itemObj = (DX_CameraInfo) getItem(position);
        viewHolder.tvDeviceName.setText(itemObj.cameraName);
        viewHolder.tvDeviceSerialNum.setText(itemObj.deviceSerial);

        if (itemObj.isShareToMe()) {
            viewHolder.tvShareFrom.setVisibility(View.VISIBLE);
            viewHolder.tvShareFrom.setText(mContext.getString(R.string.from) + itemObj.fromFriend);
        } else {
            viewHolder.tvShareFrom.setVisibility(View.GONE);
        }

        // The overlay is hidden only when status is 1 and expireTime has not passed, the same test
        // isDeviceDisable applies, so the overlay and the refusal on tap agree.
        if (itemObj.status == 1 && !DX_TimeZoneUtil.getIsDeviceOutOfDate(itemObj.expireTime)) {
            viewHolder.ivDisable.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.ivDisable.setVisibility(View.VISIBLE);
        }

        if (!itemObj.isModelAlarm()) {
            String url = itemObj.picUrl;
            String verifyCode = (String) SPUtil.get(mContext, itemObj.deviceSerial, "");
            // An encrypted device with no saved verification code gets the encryption placeholder
            // even if a snapshot URL exists; the code is looked up in preferences by serial,
            // defaulting to "".
            if (1 == itemObj.isEncrypt && TextUtils.isEmpty(verifyCode)) {
                Picasso.with(mContext).load(R.drawable.placeholder_dev_encrypt_small)
                        .fit().into(viewHolder.ivDeviceCover);
            } else if (!TextUtils.isEmpty(url)) {
                Picasso.with(mContext).load(url).placeholder(R.drawable.placeholder_dev_ico_small).fit()
                        .into(viewHolder.ivDeviceCover);
            } else {
                Picasso.with(mContext).load(R.drawable.placeholder_dev_ico_small)
                        .fit().into(viewHolder.ivDeviceCover);
            }

            // Offline non-alarm devices hide the cover completely and show the offline label in
            // white instead.
            if (itemObj.isOnline()) {
                viewHolder.ivDeviceCover.setVisibility(View.VISIBLE);
                viewHolder.tvOffline.setVisibility(View.GONE);
            } else {
                viewHolder.ivDeviceCover.setVisibility(View.GONE);
                viewHolder.tvOffline.setVisibility(View.VISIBLE);
                viewHolder.tvOffline.setTextColor(mContext.getResources().getColor(R.color.white));
            }
        } else {
            viewHolder.ivDeviceCover.setVisibility(View.VISIBLE);
            // Cancelling is needed because a recycled row may still have a Picasso load running
            // from an earlier non-alarm record, which would otherwise overwrite the alarm
            // background when it finishes.
            Picasso.with(mContext).cancelRequest(viewHolder.ivDeviceCover);
            viewHolder.ivDeviceCover.setImageResource(R.drawable.bg_device_list_alarm);
            // Alarm rows keep the cover visible when offline and use a separate colour for the
            // offline label.
            if (itemObj.isOnline()) {
                viewHolder.tvOffline.setVisibility(View.GONE);
            } else {
                viewHolder.tvOffline.setVisibility(View.VISIBLE);
                viewHolder.tvOffline.setTextColor(mContext.getResources().getColor(R.color.txt_alarm_offline));
            }
        }
        return convertView;
    }

    /**
     * Does not notify the list, so callers must call notifyDataSetChanged for the new data to
     * appear.
     */
    public void setData(List<DX_CameraInfo> deviceInfoList) {
        mDeviceList = deviceInfoList;
    }

    /**
     * 是否固定
     */
    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // No row is ever pinned, so the pinned-section list never shows a sticky header with this
        // adapter.
        return false;
    }

    /**
     * 获取Item view type
     *
     */
    @Override
    public int getItemViewType(int position) {
        // Every row reports type 0, so all rows share the one thumbnail layout.
        return 0;
    }

    /**
     * 获取Item view type的个数
     *
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public void onClick(View v) {
        // The position comes from the tag set in getView, which ties the tap to the record now
        // bound to that row.
        int nPos = (Integer) v.getTag();
        DX_CameraInfo cameraInfo = (DX_CameraInfo) getItem(nPos);
        if (v.getId() == R.id.rlRoot) {
            onItemSelectClick(cameraInfo);
        }
    }

    private void onItemSelectClick(DX_CameraInfo item) {

        // isDeviceDisable has already shown the "not enabled" toast when this returns.
        if (isDeviceDisable(item)) {
            return;
        }

        // In this branch, isOriginHik chooses the target: false opens the in-app
        // CameraPlayActivity, true names an activity class that may not be present, so a missing
        // activity is logged and a toast is shown instead of crashing.
        if (!item.isOnline()) {
            Intent intent = new Intent();
            if (null != item) {
                if(!item.isOriginHik()) {
                    intent.setClass((FragmentActivity) mContext, CameraPlayActivity.class);
                } else {
                    intent.setClassName(mContext,"com.hikvision.mobile.realplay.view.CameraPlayGaActivity");
                }
            }
            intent.putExtra("intent_camera_info", item);
            try {
                mContext.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.e(TAG, "onPlayBackClick: 行业设备预览activity未找到!");
                ToastUtil.showToast(mContext,"行业设备预览activity未找到!");
            }
        } else if (item.model.equals("ALARM")) {
            Intent intent = new Intent(mContext, AlarmBoxActivityImpl.class);
            intent.putExtra("intent_camera_info", item);
            mContext.startActivity(intent);
        } else {
            // Preview needs two checks: the permission value must grant PREVIEW, and the timer
            // period and zone must allow the current time; each failure shows its own toast.
            DX_Function nFunction = DX_Function.PREVIEW;
            DX_CameraPrivilege cameraPrivilege = item.privilege;
            if (null != cameraPrivilege) {
                //权限开关
                if (DX_PermissionUtil.getFunctionPermission(cameraPrivilege.permission, nFunction)) {
                    //查看对应功能权限下的时间Id
                    if (DX_TimeZoneUtil.getFunctionTimeZone(cameraPrivilege.timerPeriod, cameraPrivilege.timerZone)) {

                        if(null != item) {
                            // As above, the in-app player starts directly, while the named
                            // activity is launched inside a try because it may not be resolvable.
                            if(!item.isOriginHik()) {
                                Intent intent = new Intent();
                                    intent.setClass((FragmentActivity) mContext, CameraPlayActivity.class);
                                intent.putExtra("intent_camera_info", item);
                                mContext.startActivity(intent);
                            } else {
                                Intent intentGa = new Intent();
                                intentGa.setClassName(mContext,"com.hikvision.mobile.realplay.view.CameraPlayGaActivity");
                                intentGa.putExtra("intent_camera_info", item);
                                try {
                                    mContext.startActivity(intentGa);
                                } catch (ActivityNotFoundException e) {
                                    Log.e(TAG, "onPlayBackClick: 行业设备预览activity未找到!");
                                    ToastUtil.showToast(mContext,"行业设备预览activity未找到!");
                                }
                            }


                        }
                    } else {
                        Toast.makeText(mContext,mContext.getResources().getText(R.string.tip_device_list_time_outof_timeperiod),Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext,mContext.getResources().getText(R.string.tip_device_list_time_no_preview_right),Toast.LENGTH_SHORT).show();
                }

            } else {
                // A record with no privilege object is treated the same as one lacking preview
                // permission.
                Toast.makeText(mContext,mContext.getResources().getText(R.string.tip_device_list_time_no_preview_right),Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Shows a toast as a side effect and returns true when status is not 1 or expireTime is out of
     * date, e.g. status 0 refuses even an unexpired device.
     */
    private boolean isDeviceDisable(DX_CameraInfo itemObj) {
        if (itemObj.status != 1 || DX_TimeZoneUtil.getIsDeviceOutOfDate(itemObj.expireTime)) {
            ToastUtil.showToast(mContext, R.string.tip_device_is_not_enable);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Caches the row's child views so recycled rows skip repeated findViewById lookups.
     */
    static class ViewHolder {
        ImageView ivDeviceCover;
        TextView tvDeviceName;
        TextView tvDeviceSerialNum;
        TextView tvShareFrom;
        TextView tvOffline;
        ImageView ivDisable;
        RelativeLayout rlRoot;

        ViewHolder(View view) {
            ivDeviceCover = (ImageView) view.findViewById(R.id.ivDeviceCover);
            tvDeviceName = (TextView) view.findViewById(R.id.tvDeviceName);
            tvDeviceSerialNum = (TextView) view.findViewById(R.id.tvDeviceSerialNum);
            tvShareFrom = (TextView) view.findViewById(R.id.tvShareFrom);
            tvOffline = (TextView) view.findViewById(R.id.tvOffline);
            ivDisable = (ImageView) view.findViewById(R.id.ivDisable);
            rlRoot = (RelativeLayout) view.findViewById(R.id.rlRoot);
        }
    }
}
