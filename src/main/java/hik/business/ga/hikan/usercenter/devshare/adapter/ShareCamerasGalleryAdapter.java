/*
 * Supplies gallery pages, one per shared camera, each showing the camera's picture and a play
 * button. Pressing play reads the page position stored in the button's tag and passes that
 * camera's share entry to the onCameraPreviewClick listener given to the constructor.
 */
package hik.business.ga.hikan.usercenter.devshare.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.hikvision.dxopensdk.model.DX_CameraShareResultInfo;
import com.squareup.picasso.Picasso;

import hik.business.ga.hikan.usercenter.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享详情Gallery
 */

public class ShareCamerasGalleryAdapter extends BaseAdapter implements View.OnClickListener {
    private static final String TAG = "ShareCamerasAdapter";

    private Context mContext = null;
    private List<DX_CameraShareResultInfo> mCameraList = null;
    private onCameraPreviewClick mListener = null;

    /**
     * Starts with an empty list, so the gallery shows nothing until setData is called.
     */
    public ShareCamerasGalleryAdapter(Context context, onCameraPreviewClick listener) {
        this.mContext = context;
        mCameraList = new ArrayList<>();
        this.mListener = listener;
    }

    /**
     * Replaces the list by reference without calling notifyDataSetChanged.
     */
    public void setData(List<DX_CameraShareResultInfo> camlist) {
        mCameraList = camlist;
    }

    @Override
    public int getCount() {
        return mCameraList != null ? mCameraList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Gives null for a null or empty list and for any position outside 0 to size minus one.
        return (mCameraList == null || getCount() <= 0 || getCount() <= position || position < 0) ? null : mCameraList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            // Inflating against the parent with attachToRoot false applies the gallery's layout
            // params without adding the view, which the gallery does itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.gallery_item_share_detail_camera, parent, false);
            holder = new ViewHolder(convertView);
            // The click listener is attached once per inflated page, and the adapter itself
            // handles the click.
            holder.btnPlay.setOnClickListener(this);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        DX_CameraShareResultInfo item = (DX_CameraShareResultInfo) getItem(position);
        //加载图片
        String imageUrl = item.picUrl;
        // A missing picUrl loads the local no_camera picture; otherwise that picture shows until
        // the URL loads.
        if (imageUrl == null || imageUrl.length() == 0) {
            Picasso.with(mContext)
                    .load(R.drawable.no_camera)
                    .fit()
                    .into(holder.ivPhoto);
        } else {
            Picasso.with(mContext)
                    .load(imageUrl)
                    .placeholder(R.drawable.no_camera)
                    .fit()
                    .into(holder.ivPhoto);
        }


        // Rewritten on each bind so a reused page reports its current position when play is
        // pressed.
        holder.btnPlay.setTag(position);

        return convertView;
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        // Only presses on btnPlay reach the listener, with the entry at the tagged position.
        DX_CameraShareResultInfo item = mCameraList.get(position);

        if (v.getId() == R.id.btnPlay) {
            mListener.onCameraPlayClick(item);
        }

    }

    /**
     * 内部使用ViewHolder
     */
    static class ViewHolder {

        ImageView ivPhoto;
        ImageButton btnPlay;

        ViewHolder(View view) {
            ivPhoto = (ImageView) view.findViewById(R.id.ivPhoto);
            btnPlay = (ImageButton) view.findViewById(R.id.btnPlay);
        }
    }


    /**
     * Called with the share entry of the camera whose play button was pressed.
     */
    public interface onCameraPreviewClick {
        void onCameraPlayClick(DX_CameraShareResultInfo cameraShareInfo);
    }
}
