/*
 * Shows the cameras of a share as list rows, each with a cover image, camera name, a permission
 * summary and a remove icon. setData keeps the caller's list by reference, so a row removed in
 * onClick also disappears from that list. startOperation switches between normal and delete mode
 * and redraws, and getView shows the remove icon only in delete mode. Each remove icon carries its
 * row position as a tag, so the one shared click handler knows which entry to drop.
 */
package hik.business.ga.hikan.usercenter.devshare.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hikvision.dxopensdk.model.DX_CameraShareResultInfo;
import com.squareup.picasso.Picasso;

import hik.business.ga.hikan.usercenter.R;
import hik.business.ga.hikan.usercenter.devshare.util.ShareInfoTextUtil;

import java.util.List;

/**
 * 设备分享设置界面展示设备列表的adapter
 */
public class ShareSetDeviceAdapter extends BaseAdapter implements View.OnClickListener {
    private Context mContext;

    public static final int OPERATION_NORMAL = 0;
    public static final int OPERATION_DELETE = 1;
    /**
     * Decides whether getView shows the remove icons; it starts in normal mode, so no icon is
     * visible until startOperation is called once.
     */
    private int mOperation = OPERATION_NORMAL;
    private List<DX_CameraShareResultInfo> list;

    public ShareSetDeviceAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<DX_CameraShareResultInfo> list) {
        this.list = list;
    }

    /**
     * Each call flips the mode, so two calls return to normal; notifyDataSetChanged makes the
     * visible rows rebind and pick up the new icon visibility.
     */
    public void startOperation() {
        if (mOperation == OPERATION_NORMAL) {
            mOperation = OPERATION_DELETE;
        } else {
            mOperation = OPERATION_NORMAL;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list != null && position < list.size() ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_share_device, null);
            viewHolder = new ViewHolder(convertView);
            // The listener is attached only when a row is inflated; recycled rows keep it, so the
            // position tag set further down is what tells rows apart.
            viewHolder.ivRemove.setOnClickListener(this);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (list == null || position < 0 || position >= list.size()) {

        } else {
            DX_CameraShareResultInfo shareInfo = (DX_CameraShareResultInfo) getItem(position);
            viewHolder.tvCameraName.setText(list.get(position).cameraName);
            // Set on every bind because a recycled row can show a different position than when it
            // was inflated.
            viewHolder.ivRemove.setTag(position);
            if (mOperation == OPERATION_DELETE) {
                viewHolder.ivRemove.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ivRemove.setVisibility(View.GONE);
            }
            //          load设备封面
            String coverUrl = shareInfo.picUrl;
            // A null or empty URL loads the bundled icon directly; otherwise the same icon is
            // shown as a placeholder while the remote cover loads.
            if (coverUrl == null || coverUrl.length() == 0) {
                Picasso.with(mContext)
                        .load(R.drawable.placeholder_dev_ico_small)
                        .fit()
                        .into(viewHolder.ivDeviceCover);
            } else {
                Picasso.with(mContext)
                        .load(coverUrl)
                        .placeholder(R.drawable.placeholder_dev_ico_small)
                        .fit()
                        .into(viewHolder.ivDeviceCover);
            }
//            textview显示该设备分享的权限细节
            viewHolder.tvPrivilege.setText(ShareInfoTextUtil.
                    getPermissionText(shareInfo.permission));
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // The tag is the Integer set in getView for this row.
        int position = (Integer) v.getTag();
        Log.e("TAG", "sharesetAdapter click:" + position);
        int viewId = v.getId();
        if (viewId == R.id.ivRemove) {
            // Removing shifts every later entry down by one; notifyDataSetChanged rebinds the rows
            // so their tags match the new positions.
            list.remove(position);
            notifyDataSetChanged();
        }
    }

    static class ViewHolder {
        ImageView ivDeviceCover;
        ImageView ivRemove;
        TextView tvCameraName;
        TextView tvPrivilege;
        ImageView ivArrow;

        ViewHolder(View view) {
            ivDeviceCover = (ImageView) view.findViewById(R.id.ivDeviceCover);
            ivRemove = (ImageView) view.findViewById(R.id.ivRemove);
            tvCameraName = (TextView) view.findViewById(R.id.tvCameraName);
            tvPrivilege = (TextView) view.findViewById(R.id.tvPrivilege);
            ivArrow = (ImageView) view.findViewById(R.id.ivArrow);
        }
    }
}
