/*
 * Audio-only implementation of PlayerMethod. It inflates a layout with a spinning album circle,
 * play/pause, previous and next buttons, time labels and a seek bar. A MyMediaController set
 * through setMediaController drives it. updateStatusUI maps numeric player states onto the UI, and
 * a MyHandler message loop polls the controller's position every 500 ms to update the time label
 * and seek bar. Seek bar drags are sent to the controller when the finger lifts. Most
 * video-related PlayerMethod hooks are empty here. The controller must be set before a status
 * update or a control press, since those paths use it without a null check.
 */
package com.android.wasu.enjoytv.comm.video;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.comm.WasuUtil;
import com.android.wasu.enjoytv.events.PlayerStateEvent;
import com.android.wasu.enjoytv.widget.AudioCircleView;
import com.android.wasu.enjoytv.widget.MoreDialog;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public class AudioPlayerView extends FrameLayout implements View.OnClickListener, PlayerMethod {
    private AudioCircleView audioView;
    private ImageView ivPlayPause;
    private ImageView ivNext;
    private ImageView ivLast;
    private TextView tvCurrentTime;
    private SeekBar sbProgess;
    private TextView tvDuration;
    private View llWarning;
    private TextView tvWarning;

    /**
     * -1 means no user drag has been seen yet. The first user change replaces it.
     */
    private long lastPosition = -1;
    private MyMediaController mediaController;
    /**
     * True while a finger is on the seek bar, so polling does not pull the thumb away from the
     * user.
     */
    private boolean mDragging = false;
    private View.OnClickListener nextListener;
    private View.OnClickListener lastListener;
    /**
     * A pending seek target, applied on the next state 4 or 5 and then cleared. 0 means there is
     * nothing to restore.
     */
    private int restorePosition = 0;

    private static final int MSG_GET_POSITION = 0x02;
    private MyHandler handler;

    public AudioPlayerView(Context context) {
        this(context, null);
    }

    public AudioPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflation must come before initView, which looks up children of the inflated layout.
        LayoutInflater.from(context).inflate(getLayoutResId(), this, true);

        handler = new MyHandler(this);

        initView();
        initEvent();
    }

    public int getLayoutResId() {
        return R.layout.view_audio_player;
    }

    public void initView() {
        audioView = (AudioCircleView) findViewById(R.id.view_audio_circle);
        ivPlayPause = (ImageView) findViewById(R.id.app_video_play);
        ivNext = (ImageView) findViewById(R.id.app_video_next);
        ivLast = (ImageView) findViewById(R.id.app_video_last);
        tvCurrentTime = (TextView) findViewById(R.id.app_video_currentTime);
        sbProgess = (SeekBar) findViewById(R.id.app_video_seekBar);
        tvDuration = (TextView) findViewById(R.id.app_video_endTime);
        llWarning = findViewById(R.id.app_video_warning);
        tvWarning = (TextView) findViewById(R.id.app_video_warning_text);
    }


    public void initEvent() {
        // Making the root clickable lets it consume touches instead of passing them to views
        // behind the player.
        setClickable(true);
        ivPlayPause.setOnClickListener(this);
        ivNext.setOnClickListener(this);
        ivLast.setOnClickListener(this);
        llWarning.setOnClickListener(this);
        tvWarning.setOnClickListener(this);

        sbProgess.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(final SeekBar seekBar, int progress, boolean fromUser) {
                // Only user-driven changes update lastPosition, not the progress set by the
                // polling loop.
                if (fromUser) {
                    if (lastPosition == -1)
                        lastPosition = progress;
                    final long pro = progress - lastPosition;
                    lastPosition = progress;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mDragging = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mDragging = false;
                // The seek is sent once, on release, rather than on every progress step during the
                // drag.
                mediaController.seekTo(sbProgess.getProgress());
                mediaController.updatePausePlay();
            }
        });
    }

    private void processLogic() {
        tvCurrentTime.setText(WasuUtil.stringForTime(0));
        tvDuration.setText(WasuUtil.stringForTime(0));
        sbProgess.setProgress(0);
        sbProgess.setSecondaryProgress(0);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        switch (i) {
            case R.id.app_video_replay_icon:
            case R.id.app_video_play:
                mediaController.onClickPlayButton();
                break;
            case R.id.app_video_warning:
            case R.id.app_video_warning_text:
                // Taps on the warning area post PlayerStateEvent(1) on the default EventBus for
                // whichever component handles it.
                EventBus.getDefault().post(new PlayerStateEvent(1));
                break;
            case R.id.app_video_next:
                if (null != nextListener) {
                    // The listener receives the button view as the clicked view.
                    nextListener.onClick(ivNext);
                }
                break;
            case R.id.app_video_last:
                if (null != lastListener) {
                    lastListener.onClick(ivLast);
                }
                break;
        }
    }

    @Override
    public void showStatus(int pos, String statusText) {

    }

    @Override
    public void setRestorePosition(int position) {
        this.restorePosition = position;
    }

    @Override
    public boolean isLiving() {
        return false;
    }

    @Override
    public SurfaceView getSurfaceView() {
        return null;
    }

    @Override
    public void setMediaController(MyMediaController mediaController) {
        this.mediaController = mediaController;
    }

    @Override
    public void updateStatusUI(int currStatus, boolean refresh) {
        // States 0–3 reset progress and size the seek bar from the duration. States 4 and 5 mark
        // playing and resume polling. State 7 pauses. States 8 and 9 reset every label and stop
        // polling. Any other value leaves the UI unchanged.
        switch (currStatus) {
            case 0:
            case 1:
            case 2:
            case 3:
                tvCurrentTime.setText(WasuUtil.stringForTime(0));
                sbProgess.setProgress(0);
                sbProgess.setSecondaryProgress(0);
                llWarning.setVisibility(View.GONE);
                // The seek bar max equals the duration, so progress values are controller
                // positions and can go straight to seekTo.
                sbProgess.setMax(mediaController.getDuration());
                // Each key step on the seek bar moves 5000 position units.
                sbProgess.setKeyProgressIncrement(5000);
                Log.d("PlayerView", "总长度=" + mediaController.getDuration() + ",,,=" + WasuUtil.stringForTime(mediaController.getDuration()));
                tvDuration.setText(WasuUtil.stringForTime(mediaController.getDuration()));
                // Starts the polling loop. MyHandler drops any queued copy first, so repeated
                // starts still leave a single loop.
                handler.sendEmptyMessage(MSG_GET_POSITION);
                break;
            case 4:
            case 5:
                ivPlayPause.setSelected(true);
                audioView.start();
                llWarning.setVisibility(View.GONE);
                handler.sendEmptyMessage(MSG_GET_POSITION);
                // For example, restorePosition 60000 leads to seekTo(60000) once. The value is
                // then reset to 0, so later 4 or 5 states do not seek again.
                if (restorePosition != 0) {
                    mediaController.seekTo(restorePosition);
                    restorePosition = 0;
                }
                break;
            case 8:
            case 9:
                tvCurrentTime.setText(WasuUtil.stringForTime(0));
                sbProgess.setProgress(0);
                sbProgess.setSecondaryProgress(0);
                tvDuration.setText(WasuUtil.stringForTime(0));
                ivPlayPause.setSelected(false);
                audioView.pause();
                // Removing the queued message ends the polling loop, since each poll reschedules
                // only itself.
                handler.removeMessages(MSG_GET_POSITION);
                break;
            case 7:
                ivPlayPause.setSelected(false);
                audioView.pause();
                handler.removeMessages(MSG_GET_POSITION);
                break;
        }
    }

    public void changeCircle(String albumImg) {
        audioView.changeCircle(albumImg);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes polling if playback was running when the view was detached.
        if (ivPlayPause.isSelected()) {
            handler.sendEmptyMessage(MSG_GET_POSITION);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops polling while detached. onAttachedToWindow restarts it if the play button is still
        // selected.
        handler.removeMessages(MSG_GET_POSITION);
        super.onDetachedFromWindow();
    }

    /**
     * Reaches the view through a weak reference and does nothing once the view has been collected.
     */
    private class MyHandler extends android.os.Handler {
        private WeakReference<AudioPlayerView> instance;

        public MyHandler(AudioPlayerView helper) {
            instance = new WeakReference<>(helper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AudioPlayerView helper = instance == null ? null : instance.get();
            int position = 0;
            if (helper != null) {
                switch (msg.what) {
                    case MSG_GET_POSITION:
                        // Clears any other queued poll before rescheduling, so only one poll
                        // message is pending at a time.
                        helper.handler.removeMessages(MSG_GET_POSITION);
                        if (helper.mediaController != null) {
                            try {
                                position = helper.mediaController.getCurrPosition();
                            } catch (IllegalStateException e) {
                                // Breaking out here skips rescheduling, so a failed position read
                                // ends the loop.
                                break;
                            }
                            helper.tvCurrentTime.setText(WasuUtil.stringForTime(position));
                            // While the user drags, only the time label follows playback. The
                            // thumb stays where the finger is.
                            if (!mDragging) {
                                helper.sbProgess.setProgress(position);
                            }
                            // Re-posts every 500 ms. The loop ends only when the controller is
                            // null, the position read throws, status 7, 8 or 9 removes the
                            // message, or the view is detached from its window.
                            helper.handler.sendEmptyMessageDelayed(MSG_GET_POSITION, 500);
                        }
                        break;
                }
            }
        }
    }

    @Override
    public MoreDialog getMoreDialog() {
        return null;
    }

    @Override
    public void setShowCrossIcon(boolean show) {

    }

    @Override
    public void setNextListener(View.OnClickListener listener) {
        this.nextListener = listener;
    }

    @Override
    public void setLastListener(View.OnClickListener listener) {
        this.lastListener = listener;
    }

    /**
     * This and most of the following video-only hooks do nothing for audio playback.
     */
    @Override
    public void setNextVisibility(boolean hasNext) {

    }

    @Override
    public void setChooseTvListener(View.OnClickListener listener) {

    }

    @Override
    public void setChooseTvVisibility(boolean show) {

    }

    @Override
    public void doConfigChange(boolean isPortrait) {

    }

    @Override
    public void setOnAuthenRetryListener(OnClickListener listener) {

    }

    @Override
    public void playAuthen(int type, String message) {

    }

    @Override
    public void setLiving(boolean living) {

    }

    @Override
    public void setLivingCollect(boolean bCollect) {

    }

    @Override
    public void setLookBack(boolean bLookback) {

    }

    /**
     * The warning is hidden again by states 0–5, and tapping it posts the player event.
     */
    @Override
    public void showWarning() {
        llWarning.setVisibility(View.VISIBLE);
    }

    @Override
    public void setSpeedVisible(boolean checked) {

    }

    @Override
    public void setSpeedSelect(int playSpeed) {

    }

    @Override
    public void setAspectRatio(int aspectRatio) {

    }

    @Override
    public void setWidthHeight(int mVideoWidth, int mVideoHeight, int mVideoSarNum, int mViseoSarDen) {

    }

    @Override
    public void setCollected(boolean collected) {

    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public void setMoreListener(MoreDialog.OnMoreListener listener) {

    }

    @Override
    public void setDownloaded(boolean downloaded) {

    }

    @Override
    public void setCollectClick(OnClickListener listener) {

    }

    /**
     * Always returns false, so the back press is never consumed by this view.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }
}
