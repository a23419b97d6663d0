/*
 * Binds one short-video row: a category tag image, a cover, a title and a click-to-play handler on
 * a VideoPlayerView. onBind stores the position and bean that onClick later passes to the
 * YfVideoPlayerHelper. setHelper must be called before the first tap, because onClick uses mHelper
 * without a null check. changeSize switches the card between a rounded, inset portrait look and an
 * edge-to-edge black landscape look. The full-screen button forces the hosting Activity into
 * landscape.
 */
package com.android.wasu.enjoytv.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.comm.video.VideoPlayerView;
import com.android.wasu.enjoytv.comm.video.YfVideoPlayerHelper;
import com.android.wasu.enjoytv.comm.widget.FrescoHelper;
import com.android.wasu.enjoytv.data.shortvideo.bean.ShortVideoBean;
import com.facebook.drawee.view.SimpleDraweeView;

public class ShortVideoHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    protected Context context = null;

    public VideoPlayerView playerView;

    CardView cardView;

    public ShortVideoHolder(Context context, View v) {
        super(v);
        this.context = context;
        playerView = (VideoPlayerView) v.findViewById(R.id.player_view);
        cardView = (CardView) v.findViewById(R.id.player_layout);
    }


    @SuppressWarnings("all")
    public void changeSize(boolean portrait) {
        // In portrait, the radius and all four margins are twice space_5, truncated to whole
        // pixels. For example, a 5px dimension gives a radius of 10 and margins of 10. Landscape
        // clears the radius and margins and puts a black background behind the card.
        if (portrait) {
            // 设置竖屏圆角和margin
            float five = (int) context.getResources().getDimension(R.dimen.space_5);
            cardView.setRadius(five * 2);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) cardView.getLayoutParams();
            lp.leftMargin = lp.rightMargin = (int) (five * 2);
            lp.topMargin = lp.bottomMargin = (int) five * 2;
            cardView.setLayoutParams(lp);
            itemView.setBackgroundColor(Color.TRANSPARENT);
        } else {
            cardView.setRadius(0);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) cardView.getLayoutParams();
            lp.topMargin = lp.rightMargin = lp.leftMargin = lp.bottomMargin = 0;
            cardView.setLayoutParams(lp);
            itemView.setBackgroundColor(Color.BLACK);
        }
    }

    public void onBind(int position, final ShortVideoBean bean) {
        pos = position;
        mBean = bean;
        // There is no default branch, so any other tip never calls setTagResource. A null tip
        // throws NullPointerException, as switching on a String does.
        switch (bean.getTip()) {
            case "新闻":
                playerView.setTagResource(R.mipmap.img_video_tag_0);
                break;
            case "体育":
                playerView.setTagResource(R.mipmap.img_video_tag_1);
                break;
            case "娱乐":
                playerView.setTagResource(R.mipmap.img_video_tag_2);
                break;
            case "音乐":
                playerView.setTagResource(R.mipmap.img_video_tag_3);
                break;
            case "电竞":
                playerView.setTagResource(R.mipmap.img_video_tag_4);
                break;
            case "爱宠":
                playerView.setTagResource(R.mipmap.img_video_tag_5);
                break;
        }
        playerView.setOnClickListener(this);
        FrescoHelper.load(bean.getImgUrl(), (SimpleDraweeView) playerView.getImageView());
        // The play URL is kept as the tag of the cover image view.
        playerView.getImageView().setTag(bean.getPlayUrl());
        playerView.setTitle(bean.getName());
        playerView.setOnFullScreenListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The holder must be built with an Activity context, or this cast throws
                // ClassCastException.
                Activity act = (Activity) context;
                act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        });
        playerView.removeSurfaceView();
    }

    /**
     * The value stays -1 until onBind has run once.
     */
    int pos = -1;

    private YfVideoPlayerHelper mHelper;

    private ShortVideoBean mBean;

    public void setHelper(YfVideoPlayerHelper helper) {
        mHelper = helper;
    }

    @Override
    public void onClick(View view) {
        // Every video held by the shared helper instance is released before this row is bound.
        // Then the player and bean are attached, playback starts, and this holder is recorded with
        // playTag in that order.
        YfVideoPlayerHelper.get().releaseAllVideos();
        mHelper.onBind(playerView, mBean);
        mHelper.play((String) view.getTag());
        mHelper.playTag(this);
    }

    public int getPos() {
        return pos;
    }
}
