/*
 * Drives a video player taken from PlayerHelperFactory, rendering onto the SurfaceView of the
 * activity's player view and mirroring its lifecycle in an AMMF_STATE value plus an integer status
 * code that is pushed to the view's UI. play() sets the source, display and async prepare;
 * playback starts only once onPrepared has fired and a nonzero video size is known, whichever
 * comes second. Errors stop playback, keep the last position and retry via reset-and-play until
 * the retry count passes RETRY_LIMIT or the format is unsupported. Audio-focus callbacks, activity
 * lifecycle hooks and EventBus events all read and change the same m_PlayerState. Playing an http
 * source on the network types isWapOrNet() flags is held back until a PlayerStateEvent confirms
 * the warning.
 */
package com.android.wasu.enjoytv.comm.video;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.comm.AudioHelper;
import com.android.wasu.enjoytv.comm.WasuUtil;
import com.android.wasu.enjoytv.events.NetWorkStateEvent;
import com.android.wasu.enjoytv.events.PlayerStateEvent;
import com.classic.core.log.LogUtil;
import com.classic.core.utils.NetworkUtil;
import com.classic.core.utils.StringUtil;
import com.classic.core.utils.ToastUtil;
import com.videoplayer.PlayerHelper;
import com.videoplayer.PlayerHelperFactory;
import com.videoplayer.VideoPlayerErrorListener;
import com.videoplayer.VideoPlayerListener;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as both the surface callback and the MyMediaController that the player view calls back
 * into, so the view's buttons and the surface lifecycle drive the same state fields.
 */
public class YfPlayerHelper implements SurfaceHolder.Callback, MyMediaController {
	/**
	 * Each retry increments errCount, and a failure is shown only once errCount exceeds 20, so up
	 * to 21 consecutive retries happen; startVideoPlayback resets the count whenever playback
	 * actually begins.
	 */
	public static final int RETRY_LIMIT = 20;
	private static final String TAG = YfPlayerHelper.class.getSimpleName();
	private static final int SURFACE_BEST_FIT = 0;
	private static final int SURFACE_FILL = 3;
	private static final int SURFACE_4_3 = 5;
	private static final int SURFACE_16_9 = 4;
	private static final int SURFACE_ORIGINAL = 6;
	private Runnable onComplete;
	private Activity mContext;
	private AudioHelper mAudioHelper;
	/**
	 * Position in milliseconds remembered when an error or network loss happens;
	 * getCurrentPosition reports it while the restarted player is still behind it, and reaching
	 * STARTED clears it.
	 */
	private int errorResPos;
	private boolean portrait;
	private int m_preStatus;
	/**
	 * Layout height of the player view at construction, reused as the portrait height in
	 * changeSurfaceSize.
	 */
	private int initHeight;
	private int bufferingPercentage = 0;
	enum AMMF_STATE
	{
		IDLE, INITIALIZED, PREPARING, PREPARED, STARTED, PAUSED, STOPPED
	};
	private AMMF_STATE m_prePlayerState;
	private AMMF_STATE m_PlayerState = AMMF_STATE.IDLE;
	/**
	 * Status codes used below: 0 idle, 2 prepared, 3 preparing, 5 started, 6 buffering, 7 paused,
	 * 9 stopped; each is forwarded to the view's updateStatusUI.
	 */
	private int m_currStatus = 0;
	private PlayerHelper mPlayerHelper;
	private String path = "";
	private int mVideoWidth;
	private int mVideoHeight;
	private SurfaceView m_surfaceView;
	/**
	 * Set by the first nonzero size report for the current source; play() clears it so a new
	 * source must report its own size before starting.
	 */
	private boolean mIsVideoSizeKnown = false;
	private boolean m_cbLooping = false;
	private boolean isLiving = false;
	/**
	 * Set only when a transient focus loss paused playback, so gain() resumes only what the app
	 * itself paused.
	 */
	private boolean audioFocusLossNeedResume = false;
	private int errCount = 0;
	// 流量播放提示，确认一次即可
	private boolean warningConfirm = false;

