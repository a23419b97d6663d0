/*
 * Plays one short video full screen in landscape. start() packs a ShortVideoBean into the
 * launching Intent, initData reads it back, and initView binds the layout's player view to the
 * shared YfVideoPlayerHelper singleton and plays the bean's URL. Resume and pause are forwarded to
 * that same singleton, and onDestroy tears the view down and restores portrait.
 */
package com.android.wasu.enjoytv.activity.shortvideo;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.activity.base.TActivity;
import com.android.wasu.enjoytv.comm.FullScreenUtil;
import com.android.wasu.enjoytv.comm.video.VideoPlayerView;
import com.android.wasu.enjoytv.comm.video.YfVideoPlayerHelper;
import com.android.wasu.enjoytv.data.shortvideo.bean.ShortVideoBean;

public class VideoPlayActivity extends TActivity {
    private VideoPlayerView playerView;

    public static final String PARAMS_DATA = "params_data";
    private ShortVideoBean bean;

    /**
     * The bean travels as a Serializable extra under PARAMS_DATA, the same key initData reads
     * back.
     */
    public static void start(Context context, ShortVideoBean mBean) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra(PARAMS_DATA, mBean);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_video_play;
    }

    @Override
    public void onResume() {
        super.onResume();
        YfVideoPlayerHelper.get().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        YfVideoPlayerHelper.get().onPause();
    }

    @Override
    protected void onDestroy() {

        // release the shared player only while it has not reached a final state
        if(YfVideoPlayerHelper.get().getCurrentStatus()<8) {
            YfVideoPlayerHelper.get().asynRelease();
            YfVideoPlayerHelper.get().setTag(null);
        }

        // The view is destroyed whatever the status check above decided, so it goes away even when
        // the shared player is left alone.
        playerView.destroy();

        // Undoes the landscape lock that initView set, before the activity finishes tearing down.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onDestroy();

    }


    @Override
    public void initView() {
        super.initView();
        playerView = (VideoPlayerView) $(R.id.player_view);
        playerView.setShowTag(false);
        playerView.setIsPortrait(false);
        playerView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        // bean must already be set by initData at this point; a null bean would fail at getPlayUrl
        // on the next line.
        YfVideoPlayerHelper.get().onBind(playerView, bean);
        YfVideoPlayerHelper.get().play(bean.getPlayUrl());
        FullScreenUtil.hideSupportActionBar(this, false, true);
    }

    @Override
    public void initData() {
        super.initData();
        bean = (ShortVideoBean) getIntent().getSerializableExtra(PARAMS_DATA);
    }
}
