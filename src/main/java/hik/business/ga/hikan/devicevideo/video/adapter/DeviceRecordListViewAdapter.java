/*
 * Drives a pinned-header list of recordings grouped by hour: each row shows an "HH:00" label and a
 * nested grid built from that hour's DeviceRecordFilesInOneHour list. Data arrives through
 * setData, which also rebuilds the section titles that the pinned header reads. Sections map
 * one-to-one to rows, so onScroll passes the first visible row to the PinnedHeaderListView. That
 * view calls back into getPinnedHeaderState and configurePinnedHeader to label the header with the
 * row's hour. Record clicks from every nested grid reach the one listener given to the
 * constructor.
 */
package hik.business.ga.hikan.devicevideo.video.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.videogo.openapi.bean.EZDeviceRecordFile;
import com.videogo.widget.PinnedHeaderListView;

import hik.business.ga.hikan.common.widget.NoScrollGridView;
import hik.business.ga.hikan.devicevideo.R;
import hik.business.ga.hikan.devicevideo.video.bean.DeviceRecordFilesInOneHour;

import java.util.List;

/**
 * 关于 listview 的 adapter
 */
public class DeviceRecordListViewAdapter extends BaseAdapter implements
        SectionIndexer, PinnedHeaderListView.PinnedHeaderAdapter,
        AbsListView.OnScrollListener {

    private static final String TAG = "DeviceListViewAdapter";

    private List<DeviceRecordFilesInOneHour> mDeviceRecordList;
    private DeviceRecordClickListener mListener;
    /**
     * Section titles, one per hour bucket in list order; null until setData has been called with a
     * non-empty list.
     */
    private String[] mSecrionArrs = null;
    private Context mContext;

    public DeviceRecordListViewAdapter(Context context, DeviceRecordClickListener listener){
        mContext = context;
        mListener = listener;
    }

    /**
     * 更新数据
     */
    public void setData(List<DeviceRecordFilesInOneHour> devFiles) {
        mDeviceRecordList = devFiles;
        // Rebuilds the section titles right away so the pinned header matches the new buckets.
        getSections();
    }

    @Override
    public int getCount() {
        int count = 0;
        if(null != mDeviceRecordList){
            count = mDeviceRecordList.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // 根据位置返回对应的数据
        Object item = null;
        if (position >= 0 && getCount() > position) {
            item = mDeviceRecordList.get(position);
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
        if(null != convertView && null != convertView.getTag()){
            holder = (ViewHolder) convertView.getTag();

        } else {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_record_hour, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        DeviceRecordFilesInOneHour item = (DeviceRecordFilesInOneHour)getItem(position);
        if(null != item){
            int hour = item.getHour();
            holder.tvHourTime.setText(getTimeString(hour));

            //详细的哪一条的
            DeviceRecordGridAdapter mGrvAdapter = new DeviceRecordGridAdapter(mContext, item.mDeviceRecords, mListener);
            holder.grvHour.setAdapter(mGrvAdapter);
        }
        return convertView;
    }

    /**
     * 根据整数 时钟，得到规定 string 时间。
     */
    private String getTimeString(int hour){
        String strTime = "";

        // Hours below 10 are zero-padded: 7 gives "07:00", while 14 gives "14:00".
        if(hour < 10){
            strTime = "0"+hour+":00";

        } else {
            strTime = hour+":00";
        }
        return strTime;
    }

    @Override
    public Object[] getSections() {
        // With no data, the array built last time is returned unchanged, which is null if none has
        // been built yet.
        if (mDeviceRecordList != null && mDeviceRecordList.size() > 0) {
            int length = mDeviceRecordList.size();
            mSecrionArrs = new String[length];
            for (int i = 0; i < length; i++) {
                mSecrionArrs[i] = getTimeString(mDeviceRecordList.get(i).getHour());
            }
        }

        return mSecrionArrs;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Each hour row is its own section, so section and position indices are the same number.
        return sectionIndex;
    }

    @Override
    public int getSectionForPosition(int position) {
        return position;
    }

    @Override
    public int getPinnedHeaderState(int position) {
        // 0-隐藏，1-显示，2-被推上
        int state = 0;
        // State 0 (hidden) is returned before any section titles exist, or for a negative
        // position.
        if (mSecrionArrs == null || position < 0) {
            return state;
        }

        int section = getSectionForPosition(position);
        // Because sections equal positions, the next section starts at position + 1, so the check
        // below holds for every non-negative position and the state is 2.
        int nextSectionPositoin = getPositionForSection(section + 1);

        if (nextSectionPositoin != -1 && position == nextSectionPositoin - 1) {
            state = 2;
        } else {
            state = 1;
        }
        return state;
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        int realPosition = position;
        int section = getSectionForPosition(realPosition);

        // A negative section hides both header views; an index at or past the end of the title
        // array leaves the header untouched.
        if (section < 0) {
            header.findViewById(R.id.header_text).setVisibility(View.GONE);
            header.findViewById(R.id.timeline_image).setVisibility(View.GONE);
        } else if (section < mSecrionArrs.length) {
            String title = mSecrionArrs[section];
            TextView textView = (TextView) header.findViewById(R.id.header_text);
            textView.setText(title);
            textView.setVisibility(View.VISIBLE);

            ImageView timeLine = (ImageView) header.findViewById(R.id.timeline_image);
            timeLine.setVisibility(View.VISIBLE);

            // Invalidating both children and the header makes the pinned copy redraw with the new
            // title.
            textView.invalidate();
            timeLine.invalidate();
            header.invalidate();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Only positions inside the data range update the header, so it never asks for a section
        // that has no row.
        if (firstVisibleItem >= 0 && firstVisibleItem < getCount()) {
            if (view instanceof PinnedHeaderListView) {
                ((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
            }
        }
    }

    private SpannableString getSpannableString(String headHour) {
        SpannableString msp = new SpannableString(headHour);
        // Enlarges the text 1.7 times from the first character up to, but not including, the last
        // one; for "08:00" the span covers "08:0".
        msp.setSpan(new RelativeSizeSpan(1.7f), 0, headHour.length() - 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return msp;
    }

    static class ViewHolder{
        ImageView ivLine;
        TextView  tvHourTime;
        RelativeLayout rlLeftAxis;
        NoScrollGridView grvHour;

        ViewHolder(View apView){
            ivLine = (ImageView)apView.findViewById(R.id.ivLine);
            tvHourTime = (TextView)apView.findViewById(R.id.tvHourTime);
            rlLeftAxis = (RelativeLayout)apView.findViewById(R.id.rlLeftAxis);
            grvHour = (NoScrollGridView)apView.findViewById(R.id.grvHour);
        }

    }

    /**
     * Shared by both adapters: the grid calls it with the tapped record after storing that
     * record's start time as the selection.
     */
    public interface DeviceRecordClickListener {
        void onDeviceRecordClick(EZDeviceRecordFile aoDeviceRecord);
    }
}
