/*
 * Drives the app's push handling under Robolectric: each test builds a JPush intent with
 * notification, hands it straight to a new JPushReceiver, and reads the activity the receiver
 * starts from the application's shadow. Routing is checked while the main screen runs, and also
 * from a cold start, where coldStart empties the process list so the receiver goes through
 * SplashActivity first. Other tests drive the localFunc bridge of WebViewActivity, the Getui
 * service's client id and pass-through message, and the toasts raised by the connectivity
 * broadcast.
 */
package com.android.wasu.enjoytv.receiver;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.UserSupport;
import com.android.wasu.enjoytv.activity.MainActivity;
import com.android.wasu.enjoytv.activity.SplashActivity;
import com.android.wasu.enjoytv.activity.home.PlayerAudioDetailActivity;
import com.android.wasu.enjoytv.activity.home.PlayerDetailNewActivity;
import com.android.wasu.enjoytv.activity.live.LiveDetailActivity;
import com.android.wasu.enjoytv.activity.user.WebViewActivity;
import com.android.wasu.enjoytv.qqth.service.GtReceiveService;
import com.android.wasu.enjoytv.qrcode.CaptureActivity;
import com.android.wasu.enjoytv.web.JavaScriptObject;
import com.haomiao.login.StartActivity;
import com.igexin.sdk.message.GTTransmitMessage;
import com.valvonix.PhoneRecord;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import cn.jpush.android.api.JPushInterface;
import servers.AppServer;
import start.StartProgram;

