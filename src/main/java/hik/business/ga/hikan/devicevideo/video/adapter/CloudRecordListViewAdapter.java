/*
 * Lists cloud recordings grouped by hour and drives a pinned hour header on a
 * PinnedHeaderListView. Each row shows an hour label and a nested CloudRecordGridAdapter holding
 * that hour's files. Every row is its own section: setData stores the groups and builds the
 * section titles through getSections, and both the position-to-section and section-to-position
 * mappings return their input. While the list scrolls, onScroll asks it to reconfigure its header,
 * which uses getPinnedHeaderState and configurePinnedHeader to show the current hour. getSections
 * and onScroll read the list directly, so setData must come first.
 */
package hik.business.ga.hikan.devicevideo.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.videogo.openapi.bean.EZCloudRecordFile;
import com.videogo.widget.PinnedHeaderListView;

import hik.business.ga.hikan.common.widget.NoScrollGridView;
import hik.business.ga.hikan.devicevideo.R;
import hik.business.ga.hikan.devicevideo.video.bean.CloudRecordFilesInOneHour;

import java.util.List;

public class CloudRecordListViewAdapter extends BaseAdapter implements SectionIndexer, PinnedHeaderListView.PinnedHeaderAdapter, AbsListView.OnScrollListener {

    /**
     * Hour titles indexed by section. They are rebuilt on every getSections call.
     */
    private String mSecrionArrs[] = null;

    private Context mContext;
    private List<CloudRecordFilesInOneHour> mCloudRecordList;
    private CloudRecordClickListener mListener;

    public CloudRecordListViewAdapter(Context context, CloudRecordClickListener listener) {
        mContext = context;
        mListener = listener;
    }

    /**
     * Only stores the data and rebuilds the titles. It does not call notifyDataSetChanged.
     */
    public void setData(List<CloudRecordFilesInOneHour> devFiles) {
        mCloudRecordList = devFiles;
        getSections();
    }

    @Override
    public int getCount() {
        return mCloudRecordList == null ? 0 : mCloudRecordList.size();
    }

    @Override
    public Object getItem(int position) {
        if (position < 0 || getCount() <= position) {
            return null;
        }
        return mCloudRecordList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_record_hour, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CloudRecordFilesInOneHour item = (CloudRecordFilesInOneHour) getItem(position);
        if (item == null) {
            return convertView;
        }
        int hour = item.getHour();
        String strTime = getTimeString(hour);
        holder.tvHourTime.setText(strTime);

        //加载不同的数据
        CloudRecordGridAdapter mGrvAdapter = new CloudRecordGridAdapter(mContext, item.mDetailRecords, mListener);
        holder.grvHour.setAdapter(mGrvAdapter);
        return convertView;
    }

    /**
     * Pads single-digit hours with a zero: 7 becomes "07:00" and 13 becomes "13:00".
     */
    private String getTimeString(int hour) {
        String strTime = null;
        if (hour < 10) {
            strTime = "0" + hour + ":00";
        } else {
            strTime = hour + ":00";
        }
        return strTime;
    }

    @Override
    public Object[] getSections() {
        // One section per hour group. The array is reallocated on each call.
        int sectionCount = mCloudRecordList.size();
        mSecrionArrs = new String[sectionCount];
        for (int i = 0; i < sectionCount; ++i) {
            CloudRecordFilesInOneHour filesInOneHour = mCloudRecordList.get(i);
            mSecrionArrs[i] = getTimeString(filesInOneHour.getHour());
        }
        return mSecrionArrs;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Rows and sections map one to one, so section n begins at row n.
        return sectionIndex;
    }

    /**
     * 返回该Item 属于哪个Section
     */
    @Override
    public int getSectionForPosition(int position) {
        return position;
    }

    @Override
    public int getPinnedHeaderState(int position) {
        // Returns 0 when no titles exist or the position is negative. Otherwise it returns 2 for
        // the row just before the next section and 1 for any other row. Because next section =
        // position + 1, every nonnegative position yields 2: for position 4 the next section
        // starts at 5, and 4 == 5 - 1.
        if (mSecrionArrs == null || position < 0) // No Sections
            // defined
            return 0;
        int nSection = getSectionForPosition(position);
        int nNextSectionPosition = getPositionForSection(nSection + 1);
        if (nNextSectionPosition != -1 && position == nNextSectionPosition - 1) {
            return 2;
        }
        return 1;
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        int realPosition = position;
        int section = getSectionForPosition(realPosition);//
        // 获取悬浮条目的section值
        if (section < 0) {//无
            header.findViewById(R.id.header_text).setVisibility(View.GONE);//隐藏TextView
            header.findViewById(R.id.timeline_image).setVisibility(View.GONE);//隐藏时间轴
        } else if (section < mSecrionArrs.length) {
            String title = mSecrionArrs[section];
            TextView textView = (TextView) header.findViewById(R.id.header_text);//设置时间轴的文本显示
            textView.setText(title);
            textView.setVisibility(View.VISIBLE);
            ImageView imageView = (ImageView) header.findViewById(R.id.timeline_image);//时间轴
            imageView.setVisibility(View.VISIBLE);
            // Forces a redraw so the new title shows on the pinned header.
            textView.invalidate();
            imageView.invalidate();
            header.invalidate();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView arg0, int arg1) {
    }

    /**
     * 此方法用于处理头标签的显示，当头标签划过别一个条目时，会将下一条目的内容挤出列表
     */
    @Override
    public void onScroll(AbsListView listView, int firstVisibleItem, int arg2, int arg3) {
        // Ignores first-visible positions outside the group range. mCloudRecordList must already
        // be set.
        if (firstVisibleItem < 0 || firstVisibleItem >= mCloudRecordList.size()) {
            return;
        }
        if (listView instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) listView).configureHeaderView(firstVisibleItem);
        }
    }

    /**
     * ViewHolder class
     */
    static class ViewHolder {
        ImageView ivLine;
        TextView tvHourTime;
        RelativeLayout rlLeftAxis;
        NoScrollGridView grvHour;

        ViewHolder(View convertView) {
            ivLine = (ImageView) convertView.findViewById(R.id.ivLine);
            tvHourTime = (TextView) convertView.findViewById(R.id.tvHourTime);
            rlLeftAxis = (RelativeLayout) convertView.findViewById(R.id.rlLeftAxis);
            grvHour = (NoScrollGridView) convertView.findViewById(R.id.grvHour);
        }
    }


    public interface CloudRecordClickListener {
        void onCloudRecordClick(EZCloudRecordFile cloudRecordFile);
    }
}
