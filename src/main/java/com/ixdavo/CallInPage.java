/*
 * Shows an incoming call: on create it marks the app as ringing, shows the number, and asks the
 * server for the caller's name and picture to replace it. While resumed it is the phone engine's
 * event callback. Accepting calls Phone.accept and then waits for phone_event_connected, which
 * opens VideoActivity and finishes. Hanging up, or the ringing line closing, runs on_hangup and
 * then close(), which stops AudioService and gives the engine callback back; other incoming lines
 * are hung up while this screen is shown.
 */
package com.ixdavo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.belnovik.AudioSession;
import com.belnovik.Phone;
import com.belnovik.PhoneEvent;
import com.haomiao.login.BaseActivity;
import com.mitatec.MySer;
import com.mitatec.PhoneApp;
import com.mitatec.R;
import com.mitatec.VideoActivity;
import com.umeng.analytics.MobclickAgent;
import com.uri.AllUrl;
import com.utils.VolleyListenerInterface;
import com.utils.VolleyRequestUtil;

/**
 * Incoming-call screen (action "Activity4"): shows the caller, accepts the call (the video screen
 * opens once it is connected) or hangs up.
 */
public class CallInPage extends BaseActivity implements PhoneEvent.Callback {
    /**
     * Set in onCreate when the ring begins; static, so the value outlives this screen.
     */
    public static long callin_time;
    /**
     * Set when the call connects, just before the video screen opens.
     */
    public static long acceptTime;
    /**
     * Caller id from the lookup; reset to null on each ring, and it stays null if the lookup
     * fails.
     */
    public static String userId;

    PhoneApp mApp;
    String accountId;
    /**
     * Volley request tag for the caller lookup.
     */
    String tag = "callinMes";
    ImageView image;
    TextView callin_name, callin_num;
    TextView image_accept, image_gd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because a window feature cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Lets the screen show over the lock screen and turn the display on, so the call is
        // visible on a locked device.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        setContentView(R.layout.qqth_callinpage);
        PhoneApp.getInstance().addActivity(this);
        mApp = PhoneApp.getInstance();
        // Sets the bit with value 2 in mMark and leaves the other bits as they are.
        mApp.mMark |= 2;
        callin_time = System.currentTimeMillis();
        // Cleared so that a previous caller's id does not carry over.
        userId = null;
        PhoneApp.callinFlag = true;