	/**
	 * Registers with EventBus first, but the context, audio helper, view lookup and player
	 * listeners are set up only when authenticate() returns false; otherwise those fields stay
	 * null.
	 */
	public YfPlayerHelper(Activity context) {
		mPlayerHelper = PlayerHelperFactory.getPlayerHelper(context);
		EventBus.getDefault().register(this);
		if (!mPlayerHelper.authenticate()) {
			mContext = context;
			mAudioHelper = new AudioHelper();
			mAudioHelper.setListener(new AudioHelper.Listener() {
				@Override
				public void gain() {
					if (audioFocusLossNeedResume) {
						onClickPlayButton();
						audioFocusLossNeedResume = false;
					}
				}

				@Override
				public void lossAndStop() {
					// Toggles a STARTED player to paused without setting the resume flag, so
					// regaining focus does not restart it.
					if (m_PlayerState == AMMF_STATE.STARTED) {
						onClickPlayButton();
					}
				}

				@Override
				public void lossAndContinue() {
					// Pauses through the same toggle and marks it for resumption when gain() is
					// called.
					if (m_PlayerState == AMMF_STATE.STARTED) {
						onClickPlayButton();
						audioFocusLossNeedResume = true;
					}
				}

				@Override
				public void lossAndLower() {
				}
			});
			mPlayerView = (PlayerMethod) context.findViewById(R.id.player_view);

			m_surfaceView = mPlayerView.getSurfaceView();

			SurfaceHolder sh = null;
			if (m_surfaceView != null) {
				m_surfaceView.setVisibility(View.VISIBLE);
				sh = m_surfaceView.getHolder();
			}

			// 设置Surface生命周期回调
			if (sh != null) {
				sh.addCallback(this);
				sh.setFormat(PixelFormat.RGBA_8888);
			}

			if (mPlayerView != null) {
				mPlayerView.setMediaController(this);
				// The view must be sized already for this height to be meaningful;
				// changeSurfaceSize restores it in portrait.
				initHeight = ((View) mPlayerView).getLayoutParams().height;
			}
			// Listeners are attached after init(); play() calls init() again for each new source.
			mPlayerHelper.init();
			mPlayerHelper.setVideoPlayerErrorListener(mErrorListener);
			mPlayerHelper.setVideoPlayerListener(mPlayerListener);
		}
	}

