/*
 * Holds the views of one offline download row, found by id once when the holder is built so
 * DownloadAdapter can set text, visibility, cover, check state and progress on every bind without
 * searching again. The fields are public and are read and written directly by the adapter.
 */
package com.android.wasu.enjoytv.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class DownloadAssetsViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout rootView;
    /**
     * tvHasDownload is the header that DownloadAdapter shows on the first completed row only.
     */
    public TextView tvHasDownload,tvName, tvDescribe,tvDownPro,tvSpeed;
    public SimpleDraweeView ivCover;
    public CheckBox checkBox;
    public ImageView ivArrow;
    /**
     * Held as a plain ProgressBar; DownloadAdapter sets its max and progress to byte counts.
     */
    public ProgressBar sbProgress;

    public DownloadAssetsViewHolder(View itemView) {
        super(itemView);
        rootView = (LinearLayout) itemView.findViewById(R.id.layout_download);
        tvHasDownload = (TextView) itemView.findViewById(R.id.iv_has_download);
        ivCover = (SimpleDraweeView) itemView.findViewById(R.id.iv_assets_cover);
        tvName = (TextView) itemView.findViewById(R.id.tv_assets_name);
        tvDownPro = (TextView) itemView.findViewById(R.id.tv_down_schedule);
        tvDescribe = (TextView) itemView.findViewById(R.id.tv_assets_describe);
        tvSpeed = (TextView) itemView.findViewById(R.id.tv_down_speed);
        checkBox = (CheckBox) itemView.findViewById(R.id.cb_check);
        ivArrow = (ImageView) itemView.findViewById(R.id.iv_down_arrow);
        sbProgress = (ProgressBar)itemView.findViewById(R.id.seekbar_progress);
    }

}
