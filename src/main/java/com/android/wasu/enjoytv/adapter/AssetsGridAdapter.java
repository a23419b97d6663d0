/*
 * Feeds a home-page GridView with at most six AssetsBean posters, each showing an image, a score,
 * a name and an optional extra line. picRule 2 gives horizontal posters with the value 2 passed to
 * LinesUtils, and any other value gives vertical posters with 3. Rows are recycled through an
 * AssetsHolder kept as the view's tag. setData must be called before the grid asks for views,
 * because getCount returns 0 until then.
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
import com.android.wasu.enjoytv.data.home.bean.AssetsBean;
import com.classic.core.utils.DataUtil;
import com.classic.core.utils.StringUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class AssetsGridAdapter extends BaseAdapter {

    private Context context;

    private List<AssetsBean> datas;

    private LinesUtils utils;

    /**
     * This is reassigned on every getView call, so it only refers to the row currently being
     * bound.
     */
    private AssetsHolder holder;

    /** 海报方式 */
    private int picRule;

    /** 竖图 */
    private static final int VERTICAL = 0;
    /** 横图 */
    private static final int HORIZONTAL = 1;

    public AssetsGridAdapter( Context context,int picRule) {
        this.context = context;
        this.picRule = picRule;
    }

    public void setData(List<AssetsBean> datas){
        this.datas = datas;
    }

    @Override
    public int getCount() {
        // The count is capped at six: 9 items give 6, 4 items give 4, and a null or empty list
        // gives 0.
        return DataUtil.isEmpty(datas) ? 0 : datas.size() < 6 ? datas.size() : 6;
    }

    @Override
    public Object getItem(int position) {
        // There is no null check here, so it must only be called for positions below getCount.
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two types are declared, but getItemViewType depends only on picRule, so every row of one
        // adapter has the same type.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Only picRule 2 means horizontal, and every other value, including 0, falls back to
        // vertical.
        return picRule == 2 ? HORIZONTAL : VERTICAL;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new AssetsHolder();
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.item_home_assets_griditem, parent, false);
            holder.ivAssetsPic = (SimpleDraweeView) convertView
                    .findViewById(R.id.home_assets_gridview_item_img);
            holder.tvName = (TextView) convertView
                    .findViewById(R.id.home_assets_gridview_item_name_tv);
            holder.tvSeries = (TextView) convertView
                    .findViewById(R.id.home_assets_gridview_item_series_tv);
            holder.tvScore = (TextView) convertView
                    .findViewById(R.id.home_assets_gridview_item_score);
            // Layout params are set only when a view is inflated. Recycled views keep them, which
            // matches because the view type never changes within one adapter.
            if (getItemViewType(position) == HORIZONTAL) {
                holder.ivAssetsPic.setLayoutParams(WasuUtil.horizontalLayoutParams());
            }else{
                holder.ivAssetsPic.setLayoutParams(WasuUtil.smallLayoutParams());
            }
            convertView.setTag(holder);
        } else {
            holder = (AssetsHolder) convertView.getTag();
        }
        AssetsBean bean = datas.get(position);
        FrescoHelper.load(bean.getImgUrl(),holder.ivAssetsPic);
        WasuUtil.setDouBanPoint(holder.tvScore, bean.getPoint());

        // Program type 37 wraps the subtitle in the update_series string. Other types show
        // viewPoint as it is, and in both cases the line is hidden when its source text is empty.
        switch (bean.getProgramType()) {
            case 37:
                if (StringUtil.isEmpty(bean.getSubTitle())) {
                    // The visibility is set on both paths so a recycled row never keeps the state
                    // of its previous item.
                    holder.tvSeries.setVisibility(View.GONE);
                } else {
                    holder.tvSeries.setVisibility(View.VISIBLE);
                    holder.tvSeries.setText(String
                            .format(context.getString(R.string.update_series), bean.getSubTitle()));
                }
                break;
            default:
                if (StringUtil.isEmpty(bean.getViewPoint())) {
                    holder.tvSeries.setVisibility(View.GONE);
                } else {
                    holder.tvSeries.setVisibility(View.VISIBLE);
                    holder.tvSeries.setText(String.format("%s", bean.getViewPoint()));
                }
                break;
        }

        if(utils==null){
            // This is created lazily on the first getView and then reused for every later row.
            utils = new LinesUtils();
        }
        //初始化GridView 的Item
        utils.initialize(getItemViewType(position) == HORIZONTAL ? 2 : 3, holder.tvName, position,datas);

        return convertView;
    }

    private class AssetsHolder {
        SimpleDraweeView ivAssetsPic;

        TextView tvName;

        TextView tvSeries;

        TextView tvScore;
    }
}
