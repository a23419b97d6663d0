/*
 * Feeds a sticky-header list of matches grouped by date. updateDatas copies the matches, builds
 * the section names with BeanUtil.getHeader and records the index of the first match whose date
 * title marks today. It then refreshes the list. getView fills each match row with its time range,
 * its name and a status label coloured by the match state. getHeaderView and getHeaderId give each
 * row its date title and group id. All views are inflated from the activity and coloured with its
 * resources.
 */
package com.android.wasu.enjoytv.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.comm.utils.BeanUtil;
import com.android.wasu.enjoytv.comm.widget.stickylistheaders.StickyListHeadersAdapter;
import com.android.wasu.enjoytv.data.live.bean.SevenMatchBean;
import com.classic.core.utils.DataUtil;
import com.classic.core.utils.DateUtil;
import com.classic.core.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class LiveCompetitionAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {

    /**
     * Used both to inflate rows and headers and to resolve colour resources in setColor.
     */
    private Activity activity;

    public LiveCompetitionAdapter(Activity activity) {
        this.activity = activity;
    }

    private List<SevenMatchBean.MatchesBean> datas;
    /**
     * Index of the first match whose date title contains 今天 (today). It starts at 0 and keeps its
     * previous value when no match is for today.
     */
    public int todayPosition = 0;

    public void updateDatas(List<SevenMatchBean.MatchesBean> datas) {
        // A null or empty list is ignored, so the adapter keeps showing its previous matches.
        if (DataUtil.isEmpty(datas)) {
            return;
        }
        // The matches are copied into a new list, so later changes to the caller's list do not
        // change the rows; section names are still computed from the caller's list.
        this.datas = new ArrayList<>();
        this.datas.addAll(datas);
        this.mSectionLetters = BeanUtil.getHeader(datas);
        SevenMatchBean.MatchesBean item = null;
        for (int i = 0; i < datas.size(); i++) {
            item = datas.get(i);
            if (item.getDateTitle().contains("今天")) {
                todayPosition = i;
                break;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return DataUtil.isEmpty(datas) ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            holder = new ViewHolder();

            convertView = LayoutInflater.from(activity).inflate(R.layout.livedetails_listview_item, parent, false);
            holder.time = (TextView) convertView.findViewById(R.id.livedetails_listview_item_time);
            holder.name = (TextView) convertView.findViewById(R.id.livedetails_listview_item_name);
            holder.img = (ImageView) convertView.findViewById(R.id.livedetails_listview_item_img);
            holder.status = (TextView) convertView.findViewById(R.id.livedetails_listview_item_statu);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Reads datas directly, so it relies on updateDatas having supplied a non-empty list
        // before any row is drawn.
        SevenMatchBean.MatchesBean item = datas.get(position);

        // Start and end come as strings, are parsed with DateUtil.getDateLong and are formatted
        // with FORMAT_TIME into "start-end".
        holder.time.setText(DateUtil.formatDate(DateUtil.FORMAT_TIME, DateUtil.getDateLong(item.getStartTime())) + "-"
                + DateUtil.formatDate(DateUtil.FORMAT_TIME, DateUtil.getDateLong(item.getEndTime())));
        holder.time.setPadding(ScreenUtil.dip2px(10), 0, 0, 0);
        holder.name.setText(item.getName());
        // State mapping: 0 is replay, 1, 3, 5 and 6 depend on the reservation flag, 2 is live and
        // 4 is not replayable. Any other state sets neither text nor colours, so a recycled row
        // keeps what it showed before.
        switch (item.getStateInt()) {
            case 0:
                holder.status.setText("回看");
                holder.img.setVisibility(View.GONE);
                setColor(holder, R.color.color_3c3c3c, R.color.color_3c3c3c, R.color.color_3c3c3c);
                break;
            case 1:
            case 3:
            case 5:
            case 6:
                // A status of 1 shows the unreserved icon with "预约" and 0 shows the reserved icon
                // with an orange label. Any other status changes nothing, so the row keeps its
                // recycled icon and text.
                if (item.getStatusInt() == 1) {
                    holder.img.setImageResource(R.mipmap.livedetails_unorder);
                    holder.img.setVisibility(View.VISIBLE);
                    holder.status.setText("预约");
                    setColor(holder, R.color.color_3c3c3c, R.color.color_3c3c3c, R.color.color_3c3c3c);
                } else if (item.getStatusInt() == 0) {
                    holder.status.setText("已预约");
                    holder.img.setImageResource(R.mipmap.livedetails_order);
                    holder.img.setVisibility(View.VISIBLE);
                    setColor(holder, R.color.color_3c3c3c, R.color.color_3c3c3c, R.color.color_f59018);
                }
                break;
            case 2:
                holder.status.setText("直播中");
                holder.img.setVisibility(View.GONE);
                setColor(holder, R.color.color_007aff, R.color.color_007aff, R.color.color_007aff);
                break;
            case 4:
                holder.status.setText("不可回看");
                holder.img.setVisibility(View.GONE);
                setColor(holder, R.color.color_3c3c3c, R.color.color_3c3c3c, R.color.color_8b8a8a);
                break;
        }
        // The padding is applied on every bind, together with the time padding above, so recycled
        // rows get the same insets.
        holder.status.setPadding(0, 0, ScreenUtil.dip2px(10), 0);

        return convertView;
    }

    private class ViewHolder {
        TextView time;
        TextView name;
        ImageView img;
        TextView status;
    }

    /**
     * Colour arguments are resource ids and are resolved through the activity's resources before
     * they are applied.
     */
    private void setColor(ViewHolder holder, int nameColor, int timeColor, int statusColor) {
        holder.name.setTextColor(activity.getResources().getColor(nameColor));
        holder.time.setTextColor(activity.getResources().getColor(timeColor));
        holder.status.setTextColor(activity.getResources().getColor(statusColor));
    }

    /**
     * Section names come from updateDatas; before the first update an empty array is returned
     * instead of null.
     */
    @Override
        public Object[] getSections() {
            return DataUtil.isEmpty(mSectionLetters) ? new String[0] : mSectionLetters;
        }

    private String[] mSectionLetters;

    /**
     * Both SectionIndexer lookups return 0 for any input, so sections are not mapped to list
     * positions.
     */
    @Override
    public int getPositionForSection(int sectionIndex) {
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }

    //直播吧赛程列表-----------------start
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // Header views are recycled like rows, and each shows the date title of the match at the
        // given position.
        HeaderViewHolder holder;

        if (null == convertView) {
            holder = new HeaderViewHolder();

            convertView = LayoutInflater.from(activity).inflate(R.layout.item_competition_tag, parent, false);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.competition_tag);

            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        SevenMatchBean.MatchesBean item = datas.get(position);
        holder.tvTitle.setText(item.getDateTitle());

        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Rows are grouped by each match's headerIndex, while the header text comes from its
        // dateTitle, so the two fields must agree for matches under one date.
        return datas.get(position).getHeaderIndex();
    }

    private class HeaderViewHolder {
        TextView tvTitle;
    }
    //-----------------end

}
