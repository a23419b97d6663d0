/*
 * Backs a list of cameras the user can pick for sharing, and keeps a separate list of share
 * settings for each picked camera. Tapping a row's cover area adds the camera to that selection or
 * removes it. A newly picked camera gets the default permission, all seven weekdays and a 00:00 to
 * 23:59 window. Tapping the period or permission row stores that camera's id as the one being
 * edited and passes its settings to the listener. The host later writes the result back through
 * setCurEditItemTimePeriod or setCurEditItemPermission, and each change calls notifyDataSetChanged
 * so rows redraw expanded or collapsed.
 */
package hik.business.ga.hikan.usercenter.devshare.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.hikvision.dxopensdk.model.DX_CameraShareResultInfo;
import com.squareup.picasso.Picasso;

import hik.business.ga.hikan.common.widget.pulltorefresh.PinnedSectionListView;
import hik.business.ga.hikan.usercenter.R;
import hik.business.ga.hikan.usercenter.devshare.util.ShareInfoTextUtil;
import hik.business.ga.hikan.usercenter.devshare.view.impl.SelectShareDeviceActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Selection is matched by cameraId, not by list position, so a picked camera stays picked when
 * setData replaces or reorders the rows.
 */
public class SelectShareDeviceListAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter, View.OnClickListener {

    private static final String TAG = "SelectDevListAdapter";

    private Context mContext = null;
    private List<DX_CameraInfo> mData = null;

    /** 当前正在编辑共享配置的设备id */
    private int mEditCameraId = -1;


    private static String PERMISSION_PREVIEW = "1,0,0,0,0";//默认分享权限只有预览
    // 默认共享周期是一周，表示一周7天都可以使用
    private static String TIMERPERIOD_WHOLE_WEEK = "0,1,2,3,4,5,6";
    // 默认开始时间
    private static String DEFAULT_START_TIME = "00:00";
    // 默认结束时间
    private static String DEFAULT_END_TIME = "23:59";

    // 选中需要分享的设备列表信息
    private ArrayList<DX_CameraShareResultInfo> mSelectedDevices = null;

    /** 展开共享时间段和共享权限 */
    private SelectShareDeviceActivity.OnDeviceItemClick mListener = null;


    /**
     * Both lists start empty, so getCount returns 0 and no camera is selected until setData is
     * called.
     */
    public SelectShareDeviceListAdapter(Context mContext, SelectShareDeviceActivity.OnDeviceItemClick listener) {
        this.mContext = mContext;
        mData = new ArrayList<>();
        mSelectedDevices = new ArrayList<>();
        mListener = listener;
    }

    /**
     * Swaps the row list by reference and does not call notifyDataSetChanged, so the list redraws
     * only when that is called; the selection lives in its own list and is kept.
     */
    public void setData(List<DX_CameraInfo> data) {
        this.mData = data;
    }

    /**
     * Returns the adapter's own list rather than a copy, so later taps and edits show up in what
     * the caller holds.
     */
    public ArrayList<DX_CameraShareResultInfo> getSelectedDevices() {
        return mSelectedDevices;
    }


