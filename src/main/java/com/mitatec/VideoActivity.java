/*
 * Runs the full-screen screen of an active video call. It lays out the local camera preview and
 * the remote video, and it handles the in-call controls: resolution, mute, camera on/off, camera
 * flip and hang-up. It also reacts to phone-library events, and when the line closes it posts a
 * call record and finishes. onCreate registers the Home-key receiver and starts the overlay-hide
 * timer. onResume makes this activity the Phone callback, and onDestroy removes that callback and
 * hangs up if mApp.mCallLine is still nonzero. Static flags (videoFlag, hangup_time, saveSuccess,
 * flags) and PhoneApp's static flags carry call state across these callbacks.
 */
package com.mitatec;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.NotificationCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.belnovik.AudioSession;
import com.belnovik.Phone;
import com.belnovik.PhoneEvent;
import com.belnovik.video.CameraView;
import com.belnovik.video.RenderView;
import com.ixdavo.AudioService;
import com.ixdavo.CallInPage;
import com.ixdavo.CallOutPage;
import com.haomiao.login.BaseActivity;
import com.valvonix.PhoneRecord;
import com.umeng.analytics.MobclickAgent;
import com.uri.AllUrl;
import com.utils.VolleyListenerInterface;
import com.utils.VolleyRequestUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class VideoActivity extends BaseActivity implements View.OnClickListener, RenderView.Callback, CameraView.Callback, PhoneEvent.Callback {
	static final String TAG = "VideoActivity";

	OrientationEventListener mOrientationListener;
	/**
	 * Starts at -1, which matches no ActivityInfo orientation constant, so the first valid sensor
	 * reading always applies an orientation.
	 */
	int mOrientation = -1;
	PhoneApp mApp;
	CameraView mCameraView;
	RenderView mRenderView;
	TextView text_choose, hdButton, fluency;
	RelativeLayout relativeLayout, relative_render, framelLayout;
	LinearLayout linearLayout;
	ImageView hangupButton, silence, close, rotate;
	Point mWindowSize = new Point();
	/**
	 * Packed remote video size, with width in the upper 16 bits and height in the lower 16. While
	 * it is 0, the local preview fills the screen. Once nonzero, the local preview shrinks to
	 * picture-in-picture.
	 */
	int mRemoteRes = 0;
	AudioManager audioManager;
	NotificationCompat.Builder mBuilder;
	/**
	 * The same id is used to post the notification and to cancel it in onDestroy and
	 * phone_event_line_closed.
	 */
	int notifyId = 100;
	Intent show;
	int screenWidth, screenHeight;
	/**
	 * Stays true unless the local hang-up button is pressed. phone_event_line_closed shows the
	 * "remote hung up" toast only while it is true.
	 */
	boolean isHangup = true;
	public final static int PERMISSION_ALERT_WINDOW = 123;
	public final static int PERMISSION_AUDIO = 122;
	Timer timer = new Timer();
	private Handler mHnadler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 100:
					// The message object must be decimal text, or parseInt throws. Values below 50
					// show a poor-network toast.
					if (Integer.parseInt(msg.obj.toString()) < 50) {
						Toast.makeText(VideoActivity.this, "当前网络质量不佳", Toast.LENGTH_SHORT).show();
					}
					break;
			}
			super.handleMessage(msg);
		}
	};
	boolean mShowing, modeFlag, n = false;
	long time;
	Chronometer chronometer;
	boolean isMuted, closeFlag;
	boolean isHide = false;
	/**
	 * Message 1 hides the control overlay. Both the 5-second timer and hide() post it here, so the
	 * view change runs on the main thread.
	 */
	private Handler doActionHandler = new Handler()  {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int msgId = msg.what;
			switch (msgId) {
				case 1:
					framelLayout.setVisibility(View.INVISIBLE);
					isHide = true;
					break;
			}
		};
	};
	/**
	 * Set when an incoming call is rejected during this call. The next phone_event_line_closed
	 * then only clears it, so the rejected line does not tear this call down.
	 */
	public static boolean videoFlag;
	public static boolean saveSuccess = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window win = getWindow();
		// These flags let the call screen appear over the lock screen, wake the display and keep
		// it on.
		win.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
				| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		win.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_FULLSCREEN
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		mApp = PhoneApp.getInstance();
		// Sets the 4 bit of mMark. onDestroy passes the same 4 to mApp.on_exit.
		mApp.mMark |= 4;

		// 去掉Activity上面的状态栏
		DisplayMetrics dm = getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		Window wnd = getWindow();
		wnd.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
