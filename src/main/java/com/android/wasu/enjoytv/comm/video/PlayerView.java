/*
 * Drives the on-screen controls of a video player. It binds the layout's widgets and turns taps,
 * drags, slides and seek-bar moves into calls on the MyMediaController given by
 * setMediaController. It also reflects player status codes, orientation changes and live versus
 * on-demand mode back into widget visibility and icons. Most timed work goes through one
 * MyHandler: fading the controls, polling the play position every 500 ms, closing the volume,
 * brightness and seek boxes, and handing orientation back to the sensor after unlocking. Flags
 * such as isShowing, isLocking, mDragging and disableGestures are shared by the click handlers,
 * the gesture listener and the handler messages. A MoreDialog is created lazily and refreshed from
 * cached volume, brightness, collect, download and look-back state whenever it is prepared.
 */
package com.android.wasu.enjoytv.comm.video;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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

/**
 * Most click, gesture and status paths use mediaController without a null check, so
 * setMediaController has to be called before the view takes input or status updates.
 */
public class PlayerView extends PlayerBaseView implements View.OnClickListener, PlayerMethod {

    /**
     * Milliseconds the controls stay up after show(DEFAULT_OUT_TIME); hide also reuses it to
     * postpone fading while the seek bar is being dragged.
     */
    private static final int DEFAULT_OUT_TIME = 3000;

    //布局
    private RelativeLayout rlTopView, rlTopViewP, rlBottomView;
    private LinearLayout llFastForward, llVolume, llBrightness, llReplay, llStatus, llWarning;
    /**
     * When null, both collect buttons do nothing and show() does not reveal the portrait collect
     * icon.
     */
    private View.OnClickListener collectClick = null;
    //顶部按钮和底部按钮、锁按钮
    private ImageView ivCollectP;
    private ImageView ivFinishP, ivFinishC, ivPlayPause, ivNext, ivFullScreen, ivLock, ivCrossP, ivCrossC, ivCollectC;
    private TextView tvTitle, tvCurrentTime, tvDuration, tvSelectChannel, tvFastForTarget, tvFastForAll;
    private TextView tvVolume, tvBrightness, tvStatus, tvStatusLeft, tvStatusRight, tvStatusFeedback, tvWarning, tvChooseTv;
    private ImageView ivVolume, ivBrightness, ivReplay, ivFastFor, tvMore, ivPlayBig;

    //加载状态
    private ProgressBar pbLoading;
    //手势
    private GestureDetector gestureDetector;
    /**
     * Set to null when the activity is finished from the back arrow, which is why endGesture and
     * doConfigChange check it before use.
     */
    private PlayerGesture playerGesture;
    // 拖动条
    private SeekBar sbProgess, sbFastProgress, sbVolume, sbBrightness;
    /**
     * The handler holds this view only weakly, so delayed messages still queued do not keep the
     * view alive.
     */
    private MyHandler handler = new MyHandler(this);
    private MyMediaController mediaController;
    /**
     * True while the control bars count as visible; show() only changes visibility when it is
     * false, so code that needs a full re-show clears it first, as lock(false) does.
     */
    private boolean isShowing = false;
    private boolean isLocking = false;
    /**
     * True while the finger holds the progress seek bar; it stops position polling from moving the
     * thumb and makes hide postpone itself.
     */
    private boolean mDragging = false;
    private boolean isLiving = false;
    private boolean isLookBack = false;
    /**
     * When true, single taps no longer toggle the controls; set by status codes 8 and 9,
     * showStatus and initLiveUI, and cleared only by status codes 0 to 3.
     */
    private boolean disableGestures;
    private boolean isCollected, isDownloaded;
    private MoreDialog moreDialog;
    /**
     * Target of a horizontal slide in milliseconds, or -1 when no slide is pending; endGesture
     * seeks to it and resets it.
     */
    private long newPosition = -1;
    private MoreDialog.OnMoreListener moreListener;
    private boolean isPortrait = true, isSpeedVisible = false;
    /**
     * Position to seek to when status 4 or 5 arrives; 0 means none, so a saved position of exactly
     * 0 is never sought.
     */
    private int restorePosition = 0;
    private View.OnClickListener nextListener;
    /**
     * Read only by doConfigChange when entering landscape, so a change takes effect at the next
     * rotation.
     */
    private boolean canNext;
    private View.OnClickListener chooseTvListener;
    private boolean showChooseTv;
    private boolean isLocal = false;
    /**
     * Last brightness from a slide gesture on a 0 to 100 scale, or -1 when none; updateMoretatus
     * prefers it over the system brightness.
     */
    private int slidBrightness = -1;

    /**
     * Handler 消息
     */
    private static final int MSG_FADE_OUT = 1;
    /**
     * Polls the play position every 500 ms until a status change removes it or the position query
     * fails.
     */
    private static final int MSG_GET_POSITION = 2;
    /**
     * Closes the volume, brightness and seek preview boxes.
     */
    private static final int MSG_HIDE_CENTER_BOX = 3;
    /**
     * Switches the requested orientation back to the sensor after unlocking.
     */
    private static final int MSG_SENSOR = 4;