	/**
	 * 播放器视频规格变化监听
	 */
	private VideoPlayerListener mPlayerListener = new VideoPlayerListener() {
		// Forms a pair with onPrepared: whichever of the two arrives second calls
		// startVideoPlayback, because this one only starts when the state is already PREPARED.
		@Override
		public void onVideoSizeChanged(int width, int height,
				int sar_num, int sar_den) {
			output("called OnVideoSizeChangedListener : width=" + width
					+ ", height=" + height);
			// A zero dimension is ignored, leaving mIsVideoSizeKnown false, so onPrepared will not
			// start playback for that report.
			if (width == 0 || height == 0) {
				return;
			}
			mIsVideoSizeKnown = true;
			mVideoWidth = width;
			mVideoHeight = height;
			mPlayerView.setWidthHeight(width, height, sar_num, sar_den);
			if (m_PlayerState == AMMF_STATE.PREPARED) {
				startVideoPlayback();
			}

		}

		@Override
		public void onPrepared() {
			output("called OnPreparedListener");
			setPlayerStatus(AMMF_STATE.PREPARED, 2);
			if (mIsVideoSizeKnown) {
				startVideoPlayback();
			}
		}

		@Override
		public void onCompletion() {
			output("OnCompletionListener : 播放完成");
			// Stops first so the state is STOPPED before looping replays; the completion callback
			// still runs when looping is on.
			stopPlayback();
			if (m_cbLooping) {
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
				// 缓冲开始
				case 701:
					setCurrentStatus(6);
					break;
				// 缓冲结束
				case 702:
					// Restores the playing status only if the player really plays, so a buffering
					// end while paused leaves status 7 in place.
					if (mPlayerHelper != null) {
						if (mPlayerHelper.isPlaying()) {
							setCurrentStatus(5);
						}
					}
					break;
			}
			output("mInfoListener: what=" + what + ",extra=" + extra);
			return false;
		}
	};
	/**
	 * 播放器错误逻辑
	 */
	private VideoPlayerErrorListener mErrorListener = new VideoPlayerErrorListener() {
		@Override
		public boolean onError(int what, int extra) {
			String error = "";
			// The mapping only feeds the log line; the retry decision below looks at what
			// directly.
			switch (what) {
				case 1:
					error = "未知错误";
					break;
				case 100:
					error = "服务器停止";
					break;
				case 200:
					error = "播放不连续";
					break;
				case 7:
					error = "CURRENT_STATE_ERROR";
					break;
				case -1004:
					error = "IO异常";
					break;
				case -192:
					error = "BUFFER_TIME_OUT_ERROR";
					break;
				case -110:
					error = "连接超时";
					break;
				case -1007:
					error = "数据异常";
					break;
				case -1010:
					error = "格式不支持";
					break;
			}
			String errorMsg = "onError: error what " + what + "? extra is "
					+ extra + ",错误中文描述=" + error;
			output(errorMsg);
			stopPlayback();

			// Only a nonzero position replaces errorResPos, so a retry that fails before making
			// progress keeps the position from the earlier failure.
			if (mPlayerHelper != null
					&& mPlayerHelper.getCurrentPosition() != 0) {
				errorResPos = (int) mPlayerHelper.getCurrentPosition();
			}

			// Example: what -1010 shows the failure at once; any other code with errCount 3 passes
			// the restore position to a non-live view, raises errCount to 4 and replays.
			if (what == -1010 || errCount > RETRY_LIMIT) {
				if (mPlayerView != null) {
					output("onError: 当前的位置=" + getCurrentPosition());
					mPlayerView.showStatus(errorResPos, "播放失败，请稍后再试");
				}
				errCount = 0;
			} else {
				if (mPlayerView != null && !mPlayerView.isLiving()) {
					mPlayerView.setRestorePosition(errorResPos);
				}
				errCount++;
				LogUtil.e("zzh", "test error what=" + what + " errCount=" + errCount
						+ " errorResPos=" + errorResPos);
				replay();
			}

			return false;
		}
	};

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		output("surfaceCreated : mMediaPlayer=" + mPlayerHelper);
		// With an invalid surface the visibility is toggled and nothing is attached; the display
		// is attached on a later surfaceCreated with a valid surface.
		if (!m_surfaceView.getHolder().getSurface().isValid()) {
			output("surfaceCreated,Surface is invalid");
			m_surfaceView.setVisibility(View.GONE);
			m_surfaceView.setVisibility(View.VISIBLE);
		} else {
			if(mPlayerHelper==null){
				play(path);
			}else {

				// surfaceDestroyed detached the display and paused the player without changing
				// m_PlayerState, so a state still STARTED means playback resumes here.
				mPlayerHelper.setDisplay(holder);
				if (m_PlayerState == AMMF_STATE.STARTED) {
					mPlayerHelper.start();
				}
			}
			changeSurfaceSize();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		output("surfaceChanged");
		output("setDisplay surfaceChanged sh = " + holder);
		if (!m_surfaceView.getHolder().getSurface().isValid()) {
			Log.e("surfaceCheck",
					("surfaceChanged Surface is invalid"));
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		output("surfaceDestroyed");

		// Leaves m_PlayerState unchanged on purpose so surfaceCreated can tell whether to resume.
		if (mPlayerHelper != null) {
			mPlayerHelper.setDisplay(null);
			mPlayerHelper.pause();
		}
	}

	/**
	 * 开始播放
	 *
	 * @param m_path
	 */
	public void play(String m_path) {
		// Order matters: focus, empty check, data-usage gate, player init, size reset, source
		// setup, display, prepareAsync and finally the PREPARING state that onPrepared advances.
		mAudioHelper.requestAudioFocus();
		path = m_path;
		Log.d(TAG, "播放地址是:" + path);
		if (StringUtil.isEmpty(path)) {
			Log.e(TAG, "播放地址为空");
			if (mPlayerView != null) {
				mPlayerView.showStatus(0, "播放地址为空");
			}
			return;
		}
		// 播放类型是流量，需要点击
		if (path.startsWith("http") && isWapOrNet()) {
			Log.e(TAG, "流量下点击播放");
			if (!warningConfirm) {
				if (isPlaying()) {
					mPlayerHelper.pause();
					setPlayerStatus(AMMF_STATE.PAUSED, 7);
				}
				if (mPlayerView != null) {
					mPlayerView.showWarning();
				}
				return;
			} else {
				showGToast();
			}
		}

		portrait = !WasuUtil.isScreenLandscape(mContext);


		if (mPlayerHelper != null) {
			mPlayerHelper.init();
		}

		// Cleared so that the old source's dimensions cannot satisfy the start condition in
		// onPrepared.
		mVideoWidth = 0;
		mVideoHeight = 0;
		mIsVideoSizeKnown = false;

		try {
			mPlayerHelper.setHardwareDecoder();// 设置为硬解模式
			// 15 * 1024 * 1024 is 15,728,640 bytes.
			mPlayerHelper.setBufferSize(15 * 1024 * 1024);// 设置buffer缓冲为15M
			mPlayerHelper.setDataSource(path);
		} catch (IOException e) {
			e.printStackTrace();
			if (mPlayerView != null) {
				mPlayerView.showStatus(errorResPos, "播放失败，请稍后再试");
			}
			return;
		}

		if (m_surfaceView != null) {
			SurfaceHolder sh = m_surfaceView.getHolder();
			output("setDisplay sh = " + sh);
			try {
				// A display failure is only logged; preparation continues and surfaceCreated can
				// attach the holder later.
				mPlayerHelper.setDisplay(sh);
			} catch (Exception e) {
				output("" + e);
			}
			m_surfaceView.requestFocus();
		}

		// Returns before preparation finishes; onPrepared and onVideoSizeChanged take over and
		// start playback.
		mPlayerHelper.prepareAsync();
		mPlayerHelper.addListener();
		mPlayerHelper.setVolume(1, 1);
		// 播放时背光一直亮

		// 播放器状态
		WasuUtil.controlBackLight(mContext, true);
		setPlayerStatus(AMMF_STATE.PREPARING, 3);
	}

	private void startVideoPlayback() {
		output("startVideoPlayback");
		if (mPlayerHelper != null) {
			changeSurfaceSize();
			mPlayerHelper.start();
			// Moving to STARTED also clears errorResPos in setPlayerStatus, and the zeroed
			// errCount ends the retry sequence.
			setPlayerStatus(AMMF_STATE.STARTED, 5);
			errCount = 0;
		}
	}

	public void stopPlayback() {
		output("stopPlayback");
		if (mPlayerHelper != null) {
			mPlayerHelper.stop();
			setPlayerStatus(AMMF_STATE.STOPPED, 9);
		}
		mPlayerHelper.setVolume(0f, 0f);
		// 停止播放后取消背光常亮
		WasuUtil.controlBackLight(mContext, false);
	}

	/**
	 * Records the previous state before switching, then forwards the numeric code so the view and
	 * m_currStatus stay in step with the enum.
	 */
	private void setPlayerStatus(AMMF_STATE status, int currStatus) {
		m_prePlayerState = m_PlayerState;
		m_PlayerState = status;
		if (m_PlayerState == AMMF_STATE.STARTED) {
			errorResPos = 0;
		}
		setCurrentStatus(currStatus);
	}

	/**
	 * 当前状态
	 *
	 * @param currStatus
	 */
	private void setCurrentStatus(int currStatus) {
		m_preStatus = m_currStatus;
		m_currStatus = currStatus;

		if (mPlayerView != null) {
			// The second argument tells the view whether a retry sequence is in progress.
			mPlayerView.updateStatusUI(currStatus, errCount == 0);
		}
	}

	private PlayerMethod mPlayerView;

	/**
	 * Play/pause toggle keyed on m_PlayerState; INITIALIZED, PREPARING and PREPARED fall through
	 * the switch and do nothing.
	 */
	private void onClickPlayButton1() {
		output("onClickPlayButton : " + m_PlayerState);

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
				setPlayerStatus(AMMF_STATE.PAUSED, 7);
				break;
			case STOPPED:
				// reset() returns the player to its idle state before play() sets a new data
				// source.
				mPlayerHelper.reset();
				setPlayerStatus(AMMF_STATE.IDLE, 0);
				if (!StringUtil.isEmpty(path)) {
					play(path);
				}
				mAudioHelper.requestAudioFocus();
				break;
			case PAUSED:
				// A live source is reloaded through play() instead of resuming from the paused
				// point; on-demand sources resume in place.
				if (isLiving) {
					play(path);
				} else {
					mPlayerHelper.start();
					// 流量播放提示
					if (path.startsWith("http") && isWapOrNet()) {
						showGToast();
					}
				}
				setPlayerStatus(AMMF_STATE.STARTED, 5);
				mAudioHelper.requestAudioFocus();
				break;
		}
	}

