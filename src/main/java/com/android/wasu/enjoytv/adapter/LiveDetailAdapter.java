/*
 * Shows a channel's programme guide in a ListView, with separate lists and layouts for portrait
 * and landscape. The constructor fixes the orientation through isPortrait. getCount, getItem and
 * getView then read only the matching list and inflate only the matching layout. Each row shows
 * the programme's start-end time, its name and a status label. The icon and colours follow the
 * programme status, whether the programme is selected, and the orientation. setColor applies all
 * three colours in portrait but only the status colour in landscape.
 */
package com.android.wasu.enjoytv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.data.live.bean.LiveProgramBean;
import com.classic.core.utils.DataUtil;
import com.classic.core.utils.DateUtil;

import java.util.List;

/**
 * 直播页面的adapter
 * 
 */
public class LiveDetailAdapter extends BaseAdapter {
    /**
     * context
     */
    private Context context;
    /**
     * 电视节目列表数据,竖屏
     */
    private List<LiveProgramBean> data;
    /**
     * 电视节目列表数据,横屏
     */
    private List<LiveProgramBean> dataLand;
    /**
     * 是否是竖屏,true代表竖屏
     */
    private boolean isPortrait = true;

    /**
     * Both lists are stored, but isPortrait is assigned only here, so one adapter only ever uses
     * one of them; either list may be null and then counts as empty.
     */
    public LiveDetailAdapter(Context context, List<LiveProgramBean> epgList, List<LiveProgramBean> epgListLand,
            boolean isPortrait) {
        this.context = context;
        this.data = epgList;
        this.isPortrait = isPortrait;
        this.dataLand = epgListLand;
    }

    @Override
    public int getCount() {
        // The row count comes from the list that matches the orientation; a null or empty list
        // gives 0.
        if (isPortrait) {
            return DataUtil.isEmpty(data) ? 0 : data.size();
        } else {
            return DataUtil.isEmpty(dataLand) ? 0 : dataLand.size();
        }

    }

    @Override
    public Object getItem(int position) {
        // Returns null when the list for the current orientation is empty, instead of indexing
        // into it.
        if (isPortrait) {
            return DataUtil.isEmpty(data) ? null : data.get(position);
        } else {
            return DataUtil.isEmpty(dataLand) ? null : dataLand.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder {
        public TextView time;
        public TextView name;
        public ImageView img;
        public TextView status;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (null == convertView) {
            holder = new ViewHolder();
            // The layout is chosen at inflation time; because the orientation never changes after
            // construction, recycled views always have the matching layout.
            if (isPortrait) {
                convertView = LayoutInflater.from(context).inflate(R.layout.livedetails_listview_item, parent, false);
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.livedetails_listview_land_item, parent,
                        false);
            }
            // Both layouts must use the same child ids, since one lookup sequence serves both.
            holder.time = (TextView) convertView.findViewById(R.id.livedetails_listview_item_time);
            holder.name = (TextView) convertView.findViewById(R.id.livedetails_listview_item_name);
            holder.img = (ImageView) convertView.findViewById(R.id.livedetails_listview_item_img);
            holder.status = (TextView) convertView.findViewById(R.id.livedetails_listview_item_statu);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        LiveProgramBean item;
        if (isPortrait) {
            item = data.get(position);
        } else {
            item = dataLand.get(position);
        }

        holder.time.setText(DateUtil.formatDate(DateUtil.FORMAT_TIME, item.getEpgStartTime()) + "-"
                + DateUtil.formatDate(DateUtil.FORMAT_TIME, item.getEpgEndTime()));
        holder.name.setText(item.getEpgName());

        // Status mapping: 0 is reservable, 1 is live, 2 is reserved, 3 is replay and 4 is not
        // replayable. Any other value updates nothing, so a recycled row keeps its previous text,
        // icon and colours.
        switch (item.getStatus()) {
            case 0:
                holder.img.setImageResource(R.mipmap.livedetails_unorder);
                holder.img.setVisibility(View.VISIBLE);
                holder.status.setText("预约");
                if (isPortrait) {
                    setColor(holder, R.color.color_3c3c3c, R.color.color_3c3c3c, R.color.color_3c3c3c);
                } else {
                    // In landscape setColor only sets the status colour, so here only the status
                    // text turns white.
                    setColor(holder, R.color.white, R.color.white, R.color.white);
                }
                break;
            case 1:
                holder.status.setText("直播中");
                holder.img.setVisibility(View.GONE);
                // A selected live or replay programme is highlighted blue. In landscape only its
                // status text turns blue, because setColor ignores the name and time colours
                // there.
                if (item.isSelected()) {
                    setColor(holder, R.color.color_007aff, R.color.color_007aff, R.color.color_007aff);
                } else {
                    if (isPortrait) {
                        setColor(holder, R.color.color_3c3c3c, R.color.color_3c3c3c, R.color.color_3c3c3c);
                    } else {
                        setColor(holder, R.color.white, R.color.white, R.color.white);
                    }
                }

                break;
            case 2:
                holder.status.setText("已预约");
                holder.img.setImageResource(R.mipmap.livedetails_order);
                holder.img.setVisibility(View.VISIBLE);
                if (isPortrait) {
                    setColor(holder, R.color.color_3c3c3c, R.color.color_3c3c3c, R.color.color_f59018);
                } else {
                    setColor(holder, R.color.white, R.color.white, R.color.white);
                }
                break;
            case 3:
                holder.status.setText("回看");
                holder.img.setVisibility(View.GONE);
                if (item.isSelected()) {
                    setColor(holder, R.color.color_007aff, R.color.color_007aff, R.color.color_007aff);
                } else {
                    if (isPortrait) {
                        setColor(holder, R.color.color_3c3c3c, R.color.color_3c3c3c, R.color.color_3c3c3c);
                    } else {
                        setColor(holder, R.color.white, R.color.white, R.color.white);
                    }
                }
                break;
            case 4:
                holder.status.setText("不可回看");
                holder.img.setVisibility(View.GONE);
                if (isPortrait) {
                    setColor(holder, R.color.color_3c3c3c, R.color.color_3c3c3c, R.color.color_8b8a8a);
                } else {
                    // In landscape, a programme that cannot be replayed shows its status in grey
                    // while its name and time keep the layout's colours.
                    setColor(holder, R.color.white, R.color.white, R.color.color_8b8a8a);
                }

                break;
        }

        return convertView;
    }

    /**
     * 设置文本现实颜色
     * @param holder holder
     * @param nameColor 节目的名称的颜色
     * @param timeColor 时间的颜色
     * @param statusColor 节目的状态的颜色
     */
    private void setColor(ViewHolder holder, int nameColor, int timeColor, int statusColor) {
        // In portrait all three colours apply. In landscape only statusColor is used: for example,
        // setColor(holder, white, white, color_8b8a8a) turns only the status grey, and the name
        // and time keep the colours set in the landscape layout.
        if (isPortrait) {
            holder.name.setTextColor(context.getResources().getColor(nameColor));
            holder.time.setTextColor(context.getResources().getColor(timeColor));
            holder.status.setTextColor(context.getResources().getColor(statusColor));
        } else {
            holder.status.setTextColor(context.getResources().getColor(statusColor));
        }
    }

}
