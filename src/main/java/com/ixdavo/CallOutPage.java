/*
 * Runs the outgoing video call screen while a call rings out. It fetches the callee's profile from
 * the server, chooses a name and number layout, runs a local camera preview and blinks a warning
 * label on a repeating timer. Phone events drive the rest: an answer hands off to VideoActivity
 * and finishes, while a closed line stops the ring, picks a record status from the SIP code and
 * posts a call record. For declined or unanswered calls, that post is followed by two more posts
 * in a chain. Static fields such as isFromCallOut, flag, acceptTime and hangup are shared with
 * other screens.
 */
package com.ixdavo;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.belnovik.AudioSession;
import com.belnovik.Phone;
import com.belnovik.PhoneEvent;
import com.belnovik.video.CameraView;
import com.haomiao.login.BaseActivity;
import com.haomiao.login.StartActivity;
import com.valvonix.PhoneRecord;
import com.mitatec.PhoneApp;
import com.mitatec.R;
import com.mitatec.VideoActivity;
import com.umeng.analytics.MobclickAgent;
import com.uri.AllUrl;
import com.utils.VolleyListenerInterface;
import com.utils.VolleyRequestUtil;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class CallOutPage extends BaseActivity implements PhoneEvent.Callback, CameraView.Callback {
	String accountId ;
	TextView  warn;
	/**
	 * Set to true only after the call-record post in close() succeeds.
	 */
	public static boolean saveSuccess = false;
	public static boolean isFromCallOut = false;
	PhoneApp mApp ;
	Toast toast;
	String dial;//电话
	String head_url;//头像Url
	String nickname;
	String remark;//备注
	int offLineCode;
	/**
	 * Set when the callee answers, in phone_event_connected.
	 */
	public static  long acceptTime ;
	 /**
	  * Set in phone_event_line_closed, then formatted as overTime by close() and saveOffline().
	  */
	 public static long hangup;
	 public static   boolean flag = false;//接听与未接听的标志
	 /**
	  * Being static, its value carries over into the next instance of this screen, so the first
	  * blink cycle may start on the hide step.
	  */
	 public static   boolean isFlag = false;//控制闪烁的开关
	 /**
	  * GBK byte length of nickname, compared with 12 in parseJson to pick a layout.
	  */
	 int length;
	ImageView image; //头像
	LinearLayout  linearLayout,linearLayout2; //去电预览
	TextView callout_num,callout_num2,callout_remark,callout_remak2;//昵称,电话
	ImageView image_gd;//挂断按钮
	CameraView cameraView;
	String tagg = "calloutMes";
	String offLineTag = "offLineTag";
	NotificationManager notificationManager;
	NotificationCompat.Builder mBuilder;
	Timer timer;
	/**
	 * Checked by setTimerTask so that a message already queued after onDestroy does not schedule
	 * onto the cancelled Timer, which would throw IllegalStateException.
	 */
	boolean destroyed = false;
	/**
	 * A copy of PhoneApp.isClick taken in close(), because saveOffline() runs two network round
	 * trips later, after onDestroy may have reset PhoneApp.isClick.
	 */
	boolean isClickCall = false;

	/**
	 * One id lets shwoNotify, onResume and onDestroy post and cancel the same notification.
	 */
	int notifys = 105;//通知的Id;
	String tag = "nores";
	String tags = "send";//离线保存数据;
	/**
	 * Call-record fields: accountId and status are filled in phone_event_line_closed, and times
	 * and userId in close().
	 */
	Map<String, String> map = new HashMap<String, String>();
	 /**
	  * Set when an incoming call is rejected, so the next line-closed event is swallowed once
	  * instead of ending this screen.
	  */
	 boolean isComein = false;
	Point mWindowSize = new Point();
	/**
	 * Set for SIP codes 408, 603 and 487, and gates the second post in offline().
	 */
	boolean send = false;
	Map<String,String> maps = new HashMap<String,String>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.getWindow().setFormat(PixelFormat.TRANSLUCENT);
		setContentView(R.layout.activity_calloutpage);
		Intent intent = new Intent();
		intent.setAction("qqth_action");
		intent.putExtra("qqth_stop_audio", false);
		sendBroadcast(intent);

		// The Timer must exist before setTimerTask schedules onto it.
		timer = new Timer();
		setTimerTask();
		PhoneApp.getInstance().addActivity(this);
		mApp= PhoneApp.getInstance();
		// Sets the bit of value 2 and leaves the other bits of mMark unchanged.
		mApp.mMark |= 2;
		init();//耗时初始化

	}
	public void init() { // 界面初始化相关
		isFromCallOut = true;
		// Unregistered in onDestroy, so init must run exactly once per instance.
		registerReceiver(KeyEventReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
		SharedPreferences sharedPreferences = getSharedPreferences("accountId",Context.MODE_PRIVATE);
		// Falls back to an empty string when no account is stored.
		accountId = sharedPreferences.getString("account", "");

		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		image = (ImageView) findViewById(R.id.heaimage);
		linearLayout =(LinearLayout) findViewById(R.id.callout_linear);
		linearLayout2 =(LinearLayout) findViewById(R.id.callout_linear2);
		callout_num2 =(TextView) findViewById(R.id.callout_num2);
		callout_remak2 =(TextView) findViewById(R.id.callout_remark2);
		cameraView = (CameraView)findViewById(R.id.callout_cam);
		cameraView.setCallback(this);
		cameraView.open(); //开启预览
		PhoneApp.calloutFlag = true;
		callout_num =(TextView) findViewById(R.id.callout_num);
		callout_remark =(TextView) findViewById(R.id.callout_remark);
		// On failure the error is ignored and the layout keeps its defaults.
		VolleyRequestUtil.RequestGet(getApplicationContext(), AllUrl.checkUrl+"?dial="+PhoneApp.calloutNum+ "&fromType="+2+"&accountId="+accountId, tagg, new VolleyListenerInterface(getApplicationContext(), VolleyListenerInterface.mListener, VolleyListenerInterface.mErrorListener) {
			@Override
			public void onMySuccess(String result) {
				parseJson(result);
			}
			
			@Override
			public void onMyError(VolleyError error) {
			}
		});
		warn = (TextView)findViewById(R.id.warn);

	    image_gd =(ImageView)findViewById(R.id.callout_gd); //挂断键;
		image_gd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A value of 0 means there is no active line; the line is copied first because
				// on_hangup clears mCallLine.
				if (mApp.mCallLine != 0) {
					int line = mApp.mCallLine;
					on_hangup();
					Phone.hangup(line);

				}
				finish();
			}
		});


	}
	
	/**
	 * A remark takes priority over the nickname. Otherwise, for example, a two-character Chinese
	 * nickname is 4 GBK bytes and uses the first layout, while seven characters make 14 bytes and
	 * use the second. A missing result or a null field throws, and the outer catch logs it.
	 */
	private void parseJson(String json) {
		try {
			JSONObject jsonObject = JSON.parseObject(json);
			if (jsonObject != null) {
				JSONObject result = jsonObject.getJSONObject("result");
				dial = result.getString("dial");
				head_url = result.getString("headImage");
				nickname = result.getString("nickname");
				remark = result.getString("remark");
			    // Passing 0 for the maximum width and height decodes at full size; the bitmap is
			    // then scaled to 200 by 200 on delivery. On error the default image stays.
			    ImageRequest request = new  ImageRequest(head_url, new Response.Listener<Bitmap>(){
			    	@Override
			    	public void onResponse(Bitmap bitmap){
						image.setImageBitmap(Bitmap.createScaledBitmap(bitmap, 200, 200, true));
			    	}
			    	},0,0,Config.RGB_565, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError volleyError) {
			    		}
					
			    });
			PhoneApp.getRequestQueue().add(request);
			try {
				// GBK counts a CJK character as 2 bytes and ASCII as 1, so the limit of 12 fits
				// about six Chinese or twelve Latin characters.
				length = nickname.getBytes("GBK").length;
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			if(remark.length() == 0){
				if((nickname.length()!=0) && (length <= 12)){
					linearLayout.setVisibility(View.VISIBLE);
					linearLayout2.setVisibility(View.GONE);
					callout_remark.setText(nickname);
					callout_num.setText(dial);
				}else if(length > 12){
						linearLayout.setVisibility(View.GONE);
						linearLayout2.setVisibility(View.VISIBLE);
					    callout_remak2.setText(nickname);
			            callout_num2.setText(dial);
				}else if(nickname.length()==0){
					linearLayout.setVisibility(View.VISIBLE);
					linearLayout2.setVisibility(View.GONE);
					callout_remark.setText(dial);
					callout_num.setVisibility(View.INVISIBLE);
				}
			}else{
				linearLayout.setVisibility(View.VISIBLE);
				linearLayout2.setVisibility(View.GONE);
				callout_remark.setText(remark);
				callout_num.setText(dial);
			}

			}
		} catch (Exception e){
			Log.e("callout", "parseJson failed", e);
		}
	}
	
	/**
	 * Created as a field on the main thread, so handleMessage runs on the UI thread even though
	 * the timer and worker threads post to it.
	 */
	private Handler doActionHandler = new Handler(){
		@Override
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			int msgId = msg.what;
			switch(msgId){
				case 0 :
					warn.setVisibility(View.VISIBLE);
					setTimerTask();
					break;
				case 1:
					warn.setVisibility(View.INVISIBLE);
					setTimerTask();
					break;
				case 2:
					finish();
					break;
				default:
					break;
			}
		}
	};
	/**
	 * Alternates between two steps. With isFlag false, it shows the warning after 10 s; with
	 * isFlag true, it hides it after 5 s. Each handler message calls this again, so the label is
	 * hidden for 10 s and then shown for 5 s, repeating.
	 */
	private void setTimerTask(){
		if (destroyed) return;
		if(isFlag == false){

			timer.schedule(new TimerTask() {

				@Override
				public void run() {
					Message message = new Message();
					message.what = 0;
					doActionHandler.sendMessage(message);
				}
			}, 10000);
			isFlag = true;
           
		}else{
			timer.schedule(new TimerTask() {

				@Override
				public void run() {
					Message message = new Message();
					message.what = 1;
					doActionHandler.sendMessage(message);
				}
			}, 5000);
			isFlag = false;
		}
	}
	boolean isResume = false;
	@Override
	protected void onResume() {
		isResume = true;
		super.onResume();
		// The notification only exists if the Home-key path posted it.
		if(isShow){
			notificationManager.cancel(notifys);
		}
		// Registered on every resume; removed once in onDestroy.
		Phone.setCallback(this);
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
    @Override
    protected void onDestroy() {
        super.onDestroy();
		isFromCallOut = false;
		destroyed = true;
		// Cancelling the timer drops pending tasks, and destroyed, set just above, stops messages
		// already queued from scheduling new ones.
		timer.cancel();
		Log.v("callout", "循环终止");
		cameraView.stop();
		isResume = false;
		Phone.unsetCallback(this);
		unregisterReceiver(KeyEventReceiver);
		notificationManager.cancel(notifys);

		// Re-enables the button that phone_event_connected disables, and clears the shared click
		// flag.
		image_gd.setClickable(true);PhoneApp.isClick =false;
    }

    private void on_hangup () {
		// Clearing the line makes later events for it fail the mCallLine match.
		mApp.mCallLine = 0;
		AudioSession.instance.stop_ring();
	}



	@Override
	public void phone_event_line_closed(int line, int sip_code) {
		System.out.println("----------------------------+++++++++++++++++++++++++++++++++++"+sip_code);
		// Consumes the close of the incoming line rejected in phone_event_incoming_call, so the
		// outgoing call stays up.
		if(isComein){
			isComein = false;
		}else{
			if (line == mApp.mCallLine) {
				on_hangup ();
				// The busy tone plays only for our own line with a nonzero code.
				if (sip_code != 0) {
					AudioSession.instance.play_ring(AudioSession.RING_BUSY);
				}
			}

			 hangup = System.currentTimeMillis();//挂断时间;
			AudioSession.instance.stop_ring();
			
			Log.v("callout", "callout"+sip_code);
		    map.put("accountId",accountId);
			// Codes 0 and 486 map to status 4, and 408, 603 and 487 map to status 3. Any other
			// code leaves status out of the post.
			if (sip_code == 0){
				map.put("status", "4");
			}
			// SIP 486 is Busy Here.
			if (sip_code == 486) { //忙
				toast = Toast.makeText(getApplicationContext(), "您呼叫的用户正忙,建议稍后再试", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.BOTTOM, 0, 350);
				toast.show();
				map.put("status", "4");
			}else if (sip_code == 408){		// 对方无人接听
				toast = Toast.makeText(getApplicationContext(), "对方未接听,建议稍后再试", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.BOTTOM,0, 350);
				toast.show();
				send = true;
				map.put("status", "3");
			}
			// SIP 603 is Decline; offLineCode is set only here and for 487, the two codes
			// saveOffline accepts.
			if (sip_code == 603) {//对方取消
				toast = Toast.makeText(getApplicationContext(), "对方不在线，请稍后再试", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.BOTTOM, 0, 350);
				toast.show();
				send = true;
				offLineCode = 603;
				map.put("status", "3");
			}
			 // SIP 487 is Request Terminated.
			 if (sip_code == 487){
				 toast = Toast.makeText(getApplicationContext(), "对方不在线，请稍后再试", Toast.LENGTH_SHORT);
				 toast.setGravity(Gravity.BOTTOM, 0, 350);
				 toast.show();
				 send = true;
				 offLineCode = 487;
				 map.put("status", "3");
			 }


			 // The camera service is stopped off the UI thread, and message 2 then finishes the
			 // screen back on the UI thread.
			 new Thread(new Runnable() {
				@Override
				public void run() {
					cameraView.stopService();
					Message message = new Message();
					message.what = 2;
					doActionHandler.sendMessage(message);
				}
			}).start();
			stopService(new Intent(CallOutPage.this, AudioService.class));
		    // Must run after hangup is set above, because close() formats it as overTime.
		    close();

		}
	}

	// 保存通话记录
	private void saveOffline(){
		// Posts an offline record with status -3 only for codes 487 and 603. dialTime and
		// acceptTime both take the time of sending, and lastsTime is 0.
		Map<String, String> offLine = new HashMap<String, String>();
			 if(offLineCode == 487 || offLineCode == 603){
				 offLine.put("accountId",accountId);
				 if(isClickCall){
					 offLine.put("userId", PhoneRecord.userId);
				 }else{
					 offLine.put("userId", PhoneRecord.use);
				 }
				 offLine.put("status","-3");
				 SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				 Date date = new Date(System.currentTimeMillis());
				 String format = formatter.format(date);
				 offLine.put("dialTime",format );
				 offLine.put("acceptTime", format);
				 Date dates = new Date(hangup);
				 String hangup_time = formatter.format(dates);
				 offLine.put("overTime",hangup_time);
				 offLine.put("lastsTime","0");
				 VolleyRequestUtil.RequestPost(getApplicationContext(), AllUrl.offLineSave, offLineTag, offLine, new VolleyListenerInterface(getApplicationContext(), VolleyListenerInterface.mListener, VolleyListenerInterface.mErrorListener){
					 @Override
					 public void onMySuccess(String result){
					 }
					 @Override
					 public void onMyError(VolleyError error) {
						 Log.v("callout", "返回错误"+error);
					 }
				 });
				 // Clears the click flag so the next call starts from the non-click path.
				 PhoneApp.isClick = false;
			 }
	}

	private void close(){
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// A click-started call stamps the current time; otherwise PhoneRecord.dialtime is used. In
		// both cases acceptTime equals dialTime and lastsTime is 0, since the call never
		// connected.
		isClickCall = PhoneApp.isClick;
		if(PhoneApp.isClick){
			Date date = new Date(System.currentTimeMillis());
			String format = formatter.format(date);
			map.put("dialTime", format);
			map.put("acceptTime", format);
			map.put("userId", PhoneRecord.userId);
		}else{
			Date date = new Date(PhoneRecord.dialtime);
			String format = formatter.format(date);
			map.put("dialTime", format);
			map.put("acceptTime", format);
			map.put("userId", PhoneRecord.use);
		}
		map.put("lastsTime","0");
		Date date = new Date(hangup);
		String hangup_time = formatter.format(date);
		map.put("overTime", hangup_time);
		//发送请求
		 VolleyRequestUtil.RequestPost(getApplicationContext(), AllUrl.saveUrl, tag, map, new VolleyListenerInterface(getApplicationContext(), VolleyListenerInterface.mListener, VolleyListenerInterface.mErrorListener){
			 @Override
			 public void onMySuccess(String result) {
				 //保存信息成功再保存离线记录
				 offline();
				 saveSuccess = true;
			 }
			 @Override
			 public void onMyError(VolleyError error) {
				 Log.v("callout", "返回错误"+error);
			 };
		 });

	}

	public void offline(){
		// Only runs after SIP 408, 603 or 487 set send; on success it continues to saveOffline().
		if(send){
			maps.put("accountId", accountId);
			maps.put("dial", PhoneApp.calloutNum);
			VolleyRequestUtil.RequestPost(getApplicationContext(), AllUrl.send, tags, maps, new VolleyListenerInterface(getApplicationContext(), VolleyListenerInterface.mListener, VolleyListenerInterface.mErrorListener) {
				@Override
				public void onMySuccess(String result) {
					saveOffline();
				}

				@Override
				public void onMyError(VolleyError error) {
				}
			});
		}
	}

	@Override
	public void phone_event_register_state(int line, int sip_code) {
		
	}

	@Override
	public void phone_event_incoming_call(int line, boolean videomode) {
		// Any incoming call during an outgoing call is rejected.
		Phone.hangup(line);
		isComein = true;
	}

	@Override
	public void phone_event_connected(int line, boolean videomode) {
		acceptTime = System.currentTimeMillis();
		// Disables the hang-up button so a tap during the switch to VideoActivity cannot hang up
		// the answered call.
		image_gd.setClickable(false);
		flag = true;
		Log.v("callout", "呼出视频被接听");
		if (line == mApp.mCallLine) {
			
			AudioSession.instance.stop_ring();
			
			mApp.mVideoMode = videomode;
			// The preview is stopped before VideoActivity starts.
			cameraView.stop();
			
			Intent i = new Intent(this, VideoActivity.class);
			startActivity(i);
			finish();
		}
		else {
			// An answer on a line other than ours is hung up.
			Phone.hangup(line);
		}
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
		// Back is consumed, so the hang-up button is the only way to leave this screen from inside
		// the app.
		if(keyCode==KeyEvent.KEYCODE_BACK){ 
		return true; 
		} else 
		return super.onKeyDown(keyCode, event); 
		}
	private BroadcastReceiver KeyEventReceiver = new BroadcastReceiver() {
		String SYSTEM_REASONS = "reason";
		String SYSTEM_HOME_KEYS = "homekey";

		@Override
		public void onReceive(Context context, Intent intent) {
			// isResume stays true from the first onResume until onDestroy. A reason of homekey
			// marks a Home press, which posts the return notification.
			if (isResume && intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
				String reason = intent.getStringExtra(SYSTEM_REASONS);
				if (TextUtils.equals(reason, SYSTEM_HOME_KEYS)) {
					shwoNotify();
				}
			}
		}
	};

	@Override
	public void phone_event_stream_lost(int line) {
		Log.v("callout", "流丢了");
	}

	boolean isShow = false;
	int mRemoteRes = 0;
	public void shwoNotify() {
		// Marks the notification as posted so that onResume cancels it.
		isShow = true;
		RemoteViews view_custom = new RemoteViews(getPackageName(),R.layout.view_custom);
		view_custom.setImageViewResource(R.id.ima, R.mipmap.notifylogo);
		mBuilder = new NotificationCompat.Builder(this);
		mBuilder.setContent(view_custom).setWhen(System.currentTimeMillis()).setTicker("有新资讯").setPriority(Notification.PRIORITY_HIGH).setSmallIcon(R.mipmap.notifylogo);
		Notification notify = mBuilder.build();
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setClass(this, StartActivity.class);
		// RESET_TASK_IF_NEEDED with NEW_TASK brings the app's existing task forward through
		// StartActivity instead of stacking a new one.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		PendingIntent contextIntent = PendingIntent.getActivity(this, 0, intent, 0);
		notify.contentView = view_custom;
		notify.contentIntent = contextIntent;
		// Reusing the id notifys replaces any earlier notification from this screen.
		mNotificationManager.notify(notifys, notify);
	}
	@Override
	public void onSizeChanged(CameraView cv) {

	}
}