	@Override
	public void start() {
		startVideoPlayback();
	}

	@Override
	public void pause() {
		if (mPlayerHelper != null) {
			mPlayerHelper.pause();
		}
	}

	@Override
	public int getDuration() {
		return mPlayerHelper != null ? (int) mPlayerHelper.getDuration() : 0;
	}

	@Override
	public int getCurrPosition() {
		return mPlayerHelper != null ? (int) mPlayerHelper.getCurrentPosition() : 0;
	}

	@Override
	public void seekTo(int pos) {
		// Position 0 means a full restart through replay(); other positions are sent to the player
		// only in PREPARED, STARTED or PAUSED and are ignored otherwise.
		if (pos == 0) {
			replay();
		} else {
			if (mPlayerHelper != null && (m_PlayerState == AMMF_STATE.PREPARED || m_PlayerState == AMMF_STATE.STARTED || m_PlayerState == AMMF_STATE.PAUSED))
				mPlayerHelper.seekTo(pos);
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

	// 播放暂停切换
	private void updateMediaPlay() {
		if (mPlayerHelper != null) {
			if (m_PlayerState == AMMF_STATE.PAUSED) {
				mPlayerHelper.start();
				setPlayerStatus(AMMF_STATE.STARTED, 5);
			}
		}
	}

	// 重新开始播放
	private void replay() {
		if (mPlayerHelper != null) {
			mPlayerHelper.reset();
		}
		play(path);
	}

	public void onRestart() {
		output("onRestart");
	}

	/**
	 * Resumes only a player left in PAUSED; when the surface is not yet valid, start is skipped
	 * but the state becomes STARTED, so surfaceCreated starts it once the surface exists.
	 */
	public void onResume() {
		output("onResume");
		mAudioHelper.requestAudioFocus();
		// 暂停的时候返回
		if (mPlayerHelper != null) {
			if (m_PlayerState == AMMF_STATE.PAUSED) {
				output("onResume-in");
				if (m_surfaceView != null) {
					if (m_surfaceView.getHolder().getSurface().isValid()) {
						mPlayerHelper.start();
					}
				} else {
					mPlayerHelper.start();
				}
				setPlayerStatus(AMMF_STATE.STARTED, 5);
				mPlayerHelper.setVolume(1, 1);
			}

		}
	}

	/**
	 * Only a player that is actually playing is marked PAUSED, which is what lets onResume resume
	 * it.
	 */
	public void onPause() {
		output("KEYCODE_HOME onPause");
		if (mPlayerHelper != null) {
			if (mPlayerHelper.isPlaying()) {
				output("KEYCODE_HOME in");
				mPlayerHelper.pause();
				setPlayerStatus(AMMF_STATE.PAUSED, 7);
			}
		}
	}

	public void onStop() {
		output("onStop");
	}

	/**
	 * After release the field is nulled, so the null-checked methods above skip the player from
	 * then on.
	 */
	public void onDestroy() {
		output("onDestroy");
		if (mPlayerHelper != null) {
			mPlayerHelper.reset();
			mPlayerHelper.release();
			mPlayerHelper = null;
		}
		EventBus.getDefault().unregister(this);
		mAudioHelper.abandonAudioFocus();

	}

	public YfPlayerHelper onComplete(Runnable onComplete) {
		this.onComplete = onComplete;
		return this;
	}

	/**
	 * Example: landscape on a 1920x1080 display gives a player view height of min(1080, 1920) =
	 * 1080 and a 1920x1080 surface; portrait on a 1080x1920 display with initHeight 608 gives a
	 * 1080x608 surface and view height 608.
	 */
	private void changeSurfaceSize() {
		if (m_surfaceView != null) {
			// get screen size
			int currentSize = SURFACE_ORIGINAL;
			int dw = mContext.getWindowManager().getDefaultDisplay().getWidth();
			int dh = mContext.getWindowManager().getDefaultDisplay().getHeight();
			portrait = !WasuUtil.isScreenLandscape(mContext);
			if (portrait) {
				//竖屏
				if (initHeight == 0) {
					// With no recorded view height, the portrait surface takes the video's own
					// height.
					int height = mPlayerHelper.getVideoHeight();
					dh = height;
				} else {
					dh = initHeight;
				}
			}
			// 得到mediaControl的宽高控制显示
			if (mPlayerView != null) {
				ViewGroup.LayoutParams playerViewParams = ((View) mPlayerView).getLayoutParams();
				if (portrait) {
					playerViewParams.height = initHeight;
				} else {
					playerViewParams.height = Math.min(dh, dw);
				}
				((View) mPlayerView).setLayoutParams(playerViewParams);
			}

			// currentSize is always SURFACE_ORIGINAL here, and every case shares one branch that
			// sizes both the holder buffer and the view layout to dw x dh.
			switch (currentSize) {
				case SURFACE_BEST_FIT:
				case SURFACE_4_3:
				case SURFACE_16_9:
				case SURFACE_FILL:
				case SURFACE_ORIGINAL:
				default:
					SurfaceHolder sh = null;
					if (m_surfaceView != null) {
						sh = m_surfaceView.getHolder();
					}
					if (sh != null) {
						sh.setFixedSize(dw, dh);
					}
					ViewGroup.LayoutParams lp = m_surfaceView.getLayoutParams();
					lp.width = dw;
					lp.height = dh;
					m_surfaceView.setLayoutParams(lp);
					break;
			}
		}
	}

	/**
	 * 横竖屏切换后需要手动触发
	 *
	 * @param newConfig
	 */
	public void doOnConfigurationChanged(Configuration newConfig) {
		boolean isFullScreen = WasuUtil.isScreenLandscape(mContext);
		WasuUtil.tryFullScreen(mContext, isFullScreen);
		portrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;

		Log.d(TAG, "doOnConfigurationChanged: portrait=" + portrait);
		if (mPlayerView != null) {
			if (portrait) {// 竖屏
				if (mPlayerView.getMoreDialog() != null) {
					mPlayerView.getMoreDialog().dismiss();
				}
				mPlayerView.doConfigChange(portrait);
			} else {// 横屏
				mPlayerView.doConfigChange(portrait);
			}
			changeSurfaceSize();
		}
	}

	protected void output(String strLog) {
		Log.e(TAG, strLog);
	}

	public boolean onBackPressed() {
		Log.d(TAG, "onBackPressed");
		if (mPlayerView != null) {
			return mPlayerView.onBackPressed();
		} else {
			return false;
		}
	}

	public PlayerMethod getPlayerView() {
		return mPlayerView;
	}

	// 获得当前的播放时间
	public int getCurrentPosition() {
		int mSec = 0;
		if (mPlayerHelper != null) {
			if (errorResPos == 0 || (errorResPos <= mPlayerHelper.getCurrentPosition())) {
				mSec = (int) mPlayerHelper.getCurrentPosition();
			} else {
				mSec = errorResPos;
			}
		}
		return mSec;
	}

	public YfPlayerHelper setAutoReplay(boolean autoReplay) {
		m_cbLooping = autoReplay;
		return this;
	}

	public YfPlayerHelper setTitle(String title) {
		if (mPlayerView != null) {
			mPlayerView.setTitle(title);
		}
		return this;
	}

	public YfPlayerHelper setShowCrossIcon(boolean showCross) {
		if (mPlayerView != null) {
			mPlayerView.setShowCrossIcon(showCross);
		}
		return this;
	}

	/**
	 * 设置直播或回播
	 *
	 * @param isLiving
	 * @return
	 */
	public YfPlayerHelper setLiving(boolean isLiving) {
		this.isLiving = isLiving;
		if (mPlayerView != null) {
			mPlayerView.setLiving(isLiving);
		}
		return this;
	}

	public void setLivingCollect(boolean isCollect) {
		if (mPlayerView != null) {
			mPlayerView.setLivingCollect(isCollect);
		}
	}

	public YfPlayerHelper setLookBack(boolean fullLookBack) {
		if (mPlayerView != null) {
			mPlayerView.setLookBack(fullLookBack);
		}
		return this;
	}

	public void setNextListener(View.OnClickListener listener) {
		if (mPlayerView != null) {
			mPlayerView.setNextListener(listener);
		}
	}

	public void setLastListener(View.OnClickListener listener) {
		if (mPlayerView != null) {
			mPlayerView.setLastListener(listener);
		}
	}

	public void setNextVisibility(boolean state) {
		if (mPlayerView != null) {
			mPlayerView.setNextVisibility(state);
		}
	}

	public void setChooseTvListener(View.OnClickListener listener) {
		if (mPlayerView != null) {
			mPlayerView.setChooseTvListener(listener);
		}
	}

	public void setChooseTvVisibility(boolean state) {
		if (mPlayerView != null) {
			mPlayerView.setChooseTvVisibility(state);
		}
	}

	public void setRestorePosition(int restorePosition) {
		if (mPlayerView != null) {
			mPlayerView.setRestorePosition(restorePosition);
		}
	}

	public void playAuthen(int code, String msg) {
		if (mPlayerView != null) {
			mPlayerView.playAuthen(code, msg);
		}
	}

	public void setOnAuthenRetryListener(View.OnClickListener listener) {
		if (mPlayerView != null) {
			mPlayerView.setOnAuthenRetryListener(listener);
		}
	}

	@Override
	public void onClickPlayButton() {
		onClickPlayButton1();
	}

	@Override
	public void updatePausePlay() {
		updateMediaPlay();
	}

	public void updateNetworkErrorUI() {
		if (mPlayerView != null) {
			// Keeps the current position so the status view can show where playback stopped.
			errorResPos = getCurrentPosition();
			mPlayerView.showStatus(errorResPos, "无网络");
		}
	}

	/**
	 * Runs on the main thread; for an http source, switching to a flagged network pauses playback
	 * and shows the warning even when warningConfirm is already true.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void networkState(NetWorkStateEvent event) {
		mPlayerHelper.networkChange(!event.isNONE());
		if (!StringUtil.isEmpty(path) && path.startsWith("http")) {
			if (event.isWapOrNet()) {
				if (m_PlayerState == AMMF_STATE.STARTED) {
					mPlayerHelper.pause();
					setPlayerStatus(AMMF_STATE.PAUSED, 7);
				}
				if (mPlayerView != null) {
					mPlayerView.showWarning();
				}
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void playerState(PlayerStateEvent event) {
		// State 1 sets warningConfirm before toggling, so the play() that the toggle reaches
		// passes the data-usage gate.
		if (event.getState() == 1) {
			warningConfirm = true;
			onClickPlayButton1();
		}
	}

	private boolean isWapOrNet() {
		// Returns true for APN types 2 and 3, which play(), the PAUSED toggle branch and
		// showGToast's callers treat as needing the data-usage notice.
		int type = NetworkUtil.getAPNType(mContext);
		if (type == 2 || type == 3) {
			return true;
		} else {
			return false;
		}
	}

	private void showGToast() {
		// Shown only when errCount is 0, so automatic retries after an error do not repeat the
		// toast.
		if (errCount < 1) {
			ToastUtil.showToast(mContext, "正在使用流量播放");
		}
	}

	/**
	 * 设置播放速度
	 *
	 * @param speed
	 * @return
	 */
	public boolean setSpeed(float speed) {
		return mPlayerHelper.setSpeed(speed);
	}

}
