/*
 * Exercises the family-call screens as a user reaches them, against CallServer and the Phone
 * engine. openModule opens tile 1 of the smart-home fragment and returns the intent for
 * PhoneRecord, which each test then builds; loggedIn waits until the device has registered and
 * logged in. The server, Volley and the engine work off the test thread, so checks go through
 * until, which advances the main looper and polls. The tests cover dialling out, calling back,
 * incoming calls, the swipe menu, the profile, and reopening the module after a Getui message.
 * setUp resets the state kept in statics, but server records can carry over between tests.
 */
package com.valvonix;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.wasu.enjoytv.JobSupport;
import com.android.wasu.enjoytv.fragment.intelligenthome.IntelligentHomeFragment;
import com.android.wasu.enjoytv.qqth.service.GtReceiveService;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.belnovik.Phone;
import com.haomiao.login.StartActivity;
import com.igexin.sdk.message.GTTransmitMessage;
import com.ixdavo.CallInPage;
import com.ixdavo.CallOutPage;
import com.mitatec.PhoneApp;
import com.mitatec.R;
import com.mitatec.VideoActivity;
import com.uri.AllUrl;
import com.welmerel.NickName;
import com.welmerel.Person;
import com.welmerel.Remark;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import servers.CallServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Jobs of the family-call module, from the smart-home tab's tile 1, against CallServer and the SIP stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FamilyCallTest {
    /**
     * The Robolectric application, used for system services and for the shadow of activities
     * started from it.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        // CallServer.start runs before every test, and its records can hold what earlier tests
        // saved.
        CallServer.start();
        app = RuntimeEnvironment.getApplication();
        // Granted up front so the screens do not stop at permission requests; the dialling test
        // revokes and grants RECORD_AUDIO again itself.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the module's statics outlive a test in Robolectric's class loader
        PhoneApp.isLogin = false;
        PhoneApp.calloutFlag = false;
        PhoneApp.callinFlag = false;
        PhoneApp.getInstance().mCallLine = 0;
        VideoActivity.saveSuccess = false;
        // nor does the engine hold the lines of an earlier test
        Phone.cleanup();
        JobSupport.freshFileProvider();
    }

    /**
     * Polls check for up to 15 s and returns its first value that is neither null nor
     * Boolean.FALSE, so a Boolean check yields TRUE and any other check yields the object it
     * found, such as the next started intent.
     */
    static <T> T until(String what, Callable<T> check) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            // the looper's clock goes on as the real one does
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            T got = check.call();
            if (got != null && !Boolean.FALSE.equals(got)) {
                return got;
            }
            Thread.sleep(20);
        }
        // fail throws, so the return only satisfies the compiler.
        fail("waiting for " + what);
        return null;
    }

    /** A view of the activity's window. */
    static View view(Activity activity, int id) {
        // Searches the whole window; views of log.popView are looked up on popView directly.
        return activity.getWindow().getDecorView().findViewById(id);
    }

    /** The activity the manifest resolves an intent to. */
    String target(Intent intent) {
        // Resolves against the manifest, so this works whether the intent names a component or
        // only an action; if nothing resolves, resolveActivity gives null and this line throws.
        return app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
    }

    /** The record of a call with that number in the account's log on the server, or null. */
    static Map<String, String> record(String dial, String with) {
        // Returns the first record in the dial's log whose with field equals the given number.
        for (Map<String, String> r : CallServer.records(dial)) {
            if (r.get("with").equals(with)) {
                return r;
            }
        }
        return null;
    }

    /** Collects each address whose answer the app has taken (Volley holds later requests to an address until then). */
    static Set<String> answered() {
        Set<String> urls = ConcurrentHashMap.newKeySet();
        // Only requests that finish after this call are collected, so tests call it before the
        // action they wait on; the set is concurrent because the listener fills it while until
        // reads it.
        PhoneApp.getRequestQueue().addRequestFinishedListener(request -> urls.add(request.getUrl()));
        return urls;
    }

    /** The phone has registered its device and logged in with the dial number it got. */
    static String loggedIn(String deviceId) throws Exception {
        // Registration comes first: the server maps the device id to a dial number, and only then
        // does the app's login flag turn true.
        String dial = until("registered", () -> CallServer.dialOfDevice(deviceId));
        until("logged in", () -> PhoneApp.isLogin);
        return dial;
    }

    /** The phone with this device id opens the module as a user does: smart-home tab, tile 1. */
    Intent openModule(String deviceId) {
        // The device id set here is what CallServer knows the phone by, since loggedIn looks up
        // the dial number with it.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(deviceId);
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        // commitNow adds the fragment synchronously, so its views exist right away.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new IntelligentHomeFragment()).commitNow();
        RecyclerView tiles = (RecyclerView) host.findViewById(com.android.wasu.enjoytv.R.id.intellegent_home_recyclerview);
        // Measuring and laying the list out at 1080 by 1920 makes sure its tiles exist as children
        // before child 1, the second tile, is clicked.
        tiles.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        tiles.layout(0, 0, 1080, 1920);
        tiles.getChildAt(1).performClick();
        Intent start = shadowOf(host).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), start.getComponent().getClassName());
        // StartActivity is built from the intent the tile started; it then starts PhoneRecord,
        // whose intent is returned for the test to build.
        StartActivity startActivity = Robolectric.buildActivity(StartActivity.class, start).setup().get();
        Intent log = shadowOf(startActivity).getNextStartedActivity();
        assertEquals(PhoneRecord.class.getName(), log.getComponent().getClassName());
        return log;
    }

    /** Types a number on the log's dial pad until the pad shows the callee it was looked up as. */
    static void dialPad(PhoneRecord log, String number, String callee) throws Exception {
        // Opens the dial pad, whose views live in log.popView.
        view(log, R.id.key_icon).performClick();
        GridView keys = (GridView) log.popView.findViewById(R.id.gridview);
        for (char digit : number.toCharArray()) {
            // Grid positions 0 to 8 hold digits 1 to 9 and position 10 holds 0: for 20170002, '2'
            // is position 1, '0' is 10, '1' is 0 and '7' is 6.
            int key = digit == '0' ? 10 : digit - '1';
            keys.performItemClick(keys.getAdapter().getView(key, null, keys), key, key);
        }
        TextView user = (TextView) log.popView.findViewById(R.id.user);
        // Typing is finished once the pad shows the callee's name, which is looked up from the
        // full number.
        until("callee looked up", () -> callee.equals(user.getText().toString()));
    }

    @Test
    public void registersLogsInAndRefreshesTheLog() throws Exception {
        final PhoneRecord log = Robolectric.buildActivity(PhoneRecord.class, openModule("351111111111111")).setup().get();
        final String dial = loggedIn("351111111111111");
        final TextView number = (TextView) view(log, R.id.text_num);
        until("number shown", () -> dial.equals(number.getText().toString()));
        // The engine's registered line carries the same dial number that the log shows.
        assertEquals("registered on the SIP stand-in", dial, Phone.get_info_s(PhoneApp.getInstance().mRegLine, 1));

        View list = view(log, R.id.record_list);
        long t = SystemClock.uptimeMillis();
        // A drag from y 10 to y 800 within 100 ms pulls the list down 790 px; the header shows the
        // refreshing text until the reload finishes, then goes back to the pull prompt.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 800, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 800, 0));
        final TextView head = (TextView) view(log, R.id.headview);
        assertEquals("正在刷新数据中...", head.getText().toString());
        until("refreshed", () -> head.getText().toString().equals("下拉刷新"));
    }

    @Test
    public void dialsANumberTheFarEndAnswersOrTheCallerCancelsAndTheCallIsSaved() throws Exception {
        PhoneRecord log = Robolectric.buildActivity(PhoneRecord.class, openModule("352222222222222")).setup().get();
        String dial = loggedIn("352222222222222");
        dialPad(log, "20170002", "爸爸");

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored after the no-network check.
        NetworkInfo up = connectivity.getActiveNetworkInfo();
        ShadowConnectivityManager network = shadowOf(connectivity);
        network.setActiveNetworkInfo(null);
        log.popView.findViewById(R.id.callphone_imag).performClick();
        // With no active network the call button only shows a toast and starts nothing.
        assertEquals("网络错误，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(log).getNextStartedActivity());
        network.setActiveNetworkInfo(up);
        log.popView.findViewById(R.id.callphone_imag).performClick();

        Intent out = shadowOf(log).getNextStartedActivity();
        assertEquals(CallOutPage.class.getName(), target(out));
        CallOutPage calling = Robolectric.buildActivity(CallOutPage.class, out).setup().get();
        TextView shown = (TextView) view(calling, R.id.callout_remark);
        until("callee shown", () -> "爸爸".equals(shown.getText().toString()));
        // The far end answers by itself, and the next activity started from the calling page is
        // the video call.
        Intent answered = until("answered", () -> shadowOf(calling).getNextStartedActivity());
        assertEquals(VideoActivity.class.getName(), answered.getComponent().getClassName());

        VideoActivity call = Robolectric.buildActivity(VideoActivity.class, answered).setup().get();
        view(call, R.id.silence).performClick();
        // The silence button mutes the microphone through AudioManager.
        assertTrue(((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).isMicrophoneMute());
        // without the microphone permission the tap asks for it; once granted, the icon shows the microphone on again
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        view(call, R.id.silence).performClick();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The result is delivered by hand, using the request code of the activity's last
        // permission request.
        call.onRequestPermissionsResult(shadowOf(call).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertFalse(((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).isMicrophoneMute());
        // The icon is checked by the resource it was created from.
        assertEquals(R.mipmap.microphone, shadowOf(((ImageView) view(call, R.id.silence)).getDrawable()).getCreatedFromResId());
        view(call, R.id.close).performClick();
        // close hides the local camera view.
        assertEquals(View.INVISIBLE, view(call, R.id.CameraView).getVisibility());
        TextView quality = (TextView) view(call, R.id.imag_best);
        // Each quality change starts with a tap on the current label; picking fluency or HD then
        // sets that label.
        quality.performClick();
        view(call, R.id.fluency).performClick();
        assertEquals("流畅", quality.getText().toString());
        quality.performClick();
        view(call, R.id.hd).performClick();
        assertEquals("高清", quality.getText().toString());
        // gd ends the call; saving the call sets VideoActivity.saveSuccess, and the caller's
        // record gets status 8.
        view(call, R.id.gd).performClick();
        // the app has the server's answer (Volley holds later saves to the same address until then)
        until("call saved", () -> VideoActivity.saveSuccess);
        assertEquals("8", record(dial, "20170002").get("status"));
        assertTrue(call.isFinishing());

        // called again and cancelled while it rings (2 s): unanswered, saved offline for the callee, who gets a message
        dialPad(log, "20170002", "爸爸");
        // Collected before the call is placed, so the offline save's URL is caught when that
        // request finishes.
        Set<String> taken = answered();
        log.popView.findViewById(R.id.callphone_imag).performClick();
        CallOutPage cancelled = Robolectric.buildActivity(CallOutPage.class, shadowOf(log).getNextStartedActivity()).setup().get();
        View hangUp = view(cancelled, R.id.callout_gd);
        until("hang-up ready", hangUp::hasOnClickListeners);
        hangUp.performClick();
        // saved last, after the call's record and the message
        Map<String, String> offline = until("saved offline", () -> record("20170002", dial));
        // The callee's log gets status -3 with the caller's dial.
        assertEquals("-3", offline.get("status"));
        // The caller's log now holds exactly two records, 8 from the answered call and 3 from the
        // cancelled one; sorting keeps the check free of the order in which the server stores
        // them.
        assertEquals(Arrays.asList("3", "8"), CallServer.records(dial).stream().map(r -> r.get("status")).sorted().collect(Collectors.toList()));
        // A message from the caller to the callee is recorded on the server.
        assertTrue(CallServer.messages().contains(dial + "->20170002"));
        assertEquals("对方不在线，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertTrue(cancelled.isFinishing());
        // Waits for the offline save's answer, so that request has finished before the test ends.
        until("offline save answered", () -> taken.contains(AllUrl.offLineSave));
    }

    @Test
    public void callsBackFromTheLogAndTheUnansweredCallIsSavedForTheCallee() throws Exception {
        // Stops at resume without setup's visible step, as the swipe-menu test does with this same
        // device id, the phone of 20170001.
        PhoneRecord log = Robolectric.buildActivity(PhoneRecord.class, openModule("860000000000001")).create().start().resume().get();
        String dial = loggedIn("860000000000001");
        // Rows come from the server, and the loop below then finds the row of 20170003.
        until("log loaded", () -> !log.list.isEmpty());
        int row = 0;
        while (!log.list.get(row).getDial().equals("20170003")) {
            row++;
        }
        // Counts the callee's unanswered records with this caller, so the check compares against
        // whatever earlier tests left behind.
        Callable<Long> saved = () -> CallServer.records("20170003").stream().filter(r -> r.get("with").equals(dial) && r.get("status").equals("-3")).count();
        long before = saved.call();
        Set<String> taken = answered();
        // the log's rows sit below its header
        log.listView.performItemClick(null, row + 1, row + 1);
        ActivityController<CallOutPage> calling = Robolectric.buildActivity(CallOutPage.class, shadowOf(log).getNextStartedActivity()).setup();
        // Hanging up at once cancels the call while it is still ringing.
        view(calling.get(), R.id.callout_gd).performClick();
        until("cancelled", () -> "对方不在线，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        // the finished page is gone before the server answers the saves
        calling.destroy();
        until("offline save answered", () -> taken.contains(AllUrl.offLineSave));
        // Exactly one more unanswered record exists for the callee.
        assertEquals(before + 1, (long) saved.call());
    }

    @Test
    public void incomingCallsAreAcceptedOrDeclined() throws Exception {
        PhoneRecord log = Robolectric.buildActivity(PhoneRecord.class, openModule("353333333333333")).setup().get();
        String dial = loggedIn("353333333333333");

        // Phone.test makes the engine report an incoming call from 20170002 and returns the line
        // number as text.
        Phone.test("incoming 20170002");
        Intent ringing = until("ringing", () -> shadowOf(log).getNextStartedActivity());
        assertEquals(CallInPage.class.getName(), target(ringing));
        CallInPage answering = Robolectric.buildActivity(CallInPage.class, ringing).setup().get();
        TextView caller = (TextView) view(answering, R.id.callin_name);
        // The caller is shown by the name that number is known as.
        until("caller shown", () -> "爸爸".equals(caller.getText().toString()));
        view(answering, R.id.callin_accept).performClick();
        Intent connected = until("connected", () -> shadowOf(answering).getNextStartedActivity());
        VideoActivity call = Robolectric.buildActivity(VideoActivity.class, connected).setup().get();
        // The far end hangs up; the answered incoming call is saved with status -8, and the app
        // tells the user with a toast.
        Phone.test("hangup");
        until("call saved", () -> VideoActivity.saveSuccess);
        assertEquals("-8", record(dial, "20170002").get("status"));
        assertEquals("对方已挂断，通话结束", ShadowToast.getTextOfLatestToast());
        assertTrue(call.isFinishing());

        // A second incoming call; its line is kept so the test can check the line is freed after
        // declining.
        int line = Integer.parseInt(Phone.test("incoming 20170002"));
        Intent again = until("ringing again", () -> shadowOf(log).getNextStartedActivity());
        CallInPage declining = Robolectric.buildActivity(CallInPage.class, again).setup().get();
        view(declining, R.id.callin_hangup).performClick();
        assertTrue(declining.isFinishing());
        // Declining leaves the line empty and saves nothing, so the log still holds only the
        // answered call.
        assertEquals(Phone.LINE_IS_NULL, Phone.get_info_i(line, Phone.INFO_LINE_TYPE));
        assertEquals(1, CallServer.records(dial).size());
    }

    @Test
    public void remarksAndDeletesARecordFromTheSwipeMenu() throws Exception {
        // 20170001's phone: its log holds records, so it is not drawn (RecordAdapter throws on a row; see README)
        PhoneRecord log = Robolectric.buildActivity(PhoneRecord.class, openModule("860000000000001")).create().start().resume().get();
        // as many rows as the server holds for 20170001 (a call another test left unanswered adds one)
        until("log loaded", () -> !log.list.isEmpty() && log.list.size() == CallServer.records("20170001").size());
        int loaded = log.list.size();
        // The menu's listener is a private field of SwipeMenuListView; reading it by reflection
        // lets the test pick menu items without swiping.
        Field listener = SwipeMenuListView.class.getDeclaredField("onMenuItemClickListener");
        listener.setAccessible(true);
        SwipeMenuListView.OnMenuItemClickListener menu = (SwipeMenuListView.OnMenuItemClickListener) listener.get(log.listView);
        int row = 0;
        while (!log.list.get(row).getDial().equals("20170002")) {
            row++;
        }

        // Menu item 0 opens Remark for the row's record, and item 1 deletes that record.
        menu.onMenuItemClick(row, null, 0);
        Intent opened = shadowOf(log).getNextStartedActivity();
        assertEquals(Remark.class.getName(), opened.getComponent().getClassName());
        Remark remark = Robolectric.buildActivity(Remark.class, opened).setup().get();
        ((EditText) view(remark, R.id.remark)).setText("老爸");
        view(remark, R.id.save).performClick();
        // The remark reaches the server record before the success toast is checked.
        until("remark saved", () -> "老爸".equals(record("20170001", "20170002").get("remark")));
        until("told", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));

        menu.onMenuItemClick(row, null, 1);
        until("record deleted", () -> record("20170001", "20170002") == null);
        // The loaded list loses exactly the deleted row.
        assertEquals(loaded - 1, log.list.size());
    }

    @Test
    public void nicknameAndHeadPicture() throws Exception {
        // The head-picture steps below run with external storage reported as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PhoneRecord log = Robolectric.buildActivity(PhoneRecord.class, openModule("354444444444444")).setup().get();
        String dial = loggedIn("354444444444444");
        view(log, R.id.toperson).performClick();
        ActivityController<Person> profile = Robolectric.buildActivity(Person.class, shadowOf(log).getNextStartedActivity()).setup();
        TextView name = (TextView) view(profile.get(), R.id.per_number);
        // With no nickname set, the profile shows the dial number.
        until("number shown for the empty nickname", () -> dial.equals(name.getText().toString()));

        view(profile.get(), R.id.person_linear).performClick();
        NickName nickName = Robolectric.buildActivity(NickName.class, shadowOf(profile.get()).getNextStartedActivity()).setup().get();
        EditText nick = (EditText) view(nickName, R.id.nick);
        nick.setText("");
        view(nickName, R.id.nicksave).performClick();
        until("empty refused", () -> "名字不能为空".equals(ShadowToast.getTextOfLatestToast()));
        nick.setText("外 婆");
        // The field's filters drop spaces as the text is set.
        assertEquals("spaces left out", "外婆", nick.getText().toString());
        nick.setText("外婆的小外孙女");
        // In GBK each of these characters takes 2 bytes: seven characters make 14 bytes, over the
        // 12 allowed, so the seventh is cut and six remain.
        assertEquals("capped at 12 GBK bytes", "外婆的小外孙", nick.getText().toString());
        view(nickName, R.id.nicksave).performClick();
        until("nickname saved", () -> "外婆的小外孙".equals(CallServer.profile(dial).get("nickname")));
        // Saving sends the name to the server and closes the screen.
        until("nickname screen closed", nickName::isFinishing);
        // Pausing and resuming make the profile show the saved name.
        profile.pause().resume();
        assertEquals("外婆的小外孙", name.getText().toString());

        view(profile.get(), R.id.headimage).performClick();
        // The camera choice in the picture dialog starts image capture for a result.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.camera).performClick();
        Intent camera = shadowOf(profile.get()).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The test writes the camera's picture before delivering the result, after which the
        // profile asks for a crop.
        picture(camera);
        shadowOf(profile.get()).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(profile.get()).getNextStartedActivityForResult().intent;
        byte[] cropped = picture(crop);
        shadowOf(profile.get()).receiveResult(crop, Activity.RESULT_OK, null);
        // The profile's headImage names an upload; until returns once CallServer holds its bytes,
        // which must equal the cropped picture.
        until("head uploaded", () -> CallServer.uploaded(CallServer.profile(dial).get("headImage")));
        assertArrayEquals(cropped, CallServer.uploaded(CallServer.profile(dial).get("headImage")));
    }

    /** The camera or crop app writes its picture where the intent asks. */
    byte[] picture(Intent intent) throws Exception {
        // A 40 by 40 bitmap compressed to JPEG at quality 90; the bytes written are returned so
        // the upload can be compared with them.
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // Written to the URI that the intent passes as EXTRA_OUTPUT, as a camera or crop app would
        // write it.
        try (OutputStream out = app.getContentResolver().openOutputStream((Uri) intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(jpeg.toByteArray());
        }
        return jpeg.toByteArray();
    }

    @Test
    public void aGetuiMessageOpensTheClosedModule() throws Exception {
        PhoneRecord log = Robolectric.buildActivity(PhoneRecord.class, openModule("355555555555555")).setup().get();
        loggedIn("355555555555555");
        // The back button finishes the log.
        view(log, R.id.record_back).performClick();
        assertTrue(log.isFinishing());

        // The pass-through message reaches the service with the application as its context.
        Robolectric.buildService(GtReceiveService.class).create().get().onReceiveMessageData(app, new GTTransmitMessage());
        Intent start = shadowOf(app).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), start.getComponent().getClassName());
        StartActivity opened = Robolectric.buildActivity(StartActivity.class, start).setup().get();
        // StartActivity goes on to the log, and PhoneRecord.isExit is false afterwards.
        assertEquals(PhoneRecord.class.getName(), shadowOf(opened).getNextStartedActivity().getComponent().getClassName());
        assertFalse(PhoneRecord.isExit);
    }
}
