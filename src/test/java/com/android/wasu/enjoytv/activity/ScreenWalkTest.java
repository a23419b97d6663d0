package com.android.wasu.enjoytv.activity;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import com.android.wasu.enjoytv.JobSupport;
import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.activity.home.SearchActivity;
import com.android.wasu.enjoytv.activity.live.LiveDetailActivity;
import com.android.wasu.enjoytv.qqth.service.GtReceiveService;
import com.android.wasu.enjoytv.qrcode.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import hik.business.ga.hikan.login.login.view.impl.DemoLoginActivity;
import servers.AppServer;
import servers.CameraCloudServer;
import start.StartProgram;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The way in from the start on a phone of 360 x 740 dp, drawn as a device draws it, by touch only: the guide,
 * the main screen's five tabs and a screen or dialog each tab opens. Every control a screen shows must have a
 * size, lie on the screen and take the touch at its centre. Native graphics take a sandbox of their own, and a JVM
 * lets one class loader hold a native library: the other tests' sandbox holds the SIP engine's and Fresco's, so here
 * Robolectric instruments their packages, which makes the loads and native calls no-ops (no call is made here, and
 * pictures stay placeholders).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp", instrumentedPackages = {"com.belnovik", "com.facebook.soloader", "com.facebook.imagepipeline.memory"})
public class ScreenWalkTest {

    @Test
    public void everyControlOnTheWayInHasRoomAndTakesItsTouch() throws Exception {
        AppServer.start();
        CameraCloudServer.start();
        JobSupport.freshPreferences();
        GtReceiveService.gtFlag = false;
        StartProgram.grantUserPermissions();
        Activity guide = StartProgram.playIntro(StartProgram.launch());
        ViewPager pages = (ViewPager) guide.findViewById(R.id.viewpager);
        pages.setCurrentItem(pages.getAdapter().getCount() - 1);
        StartProgram.idle(500);
        checkControls("guide", guide.getWindow().getDecorView());
        touch(guide.getWindow().getDecorView(), guide.findViewById(R.id.done));
        Activity main = StartProgram.next(guide);
        assertTrue(main instanceof MainActivity);

        openTab(main, R.id.foot_bar_home);
        wayIn(main, R.id.home_recommand_search_ll, SearchActivity.class);
        wayIn(main, R.id.home_live_gridview, LiveDetailActivity.class);
        openTab(main, R.id.foot_bar_live);
        openTab(main, R.id.foot_bar_quick_see);
        openTab(main, R.id.foot_bar_user);
        wayIn(main, R.id.raly_user_login, CaptureActivity.class);
        touch(main.getWindow().getDecorView(), main.findViewById(R.id.lily_personal_share));
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue("the share dialog opens", share != null && share.isShowing());
        checkControls("share dialog", share.getWindow().getDecorView());
        share.dismiss();
        openTab(main, R.id.foot_bar_intelligent_home);
        wayIn(main, R.id.intellegent_home_recyclerview, DemoLoginActivity.class);
    }

    private static void openTab(Activity main, int tab) throws Exception {
        touch(main.getWindow().getDecorView(), main.findViewById(tab));
        StartProgram.idle(3000);
        StartProgram.tapTips(main);
        assertTrue("tab " + name(main.findViewById(tab)) + " taken by its touch", ((CompoundButton) main.findViewById(tab)).isChecked());
        checkControls("tab " + name(main.findViewById(tab)), main.getWindow().getDecorView());
    }

    /** Touches the control (a list's first row) and checks the screen it opens. */
    private static void wayIn(Activity from, int control, Class<? extends Activity> opens) throws Exception {
        View view = from.findViewById(control);
        if (view instanceof ViewGroup && (view instanceof AbsListView || view instanceof RecyclerView)) {
            view = ((ViewGroup) view).getChildAt(0);
        }
        touch(from.getWindow().getDecorView(), view);
        StartProgram.idle(1000);
        Activity next = StartProgram.next(from);
        assertTrue(opens.getSimpleName() + " opened by " + name(view), opens.isInstance(next));
        StartProgram.idle(2000);
        checkControls(opens.getSimpleName(), next.getWindow().getDecorView());
        next.finish();
        StartProgram.idle(300);
    }

    private static void touch(View root, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Fails on a shown control that is 0 px, off the window or under another view that takes its touch. */
    private static void checkControls(String screen, View root) {
        List<String> faults = new ArrayList<>();
        collectFaults(root, root, faults);
        if (!faults.isEmpty()) {
            fail(screen + ": " + String.join("; ", faults));
        }
    }

    private static void collectFaults(View root, View view, List<String> faults) {
        if (view.getVisibility() != View.VISIBLE || isScrolledAway(view)) {
            return;
        }
        if (view.hasOnClickListeners()) {
            Rect window = new Rect(0, 0, root.getWidth(), root.getHeight());
            Rect bounds = bounds(view);
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                faults.add(name(view) + " is 0 px");
            } else if (!window.contains(bounds) && !insideScroller(view)) {
                faults.add(name(view) + " at " + bounds.toShortString() + " is off the screen");
            } else {
                View taker = touchTaker(root, bounds.centerX(), bounds.centerY());
                if (taker != null && !isWithin(taker, view)) {
                    faults.add(name(view) + " lies under " + name(taker));
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectFaults(root, ((ViewGroup) view).getChildAt(i), faults);
            }
        }
    }

    /** The view a touch at x, y reaches: the last drawn clickable view there, as a ViewGroup hands touches on. */
    private static View touchTaker(View view, int x, int y) {
        if (view.getVisibility() != View.VISIBLE || !bounds(view).contains(x, y)) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View taker = touchTaker(group.getChildAt(i), x, y);
                if (taker != null) {
                    return taker;
                }
            }
        }
        return view.isClickable() || view.isLongClickable() ? view : null;
    }

    /** A list row, page or scrolled child that its scrolling parent keeps out of sight. */
    private static boolean isScrolledAway(View view) {
        return isScroller(view.getParent()) && !view.getGlobalVisibleRect(new Rect());
    }

    private static boolean insideScroller(View view) {
        for (Object parent = view.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
            if (isScroller(parent)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isScroller(Object view) {
        return view instanceof ViewPager || view instanceof ScrollView || view instanceof HorizontalScrollView
                || view instanceof AbsListView || view instanceof RecyclerView
                || view instanceof android.support.v4.widget.NestedScrollView;
    }

    private static boolean isWithin(View view, View ancestor) {
        for (Object v = view; v instanceof View; v = ((View) v).getParent()) {
            if (v == ancestor) {
                return true;
            }
        }
        return false;
    }

    private static Rect bounds(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    private static String name(View view) {
        List<String> texts = new ArrayList<>();
        StartProgram.collect(view, texts);
        String id = view.getId() == View.NO_ID ? view.getClass().getSimpleName()
                : view.getResources().getResourceEntryName(view.getId());
        return texts.isEmpty() ? id : id + " '" + texts.get(0) + "'";
    }
}
