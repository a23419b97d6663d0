/*
 * RecyclerView adapter for an episode picker. Each SubBean becomes a text cell that shows its name
 * and is marked selected when the bean says so. A tap passes the bean and its position to a
 * SeriesListener. updateData replaces the whole list and triggers a full refresh.
 */
package com.android.wasu.enjoytv.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.data.home.bean.SubBean;

import java.util.List;

/**
 * function:选集的数据适配器(连续剧展示使用的);
 */
public class SeriesAdapter extends RecyclerView.Adapter<SeriesAdapter.ViewHolder> {
    private Context mContext;
    private SeriesListener mListener;
    /**
     * Held by reference, not copied; a null list gives zero items.
     */
    private List<SubBean> mSeries;

    public SeriesAdapter(Context mContext, List<SubBean> series) {
        this.mContext = mContext;
        this.mSeries = series;
    }

    @Override
    public SeriesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = R.layout.item_layout_series;
        View view = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
        // This adapter does not override getItemViewType, so viewType is always 0 and every holder
        // takes the default branch.
        return new SeriesAdapter.ViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(SeriesAdapter.ViewHolder holder, int position) {
        SubBean item = mSeries.get(position);
        holder.fillHotDramaSeriesData(item, position);

    }

    public void updateData(List<SubBean> subBeans) {
        mSeries = subBeans;
        notifyDataSetChanged();

    }

    @Override
    public int getItemCount() {
        return mSeries == null ? 0 : mSeries.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView name;

        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            switch (viewType) {
                default:
                    initHotDramaView(itemView);
                    break;
            }
        }

        private void initHotDramaView(View itemView) {
            name = (TextView) itemView.findViewById(R.id.tv_name);
        }

        private void fillHotDramaSeriesData(final SubBean data, final int position) {
            name.setText(data.getName());
            // setSelected drives the cell's selected-state look, so the highlight follows the
            // bean's isSelect flag on every bind, recycled cells included.
            name.setSelected(data.isSelect());
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // Reports the bean itself together with the index from the last bind.
                        mListener.series(data, position);
                    }
                }
            });
        }
    }

    public void setSeriesListener(SeriesListener listener) {
        this.mListener = listener;
    }

    public interface SeriesListener {
        void series(SubBean data, int position);
    }
}
