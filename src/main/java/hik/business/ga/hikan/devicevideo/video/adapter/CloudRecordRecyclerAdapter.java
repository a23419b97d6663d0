/*
 * Binds cloud recordings into a RecyclerView of tiles laid out in three columns, each with a
 * cover, an HH:mm:ss start time and a selection overlay. The constructor reads the screen width
 * from the hosting FragmentActivity, and onBindViewHolder uses it to size each tile to a 4:3 cell.
 * Covers load through EZRecordCoverUtil using a verification code stored in SPUtil under the
 * camera's device serial. When the record reports encryption, the cover address also gets a
 * decodekey parameter. Taps go straight to CloudRecordClickListener.
 */
package hik.business.ga.hikan.devicevideo.video.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.videogo.openapi.bean.EZCloudRecordFile;

import hik.business.ga.hikan.common.util.EZRecordCoverUtil;
import hik.business.ga.hikan.common.util.SPUtil;
import hik.business.ga.hikan.common.util.TimeUtil;
import hik.business.ga.hikan.devicevideo.R;
import hik.business.ga.hikan.devicevideo.video.model.impl.SelectedRecordInfo;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

public class CloudRecordRecyclerAdapter extends RecyclerView.Adapter<CloudRecordRecyclerAdapter.ViewHolder> {
    private static final String TAG = "CloudRecordsModel";
    private Context mContext;
    private List<EZCloudRecordFile> mCloudRecords;
    private static final DateFormat hourMinuteFormatter = new SimpleDateFormat("HH:mm:ss");
    /**
     * Column count used in the tile width formula.
     */
    private static int COLUMN_COUNTS = 3;

    private int screenWidth = 0;
    private DX_CameraInfo mCameraInfo = null;

    private CloudRecordClickListener mListener;

    public CloudRecordRecyclerAdapter(Context context, DX_CameraInfo cameraInfo, CloudRecordClickListener listener) {
        mContext = context;
        mListener = listener;
        mCameraInfo = cameraInfo;

        // The context must be a FragmentActivity, or the cast throws ClassCastException.
        DisplayMetrics dm = new DisplayMetrics();
        ((FragmentActivity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
    }

    /**
     * Swaps the list without notifying the RecyclerView.
     */
    public void setData(List<EZCloudRecordFile> recordFiles) {
        mCloudRecords = recordFiles;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.recycler_item_record_detail, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final EZCloudRecordFile item = mCloudRecords.get(position);
        if (item == null) {
            return;
        }
        item.getCoverPic();
        // The overlay is GONE when the record is not selected. The check runs on each bind so
        // recycled holders drop stale highlights.
        if (SelectedRecordInfo.getInstance().isCloudRecordSelected(item.getStartTime())) {
            holder.vSelected.setVisibility(View.VISIBLE);
        } else {
            holder.vSelected.setVisibility(View.GONE);
        }
        holder.tvStartTime.setText(hourMinuteFormatter.format(item.getStartTime().getTime()));
        // A new listener capturing this item replaces the previous one on each bind.
        holder.ivCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(TAG, "adapter onClick: select record time:" + TimeUtil.mills2DateTime(item.getStartTime().getTimeInMillis()));
                mListener.onCloudRecordClick(item);
            }
        });
        loadCoverPic(item, holder.ivCover);

        // change image size
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.flRootView.getLayoutParams();
        int space = (int) (((FragmentActivity)mContext).getResources().getDimension(R.dimen.cloud_record_list_item_space));
        params.width = (screenWidth - space * (COLUMN_COUNTS + 3)) / COLUMN_COUNTS;
        params.height = (int) (params.width * 3.0/4);
        holder.flRootView.setLayoutParams(params);
    }

    @Override
    public int getItemCount() {
        return mCloudRecords == null ? 0 : mCloudRecords.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView ivCover;
        public TextView tvStartTime;
        public View vSelected;
        public FrameLayout flRootView;

        public ViewHolder(View itemView) {
            super(itemView);
            ivCover = (ImageView) itemView.findViewById(R.id.ivCover);
            tvStartTime = (TextView) itemView.findViewById(R.id.tvStartTime);
            vSelected = itemView.findViewById(R.id.vSelected);
            flRootView = (FrameLayout)itemView.findViewById(R.id.flRootView);
        }
    }

    public interface CloudRecordClickListener {
        void onCloudRecordClick(EZCloudRecordFile cloudRecordFile);
    }

    ////////////////////////////////////////////////
    ////////////////////加载图片相关方法//////////////
    ////////////////////////////////////////////////

    private void loadCoverPic(EZCloudRecordFile cloudRecordFile, ImageView imageView) {
        // Code saved for this device serial. It falls back to an empty string when none was
        // stored, and is passed on as is.
        String srcVerifyCode = (String) SPUtil.get(mContext, mCameraInfo.deviceSerial, ""/** default**/);
        String loadPicUrl = getCloudListItemPicUrl(cloudRecordFile.getCoverPic(), cloudRecordFile.getEncryption(), srcVerifyCode);
        Log.e(TAG, "loadCoverPic: cloudFile Encryption=" + cloudRecordFile.getEncryption() + " picUrl="
                + cloudRecordFile.getCoverPic());
        EZRecordCoverUtil.loadImage(mContext, imageView, loadPicUrl, cloudRecordFile.getEncryption(),
                mCameraInfo.deviceSerial, srcVerifyCode);
    }

    /**
     * Both results append x=200 to the source URL, so "u" becomes "u&x=200". A non-empty
     * keyCheckSum also appends passwd as the decodekey value.
     */
    public static String getCloudListItemPicUrl(String srcPicUrl, String keyCheckSum, String passwd) {
        String picUrl = "";
        if (!TextUtils.isEmpty(keyCheckSum)) {
            picUrl = srcPicUrl + "&x=200&decodekey=" + passwd;
        } else {
            picUrl = srcPicUrl + "&x=200";
        }
        return picUrl;
    }


}