    @Override
    public int getCount() {
        int count = 0;
        if (mData != null) {
            count = mData.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        Object item = null;
        // Negative or too-large positions give null instead of throwing.
        if (position >= 0 && getCount() > position) {
            item = mData.get(position);
        }

        return item;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Reassigned on every getView call, so it only refers to the row being bound during that call.
     */
    private ViewHolder viewHolder;
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_select_share_device, null);
            viewHolder = new ViewHolder(convertView);

            /** 选中区域、共享周期和共享权限的点击监听 */
            viewHolder.rlDeviceCover.setOnClickListener(this);
            viewHolder.rlSharePeriod.setOnClickListener(this);
            viewHolder.rlSharePrivilege.setOnClickListener(this);
            // The holder is kept on the row so a recycled row skips the findViewById lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final DX_CameraInfo item = (DX_CameraInfo) getItem(position);

        // 点击事件需要用到条目位置
        viewHolder.rlDeviceCover.setTag(position);
        // Tags are rewritten on every bind because a recycled row can move to a new position, and
        // onClick reads them to find the camera.
        viewHolder.rlSharePeriod.setTag(position);
        viewHolder.rlSharePrivilege.setTag(position);

        if (item != null) {
            viewHolder.tvCameraName.setText(item.cameraName);//设备名称
            //加载图片
            String imageUrl = item.picUrl;
            // A null or empty picUrl loads the local placeholder; otherwise the URL loads with
            // that placeholder shown until it arrives, and fit() scales it to the view.
            if (imageUrl == null || imageUrl.length() == 0) {
                Picasso.with(mContext)
                        .load(R.drawable.placeholder_dev_ico_small)
                        .fit()
                        .into(viewHolder.ivDeviceCover);
            } else {
                Picasso.with(mContext)
                        .load(imageUrl)
                        .placeholder(R.drawable.placeholder_dev_ico_small)
                        .fit()
                        .into(viewHolder.ivDeviceCover);
            }

            // 选中时显示共享周期和共享权限, 未选中时隐藏
            if (isItemSelected(item)) {
                viewHolder.rlSharePrivilege.setVisibility(View.VISIBLE);
                viewHolder.rlSharePeriod.setVisibility(View.VISIBLE);
                viewHolder.ivSelectIco.setVisibility(View.VISIBLE);

                // 取出该设备已有的共享配置
                DX_CameraShareResultInfo shareItem = getShareInfoFromCamera(item);
                // 所有时间段都为空时隐藏时间显示
                if (TextUtils.isEmpty(shareItem.timerStart1) && TextUtils.isEmpty(shareItem.timerEnd1)
                        && TextUtils.isEmpty(shareItem.timerStart2) && TextUtils.isEmpty(shareItem.timerEnd2)
                        && TextUtils.isEmpty(shareItem.timerStart3) && TextUtils.isEmpty(shareItem.timerEnd3)) {
                    // INVISIBLE rather than GONE keeps the space the times take, so the row height
                    // stays the same.
                    viewHolder.tvTimeStart.setVisibility(View.INVISIBLE);
                    viewHolder.tvTimeEnd.setVisibility(View.INVISIBLE);
                } else {
                    viewHolder.tvTimeStart.setVisibility(View.VISIBLE);
                    viewHolder.tvTimeEnd.setVisibility(View.VISIBLE);
                }
                // Only the first time slot is shown, even when a second or third slot is set.
                viewHolder.tvTimeStart.setText(shareItem.timerStart1);
                viewHolder.tvTimeEnd.setText(shareItem.timerEnd1);
                //显示设备权限
                viewHolder.tvPermissions.setText(ShareInfoTextUtil.getPermissionText(shareItem.permission));

            } else {
                // Unselected rows remove the period and permission rows with GONE, while the tick
                // icon only turns INVISIBLE so its space is kept.
                viewHolder.rlSharePrivilege.setVisibility(View.GONE);
                viewHolder.rlSharePeriod.setVisibility(View.GONE);
                viewHolder.ivSelectIco.setVisibility(View.INVISIBLE);

            }



        }// end if != null

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // The position comes from the tag set in getView, and the camera is read straight from
        // mData.
        int position = (int) v.getTag();
        DX_CameraInfo item = mData.get(position);
        int viewId = v.getId();
        if (viewId == R.id.rlDeviceCover) { // 选中区域
            changeItemSelectStatus(item);
        } else if (viewId == R.id.rlSharePeriod) { // 配置共享周期
            // Stores which camera is being edited; the host's reply through
            // setCurEditItemTimePeriod finds the entry by this id.
            mEditCameraId = item.cameraId;
            // The listener gets the same entry object that sits in mSelectedDevices, not a copy.
            mListener.setDeviceSharePeriod(getShareInfoFromCamera(item));
        } else if (viewId == R.id.rlSharePrivilege) { // 设置权限
            mEditCameraId = item.cameraId;
            mListener.setDeviceSharePermission(getShareInfoFromCamera(item));
        }

    }

    // 设备是否处于选中状态
    private boolean isItemSelected(DX_CameraInfo item) {
        // Linear scan by cameraId; with n picked cameras each row bind makes up to n comparisons.
        for (int i = 0; i < mSelectedDevices.size(); i++) {
            DX_CameraShareResultInfo camTmp = mSelectedDevices.get(i);
            if (camTmp.cameraId == item.cameraId) {
                return true;
            }
        }
        return false;
    }

    /**
     * 改变选中设备选中状态
     * @param item
     */
    private void changeItemSelectStatus(DX_CameraInfo item) {

        // Removing inside the loop is fine here because the method returns right after, so the
        // index never advances past a shifted element.
        for (int i = 0; i < mSelectedDevices.size(); i++) {
            DX_CameraShareResultInfo camTmp = mSelectedDevices.get(i);
            if (camTmp.cameraId == item.cameraId) {
                // 已选中则从mSelectedDevices 中删除item
                mSelectedDevices.remove(i);
                notifyDataSetChanged();
                return;
            }
        }

        // Example: tapping an unpicked camera adds an entry with PERMISSION_PREVIEW,
        // "0,1,2,3,4,5,6", "00:00" and "23:59"; tapping it again finds that entry by cameraId and
        // removes it.
        DX_CameraShareResultInfo camShare = new DX_CameraShareResultInfo();
        camShare.cameraId = item.cameraId;
        camShare.cameraName = item.cameraName;
        camShare.picUrl = item.picUrl;
        // 给共享权限创造默认初始值
        camShare.permission = PERMISSION_PREVIEW;
        camShare.timerPeriod = TIMERPERIOD_WHOLE_WEEK;
        camShare.timerStart1 = DEFAULT_START_TIME;
        camShare.timerEnd1 = DEFAULT_END_TIME;
        // add into set
        mSelectedDevices.add(camShare);

        notifyDataSetChanged();
    }

