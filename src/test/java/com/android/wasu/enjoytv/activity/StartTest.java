/*
 * Tests the launch flow against the local app server. On the first run the app goes through the
 * three-page guide and stores its flag as false. On a later run it goes from the splash to the
 * main screen, and each bottom tab shows its content. The splash ad's picture is loaded through
 * Fresco, with a BitmapFactory shadow that keeps decoded bitmaps usable, and a tap on the ad leads
 * on to its target. MainActivity asks for permissions, and both the granted and the denied
 * outcomes are checked. setUp clears preferences and the gtFlag static before each test, so no
 * test depends on the order the tests run in.
 */
package com.android.wasu.enjoytv.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.android.wasu.enjoytv.JobSupport;
import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.UserSupport;
import com.android.wasu.enjoytv.WasuApplication;
import com.android.wasu.enjoytv.activity.home.PlayerDetailNewActivity;
import com.android.wasu.enjoytv.qqth.service.GtReceiveService;
import com.android.wasu.enjoytv.receiver.TVNetworkReceiver;
import com.android.wasu.enjoytv.utils.PlayerJumpHelper;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.yanzhenjie.permission.PermissionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import servers.AppServer;
import start.StartProgram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start from the launcher: splash, guide on the first run, the main screen and its tabs, and
 * the permission results MainActivity waits for.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        AppServer.start();
        JobSupport.freshPreferences();
        // a fresh process: no Getui message has opened the call module
        GtReceiveService.gtFlag = false;
    }

    @Test
    public void firstStartGoesThroughTheGuideAndStoresItsFlag() throws Exception {
        StartProgram.grantUserPermissions();
        Activity activity = StartProgram.playIntro(StartProgram.launch());
        assertTrue(activity instanceof GuideActivity);
        ViewPager pages = (ViewPager) activity.findViewById(R.id.viewpager);
        // The guide has three pages; index 2 is the last, where the done button is clicked.
        assertEquals(3, pages.getAdapter().getCount());
        pages.setCurrentItem(2);
        activity.findViewById(R.id.done).performClick();
        assertTrue(StartProgram.next(activity) instanceof MainActivity);
        // The default passed is true, so this passes only if a false value was actually stored.
        assertFalse(WasuApplication.getSpUtil().getBooleanValue(GuideActivity.GUIDE_FLAG, true));
    }

    @Test
    public void laterStartGoesFromTheSplashToTheMainScreenWithItsTabs() throws Exception {
        StartProgram.grantUserPermissions();
        // Storing the flag as false before launch is what makes the splash go straight to the main
        // screen instead of the guide.
        WasuApplication.getSpUtil().putBooleanValue(GuideActivity.GUIDE_FLAG, false);
        Activity main = StartProgram.playIntro(StartProgram.launch());
        assertTrue(main instanceof MainActivity);

        // tabs and shown are parallel arrays: the tab at index i must put the text shown[i]
        // somewhere in the fragment container.
        int[] tabs = {R.id.foot_bar_home, R.id.foot_bar_live, R.id.foot_bar_quick_see, R.id.foot_bar_user,
                R.id.foot_bar_intelligent_home};
        String[] shown = {"电影", "央视", "体育", "礼品码兑换", "亲情通话"};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            StartProgram.idle(3000);
            StartProgram.tapTips(main);
            List<String> texts = new ArrayList<>();
            StartProgram.collect(main.findViewById(R.id.fragment_container), texts);
            // On failure the message lists every text collected, so the missing text can be
            // compared with what the tab actually showed.
            assertTrue(shown[i] + " in " + texts, texts.contains(shown[i]));
        }
    }

    @Test
    @Config(shadows = ReusingBitmapFactory.class)
    public void laterStartShowsTheAdWhoseTapOpensItsTargetFromTheMainScreen() throws Exception {
        StartProgram.grantUserPermissions();
        WasuApplication.getSpUtil().putBooleanValue(GuideActivity.GUIDE_FLAG, false);
        // the splash's window is shown, as on a device, so that its Fresco view fetches (Robolectric's legacy
        // graphics leave windows hidden; a shown main screen would be redrawn without end)
        System.setProperty("robolectric.areWindowsMarkedVisible", "true");
        // The finally block clears the property even if launch throws, so it affects only the
        // creation of the splash and never the tests that run after.
        Activity splash;
        try {
            splash = StartProgram.launch();
        } finally {
            System.clearProperty("robolectric.areWindowsMarkedVisible");
        }
        // the ad's picture arrives while the clip plays
        Uri picture = Uri.parse(AppServer.start() + "img/ad_start.jpg");
        UserSupport.await("the ad's picture", () -> Fresco.getImagePipeline().isInBitmapMemoryCache(picture));
        // The ad holds the splash on screen after the clip, so playIntro must return the same
        // activity. The ad layout must then show exactly one text: the skip label followed by a
        // count from 1 to 3.
        assertSame(splash, StartProgram.playIntro(splash));
        List<String> skip = JobSupport.shown(splash.findViewById(R.id.layout_ad));
        assertTrue(skip.toString(), skip.size() == 1 && skip.get(0).matches("跳过 [1-3]"));

        splash.findViewById(R.id.sdv_ad).performClick();
        Activity main = StartProgram.next(splash);
        assertTrue(main instanceof MainActivity);
        // The target is read from the main screen's shadow, not the splash's. The ad's destination
        // is opened only once the main screen is up, and it must carry content id m004.
        Intent target = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayerDetailNewActivity.class.getName(), target.getComponent().getClassName());
        assertEquals("m004", target.getStringExtra(PlayerJumpHelper.PARAMS_CONTENT_ID));
    }

    @Test
    public void permissionResultsReachMainActivity() throws Exception {
        // Overlay permission is reported as granted, so the request checked below is the runtime
        // permission request.
        ShadowSettings.setCanDrawOverlays(true);
        // MainActivity is built directly rather than through the splash; the first activity it
        // starts must be the permission screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent ask = shadowOf(main).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), ask.getComponent().getClassName());

        // granted: onSucceed's location step runs 100 ms later (initView's own run waits 600 ms)
        PermissionActivity system = Robolectric.buildActivity(PermissionActivity.class, ask).setup().get();
        String[] asked = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION};
        int[] granted = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
        system.onRequestPermissionsResult(100, asked, granted);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertTrue(registered(TVNetworkReceiver.class));

        // denied once (the system may ask again)
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        system = Robolectric.buildActivity(PermissionActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        system.onRequestPermissionsResult(100, asked, new int[]{PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("权限授权失败,导致APP不能正常使用", ShadowToast.getTextOfLatestToast());
    }

    /**
     * A device's BitmapFactory decodes into options.inBitmap, which Fresco's decoder (Android 5+) hands it and
     * demands back; Robolectric's default (legacy) graphics returns a new bitmap: this one hands back inBitmap
     * at the decoded size.
     */
    @Implements(BitmapFactory.class)
    public static class ReusingBitmapFactory extends ShadowBitmapFactory {
        /**
         * A null result, null options or no inBitmap returns the decode as it is. Otherwise the
         * reuse bitmap is resized to the decoded width, height and config and returned, so the
         * caller gets back the very object it passed in.
         */
        @Implementation
        protected static Bitmap decodeStream(InputStream in, Rect padding, BitmapFactory.Options options) {
            Bitmap decoded = ShadowBitmapFactory.decodeStream(in, padding, options);
            if (decoded == null || options == null || options.inBitmap == null) {
                return decoded;
            }
            options.inBitmap.reconfigure(decoded.getWidth(), decoded.getHeight(), decoded.getConfig());
            return options.inBitmap;
        }
    }

    private static boolean registered(Class<?> type) {
        // Returns true at the first registered receiver that is an instance of the type, so
        // subclasses also count; returns false if there is none.
        for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (type.isInstance(wrapper.getBroadcastReceiver())) {
                return true;
            }
        }
        return false;
    }
}
