package com.android.wasu.enjoytv.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.wasu.enjoytv.JobSupport;
import com.android.wasu.enjoytv.UserSupport;
import com.android.wasu.enjoytv.WasuApplication;
import com.android.wasu.enjoytv.activity.GuideActivity;
import com.android.wasu.enjoytv.activity.MainActivity;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import start.StartProgram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** What the home jobs' tests share: the start to the home tab, and finding and tapping what a screen shows. */
public class Screens {

    /** A later start (guide done) from the launcher to the main screen's home tab. */
    public static MainActivity home() throws Exception {
        JobSupport.freshPreferences();
        StartProgram.grantUserPermissions();
        WasuApplication.getSpUtil().putBooleanValue(GuideActivity.GUIDE_FLAG, false);
        Activity main = StartProgram.playIntro(StartProgram.launch());
        StartProgram.idle(1000);
        StartProgram.tapTips(main);
        return (MainActivity) main;
    }

    /** The texts the activity shows. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        StartProgram.collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    /** Asserts that the activity shows each text. */
    public static void shows(Activity activity, String... expected) {
        List<String> shown = texts(activity);
        for (String e : expected) {
            assertTrue(e + " in " + shown, shown.contains(e));
        }
    }

    /** The shown text view with this text. */
    public static TextView find(Activity activity, String text) {
        TextView v = (TextView) UserSupport.withText(activity.getWindow().getDecorView(), text);
        if (v == null) {
            fail(text + " not in " + texts(activity));
        }
        return v;
    }

    /** Taps what shows the text: its item in a list or grid, or the nearest view that takes clicks. */
    public static void tap(Activity activity, String text) throws Exception {
        tap(find(activity, text));
    }

    public static void tap(View view) throws Exception {
        View v = view;
        while (v != null) {
            if (v.hasOnClickListeners()) {
                v.performClick();
                break;
            }
            if (v.getParent() instanceof android.support.v7.widget.RecyclerView) {
                // a list whose items take taps through a touch listener: a tap on the item's middle
                android.view.ViewGroup list = (android.view.ViewGroup) v.getParent();
                float x = v.getLeft() + v.getWidth() / 2f, y = v.getTop() + v.getHeight() / 2f;
                long t = android.os.SystemClock.uptimeMillis();
                list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
                list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
                break;
            }
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                break;
            }
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        if (v == null) {
            fail("nothing takes a tap on " + view);
        }
        StartProgram.idle(1000);
    }

    /** The activity the given one started last, checked to be of the type. */
    public static Intent started(Activity from, Class<?> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " started nothing", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Starts the activity an intent names, as the system does, and lets its answers come in. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws Exception {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        StartProgram.idle(2000);
        return activity;
    }

    /** The view of the pager's current page: the fragment its FragmentPagerAdapter shows there. */
    public static View pageOf(android.support.v4.app.FragmentActivity activity, android.support.v4.view.ViewPager pager) {
        android.support.v4.app.Fragment page = page(activity.getSupportFragmentManager(),
                "android:switcher:" + pager.getId() + ":" + pager.getCurrentItem());
        if (page == null) {
            fail("no page " + pager.getCurrentItem());
        }
        return page.getView();
    }

    private static android.support.v4.app.Fragment page(android.support.v4.app.FragmentManager fm, String tag) {
        if (fm.findFragmentByTag(tag) != null) {
            return fm.findFragmentByTag(tag);
        }
        if (fm.getFragments() != null) {
            for (android.support.v4.app.Fragment f : fm.getFragments()) {
                android.support.v4.app.Fragment found = f == null ? null : page(f.getChildFragmentManager(), tag);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