        SharedPreferences sharedPreferences = getSharedPreferences("accountId", Context.MODE_PRIVATE);
        // Empty when no account is stored; the lookup is still sent, with an empty accountId.
        accountId = sharedPreferences.getString("account", "");
        image = (ImageView) findViewById(R.id.callin_head);
        callin_name = (TextView) findViewById(R.id.callin_name);
        callin_num = (TextView) findViewById(R.id.callin_num);
        // Shows the raw number until the lookup answers.
        callin_name.setText(PhoneApp.number);
        image_accept = (TextView) findViewById(R.id.callin_accept);
        image_gd = (TextView) findViewById(R.id.callin_hangup);
        image_accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mCallLine is 0 when no call is pending, for example after a hang-up, so a tap
                // then does nothing.
                if (mApp.mCallLine != 0) {
                    // Disabled so a second tap cannot accept twice while the engine connects.
                    image_accept.setClickable(false);
                    AudioSession.instance.stop_ring();
                    // Accepts with the stored video mode; VideoActivity opens only from
                    // phone_event_connected, not here.
                    Phone.accept(mApp.mCallLine, mApp.mVideoMode);
                }
            }
        });
        image_gd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The line is copied before on_hangup, which sets mCallLine to 0.
                if (mApp.mCallLine != 0) {
                    int line = mApp.mCallLine;
                    on_hangup();
                    Phone.hangup(line);
                }
                // close() runs even when no line was pending, so this button always leaves the
                // screen.
                close();
            }
        });
        // Looks up the caller by number, with fromType fixed at 2; dial 123 and account abc, for
        // example, give ...?dial=123&fromType=2&accountId=abc.
        VolleyRequestUtil.RequestGet(getApplicationContext(), AllUrl.checkUrl + "?dial=" + PhoneApp.number + "&fromType=" + 2 + "&accountId=" + accountId, tag, new VolleyListenerInterface(getApplicationContext(), VolleyListenerInterface.mListener, VolleyListenerInterface.mErrorListener) {
            @Override
            public void onMySuccess(String result) {
                parseJson(result);
            }

            // Errors are ignored, so the raw number stays on screen.
            @Override
            public void onMyError(VolleyError error) {
            }
        });
    }

    private void parseJson(String json) {
        try {
            JSONObject jsonObject = JSON.parseObject(json);
            // A non-JSON body or a missing result object throws into the catch below, and the
            // number stays shown.
            JSONObject result = jsonObject.getJSONObject("result");
            userId = result.getString("userId");
            String dial = result.getString("dial");
            String nickname = result.getString("nickname");
            String remark = result.getString("remark");
            // Name choice: a non-empty remark first, then a non-empty nickname, each shown above
            // the dial; otherwise the dial alone. With an empty remark and nickname "Mum", for
            // example, "Mum" shows over the number.
            if (remark != null && remark.length() != 0) {
                callin_name.setText(remark);
                callin_num.setText(dial);
            } else if (nickname != null && nickname.length() != 0) {
                callin_name.setText(nickname);
                callin_num.setText(dial);
            } else {
                callin_name.setText(dial);
            }
            // Loads the picture unresized (0 x 0 means no limit) as RGB_565, then scales it to 200
            // x 200 pixels without keeping the aspect ratio.
            ImageRequest request = new ImageRequest(result.getString("headImage"), new Response.Listener<Bitmap>() {
                @Override
                public void onResponse(Bitmap bitmap) {
                    image.setImageBitmap(Bitmap.createScaledBitmap(bitmap, 200, 200, true));
                }
            }, 0, 0, Config.RGB_565, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                }
            });
            // Sent on the app's shared queue; a failed image load is ignored, and the view stays
            // as it was.
            PhoneApp.getRequestQueue().add(request);
        } catch (Exception e) {
            Log.e("callin", "parseJson failed", e);
        }
    }

    private void on_hangup() {
        // Zeroing mCallLine makes the accept and hang-up buttons ignore this line from now on.
        mApp.mCallLine = 0;
        AudioSession.instance.stop_ring();
    }

    /** Ends the screen without a video call: the call log (or MySer) takes the engine's callback back. */
    private void close() {
        // Stopping AudioService stops the ring and gives back the audio focus and routing.
        stopService(new Intent(this, AudioService.class));
        // Unregistered before finishing, so engine events stop arriving here.
        Phone.unsetCallback(this);
        // MySer is restarted only when MySer.isSerrvice is set.
        if (MySer.isSerrvice) {
            startService(new Intent(this, MySer.class));
        }
        // Broadcasts the "setCall" action to any receiver registered for it.
        sendBroadcast(new Intent("setCall"));
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on each resume, so this screen receives engine events whenever it is in
        // front; onDestroy unregisters it.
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
        Phone.unsetCallback(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is consumed, so the screen can only be left by accepting or hanging up.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void phone_event_incoming_call(int line, boolean videomode) {
        // A second caller is rejected while this one rings.
        Phone.hangup(line);
    }

    @Override
    public void phone_event_connected(int line, boolean videomode) {
        // Only the ringing line opens the video screen; any other line that connects is hung up.
        if (line == mApp.mCallLine) {
            acceptTime = System.currentTimeMillis();
            PhoneApp.isJtFlag = true;
            AudioSession.instance.stop_ring();
            // Overwrites mVideoMode with the mode the engine reports on connect.
            mApp.mVideoMode = videomode;
            startActivity(new Intent(this, VideoActivity.class));
            // finish() without close() leaves AudioService running for the call; onDestroy still
            // unregisters the callback.
            finish();
        } else {
            Phone.hangup(line);
        }
    }

    @Override
    public void phone_event_line_closed(int line, int sip_code) {
        // Only the ringing line ends this screen (the caller gave up or the line dropped).
        if (line == mApp.mCallLine) {
            on_hangup();
            close();
        }
    }

    @Override
    public void phone_event_register_state(int line, int sip_code) {
    }

    @Override
    public void phone_event_stream_lost(int line) {
    }
}
