/*
 * A video player view that draws the overlay controls (top bar, bottom progress bar, lock, status
 * and warning panels) over a surface container. It forwards user actions to a MyMediaController,
 * to YfVideoPlayerHelper and to listeners set from outside. Playback state comes in through
 * updateStatusUI, which shows loading or replay UI and starts or stops a 500 ms position poll run
 * by the inner handler. Taps toggle the controls; slides become volume, brightness or seek
 * previews through PlayerGesture. A seek is made only when the finger lifts or the seek bar is
 * released. When the view goes full screen, its flags and a few labels are copied to the new
 * instance.
 */
package com.android.wasu.enjoytv.comm.video;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.activity.user.ActivityTvBoxList;
import com.android.wasu.enjoytv.activity.user.FeedbackActivity;
import com.android.wasu.enjoytv.comm.WasuUtil;
import com.android.wasu.enjoytv.events.PlayerStateEvent;
import com.android.wasu.enjoytv.widget.MoreDialog;
import com.classic.core.utils.OrientationUtil;
import com.classic.core.utils.ScreenUtil;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public class VideoPlayerView extends FullScreenPlayerBaseView implements View.OnClickListener {
    /**
     * Message codes for MyHandler: auto-hide the controls, poll the playback position, hide the
     * center volume/brightness/seek box, and switch the activity to sensor-landscape after an
     * unlock.
     */
    private static final int MSG_FADE_OUT = 1, MSG_GET_POSITION = 2,
            MSG_HIDE_CENTER_BOX = 3, MSG_SENSOR = 4;
    /**
     * Time in milliseconds before shown controls fade out, and how long the lock icon stays up
     * after locking.
     */
    private static final int DEFAULT_OUT_TIME = 3000;

    private LinearLayout llTop;
    private ImageView ivFinishC, ivTag, ivTagPlay, ivImg, ivCrossC, ivLock, ivCollect, tvMore;
    private TextView tvTitleP, tvChooseTv;
    private LinearLayout rlBottomView;
    private ImageView ivPlayPause, ivFullScreen;
    private TextView tvCurrentTime, tvDuration;
    private SeekBar sbFastProgress;
    private LinearLayout llFastForward;
    private TextView tvFastForTarget;
    private TextView tvFastForAll;
    private ImageView ivFastFor;
    private LinearLayout llVolume;
    private LinearLayout llBrightness;
    private LinearLayout llReplay;
    private ProgressBar pbLoading;
    private LinearLayout llStatus;
    private TextView tvStatus;
    private TextView tvStatusLeft;
    private TextView tvStatusRight;
    private TextView tvStatusFeedback;
    private SeekBar sbVolume;
    private TextView tvVolume;
    private TextView tvBrightness;
    private SeekBar sbBrightness;
    private ImageView ivVolume;
    private ImageView ivBrightness;
    private View llWarning;
    private TextView tvWarning;

    /**
     * True while the controls are shown. In locked mode it tracks only the lock icon. show, hide
     * and onSingleUp all read and flip it.
     */
    private boolean isShowing = false;
    private boolean isLocking = false;
    private boolean mDragging = false;
    private boolean isShowTag = false;
    private boolean disableGestures;

    private boolean isLiving = false;
    private boolean isLookBack = false;

    /**
     * Target time in ms of a pending slide-to-seek; -1 means no seek is pending. onProgressSlide
     * sets it and endGesture uses it and then resets it.
     */
    private long newPosition = -1;
    private boolean isPortrait = true;
    private View.OnClickListener backClickListener = null;

    /**
     * Position to seek to when playback next reaches status 4 or 5; 0 means none. It is set by
     * showStatus for content that is not live.
     */
    private int restorePosition = 0;
    private boolean isLocal = false;

    private PlayerGesture playerGesture;
    private GestureDetector gestureDetector;

    private MoreDialog moreDialog;
    private MoreDialog.OnMoreListener moreListener;

    /**
     * Brightness last chosen by sliding, on the 0 to 100 scale; -1 means none yet. updateMoretatus
     * uses it in place of the system brightness.
     */
    private int slidBrightness = -1;
    private boolean canNext;
    private View.OnClickListener nextListener, retryListener, chooseTvListener;
    private View.OnClickListener mFullScreenClickListener;
    private boolean isCollected;
    private String mTitle;
    private boolean isDownloaded;
    private boolean showChooseTv;

    private MyMediaController mediaController;

    /**
     * Holds the view only through a WeakReference, so pending delayed messages do not keep a
     * detached view alive.
     */
    private MyHandler handler = new MyHandler(this);

    private static class MyHandler extends Handler {
        private WeakReference<VideoPlayerView> instance;

        MyHandler(VideoPlayerView helper) {
            instance = new WeakReference<VideoPlayerView>(helper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Once the view has been collected, queued messages are dropped.
            final VideoPlayerView helper = instance == null ? null : instance.get();
            if (helper == null) return;

            switch (msg.what) {
                case MSG_FADE_OUT:
                    // Each case first removes any other queued copy of its own message. show() can
                    // queue several fade-outs, and only one of them should act.
                    helper.handler.removeMessages(MSG_FADE_OUT);
                    helper.hide(false);
                    break;
                case MSG_GET_POSITION:
                    helper.handler.removeMessages(MSG_GET_POSITION);
                    if (helper.mediaController != null) {
                        int pos;
                        try {
                            // The player may throw if it is not in a valid state. The poll then
                            // stops without rescheduling, until a later status call sends
                            // MSG_GET_POSITION again.
                            pos = helper.mediaController.getCurrPosition();
                        } catch (IllegalStateException e) {
                            break;
                        }
                        helper.tvCurrentTime.setText(WasuUtil.stringForTime(pos));
                        // While the user drags the seek bar, the thumb is left where the finger
                        // is, but the time label still follows playback.
                        if (!helper.mDragging) {
                            helper.sbProgess.setProgress(pos);
                        }
                        // Reschedules itself every 500 ms. It keeps running until status 7, 8 or 9
                        // removes it or the controller is unset.
                        helper.handler.sendEmptyMessageDelayed(MSG_GET_POSITION, 500);
                    }
                    break;
                case MSG_HIDE_CENTER_BOX:
                    helper.handler.removeMessages(MSG_HIDE_CENTER_BOX);
                    helper.llVolume.setVisibility(View.GONE);
                    helper.llBrightness.setVisibility(View.GONE);
                    helper.llFastForward.setVisibility(View.GONE);
                    break;
                case MSG_SENSOR:
                    helper.handler.removeMessages(MSG_SENSOR);
                    if (helper.activity != null) {
                        helper.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Created at field-init time from the activity field set by the superclass constructor.
     * initSurfaceView replaces it, and destroy releases it.
     */
    public OrientationUtil mOrientationUtil = new OrientationUtil(activity);

    public VideoPlayerView(Context context) {
        this(context, null);
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * The gesture detector must exist before initEvent installs the touch listener that uses it.
     * processLogic then resets labels and bars to zero.
     */
    public VideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mOrientationUtil.enableListenen();
        playerGesture = new PlayerGesture((Activity) context);
        gestureDetector = new GestureDetector(activity, playerGesture);
        initEvent();
        processLogic();
    }


    @Override
    public int getLayoutResId() {
        return R.layout.video_player_view;
    }

    @Override
    public void initView(View rootView) {
        // Binds every overlay widget from video_player_view. The other methods assume all of these
        // are non-null.
        mTextureViewContainer = (ViewGroup) rootView.findViewById(R.id.surface_container);
        ivFinishC = (ImageView) rootView.findViewById(R.id.app_video_finish);
        tvTitleP = (TextView) rootView.findViewById(R.id.app_video_title_p);
        llTop = (LinearLayout) rootView.findViewById(R.id.app_video_top);
        ivImg = (ImageView) rootView.findViewById(R.id.app_video_img);
        ivCrossC = (ImageView) rootView.findViewById(R.id.app_video_cross_screen);

        rlBottomView = (LinearLayout) rootView.findViewById(R.id.include);
        ivPlayPause = (ImageView) rootView.findViewById(R.id.app_video_play);
        sbProgess = (SeekBar) rootView.findViewById(R.id.app_video_seekBar);
        tvCurrentTime = (TextView) rootView.findViewById(R.id.app_video_currentTime);
        tvDuration = (TextView) rootView.findViewById(R.id.app_video_endTime);
        ivFullScreen = (ImageView) rootView.findViewById(R.id.app_video_fullscreen);

        ivLock = (ImageView) rootView.findViewById(R.id.app_video_lock);
        llFastForward = (LinearLayout) rootView.findViewById(R.id.app_video_fastForward_box);
        sbFastProgress = (SeekBar) rootView.findViewById(R.id.app_video_fastForward);
        ivFastFor = (ImageView) rootView.findViewById(R.id.app_video_fastForward_icon);
        tvFastForTarget = (TextView) rootView.findViewById(R.id.app_video_fastForward_target);
        tvFastForAll = (TextView) rootView.findViewById(R.id.app_video_fastForward_all);

        llVolume = (LinearLayout) rootView.findViewById(R.id.app_video_volume_box);
        llBrightness = (LinearLayout) rootView.findViewById(R.id.app_video_brightness_box);
        sbVolume = (SeekBar) rootView.findViewById(R.id.app_video_volume_seekbar);
        sbBrightness = (SeekBar) rootView.findViewById(R.id.app_video_brightness_seekbar);
        tvVolume = (TextView) rootView.findViewById(R.id.app_video_volume);
        tvBrightness = (TextView) rootView.findViewById(R.id.app_video_brightness);
        ivVolume = (ImageView) rootView.findViewById(R.id.app_video_volume_icon);
        ivBrightness = (ImageView) rootView.findViewById(R.id.app_video_brightness_icon);

        llReplay = (LinearLayout) rootView.findViewById(R.id.app_video_replay);
        pbLoading = (ProgressBar) rootView.findViewById(R.id.app_video_loading);


        llStatus = (LinearLayout) rootView.findViewById(R.id.app_video_status);
        tvStatus = (TextView) rootView.findViewById(R.id.app_video_status_text);
        tvStatusLeft = (TextView) rootView.findViewById(R.id.app_video_status_left);
        tvStatusRight = (TextView) rootView.findViewById(R.id.app_video_status_right);
        tvStatusFeedback = (TextView) rootView.findViewById(R.id.app_video_status_feedback);
        ivTag = (ImageView) rootView.findViewById(R.id.app_video_tag);
        ivTagPlay = (ImageView) rootView.findViewById(R.id.app_video_tag_play);
        ivCollect = (ImageView) rootView.findViewById(R.id.app_video_collect);
        tvMore = (ImageView) rootView.findViewById(R.id.app_video_more);
        tvChooseTv = (TextView) rootView.findViewById(R.id.app_video_tv);
        llWarning = rootView.findViewById(R.id.app_video_warning);
        tvWarning = (TextView) rootView.findViewById(R.id.app_video_warning_text);
    }

    @Override
    public SurfaceView getSurfaceView() {
        return svVideo;
    }


    public void setTagResource(int resource) {
        this.ivTag.setImageResource(resource);
    }

    public void setFullScreenResource(int res) {
        this.ivFullScreen.setImageResource(res);
    }

    public View getFullScreen() {
        return ivFullScreen;
    }


    public void setIsPortrait(boolean flag) {
        isPortrait = flag;
    }


    /**
     * Rebuilds the gesture objects and the orientation helper that destroy() nulls out, then
     * attaches the texture view. Call it before playing again after removeSurfaceView.
     */
    public void initSurfaceView() {
        playerGesture = new PlayerGesture((Activity) getContext());
        gestureDetector = new GestureDetector(activity, playerGesture);
        mOrientationUtil = new OrientationUtil(activity);
        addTextureView();
    }

    /**
     * Puts the idle cover state back (image, play tag, title and top bar) and hides the status
     * panel. It then detaches the video surface and releases the listeners and queued messages
     * through destroy.
     */
    public void removeSurfaceView() {
        ivImg.setVisibility(VISIBLE);
        ivTagPlay.setVisibility(VISIBLE);
        ivTag.setVisibility(isShowTag ? VISIBLE : GONE);
        tvTitleP.setVisibility(VISIBLE);
        llTop.setVisibility(VISIBLE);
        llStatus.setVisibility(GONE);

        // Any exception from removing the surface children is ignored, so the cleanup in destroy
        // still runs.
        try {
            mTextureViewContainer.removeAllViews();
        } catch (Exception e) {
        }
        destroy();
    }

    private void initEvent() {
        setClickable(true);
        ivFinishC.setOnClickListener(this);
        ivPlayPause.setOnClickListener(this);
        ivLock.setOnClickListener(this);
        llReplay.setOnClickListener(this);
        ivFullScreen.setOnClickListener(this);
        ivCollect.setOnClickListener(this);
        llWarning.setOnClickListener(this);
        tvWarning.setOnClickListener(this);

        sbProgess.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user preview a seek. Programmatic setProgress calls from the
                // poll show nothing.
                if (fromUser) {
                    // -1 marks the first change after touch-down, so its delta is 0. After that, a
                    // move from 10000 to 13500 gives a delta of 3500, which shows as +3 s forward.
                    if (lastPosition == -1) lastPosition = progress;

                    long delat = progress - lastPosition;
                    showForwardOrBackward(seekBar.getMax(), delat, progress);
                    lastPosition = progress;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mDragging = true;
                lastPosition = -1;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mDragging = false;
                // The real seek happens only on release. The center preview is hidden 500 ms
                // later.
                mediaController.seekTo(sbProgess.getProgress());
                mediaController.updatePausePlay();
                handler.sendEmptyMessageDelayed(MSG_HIDE_CENTER_BOX, 500);
            }
        });


        this.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean consumed;

                // Events the detector does not consume still need the up event to commit any slide
                // seek and to hide the center box.
                if (gestureDetector.onTouchEvent(event)) {
                    consumed = true;
                } else {
                    consumed = false;

                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            endGesture();
                            break;
                    }
                }

                return consumed;
            }
        });

        tvMore.setOnClickListener(this);
        tvChooseTv.setOnClickListener(this);
    }

    long lastPosition = -1;

    private void processLogic() {
        // Volume and brightness bars use a 0 to 100 scale. It matches the percentages given by the
        // gesture callbacks and by updateMoretatus.
        tvCurrentTime.setText(WasuUtil.stringForTime(0));
        tvDuration.setText(WasuUtil.stringForTime(0));
        sbFastProgress.setProgress(0);
        sbVolume.setMax(100);
        sbBrightness.setMax(100);
        sbProgess.setProgress(0);
        sbProgess.setSecondaryProgress(0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // An outside back listener always takes priority. Otherwise a local player only stops
            // its messages and gestures. In landscape the back button returns to portrait and
            // tells the orientation helper the change came from a back click; in portrait it
            // clears messages and the gesture.
            case R.id.app_video_finish:
                if (backClickListener != null) {
                    backClickListener.onClick(v);
                    break;
                }
                if (isLocal) {
                    if (handler != null) {
                        handler.removeCallbacksAndMessages(null);
                    }
                    playerGesture = null;
                    break;
                }

                if (WasuUtil.isScreenLandscape(activity)) {
                    //横屏时切回竖屏
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    mOrientationUtil.setBackClcik(true);
                } else {
                    if (handler != null) {
                        handler.removeCallbacksAndMessages(null);
                    }
                    playerGesture = null;
                }
                break;
            case R.id.app_video_play:
            case R.id.app_video_replay:
                if (mediaController != null) {
                    mediaController.onClickPlayButton();
                }
                break;
            case R.id.app_video_fullscreen:
                // The full-screen button also gives way to an outside back listener. Otherwise it
                // leaves full screen when not portrait, or asks the outside listener to enter it.
                if (backClickListener != null) {
                    backClickListener.onClick(v);
                    break;
                }
                if (!isPortrait) {
                    YfVideoPlayerHelper.get().clearFullscreenLayout();
                } else {
                    if (mFullScreenClickListener != null) {
                        mFullScreenClickListener.onClick(ivFullScreen);
                    }
                }
                break;
            case R.id.app_video_lock:
                // Flips the lock state. lock() then hides or restores the controls and pins or
                // frees the orientation.
                isLocking = !isLocking;
                lock(isLocking);
                break;
            case R.id.app_video_collect:
                YfVideoPlayerHelper.get().collectClick();
                break;
            case R.id.app_video_more:
                // The dialog is created lazily and refreshed with the current volume, brightness,
                // collected, downloaded and look-back values before it is shown.
                initMoreDialog();
                moreDialog.setListener(moreListener);
                moreDialog.show();
                break;
            case R.id.app_video_tv:
                if (chooseTvListener != null) {
                    chooseTvListener.onClick(tvChooseTv);
                }
                break;
            case R.id.app_video_warning:
            case R.id.app_video_warning_text:
                // Both the warning panel and its text post the same player state event for
                // subscribers to act on.
                EventBus.getDefault().post(new PlayerStateEvent(1));
                break;
        }
    }

    public void setBackClickListener(View.OnClickListener l) {
        backClickListener = l;
    }

    /**
     * The icon follows the real player state, with portrait and full-screen versions of each icon.
     */
    private void updatePausePlay(boolean isPortrait) {
        if (mediaController.isPlaying()) {
            updatePause(isPortrait);
        } else {
            updatePlay(isPortrait);
        }
    }

    private void updatePause(boolean isPortait) {
        if (isPortait) {
            ivPlayPause.setImageResource(R.mipmap.img_video_pause);
        } else {
            ivPlayPause.setImageResource(R.mipmap.img_video_pause_fullscreen);
        }
    }

    private void updatePlay(boolean isPortrait) {
        if (isPortrait) {
            ivPlayPause.setImageResource(R.mipmap.img_video_start);
        } else {
            ivPlayPause.setImageResource(R.mipmap.img_video_start_fullscreen);
        }
    }

    /**
     * Changes visibility only when the controls are hidden. A delay other than 0 queues an
     * auto-hide, while show(0) leaves the controls up until hidden some other way.
     */
    private void show(int dealy) {
        if (!isShowing) {
            rlBottomView.setVisibility(View.VISIBLE);
            ivPlayPause.setVisibility(View.VISIBLE);
            ivTag.setVisibility(isShowTag ? VISIBLE : GONE);
            tvTitleP.setVisibility(View.VISIBLE);
            llTop.setVisibility(View.VISIBLE);
            ivFullScreen.setVisibility(View.VISIBLE);

            // A false orientation value from the controller means landscape. Only then are the
            // lock, back and choose-TV controls shown. Live playback always shows choose-TV; other
            // content shows it only if setChooseTvVisibility(true) was called.
            if (mediaController != null && !mediaController.getOrientation()) {  //横屏
                ivLock.setVisibility(View.VISIBLE);
                ivFinishC.setVisibility(View.VISIBLE);
                ivFullScreen.setImageResource(R.mipmap.img_video_return);

                if (isLiving()) {  //直播样式
                    tvChooseTv.setVisibility(View.VISIBLE);
                } else {
                    if (showChooseTv) {
                        tvChooseTv.setVisibility(View.VISIBLE);
                    } else {
                        tvChooseTv.setVisibility(View.GONE);
                    }
                }
            } else {
                ivFullScreen.setImageResource(R.mipmap.img_video_fullscreen);
            }

            isShowing = true;
        }

        if (dealy != 0) {
            handler.sendMessageDelayed(handler.obtainMessage(MSG_FADE_OUT), dealy);
        }
    }

    private void hide(boolean force) {
        // force hides even when isShowing is already false, which clears controls that were left
        // visible.
        if (force || isShowing) {
            if (!mDragging) {
                rlBottomView.setVisibility(View.GONE);
                ivPlayPause.setVisibility(View.GONE);
                ivTag.setVisibility(GONE);
                tvTitleP.setVisibility(View.GONE);
                llTop.setVisibility(View.GONE);
                ivLock.setVisibility(View.GONE);
                ivFinishC.setVisibility(View.GONE);
                tvChooseTv.setVisibility(View.GONE);
                isShowing = false;
            } else {
                handler.sendMessageDelayed(handler.obtainMessage(MSG_FADE_OUT), DEFAULT_OUT_TIME);
            }
        }
    }


    /**
     * Stops orientation listening, drops queued handler messages and nulls the gesture objects.
     * Touch and lock handling need initSurfaceView before they work again.
     */
    public void destroy() {
        if (mOrientationUtil != null) {
            mOrientationUtil.disableListener();
            mOrientationUtil.removeListener();
            mOrientationUtil = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        playerGesture = null;
        gestureDetector = null;
    }

    /**
     * Clears the lock state without showing the controls, unlike lock(false), and lets rotation
     * follow the sensor again.
     */
    public void unLock() {
        isLocking = false;
        playerGesture.setLock(isLocking);

        mOrientationUtil.enableListenen();
        isShowing = false;
        ivLock.setImageResource(R.mipmap.widget_unlock);
    }

    private void lock(boolean isCheck) {
        playerGesture.setLock(isCheck);
        // Locking stops rotation by the listener, hides all controls with force, and shows the
        // lock icon alone for 3000 ms.
        if (isCheck) {
            mOrientationUtil.disableListener();
            ivLock.setImageResource(R.mipmap.widget_lock);
            hide(true);
            ivLock.setVisibility(View.VISIBLE);
            ivLock.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ivLock.setVisibility(GONE);
                }
            }, DEFAULT_OUT_TIME);

            // Pins the activity to whichever landscape side it is in now, so the picture does not
            // flip while locked.
            int orientation = WasuUtil.getScreenOrientation(activity);
            if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
            }
        } else {
            // Unlocking shows the controls for 3000 ms and, 500 ms later, lets the activity follow
            // the sensor in either landscape direction.
            mOrientationUtil.enableListenen();
            isShowing = false;
            ivLock.setImageResource(R.mipmap.widget_unlock);
            show(DEFAULT_OUT_TIME);
            handler.sendEmptyMessageDelayed(MSG_SENSOR, 500);  //延迟传感器
        }
    }


    /**
     * Call this after an orientation change. It resets the gesture's first-touch state, tells the
     * orientation helper, and restyles the seek thumb, bottom background and landscape-only
     * buttons.
     */
    public void doConfigChange(boolean flag) {
        isPortrait = flag;
        if (playerGesture != null) {
            playerGesture.setFirstTouch(activity, true);
        }
        mOrientationUtil.setPortrait(flag);

        if (isPortrait) {
            ivLock.setVisibility(GONE);
            tvChooseTv.setVisibility(GONE);
            sbProgess.setThumb(getContext().getResources().getDrawable(R.mipmap.widget_seek_icon));
            rlBottomView.setBackgroundResource(R.mipmap.widget_bottom_bg);
        } else {   //横屏
            initMoreDialog();

            // Live playback in landscape drops the bottom bar background and the seek thumb, since
            // live streams cannot be scrubbed.
            if (isLiving) {
                rlBottomView.setBackgroundResource(0);
            }

            // The lock and choose-TV buttons follow control visibility. For content that is not
            // live, choose-TV is then set again from showChooseTv alone.
            if (isShowing) {
                ivLock.setVisibility(View.VISIBLE);
                tvChooseTv.setVisibility(View.VISIBLE);
            } else {
                ivLock.setVisibility(View.GONE);
                tvChooseTv.setVisibility(View.GONE);
            }

            if (isLiving) {
                sbProgess.setThumb(null);
            } else {
                sbProgess.setThumb(getContext().getResources().getDrawable(R.mipmap.widget_seek_icon_land));
                if(showChooseTv){
                    tvChooseTv.setVisibility(View.VISIBLE);
                }else{
                    tvChooseTv.setVisibility(View.GONE);
                }
            }
        }
        updatePausePlay(isPortrait);
    }


    /**
     * Drives the overlay from a numeric player status. It always hides the cover image and play
     * tag first; a status outside 0 to 9 changes nothing else.
     */
    public void updateStatusUI(int currStatus, boolean isAdvTime) {
        ivImg.setVisibility(View.GONE);
        ivTagPlay.setVisibility(GONE);
        switch (currStatus) {
            // Statuses 0 to 3 reset the timeline to the new duration, with arrow-key steps of 5000
            // ms, show the spinner and start the position poll. When isAdvTime is set they also
            // show the controls for 3 s.
            case 0:
            case 1:
            case 2:
            case 3:
                tvCurrentTime.setText(WasuUtil.stringForTime(0));
                sbProgess.setProgress(0);
                sbProgess.setSecondaryProgress(0);
                sbProgess.setMax(mediaController.getDuration());
                sbProgess.setKeyProgressIncrement(5000);
                Log.d("PlayerView", "总长度=" + mediaController.getDuration() + ",,,=" + WasuUtil.stringForTime(mediaController.getDuration()));
                tvDuration.setText(WasuUtil.stringForTime(mediaController.getDuration()));
                llStatus.setVisibility(View.GONE);
                llReplay.setVisibility(View.GONE);
                pbLoading.setVisibility(View.VISIBLE);
                llWarning.setVisibility(GONE);
                if (isAdvTime) {
                    show(DEFAULT_OUT_TIME);
                }
                disableGestures = false;
                handler.sendEmptyMessage(MSG_GET_POSITION);
                break;
            // Statuses 4 and 5 clear the spinner and controls, show the pause icon and poll the
            // position. They seek once to any position saved by showStatus and then clear it, so
            // the jump is not repeated.
            case 4:
            case 5:
                llReplay.setVisibility(View.GONE);
                pbLoading.setVisibility(View.GONE);
                llWarning.setVisibility(GONE);
                hide(true);
                updatePause(mediaController.getOrientation());
                handler.sendEmptyMessage(MSG_GET_POSITION);
                if (restorePosition != 0) {
                    mediaController.seekTo(restorePosition);
                    restorePosition = 0;
                }

                break;
            // Status 6 only shows the spinner and leaves all other state as it is.
            case 6:
                pbLoading.setVisibility(View.VISIBLE);
                break;
            // Status 7 shows the controls with no auto-hide, switches to the play icon and stops
            // the poll, so the shown time holds still.
            case 7:
                llReplay.setVisibility(View.GONE);
                pbLoading.setVisibility(View.GONE);
                show(0);
                updatePlay(mediaController.getOrientation());
                handler.removeMessages(MSG_GET_POSITION);
                break;
            // Statuses 8 and 9 zero the timeline, show the replay button, block tap and slide
            // gestures and stop the poll.
            case 8:
            case 9:
                tvCurrentTime.setText(WasuUtil.stringForTime(0));
                sbProgess.setProgress(0);
                sbProgess.setSecondaryProgress(0);
                tvDuration.setText(WasuUtil.stringForTime(0));
                llReplay.setVisibility(View.VISIBLE);
                pbLoading.setVisibility(View.GONE);
                updatePlay(mediaController.getOrientation());
                disableGestures = true;
                handler.removeMessages(MSG_GET_POSITION);
                break;
        }
    }

    public void setTitle(String title) {
        mTitle = title;
        if (tvTitleP != null) {
            tvTitleP.setText(title);
        }
    }

    public void setMediaController(MyMediaController mController) {
        this.mediaController = mController;
    }

    /**
     * Switching live mode reshapes the bottom bar at once. Time labels and the thumb are shown
     * only for content that is not live.
     */
    public void setLiving(boolean living) {
        isLiving = living;
        initLiveUI(!isLiving);
    }

    /**
     * If the dialog does not exist yet, the value is applied when initMoreDialog creates it.
     */
    public void setLookBack(boolean lookback) {
        isLookBack = lookback;
        if (moreDialog != null) {
            moreDialog.setLookBack(lookback);
        }
    }

    /**
     * display is the opposite of live mode. In both cases the cross icon is hidden and gestures
     * are disabled until a status 0 to 3 turns them back on.
     */
    public void initLiveUI(boolean display) {
        tvCurrentTime.setVisibility(display ? View.VISIBLE : View.GONE);
        tvDuration.setVisibility(display ? View.VISIBLE : View.GONE);
        sbProgess.setVisibility(View.VISIBLE);
        ivPlayPause.setVisibility(View.VISIBLE);
        setShowCrossIcon(false);
        disableGestures = true;
        if (!display) {
            sbProgess.setThumb(null);
        } else {
            if (isPortrait) {
                sbProgess.setThumb(getContext().getResources().getDrawable(R.mipmap.widget_seek_icon));
            } else {
                sbProgess.setThumb(getContext().getResources().getDrawable(R.mipmap.widget_seek_icon_land));
            }
        }
    }

    public void setShowNavIcon(boolean show) {
    }


    public void setShowTag(boolean show) {
        this.isShowTag = show;
    }


    public boolean onBackPressed() {
        return false;
    }

    public void setShowCrossIcon(boolean show) {
        ivCrossC.setVisibility(show ? VISIBLE : GONE);
    }

    public void setRestorePosition(int pos) {
        restorePosition = pos;
    }

    public void setOnAuthenRetryListener(View.OnClickListener l) {
        retryListener = l;
    }

    /**
     * Shows the status panel with the failure text and position 0, so no restore seek is kept.
     * Result code 101 adds a right-hand button that opens the set-top box list. A retry listener
     * set from outside replaces the default retry action that showStatus installed.
     */
    public void playAuthen(int resultCode, String failMsg) {
        showStatus(0, failMsg);
        if (resultCode == 101) {  //显示绑定机顶盒入口
            tvStatusRight.setVisibility(VISIBLE);
            tvStatusRight.setText("绑定机顶盒");
            tvStatusRight.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityTvBoxList.start(activity);
                }
            });
        } else {
            tvStatusRight.setVisibility(GONE);
        }

        if (retryListener != null) {
            tvStatusLeft.setOnClickListener(retryListener);
        }

        tvStatusFeedback.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedbackActivity.start((Activity) getContext());
            }
        });
    }

    /**
     * For content that is not live, pos is saved as the restore point for the next status 4 or 5.
     * The left button re-runs the play action, and the feedback button opens FeedbackActivity.
     * Gestures are disabled and the controls are forced hidden behind the panel.
     */
    public void showStatus(int pos, String status) {
        if (!isLiving) {
            setRestorePosition(pos);
        }

        llStatus.setVisibility(View.VISIBLE);
        ivImg.setVisibility(View.VISIBLE);
        tvStatus.setText(status);

        tvStatusLeft.setVisibility(VISIBLE);
        tvStatusLeft.setText("刷新重试");
        tvStatusLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mediaController.onClickPlayButton();
            }
        });
        tvStatusRight.setVisibility(GONE);
        tvStatusFeedback.setVisibility(VISIBLE);
        tvStatusFeedback.setText("提交反馈");
        tvStatusFeedback.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedbackActivity.start((Activity) getContext());
            }
        });
        disableGestures = true;
        hide(true);
    }

    public boolean isShowing() {
        return isShowing;
    }

    public boolean isLocking() {
        return isLocking;
    }

    public boolean isLiving() {
        return isLiving;
    }

    /**
     * Runs on finger-up. It ends the gesture tracking and commits a pending slide seek once, then
     * hides the center box after 500 ms.
     */
    private void endGesture() {
        playerGesture.endGesture();
        if (newPosition >= 0) {
            mediaController.seekTo((int) newPosition);
            mediaController.updatePausePlay();
            newPosition = -1;
        }
        handler.sendEmptyMessageDelayed(MSG_HIDE_CENTER_BOX, 500);
    }

    public void setLocalPlayer(boolean local) {
        isLocal = local;
    }

    public void setMoreListener(MoreDialog.OnMoreListener l) {
        moreListener = l;
    }

    public MoreDialog getMoreDialog() {
        return moreDialog;
    }

    //显示快进/快退提示
    private void showForwardOrBackward(int duration, long delat, long newPosition) {
        int showDelta = (int) (delat / 1000);
        if (showDelta != 0) {
            llFastForward.setVisibility(View.VISIBLE);
            sbFastProgress.setMax(duration);
            sbFastProgress.setProgress((int) newPosition);
            if (showDelta > 0) {
                ivFastFor.setImageResource(R.mipmap.widget_fast_forward);
            } else {
                ivFastFor.setImageResource(R.mipmap.widget_fast_back);
            }

            tvFastForTarget.setText(WasuUtil.stringForTime(newPosition) + "/");
            tvFastForAll.setText(WasuUtil.stringForTime(duration));
        }
    }

    private class PlayerGesture extends PlayerGestureListener {
        public PlayerGesture(Activity activity) {
            super(activity);
        }

        @Override
        public boolean onSingleUp(MotionEvent e) {
            // Taps are consumed but ignored while gestures are disabled, for example on the status
            // or replay screens.
            if (disableGestures) return true;

            // When locked, a tap toggles only the lock icon. The fade-out then hides it through
            // hide(false).
            if (isLocking) {   //如果是锁定，则显示锁定标
                if (isShowing) {
                    isShowing = false;
                    ivLock.setVisibility(GONE);
                } else {
                    isShowing = true;
                    ivLock.setVisibility(View.VISIBLE);
                    handler.sendMessageDelayed(handler.obtainMessage(MSG_FADE_OUT), DEFAULT_OUT_TIME);
                }

            } else {

                if (isShowing) {
                    hide(false);
                } else {
                    show(DEFAULT_OUT_TIME);
                }
            }
            return true;
        }

        @Override
        public void onProgressSlide(float percent) {
            if (isLiving) return;
            int position = mediaController.getCurrPosition();
            int duration = mediaController.getDuration();
            // Example: position 30000 ms, duration 600000 ms and percent 0.5 give deltaMax 100000,
            // delta 50000 and a target of 80000.
            long deltaMax = Math.min(100000, duration - position);
            long delta = (long) (deltaMax * percent);

            newPosition = delta + position;
            if (newPosition > duration) {
                newPosition = duration;
            } else if (newPosition <= 0) {
                newPosition = 0;
                delta = -position;
            }

            showForwardOrBackward(duration, delta, newPosition);
        }

        @Override
        public void onVolumeUpdateUI(int current) {
            // Icon bands: exactly 0, then 1 to 20, 21 to 40, and any other value uses the loudest
            // icon. The same value is mirrored into the more dialog.
            if (current == 0) {
                ivVolume.setImageResource(R.mipmap.widget_sound0);
            } else if (current > 0 && current <= 20) {
                ivVolume.setImageResource(R.mipmap.widget_sound1);
            } else if (current > 20 && current <= 40) {
                ivVolume.setImageResource(R.mipmap.widget_sound2);
            } else {
                ivVolume.setImageResource(R.mipmap.widget_sound3);
            }
            initMoreDialog();
            moreDialog.setAudioSeek(current);

            llVolume.setVisibility(View.VISIBLE);
            tvVolume.setText(String.format("%s", current));
            sbVolume.setProgress(current);
        }

        @Override
        public void onBrightnessUpdateUI(int current) {
            // Any value up to 6 becomes 5, and 5 is then shown and stored as 0. So 3 displays 0 on
            // the bar and label, while the dialog receives 5.
            if (current <= 6) {
                current = 5;
            }

            if (current == 0) {
                ivBrightness.setImageResource(R.mipmap.widget_brightness3);
            } else if (current > 0 && current <= 20) {
                ivBrightness.setImageResource(R.mipmap.widget_brightness3);
            } else if (current > 20 && current <= 40) {
                ivBrightness.setImageResource(R.mipmap.widget_brightness3);
            } else {
                ivBrightness.setImageResource(R.mipmap.widget_brightness3);
            }

            initMoreDialog();
            moreDialog.setBrightness(current);

            llBrightness.setVisibility(View.VISIBLE);
            tvBrightness.setText(String.format("%s", current == 5 ? 0 : current));
            sbBrightness.setProgress(current == 5 ? 0 : current);

            // Kept so updateMoretatus can reflect the slid level when no window brightness
            // override is set.
            setSlidBrightness(current == 5 ? 0 : current);
        }


        @Override
        public boolean isPortrait() {
            return isPortrait;
        }

    }

    /**
     * The dialog is built once, and its live flag is set only then. Every call refreshes the rest
     * of its state.
     */
    private void initMoreDialog() {
        if (moreDialog == null) {
            moreDialog = new MoreDialog(activity);
            moreDialog.setLiving(isLiving());
        }
        updateMoretatus();
    }

    public void updateMoretatus() {
        AudioManager audioManager = (AudioManager) activity.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Converts the music stream volume to a percentage, cut to an int; 7 of a maximum 15 gives
        // 46.
        int audio = (int) (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 1.0 / max * 100);
        moreDialog.setAudioSeek(audio);

        Window window = activity.getWindow();
        float brightness = ScreenUtil.getBrightness(activity);

        // Order of precedence: system brightness, then the slid value, then a positive window
        // brightness. The chosen value is scaled by 100 and cut to an int.
        if (slidBrightness > -1) {
            brightness = slidBrightness;
        }

        WindowManager.LayoutParams lp = window.getAttributes();
        if (lp.screenBrightness > 0)
            brightness = lp.screenBrightness;
        moreDialog.setBrightness((int) (brightness * 100));
        moreDialog.setCollected(isCollected());
        moreDialog.setDownloaded(getDownload());
        moreDialog.setLookBack(isLookBack);
    }

    public boolean isCollected() {
        return isCollected;
    }

    /**
     * Keeps the dialog, the collect icon and the field in step. startWindowFullscreen relies on
     * this to carry the state over.
     */
    public void setCollected(boolean isCollected) {
        if (moreDialog != null) {
            moreDialog.setCollected(isCollected);
        }
        ivCollect.setImageResource(isCollected ? R.mipmap.demand_video_collecteted : R.mipmap.img_video_collect);
        this.isCollected = isCollected;
    }

    public void setNextListener(View.OnClickListener nextListener) {
        this.nextListener = nextListener;
    }

    public void setNextVisibility(boolean visibility) {
        this.canNext = visibility;
    }

    public void setDownloaded(boolean isDownloaded) {
        this.isDownloaded = isDownloaded;
        if (moreDialog != null) {
            moreDialog.setDownloaded(isDownloaded);
        }
    }

    public boolean getDownload() {
        return isDownloaded;
    }

    public void setChooseTvListener(View.OnClickListener l) {
        chooseTvListener = l;
    }

    public void setChooseTvVisibility(boolean show) {
        showChooseTv = show;
    }

    public void setSlidBrightness(int slidBrightness) {
        this.slidBrightness = slidBrightness;
    }

    /**
     * Removing the listener stops a second feedback from being sent for the same failure.
     */
    public void updateFeedbackStatus() {
        tvStatusFeedback.setText("反馈成功");
        tvStatusFeedback.setOnClickListener(null);
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        ivImg.setOnClickListener(l);
    }

    @Override
    public ImageView getBackButton() {
        return ivFinishC;
    }

    @Override
    public ImageView getImageView() {
        return ivImg;
    }

    public void setOnFullScreenListener(View.OnClickListener l) {
        mFullScreenClickListener = l;
    }

    @Override
    public VideoPlayerView startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // Re-binds the helper to the new full-screen instance, then copies the title, seek bar
        // max, duration text and collected state. The copied seek bar max and duration text keep
        // the timeline correct until the next status update.
        VideoPlayerView fullYfVideoPlayer = (VideoPlayerView) super.startWindowFullscreen(context, actionBar, statusBar);
        YfVideoPlayerHelper.get().reBind(fullYfVideoPlayer);
        fullYfVideoPlayer.setTitle(mTitle);
        fullYfVideoPlayer.sbProgess.setMax(sbProgess.getMax());
        fullYfVideoPlayer.tvDuration.setText(tvDuration.getText());
        fullYfVideoPlayer.setCollected(isCollected); //记录状态
        return fullYfVideoPlayer;
    }

    @Override
    protected void cloneParams(FullScreenPlayerBaseView from, FullScreenPlayerBaseView to) {
        super.cloneParams(from, to);
        VideoPlayerView toView = (VideoPlayerView) to;
        VideoPlayerView fromView = (VideoPlayerView) from;
        toView.isShowing = fromView.isShowing;
        toView.isLocking = fromView.isLocking;
        toView.mDragging = fromView.mDragging;
        toView.isLiving = fromView.isLiving;
        toView.isLookBack = fromView.isLookBack;
        toView.disableGestures = fromView.disableGestures;
        toView.newPosition = fromView.newPosition;
        toView.isCollected = fromView.isCollected;
        toView.isDownloaded = fromView.isDownloaded;
    }

    /**
     * Shows the warning panel in place of the play button and cover. Tapping it posts the player
     * state event from onClick.
     */
    public void showWarning() {
        llWarning.setVisibility(View.VISIBLE);
        ivPlayPause.setVisibility(View.GONE);
        ivImg.setVisibility(GONE);
        ivTagPlay.setVisibility(GONE);
    }
}
