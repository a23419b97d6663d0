/*
 * Adapter for a short-video feed. Each item is inflated into a ShortVideoHolder. Every bind gives
 * the holder the shared YfVideoPlayerHelper and the current showTag flag, then passes it the
 * position and its ShortVideoBean.
 */
package com.android.wasu.enjoytv.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.comm.video.YfVideoPlayerHelper;
import com.android.wasu.enjoytv.data.shortvideo.bean.ShortVideoBean;
import com.classic.core.utils.DataUtil;

import java.util.List;

public class ShortVideoAdapter extends RecyclerView.Adapter<ShortVideoHolder> {

    private List<ShortVideoBean> list;
    private Context context = null;
    private boolean showTag = false;
    private YfVideoPlayerHelper mHelper;

    public ShortVideoAdapter(Context context, List<ShortVideoBean> list,YfVideoPlayerHelper helper) {
        this.context = context;
        this.list = list;
        mHelper = helper;
    }

    public void addData(List<ShortVideoBean> list) {
        // Changes the same list object that was passed to the constructor, so the caller's list
        // changes too. No notify call is made here, so rows update only after one is issued.
        this.list.addAll(list);
    }

    public void clearData() {
        // Empties the shared list in place without notifying; the count drops to 0 once
        // RecyclerView is told.
        this.list.clear();
    }

    @Override
    public ShortVideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_short_video, parent, false);
        return new ShortVideoHolder(context, v);
    }

    /**
     * The flag is read at the next bind, so rows already bound keep the old value until they are
     * rebound.
     */
    public void setTag(boolean showTag) {
        this.showTag = showTag;
    }

    @Override
    public void onBindViewHolder(ShortVideoHolder holder, int position) {
        holder.setHelper(mHelper);
        holder.playerView.setShowTag(showTag);
        holder.onBind(position, list.get(position));
    }

    @Override
    public int getItemCount() {
        return DataUtil.isEmpty(list) ? 0 : list.size();
    }
}