    public OrientationUtil mOrientationUtil;

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The gesture listener needs an Activity, so the context is cast and a non-Activity context
     * fails here with a ClassCastException. initEvent and processLogic use the widgets bound in
     * initView, so those must already be found when they run. Orientation tracking starts at once
     * and is paused only while the screen is locked.
     */
    public PlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mOrientationUtil = new OrientationUtil(activity);
        mOrientationUtil.enableListenen();
        playerGesture = new PlayerGesture((Activity) context);
        gestureDetector = new GestureDetector(activity, playerGesture);
        initEvent();
        processLogic();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.player_view;
    }

    /**
     * Binds every widget by id; the next button and the warning bar start hidden and are revealed
     * later by doConfigChange, initLiveUI and showWarning.
     */
    @Override
    public void initView(View v) {
        super.initView(v);
        rlTopView = (RelativeLayout) v.findViewById(R.id.app_video_top_box);
        rlTopViewP = (RelativeLayout) v.findViewById(R.id.app_video_top_box_p);
        ivFinishP = (ImageView) v.findViewById(R.id.app_video_finish_p);
        ivFinishC = (ImageView) v.findViewById(R.id.app_video_finish);
        tvTitle = (TextView) v.findViewById(R.id.app_video_title);
        ivCrossP = (ImageView) v.findViewById(R.id.app_video_cross_screen_p);
        ivCrossC = (ImageView) v.findViewById(R.id.app_video_cross_screen);
        ivCollectP = (ImageView) v.findViewById(R.id.app_video_collect_p);
        ivCollectC = (ImageView) v.findViewById(R.id.app_video_collect);

        rlBottomView = (RelativeLayout) v.findViewById(R.id.include);
        ivPlayPause = (ImageView) v.findViewById(R.id.app_video_play);
        ivNext = (ImageView) v.findViewById(R.id.app_video_next);
        ivNext.setVisibility(GONE);
        sbProgess = (SeekBar) v.findViewById(R.id.app_video_seekBar);
        tvCurrentTime = (TextView) v.findViewById(R.id.app_video_currentTime);
        tvDuration = (TextView) v.findViewById(R.id.app_video_endTime);
        ivFullScreen = (ImageView) v.findViewById(R.id.app_video_fullscreen);
        tvSelectChannel = (TextView) v.findViewById(R.id.video_select_series_demand);
        ivLock = (ImageView) v.findViewById(R.id.app_video_lock);
        llFastForward = (LinearLayout) v.findViewById(R.id.app_video_fastForward_box);
        sbFastProgress = (SeekBar) v.findViewById(R.id.app_video_fastForward);
        ivFastFor = (ImageView) v.findViewById(R.id.app_video_fastForward_icon);
        tvFastForTarget = (TextView) v.findViewById(R.id.app_video_fastForward_target);
        tvFastForAll = (TextView) v.findViewById(R.id.app_video_fastForward_all);

        llVolume = (LinearLayout) v.findViewById(R.id.app_video_volume_box);
        llBrightness = (LinearLayout) v.findViewById(R.id.app_video_brightness_box);
        sbVolume = (SeekBar) v.findViewById(R.id.app_video_volume_seekbar);
        sbBrightness = (SeekBar) v.findViewById(R.id.app_video_brightness_seekbar);
        tvVolume = (TextView) v.findViewById(R.id.app_video_volume);
        tvBrightness = (TextView) v.findViewById(R.id.app_video_brightness);
        ivVolume = (ImageView) v.findViewById(R.id.app_video_volume_icon);
        ivBrightness = (ImageView) v.findViewById(R.id.app_video_brightness_icon);
        llReplay = (LinearLayout) v.findViewById(R.id.app_video_replay);
        ivReplay = (ImageView) v.findViewById(R.id.app_video_replay_icon);
        pbLoading = (ProgressBar) v.findViewById(R.id.app_video_loading);
        llStatus = (LinearLayout) v.findViewById(R.id.app_video_status);
        tvStatus = (TextView) v.findViewById(R.id.app_video_status_text);
        tvStatusLeft = (TextView) v.findViewById(R.id.app_video_status_left);
        tvStatusRight = (TextView) v.findViewById(R.id.app_video_status_right);
        tvStatusFeedback = (TextView) v.findViewById(R.id.app_video_status_feedback);
        tvMore = (ImageView) v.findViewById(R.id.app_video_more);
        tvChooseTv = (TextView) v.findViewById(R.id.app_video_tv);
        ivPlayBig = (ImageView) v.findViewById(R.id.app_video_play_big);
        llWarning = (LinearLayout) v.findViewById(R.id.app_video_warning);
        llWarning.setVisibility(GONE);
        tvWarning = (TextView) v.findViewById(R.id.app_video_warning_text);
    }

    // 事件初始化
    private void initEvent() {

        // Being clickable makes the view keep the rest of a touch stream even when the touch
        // listener returns false, so the ACTION_UP that ends a slide still arrives.
        this.setClickable(true);
        ivFinishP.setOnClickListener(this);
        ivFinishC.setOnClickListener(this);
        ivPlayPause.setOnClickListener(this);
        ivNext.setOnClickListener(this);
        ivLock.setOnClickListener(this);
        ivReplay.setOnClickListener(this);
        ivFullScreen.setOnClickListener(this);
        tvSelectChannel.setOnClickListener(this);
        ivCollectC.setOnClickListener(this);
        ivCollectP.setOnClickListener(this);
        llWarning.setOnClickListener(this);
        tvWarning.setOnClickListener(this);

        sbProgess.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags feed the seek preview; lastPosition holds the previous progress
                // so each callback shows the step since the last one, e.g. moving from 60000 to
                // 62500 gives a delta of 2500 and the forward icon.
                if (fromUser) {
                    // The first callback of a drag has no previous value, so its delta is zero and
                    // the preview box stays as it was.
                    if (lastPosition == -1) {
                        lastPosition = progress;
                    }
                    long delat = progress - lastPosition;
                    showForwardOrBackward(seekBar.getMax(), delat, progress);
                    lastPosition = progress;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stops MSG_GET_POSITION from overwriting the thumb and stops hide from running
                // while the finger is down.
                mDragging = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mDragging = false;
                // The seek is issued only on release, so intermediate drag positions just update
                // the preview box.
                mediaController.seekTo(sbProgess.getProgress());
                // Reset so the next drag starts with a zero delta instead of a jump from this
                // drag's end.
                lastPosition = -1;
                mediaController.updatePausePlay();
                // Leaves the preview box visible for half a second after release.
                handler.sendEmptyMessageDelayed(MSG_HIDE_CENTER_BOX, 500);
            }
        });

        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean consum = false;
                // Events the detector consumes are handled by PlayerGesture; an unconsumed
                // ACTION_UP ends any slide and commits its seek in endGesture. The mask removes
                // pointer-index bits so only the action type is compared.
                if (gestureDetector.onTouchEvent(event))
                    consum = true;
                else if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    endGesture();
                }
                return consum;
            }
        });

        tvMore.setOnClickListener(this);
        tvChooseTv.setOnClickListener(this);
        ivPlayBig.setOnClickListener(this);
    }

    private void processLogic() {
        // Sets a zero start state before any media info arrives; the volume and brightness bars
        // use a 0 to 100 scale to match the percentages the gesture listener passes in.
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
        switch (v.getId()) {
            case R.id.app_video_finish:
            case R.id.app_video_finish_p:
                // A local player closes at once; otherwise the back arrow first rotates landscape
                // to portrait and only closes the activity from portrait.
                if (isLocal) {
                    if (handler != null) {
                        // Pending fade and polling messages are dropped so none of them runs
                        // against a finishing activity.
                        handler.removeCallbacksAndMessages(null);
                    }
                    playerGesture = null;
                    activity.finish();
                } else {
                    boolean isLandscape = WasuUtil.isScreenLandscape(activity);
                    if (isLandscape) {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        mOrientationUtil.setBackClcik(true);
                    } else {
                        if (handler != null) {
                            handler.removeCallbacksAndMessages(null);
                        }
                        playerGesture = null;
                        activity.finish();
                    }
                }
                break;
            case R.id.app_video_play:
            case R.id.app_video_replay_icon:
                mediaController.onClickPlayButton();
                break;
            case R.id.app_video_fullscreen:
                // Toggles between portrait and landscape; only the switch into landscape is
                // reported to the orientation util.
                boolean isLandscape = WasuUtil.isScreenLandscape(activity);
                if (isLandscape) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    mOrientationUtil.setFullScreenClick(true);
                }
                break;
            case R.id.app_video_lock:
                // The lock flag is flipped here and applied by lock(), which also hides or
                // re-shows the controls.
                isLocking = !isLocking;
                lock(isLocking);
                break;
            case R.id.app_video_collect:
            case R.id.app_video_collect_p:
                if (collectClick != null)
                    collectClick.onClick(v);
                break;
            case R.id.app_video_warning_text:
                // Posts a state event with code 1 to EventBus subscribers; this view takes no
                // other action on the tap.
                EventBus.getDefault().post(new PlayerStateEvent(1));
                break;
            case R.id.app_video_tv:
                if (chooseTvListener != null) {
                    chooseTvListener.onClick(tvChooseTv);
                }
                break;
            case R.id.app_video_play_big:
                mediaController.onClickPlayButton();
                break;
            case R.id.app_video_more:
                // initMoreDialog creates the dialog on first use and syncs its volume, brightness
                // and status before it is shown; the listener is set again on every open.
                initMoreDialog();
                moreDialog.setListener(moreListener);
                moreDialog.show();
                break;
            case R.id.app_video_next:
                if (nextListener != null) {
                    // After the next action runs, initMoreDialog resyncs the dialog from this
                    // view's cached state.
                    nextListener.onClick(ivNext);
                    initMoreDialog();
                }
                break;
        }
    }

    /**
     * The flag is the portrait flag that doConfigChange passes; it picks between portrait and
     * landscape icon sets, and only in landscape is the big centre play button shown or hidden.
     */
    private void updatePausePlay(boolean orientation) {
        if (mediaController.isPlaying()) {
            updatePause(orientation);
        } else {
            updatePlay(orientation);
        }
    }

    /**
     * In landscape the big centre play button is hidden while the pause icon is shown.
     */
    private void updatePause(boolean orientation) {
        if (orientation) {
            ivPlayPause.setImageResource(R.mipmap.widget_pause);
        } else {
            ivPlayPause.setImageResource(R.mipmap.widget_pause_land);
            ivPlayBig.setVisibility(GONE);
        }
    }

    /**
     * In landscape the big centre play button appears next to the play icon.
     */
    private void updatePlay(boolean orientation) {
        if (orientation) {
            ivPlayPause.setImageResource(R.mipmap.widget_play);
        } else {
            ivPlayPause.setImageResource(R.mipmap.widget_play_land);
            ivPlayBig.setVisibility(VISIBLE);
        }
    }

    /**
     * Visibility is applied only on the transition from hidden, so repeated calls just restart the
     * fade timer. The lock button, landscape top bar and choose-TV button are shown only when
     * mediaController.getOrientation() is false, the same value that selects landscape icons in
     * updatePause; choose-TV appears for live streams or after setChooseTvVisibility(true).
     */
    private void show(int timeout) {
        if (!isShowing) {
            rlBottomView.setVisibility(VISIBLE);
            if (collectClick != null) {
                ivCollectP.setVisibility(VISIBLE);
            }
            // Outside portrait the fullscreen button is made invisible but keeps its layout space.
            if (ivFullScreen != null && !isPortrait) {
                ivFullScreen.setVisibility(INVISIBLE);
            }
            if (!mediaController.getOrientation()) {
                ivLock.setVisibility(VISIBLE);
                rlTopView.setVisibility(VISIBLE);
                if (isLiving()) {
                    tvChooseTv.setVisibility(VISIBLE);
                } else if (showChooseTv) {
                    tvChooseTv.setVisibility(VISIBLE);
                } else {
                    tvChooseTv.setVisibility(GONE);
                }
            }
            isShowing = true;
        }
        // A timeout of 0 keeps the controls up until something hides them. Each call replaces any
        // earlier pending fade.
        handler.removeMessages(MSG_FADE_OUT);
        if (timeout != 0) {
            handler.sendMessageDelayed(handler.obtainMessage(MSG_FADE_OUT), timeout);
        }
    }

    /**
     * force hides even when isShowing is already false, which the lock and status paths use after
     * changing the layout. While the seek bar is dragged nothing is hidden; the fade is instead
     * retried after DEFAULT_OUT_TIME, so the controls never vanish under the finger.
     */
    private void hide(boolean force) {
        if (force || isShowing) {
            if (!mDragging) {
                rlBottomView.setVisibility(GONE);
                rlTopView.setVisibility(GONE);
                ivCollectP.setVisibility(GONE);
                ivLock.setVisibility(GONE);
                tvChooseTv.setVisibility(GONE);
                isShowing = false;
            } else {
                handler.sendMessageDelayed(handler.obtainMessage(MSG_FADE_OUT), DEFAULT_OUT_TIME);
            }
        }
    }

    /**
     * Locking passes the state to the gesture listener, stops orientation tracking, hides every
     * control, then shows only the lock button and removes it 3 seconds later.
     */
    private void lock(boolean lock) {
        playerGesture.setLock(lock);
        if (lock) {
            mOrientationUtil.disableListener();
            ivLock.setImageResource(R.mipmap.widget_lock);
            hide(true);
            ivLock.setVisibility(VISIBLE);
            ivLock.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ivLock.setVisibility(GONE);
                }
            }, 3000);
            // The current landscape or reverse-landscape orientation is requested explicitly so
            // the screen stays put while locked; any other value requests nothing.
            int enable = WasuUtil.getScreenOrientation(activity);
            if (enable == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (enable == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
            }
        } else {
            mOrientationUtil.enableListenen();
            // Cleared so that show() really re-displays the controls; MSG_SENSOR then hands
            // orientation back to the sensor 500 ms later.
            isShowing = false;
            ivLock.setImageResource(R.mipmap.widget_unlock);
            show(DEFAULT_OUT_TIME);
            handler.sendEmptyMessageDelayed(MSG_SENSOR, 500);
        }
    }

    @Override
    public void doConfigChange(boolean portrait) {
        // Records the new orientation, resets the gesture listener's first-touch state and informs
        // the orientation util, then swaps the portrait top bar for the landscape controls or back
        // before showing them for DEFAULT_OUT_TIME and redrawing the play icon.
        isPortrait = portrait;
        if (playerGesture != null) {
            playerGesture.setFirstTouch(activity, true);
        }
        mOrientationUtil.setPortrait(portrait);
        if (portrait) {
            rlTopView.setVisibility(GONE);
            ivLock.setVisibility(GONE);
            tvChooseTv.setVisibility(GONE);
            rlTopViewP.setVisibility(VISIBLE);
            ivNext.setVisibility(GONE);
            ivFullScreen.setVisibility(VISIBLE);
            sbProgess.setThumb(getContext().getResources().getDrawable(R.mipmap.widget_seek_icon));
            rlBottomView.setBackgroundResource(R.mipmap.widget_bottom_bg);
            ivPlayBig.setVisibility(GONE);
        } else {
            // Entering landscape prepares the more dialog so its state is current before the user
            // can open it.
            initMoreDialog();
            rlTopView.setVisibility(VISIBLE);
            rlTopViewP.setVisibility(GONE);
            ivNext.setVisibility(VISIBLE);
            // canNext decides both clickability and whether the greyed icon is used.
            ivNext.setClickable(canNext);
            if (canNext) {
                ivNext.setImageResource(R.mipmap.widget_next);
            } else {
                ivNext.setImageResource(R.mipmap.widget_next_nonclickable);
            }
            // Live streams get no bottom background and no next button, and further down their
            // seek bar loses its thumb.
            if (isLiving) {
                rlBottomView.setBackgroundResource(0);
                ivNext.setVisibility(GONE);
            }
            // Lock and choose-TV follow whether the controls are showing; for on-demand playback
            // the choose-TV result is then overridden by showChooseTv.
            if (isShowing) {
                ivLock.setVisibility(VISIBLE);
                tvChooseTv.setVisibility(VISIBLE);
            } else {
                ivLock.setVisibility(GONE);
                tvChooseTv.setVisibility(GONE);
            }
            ivFullScreen.setVisibility(INVISIBLE);
            if (isLiving) {
                sbProgess.setThumb(null);
            } else {
                sbProgess.setThumb(getContext().getResources().getDrawable(R.mipmap.widget_seek_icon_land));
                if (showChooseTv) {
                    tvChooseTv.setVisibility(VISIBLE);
                } else {
                    tvChooseTv.setVisibility(GONE);
                }
            }
        }
        show(DEFAULT_OUT_TIME);
        updatePausePlay(portrait);

    }

    /**
     * Maps numeric player status codes to widget state; codes not listed here leave the UI
     * unchanged.
     */
    @Override
    public void updateStatusUI(int currStatus, boolean refresh) {
        switch (currStatus) {
            // Codes 0 to 3 zero the time and bars, size the seek bar to the duration, show the
            // spinner, re-enable tap gestures and start position polling; refresh also shows the
            // controls.
            case 0:
            case 1:
            case 2:
            case 3:
                tvCurrentTime.setText(WasuUtil.stringForTime(0));
                sbProgess.setProgress(0);
                sbProgess.setSecondaryProgress(0);
                sbProgess.setMax(mediaController.getDuration());
                // Key presses on the seek bar step it by 5000, five seconds at the millisecond
                // scale that stringForTime and showForwardOrBackward use.
                sbProgess.setKeyProgressIncrement(5000);
                Log.d("PlayerView", "总长度=" + mediaController.getDuration() + ",,,=" + WasuUtil.stringForTime(mediaController.getDuration()));
                tvDuration.setText(WasuUtil.stringForTime(mediaController.getDuration()));
                llStatus.setVisibility(GONE);
                llWarning.setVisibility(GONE);
                llReplay.setVisibility(GONE);
                pbLoading.setVisibility(VISIBLE);
                if (refresh) {
                    show(DEFAULT_OUT_TIME);
                }
                disableGestures = false;
                handler.sendEmptyMessage(MSG_GET_POSITION);
                break;
            // Codes 4 and 5 clear the spinner and overlays, force-hide the controls, show the
            // pause icon and keep polling.
            case 4:
            case 5:
                llReplay.setVisibility(GONE);
                pbLoading.setVisibility(GONE);
                hide(true);
                llWarning.setVisibility(GONE);
                updatePause(mediaController.getOrientation());
                handler.sendEmptyMessage(MSG_GET_POSITION);
                // A position saved by showStatus is sought once and then cleared, so later status
                // 4 or 5 reports do not jump back again.
                if (restorePosition != 0) {
                    mediaController.seekTo(restorePosition);
                    restorePosition = 0;
                }
                break;
            // Code 7 shows the controls with timeout 0, so they stay until something hides them,
            // switches to the play icon and stops polling.
            case 7:
                llReplay.setVisibility(GONE);
                pbLoading.setVisibility(GONE);
                show(0);
                updatePlay(mediaController.getOrientation());
                handler.removeMessages(MSG_GET_POSITION);
                break;
            // Codes 8 and 9 zero the display, show the replay box, turn off tap gestures and stop
            // polling.
            case 8:
            case 9:
                tvCurrentTime.setText(WasuUtil.stringForTime(0));
                sbProgess.setProgress(0);
                sbProgess.setSecondaryProgress(0);
                tvDuration.setText(WasuUtil.stringForTime(0));
                llReplay.setVisibility(VISIBLE);
                pbLoading.setVisibility(GONE);
                updatePlay(mediaController.getOrientation());
                disableGestures = true;
                handler.removeMessages(MSG_GET_POSITION);
                break;
            // Code 6 only shows the spinner and leaves everything else as it was.
            case 6:
                pbLoading.setVisibility(VISIBLE);
                break;
        }
    }

    @Override
    public void setTitle(String title) {
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    @Override
    public void setMediaController(MyMediaController mediaController) {
        this.mediaController = mediaController;
    }

    /**
     * initLiveUI takes the opposite flag, so passing true here sets up live mode.
     */
    @Override
    public void setLiving(boolean isLiving) {
        this.isLiving = isLiving;
        initLiveUI(!isLiving);
    }

    /**
     * Shows both collect icons whether or not collectClick is set, with the filled icon when
     * collected.
     */
    @Override
    public void setLivingCollect(boolean isCollect) {

        int resource = isCollect ? R.mipmap.video_iscollect : R.mipmap.video_collect;
        ivCollectC.setImageResource(resource);
        ivCollectP.setImageResource(resource);
        ivCollectP.setVisibility(VISIBLE);
        ivCollectC.setVisibility(VISIBLE);
    }

    @Override
    public void setCollectClick(View.OnClickListener collectClick) {
        this.collectClick = collectClick;
    }

    /**
     * Cached for a dialog created later and pushed to an existing one.
     */
    @Override
    public void setLookBack(boolean isLookBack) {
        this.isLookBack = isLookBack;
        if (moreDialog != null) {
            moreDialog.setLookBack(isLookBack);
        }
    }

    /**
     * Live mode hides the time labels and the seek-bar thumb; on-demand mode shows them, with a
     * thumb matching isPortrait. The next button appears only for on-demand playback in landscape,
     * cross icons are hidden, and tap gestures are disabled in both modes until a status code 0 to
     * 3 re-enables them.
     */
    public void initLiveUI(boolean isVod) {
        tvCurrentTime.setVisibility(isVod ? VISIBLE : GONE);
        tvDuration.setVisibility(isVod ? VISIBLE : GONE);
        sbProgess.setVisibility(VISIBLE);
        ivPlayPause.setVisibility(VISIBLE);
        ivNext.setVisibility(GONE);
        if (!isPortrait) {
            ivNext.setVisibility(isVod ? VISIBLE : GONE);
        }
        setShowCrossIcon(false);
        ivReplay.setVisibility(VISIBLE);
        disableGestures = true;
        if (!isVod) {
            sbProgess.setThumb(null);
            if (collectClick != null) {
                ivCollectP.setVisibility(VISIBLE);
                ivCollectC.setVisibility(VISIBLE);
            }
        } else {
            if (isPortrait) {
                sbProgess.setThumb(getContext().getResources().getDrawable(R.mipmap.widget_seek_icon));
            } else {
                sbProgess.setThumb(getContext().getResources().getDrawable(R.mipmap.widget_seek_icon_land));
            }
        }
    }

    /**
     * Affects only the portrait back arrow.
     */
    public void setShowNavIcon(boolean showNavIcon) {
        ivFinishP.setVisibility(showNavIcon ? VISIBLE : GONE);
    }

    /**
     * Returns true when the press was consumed. In landscape it rotates to portrait; a locked
     * screen is unlocked first, which restarts tracking and queues MSG_SENSOR, otherwise the back
     * flag is set on the orientation util. In portrait it drops pending handler messages and
     * returns false so the caller handles the press.
     */
    @Override
    public boolean onBackPressed() {
        boolean isLandscape = WasuUtil.isScreenLandscape(activity);
        if (isLandscape) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (isLocking) {
                isLocking = false;
                lock(false);
            } else {
                mOrientationUtil.setBackClcik(true);
            }
            return true;
        } else {
            if (handler != null)
                handler.removeCallbacksAndMessages(null);
            return false;
        }
    }

    @Override
    public void setShowCrossIcon(boolean showCross) {
        ivCrossC.setVisibility(showCross ? VISIBLE : GONE);
        ivCrossP.setVisibility(showCross ? VISIBLE : GONE);
    }

    @Override
    public void setRestorePosition(int restorePosition) {
        this.restorePosition = restorePosition;
    }

    private View.OnClickListener retryListener;

    /**
     * Used only by playAuthen, where it replaces the default left-button action set by showStatus.
     */
    @Override
    public void setOnAuthenRetryListener(View.OnClickListener retryListener) {
        this.retryListener = retryListener;
    }

    /**
     * Builds on showStatus: its message and default buttons are set first, then code 101 adds a
     * right button opening the set-top box list, and a retry listener, if set, overrides the
     * default left-button action. Position 0 is passed, so for on-demand playback any saved
     * restore position is cleared.
     */
    @Override
    public void playAuthen(int code, String msg) {
        showStatus(0, msg);
        if (code == 101) {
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
        tvStatusFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedbackActivity.start((Activity) getContext());
            }
        });
    }

    /**
     * Shows a status panel with a retry button that calls onClickPlayButton and a feedback button
     * that opens FeedbackActivity. For on-demand playback the given position is saved so status 4
     * or 5 resumes there. Controls are force-hidden and tap gestures disabled while the panel is
     * up.
     */
    @Override
    public void showStatus(int position, String msg) {
        if (!isLiving) {
            setRestorePosition(position);
        }
        llStatus.setVisibility(VISIBLE);
        tvStatus.setText(msg);
        tvStatusLeft.setVisibility(VISIBLE);
        tvStatusLeft.setText("刷新重试");
        tvStatusLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mediaController.onClickPlayButton();
            }
        });
        tvStatusRight.setVisibility(GONE);
        // The feedback button is reset on every call, undoing the text and removed listener left
        // by updateFeedbackStatus.
        tvStatusFeedback.setVisibility(VISIBLE);
        tvStatusFeedback.setText("提交反馈");
        tvStatusFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedbackActivity.start((Activity) getContext());
            }
        });
        disableGestures = true;
        hide(true);
    }

    /*===================gestures部分实现=======================*/
    private class PlayerGesture extends PlayerGestureListener {

        /**
         * As an inner class the listener reads and writes the enclosing view's flags and widgets
         * directly.
         */
        public PlayerGesture(Activity activity) {
            super(activity);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Double taps post a state event with code 666, then fall through to the base
            // behaviour.
            EventBus.getDefault().post(new PlayerStateEvent(666));
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onSingleUp(MotionEvent e) {
            // While locked, a tap only toggles the lock button; the queued fade later calls
            // hide(false), which hides it along with the rest. Taps are always reported as
            // consumed.
            if (!disableGestures) {
                if (isLocking) {
                    if (isShowing) {
                        isShowing = false;
                        ivLock.setVisibility(GONE);
                    } else {
                        isShowing = true;
                        ivLock.setVisibility(VISIBLE);
                        handler.sendMessageDelayed(handler.obtainMessage(MSG_FADE_OUT), DEFAULT_OUT_TIME);
                    }
                } else {
                    if (isShowing) {
                        hide(false);
                    } else {
                        show(DEFAULT_OUT_TIME);
                    }
                }
            }
            return true;
        }

        @Override
        public void onProgressSlide(float percent) {
            // Turns a horizontal slide fraction into a pending target without seeking. Reach is
            // capped at 100000 ms or the time left, whichever is smaller: at 30000 of 600000,
            // percent 0.5 gives delta 50000 and target 80000; percent -0.5 gives -50000, so the
            // target clamps to 0 and the shown delta becomes -30000. Live streams ignore slides.
            if (!isLiving) {
                int position = mediaController.getCurrPosition();
                int duration = mediaController.getDuration();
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
        }

        @Override
        public void onVolumeUpdateUI(int percent) {
            // Icon bands are 0, 1 to 20, 21 to 40 and anything else; the same percent also goes to
            // the dialog, the label and the 0 to 100 volume bar.
            if (percent == 0) {
                ivVolume.setImageResource(R.mipmap.widget_sound0);
            } else if (percent > 0 && percent <= 20) {
                ivVolume.setImageResource(R.mipmap.widget_sound1);
            } else if (percent > 20 && percent <= 40) {
                ivVolume.setImageResource(R.mipmap.widget_sound2);
            } else {
                ivVolume.setImageResource(R.mipmap.widget_sound3);
            }
            initMoreDialog();
            moreDialog.setAudioSeek(percent);
            llVolume.setVisibility(VISIBLE);
            tvVolume.setText(String.format("%s", percent));
            sbVolume.setProgress(percent);
        }

        @Override
        public void onBrightnessUpdateUI(int percent) {
            // Inputs up to 6 are raised to 5 and then reported as 0 to the label, bar and
            // slidBrightness, while the dialog receives 5; an input of 3 therefore shows 0. Every
            // branch below sets the same icon.
            if (percent <= 6) {
                percent = 5;
            }
            if (percent == 0) {
                ivBrightness.setImageResource(R.mipmap.widget_brightness3);
            } else if (percent > 0 && percent <= 20) {
                ivBrightness.setImageResource(R.mipmap.widget_brightness3);
            } else if (percent > 20 && percent <= 40) {
                ivBrightness.setImageResource(R.mipmap.widget_brightness3);
            } else {
                ivBrightness.setImageResource(R.mipmap.widget_brightness3);
            }
            initMoreDialog();
            moreDialog.setBrightness(percent);
            llBrightness.setVisibility(VISIBLE);
            tvBrightness.setText(String.format("%s", percent == 5 ? 0 : percent));
            sbBrightness.setProgress(percent == 5 ? 0 : percent);
            setSlidBrightness(percent == 5 ? 0 : percent);
        }
    }

    /**
     * Previous progress of the current seek-bar drag, or -1 between drags.
     */
    long lastPosition = -1;

    /**
     * Runs on an unconsumed finger lift: the gesture listener ends its gesture, a pending slide
     * target is sought and reset to -1, and the centre boxes close after 500 ms.
     */
    private void endGesture() {
        if (playerGesture != null)
            playerGesture.endGesture();
        if (newPosition >= 0) {
            mediaController.seekTo((int) newPosition);
            mediaController.updatePausePlay();
            newPosition = -1;
        }
        handler.sendEmptyMessageDelayed(MSG_HIDE_CENTER_BOX, 500);
    }

    public void setLocalPlayer(boolean isLocal) {
        this.isLocal = isLocal;
    }

    @Override
    public void setMoreListener(MoreDialog.OnMoreListener moreListener) {
        this.moreListener = moreListener;
    }

    @Override
    public MoreDialog getMoreDialog() {
        return moreDialog;
    }

    /**
     * The change arrives in milliseconds and is truncated to whole seconds, so moves under a
     * second either way, such as 800 or -999, leave the box untouched. The sign picks the forward
     * or back icon, and the small bar shows the target against the duration.
     */
    private void showForwardOrBackward(int duration, long delat, long newPosition) {
        int showDelta = (int) (delat / 1000L);
        if (showDelta != 0) {
            llFastForward.setVisibility(VISIBLE);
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

    /**
     * Creates the dialog once, applying the live and speed flags at creation, then syncs its
     * remaining state on every call.
     */
    private void initMoreDialog() {
        if (moreDialog == null) {
            moreDialog = new MoreDialog(activity);
            moreDialog.setLiving(isLiving());
            moreDialog.setSpeedVisible(isSpeedVisible);
        }
        updateMoretatus();

    }

    @Override
    public void setSpeedVisible(boolean speedVisible) {
        this.isSpeedVisible = speedVisible;
        if (moreDialog != null) {
            moreDialog.setSpeedVisible(isSpeedVisible);
        }
    }

    @Override
    public void setSpeedSelect(int position) {
        if (moreDialog != null) {
            moreDialog.setSpeedSelect(position);
        }
    }

    /**
     * Passes 0 and 1 through and maps 2, 3 and 4 to 3, 4 and 5, so the video view never receives
     * 2; any other index leaves the ratio unchanged.
     */
    @Override
    public void setAspectRatio(int resize) {
        switch (resize) {
            case 0:
                svVideo.setAspectRatio(0);
                break;
            case 1:
                svVideo.setAspectRatio(1);
                break;
            case 2:
                svVideo.setAspectRatio(3);
                break;
            case 3:
                svVideo.setAspectRatio(4);
                break;
            case 4:
                svVideo.setAspectRatio(5);
                break;
        }
    }

    @Override
    public void setWidthHeight(int videoWidth, int videoHeight, int sarNum, int sarDen) {
        svVideo.setVideoSize(videoWidth, videoHeight);
        svVideo.setVideoSampleAspectRatio(sarNum, sarDen);
    }

    /**
     * Needs moreDialog to exist, which initMoreDialog guarantees before calling it. Volume is the
     * music stream as a percentage, e.g. 7 of 15 gives 46 after truncation. Brightness starts from
     * ScreenUtil, is replaced by slidBrightness when one was recorded, and finally by the window's
     * own screenBrightness when that is above 0; that value is a 0 to 1 fraction, so 0.6 is scaled
     * to 60.
     */
    public void updateMoretatus() {
        AudioManager mAudioManager = (AudioManager) activity.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int volumePercent = (int) (mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 1.0 / max * 100);
        moreDialog.setAudioSeek(volumePercent);

        Window window = activity.getWindow();
        float light = ScreenUtil.getBrightness(activity);
        if (slidBrightness > -1)
            light = slidBrightness;
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        if (layoutParams.screenBrightness > 0) {
            light = layoutParams.screenBrightness;
        }
        moreDialog.setBrightness((int) (light * 100));
        moreDialog.setCollected(isCollected());
        moreDialog.setDownloaded(getDownload());
        moreDialog.setLookBack(isLookBack);
    }

    public boolean isCollected() {
        return isCollected;
    }

    /**
     * Cached so a dialog created later picks it up, and pushed to an existing one.
     */
    @Override
    public void setCollected(boolean collected) {
        if (moreDialog != null) {
            moreDialog.setCollected(collected);
        }
        isCollected = collected;
    }

    @Override
    public void setNextListener(View.OnClickListener listener) {
        nextListener = listener;
    }

    @Override
    public void setLastListener(View.OnClickListener listener) {
    }

    /**
     * Stored only; doConfigChange applies it at the next switch to landscape.
     */
    @Override
    public void setNextVisibility(boolean canNext) {
        this.canNext = canNext;
    }

    @Override
    public void setDownloaded(boolean isDownloaded) {
        this.isDownloaded = isDownloaded;
        if (moreDialog != null) {
            moreDialog.setDownloaded(isDownloaded);
        }
    }

    public boolean getDownload() {
        return isDownloaded;
    }

    @Override
    public void setChooseTvListener(View.OnClickListener listener) {
        chooseTvListener = listener;
    }

    /**
     * Stored only; read by show() and by doConfigChange.
     */
    @Override
    public void setChooseTvVisibility(boolean visible) {
        this.showChooseTv = visible;
    }

    public void setSlidBrightness(int slidBrightness) {
        this.slidBrightness = slidBrightness;
    }

    /**
     * Marks feedback as sent and removes the click action, so the button stays inert until
     * showStatus resets it.
     */
    public void updateFeedbackStatus() {
        tvStatusFeedback.setText("反馈成功");
        tvStatusFeedback.setOnClickListener(null);
    }

    @Override
    public void showWarning() {
        llWarning.setVisibility(VISIBLE);
    }

    public boolean isShowing() {
        return isShowing;
    }

    public boolean isLocking() {
        return isLocking;
    }

    @Override
    public boolean isLiving() {
        return isLiving;
    }

    /**
     * The no-argument Handler constructor binds it to the Looper of the thread that builds the
     * view, and the weak reference lets the view be collected while messages are still queued.
     */
    private static class MyHandler extends Handler {
        private WeakReference<PlayerView> instance;

        public MyHandler(PlayerView h) {
            instance = new WeakReference<>(h);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Once the view has been collected, every message is ignored.
            PlayerView playerView = instance == null ? null : instance.get();
            if (playerView != null) {
                switch (msg.what) {
                    case MSG_FADE_OUT:
                        // Each case first removes queued copies of its own message, so at most one
                        // chain of each kind stays pending.
                        playerView.handler.removeMessages(MSG_FADE_OUT);
                        playerView.hide(false);
                        break;
                    case MSG_GET_POSITION:
                        playerView.handler.removeMessages(MSG_GET_POSITION);
                        if (playerView.mediaController != null) {
                            int pos;
                            try {
                                // If the player rejects the position query, polling stops because
                                // nothing is re-posted; a later status 0 to 5 starts it again.
                                pos = playerView.mediaController.getCurrPosition();
                            } catch (IllegalStateException e) {
                                break;
                            }
                            playerView.tvCurrentTime.setText(WasuUtil.stringForTime(pos));
                            // While dragging, only the time label moves, so the thumb stays under
                            // the finger.
                            if (!playerView.mDragging) {
                                playerView.sbProgess.setProgress(pos);
                            }
                            playerView.handler.sendEmptyMessageDelayed(MSG_GET_POSITION, 500);
                        }
                        break;
                    case MSG_HIDE_CENTER_BOX:
                        playerView.handler.removeMessages(MSG_HIDE_CENTER_BOX);
                        playerView.llVolume.setVisibility(GONE);
                        playerView.llBrightness.setVisibility(GONE);
                        playerView.llFastForward.setVisibility(GONE);
                        break;
                    case MSG_SENSOR:
                        // Hands rotation back to the sensor once an unlock has settled.
                        playerView.handler.removeMessages(MSG_SENSOR);
                        if (playerView.activity != null)
                            playerView.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        break;
                }
            }
        }
    }
}