// 设置屏幕一直亮着不锁屏
		wnd.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// 去除手机自身的标题头
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_video);
		registerReceiver(mHomeKeyEventReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
		audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		// On API 23 and later, the microphone is unmuted only if RECORD_AUDIO is already granted.
		// Otherwise the mute button requests it later.
		if (Build.VERSION.SDK_INT >= 23) {
			if (ContextCompat.checkSelfPermission(getApplicationContext(),
					Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
				try {
					audioManager.setMicrophoneMute(false);
				} catch (Throwable e) {
					Toast.makeText(this, "初始化>=23打开麦克风" + e.toString(), Toast.LENGTH_LONG).show();
				}
			}
		} else {
			try {
				audioManager.setMicrophoneMute(false);
			} catch (Throwable e) {
				Toast.makeText(this, "初始化<23打开麦克风" + e.toString(), Toast.LENGTH_LONG).show();
			}
			audioManager.setMicrophoneMute(false);
		}
		// 添加视频界面
		PhoneApp.getInstance().addActivity(this);
		// 初始化界面控件
		mCameraView = (CameraView) findViewById(R.id.CameraView);
		mRenderView = (RenderView) findViewById(R.id.RenderView);
		mCameraView.setCallback(this);
		mRenderView.setCallback(this);
		relative_render = (RelativeLayout) findViewById(R.id.render_relative);
		relative_render.setOnClickListener(this);
		// 初始化屏幕尺寸信息
		Display display = wnd.getWindowManager().getDefaultDisplay();
		// mWindowSize is the reference for both onSizeChanged layouts and is refreshed in
		// onConfigurationChanged.
		display.getSize(mWindowSize);
		// 强制转到免提
		AudioSession.set_handfree(true);

		mOrientationListener = new OrientationEventListener(this) {
			@Override
			public void onOrientationChanged(int rotation) {
				if (rotation != ORIENTATION_UNKNOWN) {
					updateOrientation(rotation);
				}
			}
		};
		if (mOrientationListener.canDetectOrientation()) {
			mOrientationListener.enable();
		}
		hdButton = (TextView) findViewById(R.id.hd);
		hdButton.setOnClickListener(this);
		fluency = (TextView) findViewById(R.id.fluency);
		fluency.setOnClickListener(this);
		chronometer = (Chronometer) findViewById(R.id.chronometer);
		// Takes whole minutes since the chronometer base and fixes them once as a prefix. With 0
		// elapsed the format becomes "00:%s", so after 65 seconds the display reads 00:01:05.
		int hour = (int)((SystemClock.elapsedRealtime()-chronometer.getBase())/1000/60);
		chronometer.setFormat("0"+String.valueOf(hour)+":%s");
		chronometer.start();
		text_choose = (TextView) findViewById(R.id.imag_best);
		chronometer.setTextColor(Color.WHITE);

		hangupButton = (android.widget.ImageView) findViewById(R.id.gd);
		silence = (ImageView) findViewById(R.id.silence);
		close = (ImageView) findViewById(R.id.close);
		text_choose = (TextView) findViewById(R.id.imag_best);
		rotate = (ImageView) findViewById(R.id.rotate);
		rotate.setOnClickListener(this);
		relativeLayout = (RelativeLayout) findViewById(R.id.container);
		framelLayout = (RelativeLayout) findViewById(R.id.video_framel);
		linearLayout = (LinearLayout) findViewById(R.id.change);
		hangupButton.setOnClickListener(this);
		silence.setOnClickListener(this);
		close.setOnClickListener(this);
		text_choose.setOnClickListener(this);
		// 默认视频分辨率
		RenderView.setResolutionMode(4);
		// TimerTask runs on the Timer's own thread, so it only posts message 1. doActionHandler
		// then hides the overlay on the main thread 5000 ms after creation.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				Message message = new Message();
				message.what = 1;
				doActionHandler.sendMessage(message);
			}
		}, 5000);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		if (keyCode ==KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Posts an ongoing notification with a custom view; tapping it relaunches VideoActivity in a
	 * new task. isFlag records that it was posted so teardown cancels it.
	 */
	public void shwoNotify() {
		isFlag = true;
		RemoteViews view_custom = new RemoteViews(getPackageName(), R.layout.view_custom);
		view_custom.setImageViewResource(R.id.ima, R.mipmap.notifylogo);
		mBuilder = new NotificationCompat.Builder(this);
		mBuilder.setContent(view_custom).setWhen(System.currentTimeMillis())// 自定义视图
				.setTicker("有新资讯")
				.setPriority(1).setOngoing(true).setSmallIcon(R.mipmap.notifylogo);// 创建通知
		Notification notify = mBuilder.build();
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setClass(this, VideoActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		PendingIntent contextIntent = PendingIntent.getActivity(this, 0, intent, 0);
		notify.contentView = view_custom;
		notify.contentIntent = contextIntent;
		mNotificationManager.notify(notifyId, notify);
	}

	/**
	 * Maps sensor degrees to four orientations. For example, 100 gives reverse landscape, 180
	 * reverse portrait and 270 landscape, while 0–45 and above 315 stay portrait.
	 * setRequestedOrientation is called only when the result changes, not on every sensor tick.
	 */
	private void updateOrientation(int rotation) {
		int orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		if (45 < rotation && rotation <= 135) {
			orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
		} else if (135 < rotation && rotation <= 225) {
			orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
		} else if (225 < rotation && rotation <= 315) {
			orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
		}
		if (orientation != mOrientation) {
			mOrientation = orientation;
			setRequestedOrientation(orientation);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Log.v(TAG, "onConfigurationChanged() ...");
		Display display=getWindowManager().getDefaultDisplay();
		display.getSize(mWindowSize);
		mCameraView.updateOrientation();
		onSizeChanged(mCameraView);
		onSizeChanged(mRenderView);
	}

	@Override
	protected void onResume() {
		super.onResume();
		isResume = true;
		Phone.setCallback(this);
		if (WindowService.isAdded) {
			WindowService.remove();
		}
		MobclickAgent.onResume(this);
	}

	/**
	 * Schedules the overlay to hide 7000 ms after it was shown again.
	 */
	public void hide() {
		Message message = new Message();
		message.what = 1;
		doActionHandler.sendMessageDelayed(message,7000);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		stream_lost = false;
		chronometer.setBase(SystemClock.elapsedRealtime());
		Phone.unsetCallback(this);
		unregisterReceiver(mHomeKeyEventReceiver);
		Log.v(TAG, "VideoActivity.onDestroy()");

		mOrientationListener.disable();
		timer.cancel();
		// phone_event_line_closed zeroes mCallLine when its line ends, so this hangs up only when
		// the activity is destroyed while the call is still up.
		if (mApp.mCallLine != 0) {

			AudioSession.instance.stop_ring();
			Phone.hangup(mApp.mCallLine);
			mApp.mCallLine = 0;
		}
		CameraView.clean_memory();
		mApp.on_exit(4);
		if (isFlag){
			NotificationManager notificationManager= (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager.cancel(notifyId);
		}
		PhoneApp.calloutFlag = false;
		PhoneApp.isClick = false;
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		// The hd and fluency branches swap the highlight styles and set the resolution mode (4 or
		// 2). They then hide the choice row and restore the rotate button and the label.
		if (id == R.id.hd) {
			hdButton.setTextColor(getResources().getColor(R.color.gaoqing));
			hdButton.setBackground(getResources().getDrawable(R.drawable.define_check));
			fluency.setTextColor(getResources().getColor(R.color.white));
			fluency.setBackground(getResources().getDrawable(R.drawable.define_button));
			RenderView.setResolutionMode(4);
			text_choose.setText("高清");
			linearLayout.setVisibility(View.INVISIBLE);
			rotate.setVisibility(View.VISIBLE);
			text_choose.setVisibility(View.VISIBLE);
		} else if (id == R.id.fluency) {
			fluency.setTextColor(getResources().getColor(R.color.gaoqing));
			fluency.setBackground(getResources().getDrawable(R.drawable.define_check));
			hdButton.setTextColor(getResources().getColor(R.color.white));
			hdButton.setBackground(getResources().getDrawable(R.drawable.define_button));
			RenderView.setResolutionMode(2);
			text_choose.setText("流畅");
			linearLayout.setVisibility(View.INVISIBLE);
			rotate.setVisibility(View.VISIBLE);
			text_choose.setVisibility(View.VISIBLE);
		} else if (id == R.id.silence) {
			// On API 23 and later without RECORD_AUDIO, only a request is made. The mute toggle
			// then happens in onRequestPermissionsResult if it is granted.
			if (Build.VERSION.SDK_INT >= 23) {
				if (ContextCompat.checkSelfPermission(getApplicationContext(),
						Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
					ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.RECORD_AUDIO},PERMISSION_AUDIO);
				} else if (ContextCompat.checkSelfPermission(getApplicationContext(),
						Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
					// isMuted mirrors the microphone state. The microphone_c icon marks muted and
					// microphone marks live.
					if (!isMuted) {
						try {
							audioManager.setMicrophoneMute(true);
						} catch (Throwable e) {
						}
						silence.setImageResource(R.mipmap.microphone_c);
						isMuted = true;
					} else {
						try {
							audioManager.setMicrophoneMute(false);
						} catch (Throwable e) {
						}
						silence.setImageResource(R.mipmap.microphone);
						isMuted = false;
					}
				}
			}else {
				if (!isMuted) {
					audioManager.setMicrophoneMute(true);
					silence.setImageResource(R.mipmap.microphone_c);
					isMuted = true;
				} else {
					audioManager.setMicrophoneMute(false);
					silence.setImageResource(R.mipmap.microphone);
					isMuted = false;
				}
			}
		} else if (id == R.id.close) {
			// The static flags field is set true on every camera toggle. closeFlag is true while
			// the camera is stopped.
			flags = true;
			if (!closeFlag) {
				mCameraView.stopCamera();
				close.setImageResource(R.mipmap.camera_c);
				closeFlag = true;
			} else {
				mCameraView.startCamera();
				mCameraView.setVisibility(View.VISIBLE);
				close.setImageResource(R.mipmap.camera);
				closeFlag = false;
			}
		} else if (id == R.id.rotate) {
			mCameraView.rotate();
		} else if (id == R.id.imag_best) {
			// The first opening of the choice row also highlights hd, once, via isFirst. Later
			// taps only show the row again.
			if (!modeFlag) {
				rotate.setVisibility(View.INVISIBLE);
				text_choose.setVisibility(View.INVISIBLE);
				linearLayout.setVisibility(View.VISIBLE);
				if (!isFirst) {
					hdButton.setTextColor(getResources().getColor(R.color.gaoqing));
					hdButton.setBackground(getResources().getDrawable(R.drawable.define_check));
					isFirst = true;
				}
				linearLayout.setAlpha(0.4f);
				modeFlag = true;
			} else {
				rotate.setVisibility(View.INVISIBLE);
				text_choose.setVisibility(View.INVISIBLE);
				linearLayout.setVisibility(View.VISIBLE);
			}
		} else if (id == R.id.gd) {
			// Clearing isHangup marks the hang-up as local, so the following line-closed event
			// does not announce that the other side hung up.
			AudioSession.instance.stop_ring();
			Phone.hangup(mApp.mCallLine);
			finish();
			isHangup = false;
		} else if (id == R.id.render_relative) {
			// Tapping the video toggles the overlay. Showing it schedules a new hide after 7 s.
			// Hiding it removes any pending message 1, so a queued hide cannot fire later.
			if (isHide) {
				framelLayout.setVisibility(View.VISIBLE);
				linearLayout.setVisibility(View.INVISIBLE);
				rotate.setVisibility(View.VISIBLE);
				text_choose.setVisibility(View.VISIBLE);
				isHide = false;
				hide();
			} else {
				doActionHandler.removeMessages(1);
				framelLayout.setVisibility(View.INVISIBLE);
				isHide = true;
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			case PERMISSION_ALERT_WINDOW:
				if (grantResults.length > 0 &&   grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					Intent show = new Intent(this, WindowService.class);
					show.putExtra("operation", WindowService.OPERATION_SHOW);
					startService(show);
				} else {
					new AlertDialog.Builder(this).setTitle("提示信息")
							.setMessage("当前应用缺少必要权限，该功能暂时无法使用。如若需要，请单击【确定】按钮前往设置中心进行权限授权。")
							.setNegativeButton("取消", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialogInterface, int i) {
								finish();
								}
							}).setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
							intent.setData(Uri.parse("package:" + getPackageName()));
							startActivity(intent);
						}
					}).show();
				}
				break;
			case PERMISSION_AUDIO:
				// Granting RECORD_AUDIO completes the mute toggle that the silence button started.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					if (!isMuted) {
						audioManager.setMicrophoneMute(true);
						silence.setImageResource(R.mipmap.microphone_c);
						isMuted = true;
					} else {
						audioManager.setMicrophoneMute (false);
						silence.setImageResource(R.mipmap.microphone);
						isMuted =false;
					}
				} else {
					new AlertDialog.Builder(this).setTitle("提示信息")
							.setMessage("当前应用缺少必要权限，该功能暂时无法使用。如若需要，请单击【确定】按钮前往设置中心进行权限授权。")
							.setNegativeButton("取消", null)
							.setCancelable(true)
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
									intent.setData(Uri.parse("package:" + getPackageName()));
									startActivity(intent);
								}
							}).show();
				}

				break;

		}
	}

	@Override
	public void onSizeChanged(CameraView cv) {
		Point size = mWindowSize;
		// 获取视频分辨率
		int video_res = cv.getResolution();
		int video_cx = video_res >> 16;
		int video_cy = video_res & 0x0FFFF;
		// A zero dimension means the size is not known yet. Returning here also avoids dividing by
		// zero below.
		if (video_cx == 0 || video_cy == 0)
			return;

		Log.v(TAG, "Window Size:" + size.x + " x " + size.y);
		Log.v(TAG, "Camera Size:" + video_cx + " x " + video_cy);

		android.widget.RelativeLayout.LayoutParams layout = new android.widget.RelativeLayout.LayoutParams(
				cv.getLayoutParams());
		if (mRemoteRes == 0) {
			// 本地摄像头预览图像左右为黑边
			layout.width = size.x;
			layout.height = layout.width * video_cy / video_cx;
			// 如果本地摄像头超过屏幕高度
			if (layout.height > size.y) {
				layout.height = size.y;
				layout.width = (size.y * video_cx / video_cy);
				System.out.println();
				if (layout.width < size.x) {
					layout.width = size.x;
				}
				layout.leftMargin = (size.x - layout.width) / 2;
			} else {
				layout.topMargin = (size.y - layout.height) / 2;
			}
		} else {
			// 本地摄像头图像用画中画模式显示
			layout.height = (int) (size.y * 0.28);
			layout.width = (int) (size.x * 0.28);
			layout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			layout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		}
		Log.v(TAG, "Camera layout: " + layout.width + " x " + layout.height);
		cv.setLayoutParams(layout);
	}

	@Override
	public void onSizeChanged(RenderView rv) {
		// 获取视频分辨率
		int res = rv.getResolution();
		boolean first_remote_frame = mRemoteRes == 0 ? true : false;
		mRemoteRes = res;
		// 收到第一帧远程视频时,刷新本端摄像头图像的大小
		if (first_remote_frame)
			onSizeChanged(mCameraView);
		int video_cx = res >> 16;
		int video_cy = res & 0x0FFFF;

		if (video_cx == 0 || video_cy == 0)
			return;
		Log.v(TAG, "render size:" + video_cx + " x " + video_cy);

		Point size = mWindowSize;
		android.widget.RelativeLayout.LayoutParams layout = new android.widget.RelativeLayout.LayoutParams(
				rv.getLayoutParams());
		// In landscape the video fills the height and is centred horizontally. For a 1920x1080
		// window and 640x480 video, width = 1080*640/480 = 1440 and leftMargin = 240.
		if (size.x > size.y) {
			// 横屏时
			if (video_cx > video_cy) {
				layout.height = size.y;
				layout.width = (layout.height * video_cx / video_cy);
				layout.leftMargin = (size.x - layout.width) / 2;
			} else {
				layout.height = size.y;
				layout.width = (layout.height * video_cx / video_cy);
				layout.leftMargin = (size.x - layout.width) / 2;
			}
		} else {
			// 竖屏时
			if (video_cy > video_cx) {
				layout.width = size.x;
				layout.height = layout.width * video_cy / video_cx;
				// In portrait the video fills the width. Dividing by 1.9 instead of 2 sets it
				// slightly below centre: 640x480 in 1080x1920 gives height 810 and topMargin 584
				// rather than 555.
				layout.topMargin = (int) ((size.y - layout.height) / 1.9);
			} else {
				layout.width = size.x;
				layout.height = layout.width * video_cy / video_cx;
				layout.topMargin = (int) ((size.y - layout.height) / 1.9);
			}
		}
		rv.setLayoutParams(layout);
	}

	@Override
	public void phone_event_register_state(int line, int sip_code) {
	}

	@Override
	public void phone_event_incoming_call(int line, boolean videomode) {
		Phone.hangup(line);
		videoFlag = true;
	}

	@Override
	public void phone_event_connected(int line, boolean videomode) {
		AudioSession.instance.stop_ring();
		// 接听视频电话时强制使用免提功能
		AudioSession.set_handfree(true);
	}

	/**
	 * Set in phone_event_line_closed before hangup() runs, because hangup() uses it as the end
	 * time and to compute the duration.
	 */
	public static long hangup_time;
	boolean stream_lost = false;


	@Override
	public void phone_event_line_closed(int line, int sip_code) {
		if(videoFlag == true){
			videoFlag = false;
		}else{
			hangup_time = System.currentTimeMillis();
			if (line == mApp.mCallLine) {
				mApp.mCallLine = 0;
				AudioSession.instance.stop_ring();
			}
			stopService(new Intent(this, AudioService.class));
			if (isFlag){
				NotificationManager notificationManager= (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				notificationManager.cancel(notifyId);
			}
			if (WindowService.isAdded) {
				WindowService.remove();
				stopService(new Intent(this, WindowService.class));
			}
			if (MySer.isSerrvice) {
				// The activity stops receiving Phone events before MySer is started.
				Phone.unsetCallback(this);
				startService(new Intent(this, MySer.class));
			}
			hangup();
			finish();
			// The "remote hung up" toast needs sip_code 0, no local hang-up and no lost stream.
			if ((sip_code == 0) && (isHangup) && (!stream_lost)) {
				Toast.makeText(getApplicationContext(), "对方已挂断，通话结束", Toast.LENGTH_SHORT).show();
			}
			Intent intent = new Intent();
			intent.setAction("setCall");
			sendBroadcast(intent);
		}
	}

	/**
	 * Builds and posts the call record. Outgoing calls (calloutFlag) use status "8" and incoming
	 * answered calls (isJtFlag) use "-8". If neither flag is set, only accountId is sent and time
	 * keeps its earlier value.
	 */
	private void hangup() {
		String tag = "normalHang";
		Map<String, String> map = new HashMap();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SharedPreferences sharedPreferences = getSharedPreferences("accountId", Context.MODE_PRIVATE);
		String accountId = sharedPreferences.getString("account", "");
		map.put("accountId", accountId);
		if (PhoneApp.calloutFlag) {
			map.put("status", "8");
			// isclick selects which PhoneRecord fields supply the dial time and the user id.
			if (PhoneApp.isclick) {
				map.put("dialTime", formatter.format(new Date(PhoneRecord.recordCall)));
				map.put("userId", PhoneRecord.userId);
			} else {
				map.put("dialTime", formatter.format(new Date(PhoneRecord.dialtime)));
				map.put("userId", PhoneRecord.use);
			}
			map.put("acceptTime", formatter.format(new Date(CallOutPage.acceptTime)));
			map.put("overTime", formatter.format(new Date(hangup_time)));
			// Duration is in whole seconds; an accept at 1,000,000 ms and a hang-up at 1,095,500
			// ms give 95.
			time = (hangup_time - CallOutPage.acceptTime) / 1000;
			map.put("lastsTime", "" + time);
		} else if (PhoneApp.isJtFlag) {
			map.put("status", "-8");
			map.put("dialTime", formatter.format(new Date(CallInPage.callin_time)));
			map.put("userId", CallInPage.userId);
			map.put("acceptTime", formatter.format(new Date(CallInPage.acceptTime)));
			map.put("overTime", formatter.format(new Date(hangup_time)));
			time = (hangup_time - CallInPage.acceptTime) / 1000;
			map.put("lastsTime", "" + time);
			PhoneApp.isJtFlag = false;
		}
		VolleyRequestUtil.RequestPost(this, AllUrl.saveUrl, tag, map, new VolleyListenerInterface(this, VolleyListenerInterface.mListener, VolleyListenerInterface.mErrorListener) {
			@Override
			public void onMySuccess(String result) {
				Log.v(TAG, "通话记录保存成功");
				// saveSuccess is static and is only ever set true here.
				saveSuccess = true;
			}
			@Override
			public void onMyError(VolleyError error) {
				Log.v(TAG, "通话记录保存失败" + error);
			}
		});
		Map<String, String> map_value = new HashMap<String, String>();
		map_value.put("type", "callduration");
		// Reports the same seconds value to analytics as a callduration event.
		MobclickAgent.onEventValue(this,"callduration",map_value,Integer.parseInt(time+""));
		PhoneApp.isclick = false;
	}
	public static boolean flags = false;
	@Override
	public void phone_event_stream_lost(int line) {
		// stream_lost suppresses the "remote hung up" toast in the line-closed event that this
		// hang-up causes; onDestroy resets it.
		stream_lost = true;
		Phone.hangup(mApp.mCallLine);
		Toast.makeText(this, "通话结束", Toast.LENGTH_SHORT).show();
	}


	boolean isFirst, isFlag, cancel,isResume = false;

	/**
	 * Watches ACTION_CLOSE_SYSTEM_DIALOGS, where the "homekey" reason means Home was pressed. It
	 * then tries to show the floating window, or prompts for the overlay permission at most once
	 * while cancel is false. It always shows the top toast and posts the ongoing notification.
	 */
	private BroadcastReceiver mHomeKeyEventReceiver = new BroadcastReceiver() {
		String SYSTEM_REASON = "reason";
		String SYSTEM_HOME_KEY = "homekey";
		boolean nn = false;

		@Override
		public void onReceive(final Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
				String reason = intent.getStringExtra(SYSTEM_REASON);
				if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {
					// 按下Home键时尝试显示悬浮窗，缺少权限则提示
					if (ContextCompat.checkSelfPermission(getApplicationContext(),
							Manifest.permission.SYSTEM_ALERT_WINDOW) == PackageManager.PERMISSION_GRANTED
							&& Build.VERSION.SDK_INT < 23) {
						if (VideoActivity.checkFloatWindowPermission(getApplicationContext())) {
							folatWindow();
						} else {
							if(!cancel){
								dialogNotify();
							}
						}
					}else if (Build.VERSION.SDK_INT >= 23) {
						if (!Settings.canDrawOverlays(getApplicationContext())) {
							if(!cancel){
								dialogNotify();
							}
						}else {
							folatWindow();
						}
						shwoNotify();
					}
					homeNotify();
					shwoNotify();
				}
			}
		}
	};
	public void folatWindow() {
		show = new Intent(VideoActivity.this, WindowService.class);
		show.putExtra("operation", WindowService.OPERATION_SHOW);
		startService(show);
	}
	/**
	 * From API 19 the answer comes from the app-op 24 check; older versions are treated as
	 * allowed.
	 */
	public static boolean checkFloatWindowPermission(Context context) {
		final int version = Build.VERSION.SDK_INT;
		if (version >= 19) {
			return checkOp(context, 24); // AppOpsManager.OP_SYSTEM_ALERT_WINDOW = 24
		} else {
			return true;
		}
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private static boolean checkOp(Context context, int op) {
		final int version = Build.VERSION.SDK_INT;
		if (version >= 19) {
			AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
			try {
				Method method = AppOpsManager.class.getDeclaredMethod("checkOp", int.class, int.class, String.class);
				return AppOpsManager.MODE_ALLOWED == (int) method.invoke(manager, op, Binder.getCallingUid(), context.getPackageName());
			} catch (Exception e) {
				Log.e("VideoActivity", Log.getStackTraceString(e));
			}
		} else {
			Log.e("VideoActivity", "Below API 19 cannot invoke!");
		}
		return false;
	}
	/**
	 * Both buttons set cancel, and cancel is also set right after show(), so the Home receiver
	 * shows this prompt at most once per activity instance. If the reflection fails, the positive
	 * button still opens the settings page.
	 */
	public void dialogNotify() {
		new AlertDialog.Builder(VideoActivity.this).setTitle("提示信息")
				.setMessage("当前应用缺少权限，悬浮窗功能暂时无法使用。如若需要，请单击【确定】按钮前往设置中心进行权限授权。")
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							// 通过反射将mShowing置为true，点击后弹框正常关闭
							Class clazz = dialog.getClass().getSuperclass();
							Field field = clazz.getDeclaredField("mShowing");
							field.setAccessible(true);
							field.set(dialog, true);
							cancel = true;
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				})
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							// 通过反射将mShowing置为true，点击后弹框正常关闭
							Class clazz = dialog.getClass().getSuperclass();
							Field field = clazz.getDeclaredField("mShowing");
							field.setAccessible(true);
							field.set(dialog, true);
							cancel = true;
						} catch (Exception e) {
							e.printStackTrace();
						}
						// 打开应用的权限设置
						Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
						intent.setData(Uri.parse("package:" + getPackageName()));
						startActivity(intent);
					}
				}).show();
		cancel = true;
	}
	/**
	 * Shows the custom notify_short layout as a short toast at the top of the screen and clears
	 * isResume.
	 */
	public void homeNotify() {
		Toast toast = new Toast(getApplicationContext());
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.TOP, 0, 0);
		View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.notify_short, null);
		toast.setView(view);
		toast.show();
		isResume = false;
	}
}
