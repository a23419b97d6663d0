/*
 * Binds one hour's device recordings into grid cells, each showing a cover image, the start time
 * as minutes and seconds, and a selection marker. Selection lives in the shared SelectedRecordInfo
 * singleton, keyed by start time. Tapping a cover stores that record's start time there and passes
 * the record to the DeviceRecordClickListener supplied by the list adapter. Each later bind shows
 * the marker only on the cell whose start time matches.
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
import com.videogo.openapi.bean.EZDeviceRecordFile;

import hik.business.ga.hikan.devicevideo.R;
import hik.business.ga.hikan.devicevideo.video.model.impl.SelectedRecordInfo;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 时间轴的显示，进行具体缓存图片的显示
 */
public class DeviceRecordGridAdapter extends BaseAdapter {

    /**
     * Pattern "mm:ss" keeps only minutes and seconds, so a start of 10:05:30 shows as "05:30". The
     * instance is static and shared by every grid adapter.
     */
    private static final DateFormat hourMinuteFormatter = new SimpleDateFormat("mm:ss");
    private Context mContext;
    /**
     * Held by reference, not copied: the list adapter passes the hour bucket's own list, so
     * changes to that list appear on the next bind.
     */
    public List<EZDeviceRecordFile> mDeviceRecords;
    private DeviceRecordListViewAdapter.DeviceRecordClickListener mListener;

    public DeviceRecordGridAdapter(Context context, List<EZDeviceRecordFile> data, DeviceRecordListViewAdapter.DeviceRecordClickListener listener){
        mContext = context;
        mDeviceRecords = data;
        mListener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as zero cells, so the grid shows nothing instead of failing.
        int count = 0;
        if(null != mDeviceRecords){
            count = mDeviceRecords.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        Object item = null;
        // Out-of-range positions yield null, which getView treats as nothing to bind.
        if (position >= 0 && getCount() > position) {
            item = mDeviceRecords.get(position);
        }
        return item;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled view is reused only if it carries a holder tag; otherwise a fresh cell is
        // inflated.
        if(null != convertView && null != convertView.getTag()){
            holder = (ViewHolder) convertView.getTag();

        } else {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.grid_item_record_detail, parent, false);
            holder = new ViewHolder(convertView);
            // The click listener is attached once per inflated cell. It finds its record through
            // the cover's tag, which each bind overwrites, so a recycled cell reports the record
            // it currently shows.
            holder.ivCover.setOnClickListener(mCoverOnClickListener);
            convertView.setTag(holder);
        }

        EZDeviceRecordFile item = (EZDeviceRecordFile)getItem(position);
        if(null != item){

            //加载的图片来源
            Picasso.with(mContext).load(R.drawable.record_placeholder_pic)
                    .placeholder(R.drawable.record_placeholder_pic)
                    .fit().into(holder.ivCover);

            holder.tvStartTime.setText(hourMinuteFormatter.format(item.getStartTime().getTime()));
            //添加 view 添加 下标
            holder.ivCover.setTag(item);

            //当前选中状态设置的问题
            SelectedRecordInfo selectedRecordInfo = SelectedRecordInfo.getInstance();
            // The marker shows when this record's start time equals the one stored by the last
            // cover tap. INVISIBLE rather than GONE keeps the marker's space, so every cell has
            // the same layout.
            if(selectedRecordInfo.isDevRecordSelected(item.getStartTime())){
                holder.vSelected.setVisibility(View.VISIBLE);

            } else {
                holder.vSelected.setVisibility(View.INVISIBLE);
            }
        }
        return convertView;
    }

    static class ViewHolder{
        ImageView ivCover;
        TextView  tvStartTime;
        View  vSelected;
        ViewHolder(View apView){
            ivCover = (ImageView)apView.findViewById(R.id.ivCover);
            tvStartTime = (TextView)apView.findViewById(R.id.tvStartTime);
            vSelected = apView.findViewById(R.id.vSelected);
        }

    }

    private View.OnClickListener mCoverOnClickListener = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            // The tag is the record set during getView. Its start time becomes the shared
            // selection before the listener is notified.
            EZDeviceRecordFile item = (EZDeviceRecordFile)v.getTag();
            SelectedRecordInfo.getInstance().setSelectDevRecordInfo(item.getStartTime());
            mListener.onDeviceRecordClick(item);
        }
    };
}
