/*
 * Fills grid cells with live or replay programme items and shows at most four of them. getView
 * inflates one of two layouts by item type (0 for live, any other value for replay) and caches the
 * cell's views in a LiveItemHolder tag. It then binds the image, title, subtitle and a time text:
 * a start-end range for live cells and the start date in FORMAT_DATE for replay cells. Tapping a
 * cell logs a click event with its 1-based position and opens LiveDetailActivity with live or
 * replay arguments, so the context must be an Activity.
 */
package com.android.wasu.enjoytv.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.activity.live.LiveDetailActivity;
import com.android.wasu.enjoytv.comm.widget.FrescoHelper;
import com.android.wasu.enjoytv.data.home.bean.LiveBackBean;
import com.android.wasu.enjoytv.datacollection.DCUtils;
import com.classic.core.utils.DataUtil;
import com.classic.core.utils.DateUtil;
import com.classic.core.utils.StringUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class LiveItemAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    private List<LiveBackBean.DataBean> datas;
    /**
     * The holder is shared across calls. getView reassigns it on every call and backItemView
     * writes into it, so backItemView works only when getView has just created a new holder.
     */
    private LiveItemHolder holder;
    //0是直播，1是回放
    private int type = 0;

    //回放时间
    public final SimpleDateFormat FORMAT_DATE = new SimpleDateFormat("MM月dd日", Locale.CHINA);

    public LiveItemAdapter(Context context, List<LiveBackBean.DataBean> data) {
        this.context = context;
        this.datas = data;

    }

    public void setData(List<LiveBackBean.DataBean> data) {
        this.datas = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Caps the count at four. For example, a list of 7 shows 4 cells and a list of 3 shows 3.
        return DataUtil.isEmpty(datas) ? 0
                : datas.size() > 4 ? 4 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types make the list recycle a live cell only into another live cell, so a
        // convertView always has the layout that matches the item's type.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 maps to the live layout; every other type value maps to the replay layout.
        return datas.get(position).getType() == 0 ? 0 : 1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final LiveBackBean.DataBean bean = datas.get(position);
        // type is overwritten on each row and read again below to choose the layout and the time
        // format.
        type = bean.getType();

        if (convertView == null) {
            holder = new LiveItemHolder();

            if (type == 0) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_home_live_gridviewitem, parent, false);

                holder.ivMark = (SimpleDraweeView) convertView.findViewById(R.id.home_live_list_item_img);
                holder.tvName = (TextView) convertView.findViewById(R.id.home_live_list_item_tvName_tv);

                holder.tvPlayName = (TextView) convertView.findViewById(R.id.home_live_list_item_playName_tv);
                holder.tvPlayTime = (TextView) convertView.findViewById(R.id.home_live_list_item_playTime_tv);
            } else {
                // backItemView fills in the holder created just above.
                convertView = backItemView(parent);
            }
            convertView.setTag(holder);
        } else {
            holder = (LiveItemHolder) convertView.getTag();
        }

        // Binding runs for new and recycled cells alike, so a reused view always shows the current
        // item.
        FrescoHelper.load(bean.getImgUrl(), holder.ivMark);

        holder.tvName.setText(bean.getTitle());
        holder.tvPlayName.setText(bean.getSubTitle());
        String startTime = DateUtil.formatDate(DateUtil.FORMAT_TIME, Long.valueOf(bean.getStartTime()));
        String endTime = DateUtil.formatDate(DateUtil.FORMAT_TIME, Long.valueOf(bean.getEndTime()));

        if (type == 0) {
            // If either formatted time comes back empty, the cell shows the no_information string
            // instead of a partial range.
            if (StringUtil.isEmpty(startTime) || StringUtil.isEmpty(endTime)) {
                holder.tvPlayTime.setText(context.getString(R.string.no_information));
            } else {
                holder.tvPlayTime.setText(String.format("时间 : %s-%s", startTime, endTime));
            }

        } else {
            // Replay cells show only the month and day of the start time.
            String time = DateUtil.formatDate(FORMAT_DATE, Long.valueOf(bean.getStartTime()));
            holder.tvPlayTime.setText(time);
        }
        // A new listener is set on every bind and replaces the one on a recycled view, so a click
        // always acts on the bean captured for this position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is logged 1-based, so the first cell reports 节目1.
                int pos = position + 1;
                if (bean.getType() == 0) {
                    DCUtils.collectClick("首页-推荐-直播节目" + pos);
                    LiveDetailActivity.start((Activity) context, bean.getId(), bean.getTitle(), bean.getSubTitle());
                } else {
                    DCUtils.collectClick("首页-推荐-回放节目" + pos);
                    // Replay items also pass the group id and the start and end times. Live items
                    // pass only the id, title and subtitle.
                    LiveDetailActivity.start((Activity) context, bean.getId(), bean.getgId(),
                            bean.getTitle(), bean.getSubTitle(), bean.getStartTime(), bean.getEndTime());
                }
            }
        });
        return convertView;
    }

    /**
     * Inflates the replay layout and fills the shared holder. The view ids match the live layout,
     * so the binding code in getView treats both kinds of cell the same way.
     */
    public View backItemView(ViewGroup parent) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.item_home_back_gridviewitem, parent, false);
        holder.ivMark = (SimpleDraweeView) convertView.findViewById(R.id.home_live_list_item_img);
        holder.tvName = (TextView) convertView.findViewById(R.id.home_live_list_item_tvName_tv);
        holder.tvPlayName = (TextView) convertView.findViewById(R.id.home_live_list_item_playName_tv);
        holder.tvPlayTime = (TextView) convertView.findViewById(R.id.home_live_list_item_playTime_tv);
        return convertView;
    }

    /**
     * Left empty; cell clicks are handled by the per-view listeners set in getView.
     */
    @Override
    public void onClick(View v) {
    }

    private class LiveItemHolder {
        public SimpleDraweeView ivMark;
        public TextView tvName;
        public TextView tvPlayName;
        public TextView tvPlayTime;
    }
}