import static com.android.wasu.enjoytv.UserSupport.dialogTexts;
import static com.android.wasu.enjoytv.UserSupport.tapInDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Pushes (JPush notifications, Getui), an H5 page with its localFunc bridge, and the network toast,
 * while the program runs or when it starts from a notification.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * The Robolectric application: the context handed to receivers and the shadow that records
     * activities started from it.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        // UserSupport.start runs before the application is read; tests that need the main screen
        // then open it themselves with UserSupport.mainTab.
        UserSupport.start();
        app = RuntimeEnvironment.getApplication();
    }

    /** A notification as JPush hands it to the app's receiver: its message under "push_message". */
    private static Intent notification(String action, int type, String pushId, String content) throws Exception {
        // Only type, push_id and content vary between callers; the tests that build their own
        // message leave out content, programType and contentType.
        JSONObject message = new JSONObject().put("type", type).put("push_id", pushId).put("title", "今日推荐")
                .put("content", content).put("folderId", "101_1").put("programType", "36").put("contentType", "13");
        return notification(action, message);
    }

    private static Intent notification(String action, JSONObject message) throws Exception {
        // The message is serialised to a JSON string and nested inside another JSON string under
        // JPush's EXTRA_EXTRA key, so reading it takes two parses: one for the extras and one for
        // push_message.
        return new Intent(action).putExtra(JPushInterface.EXTRA_EXTRA,
                new JSONObject().put("push_message", message.toString()).toString());
    }

    /** Opens a notification while the app's process is not running: the splash plays its clip and hands on to the main screen. */
    private Activity coldStart(Intent notification) throws Exception {
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // With an empty process list the receiver takes its not-running path, which the next
        // assertion pins to a launch of SplashActivity.
        shadowOf(am).setProcesses(Collections.<ActivityManager.RunningAppProcessInfo>emptyList());
        new JPushReceiver().onReceive(app, notification);
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        // The splash is built from the receiver's own launch intent, so the notification extras
        // travel with it until MainActivity opens the pushed page.
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        Activity main = StartProgram.playIntro(splash);
        assertTrue(main instanceof MainActivity);
        return main;
    }

    private String opened(int type, String pushId) throws Exception {
        // Content is empty because opened notifications are routed by type alone;
        // getNextStartedActivity removes the intent it returns, so each call sees only its own
        // launch.
        new JPushReceiver().onReceive(app, notification(JPushInterface.ACTION_NOTIFICATION_OPENED, type, pushId, ""));
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void aNotificationWhileRunningPromptsAndOpenedOnesRouteByType() throws Exception {
        UserSupport.mainTab(R.id.foot_bar_home);
        // A received notification, not an opened one, while the home tab shows: the app prompts in
        // a dialog with the push content and a type label instead of navigating.
        new JPushReceiver().onReceive(app, notification(JPushInterface.ACTION_NOTIFICATION_RECEIVED, 2, "m004", "星际远航 独家首播"));
        assertTrue(dialogTexts().contains("星际远航 独家首播"));
        assertTrue(dialogTexts().contains("点播推送"));
        // Confirming the prompt opens the player with push_id as params_content_id, the same route
        // an opened type-2 push takes below.
        tapInDialog("确定");
        Intent player = shadowOf(app).getNextStartedActivity();
        assertEquals(PlayerDetailNewActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("m004", player.getStringExtra("params_content_id"));

        // Type routing: 0 opens push_id as a page URL in WebViewActivity, 1 opens a live channel,
        // 2 the video player and 4 the audio player.
        assertEquals(WebViewActivity.class.getName(), opened(0, AppServer.start() + "web/gift.html"));
        assertEquals(LiveDetailActivity.class.getName(), opened(1, "ch001"));
        assertEquals(PlayerDetailNewActivity.class.getName(), opened(2, "m004"));
        assertEquals(PlayerAudioDetailActivity.class.getName(), opened(4, "lp001"));
    }

    @Test
    public void anOpenedPushWithoutTypesStillOpensThePlayer() throws Exception {
        UserSupport.mainTab(R.id.foot_bar_home);
        // Without content, programType and contentType, the type 2 and push_id alone still reach
        // the player with the right content id.
        JSONObject message = new JSONObject().put("type", 2).put("push_id", "m004").put("title", "今日推荐").put("folderId", "101_1");
        new JPushReceiver().onReceive(app, notification(JPushInterface.ACTION_NOTIFICATION_OPENED, message));
        Intent player = shadowOf(app).getNextStartedActivity();
        assertEquals(PlayerDetailNewActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("m004", player.getStringExtra("params_content_id"));
    }

    @Test
    public void aColdStartFromANotificationOpensItsPage() throws Exception {
        String page = AppServer.start() + "web/gift.html";
        Activity main = coldStart(notification(JPushInterface.ACTION_NOTIFICATION_OPENED, 0, page, ""));
        // The page intent is read from the main activity's shadow, because MainActivity opens it
        // once the splash hands on; the URL travels in webview_url.
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(page, web.getStringExtra("webview_url"));
    }

    @Test
    public void aColdStartFromAnAudioPushWithoutTypesOpensTheAudioPlayer() throws Exception {
        // Type 4 with isVoice and no type fields, from a cold start, still reaches the audio
        // player with push_id as the content id.
        JSONObject message = new JSONObject().put("type", 4).put("push_id", "lp001").put("folderId", "p_25_19").put("isVoice", 1);
        Intent player = shadowOf(coldStart(notification(JPushInterface.ACTION_NOTIFICATION_OPENED, message))).getNextStartedActivity();
        assertEquals(PlayerAudioDetailActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("lp001", player.getStringExtra("params_content_id"));
    }

    @Test
    public void anH5PageAnswersThroughItsBridge() throws Exception {
        // A bound box is set up first, so the bridge below reports one and returns UserSupport.BOX
        // as its id.
        UserSupport.boundEarlier();
        UserSupport.mainTab(R.id.foot_bar_home);
        String page = AppServer.start() + "web/gift.html";
        new JPushReceiver().onReceive(app, notification(JPushInterface.ACTION_NOTIFICATION_OPENED, 0, page, ""));
        // The page is built from the receiver's intent, so the WebView loads the pushed URL and
        // the push title appears among the screen's texts.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        WebView view = (WebView) web.findViewById(R.id.help_web_view);
        assertEquals(page, shadowOf(view).getLastLoadedUrl());
        assertTrue(UserSupport.texts(web).contains("今日推荐"));

        // The page's JavaScript object is fetched by the name it was registered under and is then
        // called directly, as page script would call it.
        JavaScriptObject bridge = (JavaScriptObject) shadowOf(view).getJavascriptInterface("localFunc");
        assertTrue(bridge.hasBindBox());
        assertEquals(UserSupport.BOX, bridge.getStbId());
        // hasVis starts false and then reflects the last setVis.
        assertFalse(bridge.hasVis());
        bridge.setVis(true);
        assertTrue(bridge.hasVis());
        // bindBox starts the QR scanner for a result, and close finishes the hosting activity.
        bridge.bindBox();
        assertEquals(CaptureActivity.class.getName(), shadowOf(web).getNextStartedActivityForResult().intent.getComponent().getClassName());
        bridge.close();
        assertTrue(web.isFinishing());
    }

    @Test
    public void getuiKeepsTheClientIdAndAPassThroughMessageWakesTheFamilyCall() throws Exception {
        UserSupport.mainTab(R.id.foot_bar_home);
        GtReceiveService service = Robolectric.buildService(GtReceiveService.class).create().get();
        // The client id is kept in the clientId preferences file under the key client.
        service.onReceiveClientId(service, "gt-client-01");
        assertEquals("gt-client-01", app.getSharedPreferences("clientId", Context.MODE_PRIVATE).getString("client", ""));

        // With PhoneRecord.isExit set, the pass-through message starts StartActivity.
        PhoneRecord.isExit = true;
        service.onReceiveMessageData(service, new GTTransmitMessage());
        assertEquals(StartActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // the next start of the main screen is swallowed once
        MainActivity.start(app, null);
        assertNull(shadowOf(app).getNextStartedActivity());
        MainActivity.start(app, null);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNetworkChangeShowsAToast() throws Exception {
        UserSupport.mainTab(R.id.foot_bar_home);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network becomes connected mobile data (TYPE_MOBILE, subtype 0, available),
        // for which the broadcast yields the mobile-data warning toast.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // StartProgram.idle runs before each read, so the toast that is checked is the one
        // produced by this broadcast.
        StartProgram.idle(100);
        assertEquals("当前是3G/4G流量，请注意使用!", ShadowToast.getTextOfLatestToast());
        // No active network at all gives the no-network toast.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        StartProgram.idle(100);
        assertEquals("当前无网络!", ShadowToast.getTextOfLatestToast());
    }
}
