/*
 * Lists past shares, one row per share, showing its description, when it was shared and a cover
 * picture. The cover is the first camera's picture in that share. A local placeholder is used when
 * the share has no cameras, when the first camera has no picUrl, or when loading fails. Data is
 * set by reference through setData and is redrawn only when notifyDataSetChanged is called.
 */
package hik.business.ga.hikan.usercenter.devshare.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hikvision.dxopensdk.model.DX_ShareInfo;
import com.squareup.picasso.Picasso;

import hik.business.ga.hikan.common.util.TimeUtil;
import hik.business.ga.hikan.common.widget.pulltorefresh.PinnedSectionListView;
import hik.business.ga.hikan.usercenter.R;

import java.util.ArrayList;
import java.util.List;

public class ShareListAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

    private Context mContext = null;
    private List<DX_ShareInfo> mData = null;

    /**
     * Reassigned on every getView call, so it refers only to the row currently being bound.
     */
    private ViewHolder viewHolder;


    /**
     * Starts with an empty list, so no rows appear until setData is called.
     */
    public ShareListAdapter(Context mContext) {
        this.mContext = mContext;
        mData = new ArrayList<>();
    }

    /**
     * Replaces the list by reference and does not trigger a redraw.
     */
    public void setData(List<DX_ShareInfo> data) {
        this.mData = data;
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // Inflated without a parent; the list sizes the row when it adds it.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_share_list, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        DX_ShareInfo item = (DX_ShareInfo) getItem(position);

        if (item != null) {
            /** 分享描述 */
            viewHolder.tvShareFriends.setText(item.description);

            /** 显示分享时间 */
            if (!TextUtils.isEmpty(item.shareDate)) {
                // An empty shareDate hides the time with GONE so the row closes the gap; otherwise
                // TimeUtil.mills2DateTimeUpLine converts it into the shown text.
                viewHolder.tvShareTime.setVisibility(View.VISIBLE);
                viewHolder.tvShareTime.setText(TimeUtil.mills2DateTimeUpLine(item.shareDate));
            } else {
                viewHolder.tvShareTime.setVisibility(View.GONE);
            }

            /** 用第一个设备的图片作为封面 */
            if (item.cameraList != null && item.cameraList.size() > 0) {
                // Only the first camera of the share provides the cover.
                String imageUrl = item.cameraList.get(0).picUrl;
                if (!TextUtils.isEmpty(imageUrl)) {
                    // The placeholder shows while loading and also replaces the picture if the
                    // load fails.
                    Picasso.with(mContext)
                            .load(imageUrl)
                            .placeholder(R.drawable.placeholder_dev_ico_small)
                            .error(R.drawable.placeholder_dev_ico_small)
                            .fit()
                            .into(viewHolder.ivDeviceCover);
                } else {
                    // The local placeholder is loaded without fit(), unlike the URL case.
                    Picasso.with(mContext)
                            .load(R.drawable.placeholder_dev_ico_small)
                            .into(viewHolder.ivDeviceCover);
                }
            } else {
                Picasso.with(mContext)
                        .load(R.drawable.placeholder_dev_ico_small)
                        .into(viewHolder.ivDeviceCover);
            }
        }// end if != null

        return convertView;
    }


    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // No row is ever pinned and every row reports view type 0.
        return false;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * 内部使用的ViewHolder
     */
    static class ViewHolder{
        ImageView ivDeviceCover;
        TextView tvShareFriends;
        TextView tvShareTime;
        ImageView ivAlbumRightArrow;

        /**
         * Each child view is looked up once per inflated row and reused on later binds.
         */
        ViewHolder(View v){
            ivDeviceCover  = (ImageView) v.findViewById(R.id.ivDeviceCover);
            tvShareFriends = (TextView) v.findViewById(R.id.tvShareFriends);
            tvShareTime = (TextView) v.findViewById(R.id.tvShareTime);
            ivAlbumRightArrow = (ImageView) v.findViewById(R.id.ivAlbumRightArrow);
        }
    }

}
