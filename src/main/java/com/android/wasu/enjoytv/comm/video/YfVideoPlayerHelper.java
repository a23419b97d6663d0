/*
 * Wraps a PlayerHelper engine around one shared SurfaceView so short videos can play inside
 * whichever VideoPlayerView is currently bound, and acts as that view's media controller. onBind
 * tears down the previous binding, saves its watch progress to history, and restores the new
 * item's stored progress. After play prepares asynchronously, playback starts once both the
 * prepared callback and a nonzero video size have arrived. Every engine-state change goes through
 * setPlayerStatus, which keeps an engine state plus an integer UI status and pushes the status to
 * the view. Most errors trigger replays up to a retry limit, and mobile-data playback waits for a
 * confirmation. The EventBus subscriptions for cover images, network changes and that confirmation
 * are live only while the surface exists.
 */
package com.android.wasu.enjoytv.comm.video;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.adapter.ShortVideoHolder;
import com.android.wasu.enjoytv.comm.AudioHelper;
import com.android.wasu.enjoytv.comm.WasuUtil;
import com.android.wasu.enjoytv.data.shortvideo.bean.ShortVideoBean;
import com.android.wasu.enjoytv.data.user.bean.CollectionBean;
import com.android.wasu.enjoytv.data.user.bean.HistoryRecordBean;
import com.android.wasu.enjoytv.db.dao.CollectionDao;
import com.android.wasu.enjoytv.db.dao.HistoryRecordDao;
import com.android.wasu.enjoytv.events.GetCoverUrlEvent;
import com.android.wasu.enjoytv.events.NetWorkStateEvent;
import com.android.wasu.enjoytv.events.PlayerStateEvent;
import com.android.wasu.enjoytv.presenter.PicPresenter;
import com.classic.core.log.LogUtil;
import com.classic.core.utils.NetworkUtil;
import com.classic.core.utils.StringUtil;
import com.classic.core.utils.ToastUtil;
import com.videoplayer.PlayerHelper;
import com.videoplayer.PlayerHelperFactory;
import com.videoplayer.VideoPlayerErrorListener;
import com.videoplayer.VideoPlayerListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressWarnings("ALL")
public class YfVideoPlayerHelper implements SurfaceHolder.Callback, MyMediaController {
    private static final int SURFACE_BEST_FIT = 0;

    private static final int SURFACE_FILL = 3;

    private static final int SURFACE_16_9 = 4;

    private static final int SURFACE_4_3 = 5;

    private static final int SURFACE_ORIGINAL = 6;

    private static final String TAG = YfPlayerHelper.class.getSimpleName();


    /**
     * Number of retries allowed after playback errors before the failure message is shown. The
     * check is errCount > RETRYLIMIT, so with no success in between, 21 replays happen (counts 0
     * through 20) and the 22nd consecutive error gives up.
     */
    public static final int RETRYLIMIT = 20;

    /**
     * Last helper whose constructor got past the authenticate check; get() hands it to code that
     * has no reference.
     */
    private static YfVideoPlayerHelper instance = null;

    private Activity mContext;
    private PlayerHelper mPlayerHelper;
    private AudioHelper mAudioHelper;
    /**
     * Set when focus was lost temporarily while playing, so that regaining focus resumes playback.
     * A permanent loss pauses without setting it.
     */
    private boolean audioFocusLossNeedResume = false;

    private YfPlayerHelper.AMMF_STATE m_PlayerState = YfPlayerHelper.AMMF_STATE.IDLE;
    private YfPlayerHelper.AMMF_STATE m_prePlayerState;
    /**
     * UI status code paired with the engine state, as set by the calls in this class: 0 idle, 3
     * preparing, 2 prepared, 5 playing, 6 buffering, 7 paused, 9 stopped.
     */
    private int m_currStatus = 0;
    private int m_preStatus;

    private String path = "";

    private SurfaceView m_surfaceView;
    private int bufferingPercentage = 0;
    private boolean portrait = true;
    private boolean mIsVideoSizeKnown = false;
    private boolean m_cbLooping = false;

    private VideoPlayerView mPlayerView;

    private boolean isLiving = false;
    /**
     * Beans bound so far, one per id; the last entry is the item currently bound, which history
     * saving, collecting and cover matching rely on.
     */
    private List<ShortVideoBean> mList = new ArrayList<>();

