/*
 * Shows one hour's cloud recordings as a grid of cover thumbnails, each labelled with its start
 * time. Each cover view carries its EZCloudRecordFile as a tag. A tap stores the file's start time
 * in the SelectedRecordInfo singleton and then forwards the file to the CloudRecordListViewAdapter
 * listener. Every bind checks that same singleton to show or hide the selection overlay, so the
 * highlight follows the last chosen record.
 */
package hik.business.ga.hikan.devicevideo.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.videogo.openapi.bean.EZCloudRecordFile;

import hik.business.ga.hikan.devicevideo.R;
import hik.business.ga.hikan.devicevideo.video.model.impl.SelectedRecordInfo;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

public class CloudRecordGridAdapter extends BaseAdapter {
    private Context mContext;
    public List<EZCloudRecordFile> mCloudeRecords;
    private CloudRecordListViewAdapter.CloudRecordClickListener mListener;
    /**
     * Prints minutes and seconds only, so a record starting at 14:05:30 is labelled 05:30.
     */
    private static final DateFormat hourMinuteFormatter = new SimpleDateFormat("mm:ss");

    public CloudRecordGridAdapter(Context context, List<EZCloudRecordFile> detailRecords, CloudRecordListViewAdapter.CloudRecordClickListener listener) {
        mContext = context;
        mCloudeRecords = detailRecords;
        mListener = listener;
    }

    @Override
    public int getCount() {
        return mCloudeRecords == null ? 0 : mCloudeRecords.size();
    }

    @Override
    public Object getItem(int position) {
        if (position < 0 || getCount() <= position) {
            return null;
        }
        return mCloudeRecords.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * One listener is shared by all tiles. It reads the clicked record from the view tag, and
     * getView refreshes that tag on every bind.
     */
    private View.OnClickListener mCoverOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            EZCloudRecordFile item = (EZCloudRecordFile) v.getTag();
            SelectedRecordInfo.getInstance().setSelectCloudRecordInfo(item.getStartTime());
            mListener.onCloudRecordClick(item);
        }
    };

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A view without a holder tag is inflated anew rather than reused.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.grid_item_record_detail, parent, false);
            holder = new ViewHolder(convertView);
            holder.ivCover.setOnClickListener(mCoverOnClickListener);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //加载数据
        EZCloudRecordFile item = (EZCloudRecordFile) getItem(position);
        // A position outside the list returns the view unbound.
        if (item == null) {
            return convertView;
        }
        String picUrl = item.getCoverPic();
        // A cover without a URL shows the placeholder. fit() scales the image to the view's
        // measured size.
        if (picUrl == null || picUrl.isEmpty()) {
            Picasso.with(mContext).load(R.drawable.record_placeholder_pic).fit().into(holder.ivCover);
        } else {
            Picasso.with(mContext).load(picUrl).placeholder(R.drawable.record_placeholder_pic).fit().into(holder.ivCover);
        }
        holder.tvStartTime.setText(hourMinuteFormatter.format(item.getStartTime().getTime()));
        holder.ivCover.setTag(item);

        // Checked on every bind, since a recycled tile may have shown another record's selection.
        if (SelectedRecordInfo.getInstance().isCloudRecordSelected(item.getStartTime())) {
            holder.vSelected.setVisibility(View.VISIBLE);
        } else {
            holder.vSelected.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * ViewHolder class
     */
    static class ViewHolder {
        ImageView ivCover;      //封面
        TextView tvStartTime;   //开始时间
        View vSelected;         //当前选中的背景蒙层

        ViewHolder(View convertView) {
            ivCover = (ImageView) convertView.findViewById(R.id.ivCover);
            tvStartTime = (TextView) convertView.findViewById(R.id.tvStartTime);
            vSelected = convertView.findViewById(R.id.vSelected);
        }
    }
}
