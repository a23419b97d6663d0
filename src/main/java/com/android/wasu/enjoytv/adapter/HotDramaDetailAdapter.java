/*
 * Lays out a drama detail page with two row kinds, chosen by each DetailRCAdapterBean's
 * getViewType: an info row and an episode selection row. The info row shows title, director,
 * actors, intro, year/area and score, and sends download and collect taps to DetailListener. The
 * episode row hosts a nested two-column SeriesAdapter whose selections are forwarded to the same
 * listener. mListener is read at tap time, so setDetailListener can be called after the holders
 * exist.
 */
package com.android.wasu.enjoytv.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.comm.WasuUtil;
import com.android.wasu.enjoytv.data.home.bean.DemandDetailBean;
import com.android.wasu.enjoytv.data.home.bean.DetailRCAdapterBean;
import com.android.wasu.enjoytv.data.home.bean.SubBean;

import java.util.List;

public class HotDramaDetailAdapter extends RecyclerView.Adapter<HotDramaDetailAdapter.ViewHolder> {

    /**
     * 基本信息
     */
    public static final int VT_INFO = 1;

    /**
     * 选集
     */
    public static final int VT_SERIAL = 2;

    private Context mContext;

    private List<DetailRCAdapterBean> mData;

    private DetailListener mListener;
    /**
     * Points to the SeriesAdapter of the most recently created episode holder;
     * setSelectedSeriesPos refreshes this one.
     */
    private SeriesAdapter adapter;
    private int selectedSeriesPos = 0;

    public HotDramaDetailAdapter(Context context, List<DetailRCAdapterBean> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public HotDramaDetailAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = 0;
        switch (viewType) {
            case VT_INFO:
                layoutId = R.layout.demand_video_intro;
                break;
            case VT_SERIAL:
                layoutId = R.layout.layout_series;
                break;
        }
        // Inflating against the parent with attach false gives the row the parent's layout params
        // without adding it yet.
        View view = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
        return new ViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(HotDramaDetailAdapter.ViewHolder holder, int position) {
        // The type comes from the bean, the same source getItemViewType uses, so holder and data
        // match.
        DetailRCAdapterBean bean = mData.get(position);
        int viewType = bean.getViewType();
        switch (viewType) {
            case VT_INFO:
                holder.fillInfo(bean, position);
                break;
            case VT_SERIAL:
                //选集
                holder.fillSerial(bean, position);
                break;

        }
    }

    @Override
    public int getItemCount() {
        // Null data gives zero rows; getItemViewType and onBindViewHolder read mData without a
        // null check.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mData.get(position).getViewType();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llIntro;//剧集介绍view
        private TextView tvName;
        private TextView tvDownload;// 下载按钮
        private TextView tvDirector;// 导演
        private TextView tvActor;// 演员
        private TextView tvCollection;// 收藏
        private TextView expandableTextView;// 简介
        private TextView tvScore;// 评分
        private TextView tvYear;// 年份地区

        private RecyclerView rvSeries;//剧集

        /**
         * Only the views for the given type are looked up, and the other type's fields stay null,
         * so fillInfo and fillSerial must only run on holders of their own type.
         */
        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            switch (viewType) {
                case VT_INFO:
                    initInfo(itemView);
                    break;

                case VT_SERIAL:
                    //选集
                    initSerial(itemView);
                    break;
            }
        }


        private void initInfo(View view) {
            llIntro = (LinearLayout) view.findViewById(R.id.demand_videointro_layout);
            tvName = (TextView) view.findViewById(R.id.demand_videointro_name);
            tvDownload = (TextView) view.findViewById(R.id.demand_videointro_download);
            tvDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mListener) {
                        mListener.clickDownload();
                    }
                }
            });
            tvDirector = (TextView) view.findViewById(R.id.demand_videointro_director);
            tvActor = (TextView) view.findViewById(R.id.demand_videointro_actor);
            tvCollection = (TextView) view.findViewById(R.id.demand_videointro_collection_tv);
            tvCollection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mListener) {
                        // clickCollect returns the new collect state, and that value sets the
                        // button's selected look directly.
                        tvCollection.setSelected(mListener.clickCollect());
                    }
                }
            });
            expandableTextView = (TextView) view.findViewById(R.id.demand_video_expandtextview);//简介
            tvYear = (TextView) view.findViewById(R.id.demand_videointro_year);
            tvScore = (TextView) view.findViewById(R.id.demand_videointro_score);
        }

        private void fillInfo(DetailRCAdapterBean bean, int pos) {
            if (null == bean) {
                return;
            }
            // Data of any other class is ignored and the row keeps its previous text.
            if (!(bean.getData() instanceof DemandDetailBean)) {
                return;
            }
            DemandDetailBean data = (DemandDetailBean) bean.getData();
            tvCollection.setSelected(data.isCollected());
            tvName.setText(data.getTitle());
            // formatValue is given a prefix label, the value and the text shown when no info is
            // available.
            tvDirector.setText(WasuUtil.formatValue("导演:  ", data.getDirector(), "暂无信息"));
            tvActor.setText(WasuUtil.formatValue("主演:  ", data.getActors(), "暂无信息"));
            expandableTextView.setText(WasuUtil.formatValue("简介:  ", data.getBriefIntro(), "暂无信息"));
            tvYear.setText(WasuUtil.formatValue("", data.getYearAreaDrama(true), "暂无信息"));
            WasuUtil.setDouBanPointWithDou(tvScore, data.getPoint());
        }

        private void initSerial(View view) {
            rvSeries = (RecyclerView) view.findViewById(R.id.rv_series);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
            rvSeries.setLayoutManager(gridLayoutManager);
            // Created with null data; the episode list arrives later through fillSerial's
            // updateData.
            adapter = new SeriesAdapter(mContext, null);
            adapter.setSeriesListener(new SeriesAdapter.SeriesListener() {
                @Override
                public void series(SubBean data, int pos) {
                    if (mListener != null) {
                        mListener.series(data, pos);
                    }
                }
            });
            rvSeries.setAdapter(adapter);
        }

        private void fillSerial(DetailRCAdapterBean bean, int pos) {
            if (null == bean) {
                return;
            }
            // Unchecked cast: the data of an episode row is expected to be a List<SubBean>.
            List<SubBean> subBeans = (List<SubBean>) bean.getData();
            // Updates go through the RecyclerView's current adapter, and only once initSerial has
            // set everything up.
            if (rvSeries != null && rvSeries.getAdapter() != null && adapter != null) {
                ((SeriesAdapter) rvSeries.getAdapter()).updateData(subBeans);
            }
        }
    }

    public void setDetailListener(DetailListener mListener) {
        this.mListener = mListener;
    }

    public interface DetailListener {
        void series(SubBean data, int pos);

        /**
         * 收藏
         *
         * @return 收藏后的收藏状态，false 取消收藏，true 已收藏
         */
        boolean clickCollect();

        void clickDownload();
    }


    /**
     * Stores the chosen episode index and redraws the nested grid.
     */
    public void setSelectedSeriesPos(int selectedSeriesPos) {
        this.selectedSeriesPos = selectedSeriesPos;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
