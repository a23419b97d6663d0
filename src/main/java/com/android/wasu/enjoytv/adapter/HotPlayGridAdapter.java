/*
 * Feeds a grid of hot play items and shows at most six. All cells use the same picture
 * orientation, chosen by picRule. Cells are recycled through a tag-stored holder, and a shared
 * LinesUtils lays out the name text using a column count of 2 for horizontal images or 3 for
 * vertical ones.
 */
package com.android.wasu.enjoytv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.comm.WasuUtil;
import com.android.wasu.enjoytv.comm.widget.FrescoHelper;
import com.android.wasu.enjoytv.comm.widget.LinesUtils;
import com.android.wasu.enjoytv.data.home.bean.HotPlayBean;
import com.classic.core.utils.DataUtil;
import com.classic.core.utils.StringUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class HotPlayGridAdapter extends BaseAdapter {

    private static final int VERTICAL = 0;
    private static final int HORIZONTAL = 1;

    private Context context;
    private List<HotPlayBean.ListBean> datas;
    private LinesUtils utils;
    /**
     * Scratch reference that getView reassigns on each call; each cell's real holder lives in its
     * view tag.
     */
    private AssetsHolder holder;

    //图片展示的规则，2 为横图，其余为竖图
    private int picRule;

    public HotPlayGridAdapter(Context context, int picRule) {
        this.context = context;
        this.picRule = picRule;
    }

    public void setData(List<HotPlayBean.ListBean> datas) {
        this.datas = datas;
    }

    @Override
    public int getCount() {
        // Capped at six, e.g. 10 items show 6 and 4 items show 4; null or empty shows none.
        return DataUtil.isEmpty(datas) ? 0 : (datas.size()<6?datas.size():6);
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
    public int getViewTypeCount() {
        // Two types are declared, but picRule is fixed per adapter, so every position returns the
        // same type.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return picRule == 2 ? HORIZONTAL : VERTICAL;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new AssetsHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home_assets_griditem, parent, false);
            holder.ivAssetsPic = (SimpleDraweeView) convertView.findViewById(R.id.home_assets_gridview_item_img);
            holder.tvName = (TextView) convertView.findViewById(R.id.home_assets_gridview_item_name_tv);
            holder.tvSeries = (TextView) convertView.findViewById(R.id.home_assets_gridview_item_series_tv);
            holder.tvScore = (TextView) convertView.findViewById(R.id.home_assets_gridview_item_score);
            // The score label is always hidden in this grid.
            holder.tvScore.setVisibility(View.GONE);
            // Image size is set only when a cell is inflated; recycled cells keep it, since they
            // come back only for the same type.
            if (getItemViewType(position) == HORIZONTAL) {
                holder.ivAssetsPic.setLayoutParams(WasuUtil.horizontalLayoutParams());
            } else {
                holder.ivAssetsPic.setLayoutParams(WasuUtil.smallLayoutParams());
            }
            convertView.setTag(holder);
        } else {
            holder = (AssetsHolder) convertView.getTag();
        }
        HotPlayBean.ListBean bean = datas.get(position);
        // Calls get(0) with no check, so each item needs at least one image.
        FrescoHelper.load(bean.getImages().get(0).getUrl(), holder.ivAssetsPic);
        // An empty description hides the series line; otherwise it is shown again, since a
        // recycled cell may have hidden it.
        if (StringUtil.isEmpty(bean.getDesc())) {
            holder.tvSeries.setVisibility(View.GONE);
        } else {
            holder.tvSeries.setVisibility(View.VISIBLE);
            holder.tvSeries.setText(String.format("%s", bean.getDesc()));
        }
        holder.tvName.setText(bean.getFolderName());
        // Created once and shared by all cells.
        if (utils == null) {
            utils = new LinesUtils();
        }
        // Passes 2 columns for horizontal images and 3 for vertical, plus the position and full
        // list, so the name text can be laid out relative to the rest of the grid.
        utils.initializeHotPlay(getItemViewType(position)==HORIZONTAL?2:3,holder.tvName, position, datas);
        return convertView;
    }

    private class AssetsHolder {

        SimpleDraweeView ivAssetsPic;
        TextView tvName;
        TextView tvSeries;
        TextView tvScore;

    }
}