    // 从被选中的设备集合中获取对应元素, 用其共享配置属性
    private DX_CameraShareResultInfo getShareInfoFromCamera(DX_CameraInfo item) {
        // Returns null when the camera is not in the selection; getView only calls it after
        // isItemSelected has returned true.
        if (mSelectedDevices != null && mSelectedDevices.size() > 0) {
            for (int i = 0; i < mSelectedDevices.size(); i++) {
                if (mSelectedDevices.get(i).cameraId == item.cameraId) {
                    return mSelectedDevices.get(i);
                }
            }
        }
        return null;
    }

    /**
     * 更新当前编辑设备的共享时间段和共享周期
     */
    public void setCurEditItemTimePeriod(String timerStart1, String timerEnd1, String timerStart2, String timerEnd2, String timerStart3, String timerEnd3, String timerPeriod) {
        // Only the entry whose cameraId equals mEditCameraId is updated; if no entry matches,
        // nothing changes and no refresh happens.
        for (int i = 0; i < mSelectedDevices.size(); i++) {
            DX_CameraShareResultInfo editCamera = mSelectedDevices.get(i);
            if (editCamera.cameraId == mEditCameraId) {
                editCamera.timerStart1 = timerStart1;
                editCamera.timerEnd1 = timerEnd1;
                editCamera.timerStart2 = timerStart2;
                editCamera.timerEnd2 = timerEnd2;
                editCamera.timerStart3 = timerStart3;
                editCamera.timerEnd3 = timerEnd3;
                editCamera.timerPeriod = timerPeriod;
                notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * 共享权限设置后通知回来
     * @param permissions
     */
    public void setCurEditItemPermission(String permissions) {
        // 更新mSelectedDevices中项的共享权限值
        for (int i = 0; i < mSelectedDevices.size(); i++) {
            // Same lookup as setCurEditItemTimePeriod: only the entry with mEditCameraId gets the
            // new permission string.
            DX_CameraShareResultInfo editCamera = mSelectedDevices.get(i);
            if (editCamera.cameraId == mEditCameraId) {
                editCamera.permission = permissions;
                notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // No row is ever pinned, and getItemViewType returns 0 for every row, so all rows use one
        // layout.
        return false;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * 内部使用的ViewHolder
     */
    static class ViewHolder{
        ImageView ivDeviceCover;
        TextView tvCameraName;

        /** 选中状态标示*/
        ImageView ivSelectIco;
        RelativeLayout rlDeviceCover;
        TextView tvFullDay;
        TextView tvTimeStart;
        TextView tvTimeEnd;
        TextView tvMoreTime;
        ImageView ivPeriodArrow;
        RelativeLayout rlSharePeriod;
        ImageView ivPrivilegeArrow;
        RelativeLayout rlSharePrivilege;
        TextView tvPermissions;

        /**
         * Each child view is looked up once per inflated row and then reused on every later bind.
         */
        ViewHolder(View v){
            ivDeviceCover  = (ImageView) v.findViewById(R.id.ivDeviceCover);
            tvCameraName = (TextView) v.findViewById(R.id.tvCameraName);
            ivSelectIco  = (ImageView) v.findViewById(R.id.ivSelectIco);

            rlDeviceCover = (RelativeLayout)v.findViewById(R.id.rlDeviceCover);
            tvFullDay = (TextView)v.findViewById(R.id.tvFullDay);
            tvTimeStart = (TextView)v.findViewById(R.id.tvTimeStart);
            tvTimeEnd = (TextView)v.findViewById(R.id.tvTimeEnd);
            tvMoreTime = (TextView)v.findViewById(R.id.tvMoreTime);
            ivPeriodArrow = (ImageView) v.findViewById(R.id.ivPeriodArrow);
            rlSharePeriod = (RelativeLayout)v.findViewById(R.id.rlSharePeriod);
            ivPrivilegeArrow = (ImageView) v.findViewById(R.id.ivPrivilegeArrow);
            rlSharePrivilege = (RelativeLayout)v.findViewById(R.id.rlSharePrivilege);
            tvPermissions = (TextView) v.findViewById(R.id.tvPermissions);
        }
    }

}