    /**
     * If authenticate returns true, the constructor stops right away. No surface, audio helper,
     * listeners or presenter are created, and instance is not updated, so those fields stay null.
     */
    public YfVideoPlayerHelper(Activity context) {
        mPlayerHelper = PlayerHelperFactory.getPlayerHelper(context);
        if (mPlayerHelper.authenticate()) {
            return;
        }
        instance = this;
        m_surfaceView = new SurfaceView(context);
        mContext = context;
        mAudioHelper = new AudioHelper();
        // Audio focus changes are routed through the play/pause toggle, so they follow the same
        // state machine as a user tap.
        mAudioHelper.setListener(new AudioHelper.Listener() {
            @Override
            public void gain() {
                // Only resumes if the earlier loss was a transient one that paused playback; the
                // toggle on PAUSED restarts the engine.
                if (audioFocusLossNeedResume) {
                    onClickPlayButton();
                    audioFocusLossNeedResume = false;
                }
            }

            @Override
            public void lossAndStop() {
                // Permanent loss: pause via the toggle but leave the resume flag clear, so
                // regaining focus does not restart playback.
                if (m_PlayerState == YfPlayerHelper.AMMF_STATE.STARTED) {
                    onClickPlayButton();
                }
            }

            @Override
            public void lossAndContinue() {
                // Transient loss: pause and remember to resume on gain. A ducking loss
                // (lossAndLower) is ignored.
                if (m_PlayerState == YfPlayerHelper.AMMF_STATE.STARTED) {
                    onClickPlayButton();
                    audioFocusLossNeedResume = true;
                }
            }

            @Override
            public void lossAndLower() {
            }
        });

        mPlayerHelper.init();
        mPlayerHelper.setVideoPlayerErrorListener(mErrorListener);
        mPlayerHelper.setVideoPlayerListener(mPlayerListener);
        // The surface callback drives display attachment: surfaceCreated hands the holder to the
        // engine and surfaceDestroyed detaches it.
        SurfaceHolder sh = null;
        if (m_surfaceView != null) {
            sh = m_surfaceView.getHolder();
        }
        if (sh != null) {
            sh.addCallback(this);
            sh.setFormat(PixelFormat.RGBA_8888);
        }
        mPicPresenter = new PicPresenter(context);
    }

    /**
     * Attaches the new holder and starts the engine, which also completes a resume that onResume
     * marked STARTED while the surface was not yet valid.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mPlayerHelper == null) {
            play(path);
        } else {
            mPlayerHelper.setDisplay(holder);
            mPlayerHelper.start();
        }
        // Event subscriptions are tied to the surface lifetime and undone in surfaceDestroyed, so
        // cover, network and confirmation events are received only while the surface exists.
        EventBus.getDefault().register(this);
    }


    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Detaches and pauses rather than stopping, so the prepared stream can continue when a
        // surface comes back.
        if (mPlayerHelper != null) {
            mPlayerHelper.setDisplay(null);
            mPlayerHelper.pause();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Stashes a view for a later reBind() without touching the current binding.
     */
    public void setTag(VideoPlayerView view) {
        tag = view;
    }

    public VideoPlayerView getTag() {
        return tag;
    }

    public static YfVideoPlayerHelper get() {
        return instance;
    }

    public SurfaceView getSurfaceView() {
        return m_surfaceView;
    }


    private PicPresenter mPicPresenter;

    private VideoPlayerView tag = null;

    /**
     * Switches playback to a new list item. The previous item's progress is saved first, while the
     * engine still reports its position; only then is the engine reset and released and the old
     * view detached.
     */
    public void onBind(VideoPlayerView view, ShortVideoBean bean) {
        if (mPlayerView != null) {
            if (mList.size() > 0) {
                // Within 2000 ms of the end the item counts as finished and is saved with progress
                // 0. For example, duration 60000 and position 58500 give 58500 >= 58000, so next
                // time it starts from the beginning.
                if (getCurrentPosition() >= getDuration() - 2000) {
                    mList.get(mList.size() - 1).setAssetProgress(0);
                } else {
                    mList.get(mList.size() - 1).setAssetProgress(getCurrentPosition());
                }
                saveHistoryBean(mList.get(mList.size() - 1));
            }
            mPlayerHelper.reset();
            mPlayerHelper.release();
            mPlayerView.removeSurfaceView();
            mPlayerView.setMediaController(null);
            mPlayerView = null;
        }
        // playItem belongs to the previous item, so it is cleared; playTag must be called again
        // for completion callbacks to carry a holder.
        playItem = null;
        // addList runs before anything else reads the list, so the new bean becomes the last entry
        // and inherits any progress stored under its id.
        addList(bean);
        getCollectPicture(bean);
        mPlayerView = view;
        // mPlayerView is assigned before isCollected because isCollected writes the collected flag
        // into it.
        isCollected(bean);
        mPlayerView.initSurfaceView();
        if (mPlayerView != null) {
            mPlayerView.setMediaController(this);
            if (mPlayerView.getLayoutParams() != null)
                initHeight = mPlayerView.getLayoutParams().height;
        }
        mPlayerHelper.reset();
        // Hands the bean's stored progress, carried over by addList, to the view as the resume
        // position; playback itself is not started here.
        setRestorePosition(bean.getAssetProgress());
    }

    /**
     * Keeps at most one entry per id and moves the bound id to the end. Example: list [A, B] and a
     * fresh bean A2 with A's id gives [B, A2], with A2 taking A's saved progress, so resuming
     * works even though the caller passed a new object.
     */
    private void addList(ShortVideoBean bean) {
        int index = -1;
        for (int i = 0; i < mList.size(); i++) {
            if (bean.getId().equals(mList.get(i).getId())) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            bean.setAssetProgress(mList.remove(index).getAssetProgress());
            mList.add(bean);
        } else {
            mList.add(bean);
        }
    }

    /**
     * Rebinds to the view stashed by setTag and clears the stash; setTag must have been called
     * first.
     */
    public void reBind() {
        reBind(tag);
        tag = null;
    }

    /**
     * Moves the controller to another view without touching the engine, so playback continues. The
     * new view is brought up to date by replaying the current state and status through
     * setPlayerStatus.
     */
    public void reBind(VideoPlayerView view) {
        if (mPlayerView != null) {
            mPlayerView.setMediaController(null);
            mPlayerView = null;
        }
        mPlayerView = view;
        mPlayerView.initSurfaceView();
        SurfaceHolder sh = null;
        if (m_surfaceView != null) {
            sh = m_surfaceView.getHolder();
        }
        if (mPlayerView != null) {
            mPlayerView.setMediaController(this);
            initHeight = mPlayerView.getLayoutParams().height;
        }
        m_surfaceView.requestFocus();
        setPlayerStatus(m_PlayerState, m_currStatus);
    }

    private ShortVideoHolder playItem = null;

    public void playTag(ShortVideoHolder item) {
        playItem = item;
    }

    private CompleteEvent mCompleteEvent = null;

    public void setmCompleteEvent(CompleteEvent event) {
        mCompleteEvent = event;
    }

    public ShortVideoHolder getPlayItem() {
        return playItem;
    }

    public interface CompleteEvent {
        void completeEvent(ShortVideoHolder holder);
    }

    enum AMMF_STATE {
        IDLE,
        INITIALIZED,
        PREPARING,
        PREPARED,
        STARTED,
        PAUSED,
        STOPPED
    }

    public String path() {
        return path;
    }

    private final int WHAT_DETACH = 1;
    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * created this helper. It is used to defer release out of the caller's stack.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WHAT_DETACH:
                    releaseAllVideos();
                    break;
            }
        }
    };

    public void asynRelease() {
        mHandler.sendEmptyMessage(WHAT_DETACH);
    }

    public void releaseAllVideos() {
        // History is saved before stop and reset because it reads the position and duration from
        // the engine.
        saveHistoryBean();
        if (mPlayerView != null) {
            mPlayerView.removeSurfaceView();
            mPlayerView.destroy();
            mPlayerView = null;
        }
        if (mPlayerHelper != null) {
            mPlayerHelper.stop();
            mPlayerHelper.reset();
        }
    }


    /**
     * Starts or restarts playback of filePath from scratch: it checks the path, configures the
     * engine and prepares asynchronously, and the listeners below finish the start. It returns
     * silently once onDestroy has nulled the engine.
     */
    public void play(String filePath) {
        if (mPlayerHelper == null) {
            return;
        }
        mAudioHelper.requestAudioFocus();
        path = filePath;
        Log.d(TAG, "播放地址是:" + path);
        if (StringUtil.isEmpty(path)) {
            Log.e(TAG, "播放地址为空");
            if (mPlayerView != null) {
                mPlayerView.showStatus(0, "播放地址为空");
            }
            return;
        }
        // An http stream on mobile data is held back until the user confirms via PlayerStateEvent.
        // Any running playback is paused and the view shows the warning instead.
        if (path.startsWith("http") && isWapOrNet()) {
            Log.e(TAG, "流量下点击播放");
            if (!warningConfirm) {
                if (isPlaying()) {
                    mPlayerHelper.pause();
                    setPlayerStatus(YfPlayerHelper.AMMF_STATE.PAUSED, 7);
                }
                if (mPlayerView != null) {
                    mPlayerView.showWarning();
                }

                return;
            }
            // Once confirmed, playback proceeds and the data-use toast is shown, except during
            // error retries.
            showGToast();
        }

        portrait = !WasuUtil.isScreenLandscape(mContext);

        mPlayerHelper.init();
        // The size is unknown again for the new source, so the start gate waits for a fresh
        // onVideoSizeChanged.
        mVideoWidth = mVideoHeight = 0;
        mIsVideoSizeKnown = false;
        mPlayerHelper.setHardwareDecoder();
        // 15 MiB buffer: 1024 * 1024 * 15 = 15,728,640 bytes.
        mPlayerHelper.setBufferSize(1024 * 1024 * 15);
        try {
            // A data-source failure shows the error in the view and leaves the state untouched.
            mPlayerHelper.setDataSource(path);
        } catch (IOException e) {
            e.printStackTrace();
            if (mPlayerView != null) {
                mPlayerView.showStatus(0, "播放失败，请稍后再试");
            }
            return;
        }
        SurfaceHolder sh = m_surfaceView.getHolder();
        output("setDisplay sh = " + sh);
        try {
            mPlayerHelper.setDisplay(sh);
        } catch (Exception e) {
            output("" + e);
        }

        // prepareAsync returns at once; onPrepared and onVideoSizeChanged arrive later through
        // mPlayerListener.
        mPlayerHelper.prepareAsync();
        mPlayerHelper.addListener();
        m_surfaceView.requestFocus();
        mPlayerHelper.setVolume(1.0f, 1.0f);
        WasuUtil.controlBackLight(mContext, true);
        setPlayerStatus(YfPlayerHelper.AMMF_STATE.PREPARING, 3);
    }


    private int mVideoWidth;
    private int mVideoHeight;

    private VideoPlayerListener mPlayerListener = new VideoPlayerListener() {

        @Override
        public void onVideoSizeChanged(int width, int height, int sar_num, int sar_den) {
            output("called OnVideoSizeChangedListener : width=" + width + ", height=" + height);
            // A zero dimension carries no size, so it neither marks the size known nor starts
            // playback.
            if (width == 0 || height == 0) {
                return;
            }
            mIsVideoSizeKnown = true;
            mVideoWidth = width;
            mVideoHeight = height;
            // This check and the one in onPrepared form the start gate: whichever callback arrives
            // second starts playback. A size change while already STARTED only records the new
            // size.
            if (m_PlayerState == YfPlayerHelper.AMMF_STATE.PREPARED) {
                startVideoPlayback();
            }
        }

        @Override
        public void onPrepared() {
            output("called OnPreparedListener");
            setPlayerStatus(YfPlayerHelper.AMMF_STATE.PREPARED, 2);
            if (mIsVideoSizeKnown) {
                startVideoPlayback();
            }
        }

        // Order matters: stop, notify the holder callback, optionally replay, then run the
        // Runnable. With looping on, replay has already begun preparing when the Runnable runs.
        @Override
        public void onCompletion() {
            output("OnCompletionListener : 播放完成");
            stopPlayback();
            if (mCompleteEvent != null) {
                mCompleteEvent.completeEvent(playItem);
            }
            if (m_cbLooping == true) {
                replay();

            }
            if (onComplete != null) {
                onComplete.run();
            }
        }


        @Override
        public void onBufferingUpdate(int percent) {
            bufferingPercentage = percent;
        }


        @Override
        public boolean onInfo(int what, int extra) {
            switch (what) {

                case 701: // 开始缓冲
                    setCurrentStatus(6);
                    break;
                case 702: // 缓冲结束
                    // Buffering end restores the playing status only if the engine is actually
                    // playing, so a pause during buffering keeps its status.
                    if (mPlayerHelper != null && mPlayerHelper.isPlaying())
                        setCurrentStatus(5);
                    break;
            }
            output("mInfoListener: what=" + what + ",extra=" + extra);
            return false;
        }
    };
    /**
     * Handles engine errors by replaying from the saved position up to RETRYLIMIT times; code
     * -1010 fails at once.
     */
    private VideoPlayerErrorListener mErrorListener = new VideoPlayerErrorListener() {
        @Override
        public boolean onError(int what, int extra) {
            String error = "";
            // The text is used only in the log line below; the view shows a fixed failure message.
            switch (what) {
                case -1010:
                    error = "格式不支持";
                    break;
                case -1007:
                    error = "数据异常";
                    break;
                case -1004:
                    error = "IO异常";
                    break;
                case -110:
                    error = "连接超时";
                    break;
                case 1:
                    error = "未知错误";
                    break;
                case 100:
                    error = "服务器停止";
                    break;
                case 200:
                    error = "播放不连续";
                    break;
                case -192:
                    error = "BUFFER_TIME_OUT_ERROR";
                    break;
                case 7:
                    error = "CURRENT_STATE_ERROR";
                    break;

            }

            String info = "onError: error what " + what + "? extra is " + extra +
                    ",错误中文描述=" + error;
            output(info);
            stopPlayback();
            if (mPlayerHelper != null) {
                // Position 0 is not stored, so an error right after a replay keeps the position
                // saved by the earlier error.
                if (mPlayerHelper.getCurrentPosition() != 0)
                    errorResPos = (int) mPlayerHelper.getCurrentPosition();
            }
            // On -1010 or too many consecutive failures, show the failure at the last known
            // position and reset the counter so a later manual retry starts fresh.
            if (what == -1010 || errCount > RETRYLIMIT) {
                if (mPlayerView != null) {
                    output("onError: 当前的位置=" + getCurrentPosition());
                    mPlayerView.showStatus(errorResPos, "播放失败，请稍后再试");
                }
                errCount = 0;
            } else {
                //重试
                if (mPlayerView != null) {
                    // For non-live content the view gets the pre-error position to resume from
                    // after the replay.
                    if (!mPlayerView.isLiving())
                        mPlayerView.setRestorePosition(errorResPos);
                }
                errCount++;
                LogUtil.e("zzh", "error what=" + what + " errCount=" + errCount + " errorResPos=" + errorResPos);

                replay();
            }
            return false;
        }
    };

    private int errorResPos;

    /**
     * Resizes the surface and starts the engine. Reaching STARTED counts as success, which resets
     * the retry counter and, in setPlayerStatus, the saved error position.
     */
    private void startVideoPlayback() {
        output("startVideoPlayback");
        if (mPlayerHelper != null) {
            changeSurfaceSize();
            mPlayerHelper.start();
            setPlayerStatus(YfPlayerHelper.AMMF_STATE.STARTED, 5);
            errCount = 0;
        }
    }

    public void stopPlayback() {
        output("stopPlayback");
        if (mPlayerHelper != null) {
            mPlayerHelper.stop();
            setPlayerStatus(YfPlayerHelper.AMMF_STATE.STOPPED, 9);
            // Muted after stop; play and onResume set the volume back to 1.0.
            mPlayerHelper.setVolume(0.f, 0.f);
        }
        WasuUtil.controlBackLight(mContext, false);
    }

    /**
     * The only place the engine state changes; it keeps the previous state and forwards the status
     * code to the view.
     */
    private void setPlayerStatus(YfPlayerHelper.AMMF_STATE status, int currStatus) {
        m_prePlayerState = m_PlayerState;
        m_PlayerState = status;
        if (m_PlayerState == YfPlayerHelper.AMMF_STATE.STARTED) {
            errorResPos = 0;
        }
        setCurrentStatus(currStatus);
    }


    private void setCurrentStatus(int currStatus) {
        m_preStatus = m_currStatus;
        m_currStatus = currStatus;
        if (mPlayerView != null) {
            // The view is told whether a retry is in progress: errCount == 0 means none.
            mPlayerView.updateStatusUI(currStatus, errCount == 0);
        }
    }

    //点击播放/暂停按钮
    private void onClickPlayButton1() {
        output("onClickPlayButton : " + m_PlayerState);
        // Taps during INITIALIZED, PREPARING or PREPARED match no case and do nothing.
        switch (m_PlayerState) {
            case IDLE:
                if (StringUtil.isEmpty(path)) {
                    ToastUtil.showToast(mContext, "播放地址为空");
                } else {
                    play(path);
                }
                mAudioHelper.requestAudioFocus();
                break;
            case STARTED:
                mPlayerHelper.pause();
                setPlayerStatus(YfPlayerHelper.AMMF_STATE.PAUSED, 7);
                break;
            case STOPPED:
                // From STOPPED the engine needs a reset before it can be prepared again; play then
                // re-reads the same path.
                mPlayerHelper.reset();
                setPlayerStatus(YfPlayerHelper.AMMF_STATE.IDLE, 0);
                if (!StringUtil.isEmpty(path)) {
                    play(path);
                }
                mAudioHelper.requestAudioFocus();
                break;
            case PAUSED:
                // Live content is re-prepared from the path instead of resuming the paused stream.
                // The state is still set to STARTED straight away, before preparing finishes.
                if (isLiving) {
                    play(path);
                } else {
                    mPlayerHelper.start();
                    if (path.startsWith("http") && isWapOrNet()) {
                        showGToast();
                    }
                }
                setPlayerStatus(YfPlayerHelper.AMMF_STATE.STARTED, 5);
                mAudioHelper.requestAudioFocus();
                break;
        }
    }

    /**
     * Resume used through the controller interface; it does nothing unless paused.
     */
    private void updateMediaPlay() {
        if (mPlayerHelper != null && m_PlayerState == YfPlayerHelper.AMMF_STATE.PAUSED) {
            mPlayerHelper.start();
            setPlayerStatus(YfPlayerHelper.AMMF_STATE.STARTED, 5);
        }
    }

    private int errCount = 0;//错误次数


    //播放错误时 重新播放
    private void replay() {
        // Full restart: reset, then play, which reapplies the mobile-data check and prepares from
        // the start. The resume position is whatever the view was given.
        if (mPlayerHelper != null) {
            mPlayerHelper.reset();
        }
        play(path);
    }

    public void onRestart() {
        output("onRestart");
    }

    /**
     * Resumes only from PAUSED. If the surface is not valid yet the engine is not started but the
     * state already becomes STARTED, and surfaceCreated starts the engine when the surface
     * appears.
     */
    public void onResume() {
        output("onResume");
        mAudioHelper.requestAudioFocus();
        if (mPlayerHelper == null) return;
        if (m_PlayerState == YfPlayerHelper.AMMF_STATE.PAUSED) {
            output("onResume-in");

            if (m_surfaceView.getHolder().getSurface().isValid()) {
                mPlayerHelper.start();
            }
            setPlayerStatus(YfPlayerHelper.AMMF_STATE.STARTED, 5);
            mPlayerHelper.setVolume(1.0f, 1.0f);
        }
    }

    /**
     * Pauses only if actually playing, and always saves history, so progress survives the activity
     * going to the background.
     */
    public void onPause() {
        output("KEYCODE_HOME onPause");
        if (mPlayerHelper != null && mPlayerHelper.isPlaying()) {
            output("KEYCODE_HOME in");
            mPlayerHelper.pause();
            setPlayerStatus(YfPlayerHelper.AMMF_STATE.PAUSED, 7);
        }
        saveHistoryBean();
    }

    /**
     * After this the engine is null: play returns early and the getters return 0 or false.
     */
    public void onDestroy() {
        output("onDestroy");
        if (mPlayerHelper != null) {
            mPlayerHelper.reset();
            mPlayerHelper.release();
            mPlayerHelper = null;
        }
        mAudioHelper.abandonAudioFocus();
    }

    private Runnable onComplete;

    /**
     * Fluent setter; the Runnable runs at the end of each completion.
     */
    public YfVideoPlayerHelper onComplete(Runnable onComplete) {
        this.onComplete = onComplete;
        return this;
    }


    /**
     * Returns the cached orientation flag without re-reading the configuration.
     */
    public boolean doOnConfigurationChanged() {
        return portrait;
    }

    /**
     * Returns true for portrait and false for landscape. Either way, full-screen mode first
     * follows the activity's current orientation.
     */
    public boolean doOnConfigurationChanged(Configuration newConfig) {
        boolean isFullScreen = WasuUtil.isScreenLandscape(mContext);
        WasuUtil.tryFullScreen(mContext, isFullScreen);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            portrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT ? true : false;
            Log.d(TAG, "doOnConfigurationChanged: portrait=" + portrait);
            if (mPlayerView != null) {
                // In portrait, the "more" dialog is dismissed and the surface resized only when a
                // view is bound; in landscape the resize happens even without a view.
                if (mPlayerView.getMoreDialog() != null)
                    mPlayerView.getMoreDialog().dismiss();
                mPlayerView.doConfigChange(portrait);
                changeSurfaceSize();
            }

        } else {
            portrait = false;
            if (mPlayerView != null) {
                mPlayerView.doConfigChange(portrait);
            }
            changeSurfaceSize();
            return false;
        }
        return true;
    }

    /**
     * Delegates so the view can consume back presses; returns false when no view is bound.
     */
    public boolean onBackPressed() {
        Log.d(TAG, "onBackPressed");
        return mPlayerView != null ? mPlayerView.onBackPressed() : false;
    }

    /**
     * While a retried stream is re-preparing, reports the pre-error position instead of the
     * restarted engine's lower one. Example: after an error at 42000 ms, a position of 0 during
     * re-preparing returns 42000. Once STARTED clears errorResPos, the live position is used.
     */
    public int getCurrentPosition() {
        return mPlayerHelper != null ? errorResPos != 0 && errorResPos > mPlayerHelper.getCurrentPosition() ?
                errorResPos : (int) mPlayerHelper.getCurrentPosition() : 0;
    }


    /**
     * When true, onCompletion replays the same path.
     */
    public YfVideoPlayerHelper setAutoReplay(boolean cbLooping) {
        this.m_cbLooping = cbLooping;
        return this;
    }

    public YfVideoPlayerHelper setTitle(String title) {
        if (mPlayerView != null) {
            mPlayerView.setTitle(title);
        }
        return this;
    }

    /**
     * Forwarded to the bound view; ignored when no view is bound.
     */
    public void setRestorePosition(int position) {
        if (mPlayerView != null) {
            mPlayerView.setRestorePosition(position);
        }
    }

    public void playAuthen(int code, String msg) {
        if (mPlayerView != null) {
            mPlayerView.playAuthen(code, msg);
        }

    }

    public void setOnAuthenRetryListener(View.OnClickListener onAuthenRetryListener) {
        if (mPlayerView != null) {
            mPlayerView.setOnAuthenRetryListener(onAuthenRetryListener);
        }
    }


    /**
     * Starts regardless of the current state, bypassing the prepared/size gate.
     */
    @Override
    public void start() {
        startVideoPlayback();
    }

    @Override
    public void pause() {
        if (mPlayerHelper != null) mPlayerHelper.pause();
    }

    @Override
    public int getDuration() {
        return mPlayerHelper != null ? (int) mPlayerHelper.getDuration() : 0;
    }

    @Override
    public int getCurrPosition() {
        return mPlayerHelper != null ? (int) mPlayerHelper.getCurrentPosition() : 0;
    }

    /**
     * Seeking to 0 restarts the stream through replay instead of seeking. Other positions are
     * honoured only in PREPARED, STARTED or PAUSED and are dropped otherwise.
     */
    @Override
    public void seekTo(int pos) {
        if (pos == 0) {
            replay();
        } else {
            if (mPlayerHelper != null && (m_PlayerState == YfPlayerHelper.AMMF_STATE.PREPARED
                    || m_PlayerState == YfPlayerHelper.AMMF_STATE.STARTED
                    || m_PlayerState == YfPlayerHelper.AMMF_STATE.PAUSED)) {
                mPlayerHelper.seekTo(pos);
            }
        }
    }

    @Override
    public boolean isPlaying() {
        return mPlayerHelper != null ? mPlayerHelper.isPlaying() : false;
    }

    @Override
    public int getCurrentStatus() {
        return m_currStatus;
    }

    @Override
    public boolean getOrientation() {
        return portrait;
    }

    @Override
    public void onClickPlayButton() {
        onClickPlayButton1();
    }

    @Override
    public void updatePausePlay() {
        updateMediaPlay();
    }


    private int initHeight;

    /**
     * Sizes the player view and the surface from the display. In landscape the surface fills the
     * display and the view height is the shorter side, so 1920x1080 gives 1080. In portrait the
     * height is the view's initial height, or the video's height if none was captured.
     */
    private void changeSurfaceSize() {
        int dw = mContext.getWindowManager().getDefaultDisplay().getWidth();
        int dh = mContext.getWindowManager().getDefaultDisplay().getHeight();
        portrait = !WasuUtil.isScreenLandscape(mContext);
        //人为设定一些大小参数
        if (portrait) {
            if (initHeight == 0) {
                dh = mPlayerHelper.getVideoHeight();
            } else {
                dh = initHeight;
            }
        }
        //以下是为了视频横屏模式有一个最大的限制
        if (mPlayerView != null) {
            ViewGroup.LayoutParams playerParams = mPlayerView.getLayoutParams();
            if (portrait) {//竖屏
                // The portrait view height is 185 units of the space_1 dimension, whatever the
                // video size.
                playerParams.height = (int) (mContext.getResources().getDimension(R.dimen.space_1) * 185);
            } else {//横屏
                playerParams.height = Math.min(dh, dw);
            }
            mPlayerView.setLayoutParams(playerParams);
        }
        SurfaceHolder sh = null;
        if (m_surfaceView != null) {
            sh = m_surfaceView.getHolder();
        }
        if (sh != null) {
            // Fixes the surface buffer size, then mirrors it in the layout params and the
            // width/height getters. When the surface has no layout params yet, the getters keep
            // their old values.
            sh.setFixedSize(dw, dh);
        }
        ViewGroup.LayoutParams lp = m_surfaceView.getLayoutParams();
        if (lp != null) {
            lp.width = dw;
            lp.height = dh;
            m_surfaceView.setLayoutParams(lp);
            mCurrentVideoWidth = dw;
            getmCurrentVideoHeight = dh;
        }
    }

    protected void output(String strLog) {
        Log.e(TAG, strLog);
    }

    public VideoPlayerView getmPlayerView() {
        return mPlayerView;
    }

    public void setNextListener(View.OnClickListener nextListener) {
        if (mPlayerView != null) {
            mPlayerView.setNextListener(nextListener);
        }
    }

    public void setNextVisibility(boolean nextVisibility) {
        if (mPlayerView != null) {
            mPlayerView.setNextVisibility(nextVisibility);
        }
    }

    private boolean isRefresh = false;

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }

    public void setChooseTvListener(View.OnClickListener nextListener) {
        if (mPlayerView != null) {
            mPlayerView.setChooseTvListener(nextListener);
        }
    }

    public void setChooseTvVisibility(boolean nextVisibility) {
        if (mPlayerView != null) {
            mPlayerView.setChooseTvVisibility(nextVisibility);
        }
    }

    private int mCurrentVideoWidth;
    private int getmCurrentVideoHeight;

    public int getCurrentVideoWidth() {
        return mCurrentVideoWidth;
    }

    public int getCurrentVideoHeight() {
        return getmCurrentVideoHeight;
    }

    /**
     * Returns false when already portrait; otherwise forces portrait orientation, unlocks a locked
     * view and returns true.
     */
    public boolean clearFullscreenLayout() {
        if (portrait) {
            return false;
        } else {
            mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            portrait = true;
            if (mPlayerView != null && mPlayerView.isLocking()) {
                mPlayerView.unLock();
            }
        }
        return true;
    }

    /**
     * Saves progress of the current (last) item with the same near-end rule as onBind; does
     * nothing when nothing has been bound.
     */
    private void saveHistoryBean() {
        if (mList.size() > 0) {
            if (getCurrentPosition() >= getDuration() - 2000) {
                mList.get(mList.size() - 1).setAssetProgress(0);
            } else {
                mList.get(mList.size() - 1).setAssetProgress(getCurrentPosition());
            }
            saveHistoryBean(mList.get(mList.size() - 1));
        }
    }

    /**
     * Looks up the record by the short video's id; a new record is filled from the bean's name,
     * image and play URL.
     */
    private void saveHistoryBean(ShortVideoBean shortVideoBean) {
        // One record per short video (fromType 5, resumed in the short-video player): a record
        // that exists has only its progress and time refreshed.
        HistoryRecordBean history = HistoryRecordDao.getInstance().getNewestHistory(shortVideoBean.getId());
        if (history != null) {
            history.setAssetProgress(shortVideoBean.getAssetProgress());
            history.setCreateTime(System.currentTimeMillis());
            HistoryRecordDao.getInstance().update(history);
        } else {
            HistoryRecordBean bean = new HistoryRecordBean();
            bean.setContentId(shortVideoBean.getId());
            bean.setAssetName(shortVideoBean.getName());
            bean.setAssetImg(shortVideoBean.getImgUrl());
            bean.setAssetUrl(shortVideoBean.getPlayUrl());
            bean.setFromType(5);
            bean.setAssetProgress(shortVideoBean.getAssetProgress());
            bean.setCreateTime(System.currentTimeMillis());
            HistoryRecordDao.getInstance().add(bean);
        }
    }

    private String mCollectImg;
    private CollectionBean collectionBean;

    /**
     * Clears the previous cover before requesting this item's. The answer arrives asynchronously
     * as a GetCoverUrlEvent handled by loadPic.
     */
    private void getCollectPicture(ShortVideoBean bean) {
        mCollectImg = null;
        mPicPresenter.getPic(bean.getId(), bean.getId(), 6, -1);
    }

    /**
     * Keeps the found record so collectClick can delete it later.
     */
    private void isCollected(ShortVideoBean bean) {
        collectionBean = CollectionDao.getInstance().getCollectByContentId(bean.getId());
        if (collectionBean != null) {
            mPlayerView.setCollected(true);
        } else {
            mPlayerView.setCollected(false);
        }
    }

    /**
     * Toggles the collected state of the current item, using the view's flag as the source of
     * truth.
     */
    public void collectClick() {
        if (mPlayerView.isCollected()) {
            CollectionDao.getInstance().delete(collectionBean);
            mPlayerView.setCollected(false);
        } else {
            collectionBean = new CollectionBean();
            // mCollectImg may still be null if the cover reply has not arrived.
            collectionBean.setAssetImg(mCollectImg);
            ShortVideoBean bean = mList.get(mList.size() - 1);
            collectionBean.setAssetName(bean.getName());
            collectionBean.setCollTime(System.currentTimeMillis());
            collectionBean.setContentId(bean.getId());
            collectionBean.setAssetUrl(bean.getPlayUrl());
            collectionBean.setFromType(5);
            // Keeps the record returned by add, so a later delete in the same binding uses it.
            collectionBean = CollectionDao.getInstance().add(collectionBean);
            mPlayerView.setCollected(true);
        }
    }

    /**
     * Accepts the cover only for the item still bound, so a late reply for an earlier item is
     * dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loadPic(GetCoverUrlEvent url) {
        if (url.getContentId()
                .equals(mList.get(mList.size() - 1).getId())) {
            mCollectImg = url.getUrl();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void networkState(NetWorkStateEvent netWorkStateBean) {
        // Tells the engine whether any network is present, then on mobile data pauses playback and
        // shows the warning.
        mPlayerHelper.networkChange(!netWorkStateBean.isNONE());
        if (netWorkStateBean.isWapOrNet()) {
            if (m_PlayerState == YfPlayerHelper.AMMF_STATE.STARTED) {
                mPlayerHelper.pause();
                setPlayerStatus(YfPlayerHelper.AMMF_STATE.PAUSED, 7);
            }
            if (mPlayerView != null)
                mPlayerView.showWarning();
        }
    }

    /**
     * Set once the user confirms mobile-data playback. Nothing in this class clears it, so later
     * plays only show the toast.
     */
    private boolean warningConfirm = false;

    /**
     * State 1 is the confirmation: set the flag, then toggle, which resumes from PAUSED or starts
     * from IDLE or STOPPED.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void playerState(PlayerStateEvent event) {
        if (event.getState() == 1) {
            warningConfirm = true;
            onClickPlayButton1();
        }
    }

    // 类型 2、3 视为流量网络
    private boolean isWapOrNet() {
        int netType = NetworkUtil.getAPNType(mContext);
        if (netType == 2 || netType == 3) {
            return true;
        }
        return false;
    }

    /**
     * Suppressed while retrying, so repeated error replays do not repeat the toast.
     */
    private void showGToast() {
        if (errCount < 1)
            ToastUtil.showToast(mContext, "正在使用流量播放");
    }

}
