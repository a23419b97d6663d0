/*
 * Drives the live detail screen against the local app server, from the first channel of a group on
 * the live tab through to a channel switch. It checks the day tabs and today's guide, plays
 * yesterday's first programme back, books tomorrow's first programme, and changes channel from the
 * landscape popup. All steps run on one detail activity, its controller and its tab strip, so each
 * step starts from the state the one before it left. The guide list of the selected day is found
 * through the pager fragment's tag. Row statuses are read by building each row from the list's
 * adapter.
 */
package com.android.wasu.enjoytv.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.wasu.enjoytv.JobSupport;
import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.activity.live.LiveDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import servers.AppServer;
import start.StartProgram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Watching live TV from the live tab (25): the guide by day, live, a past programme as replay,
 * booking a programme to come, and switching channel from the popup.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveWatchTest {

    @Before
    public void setUp() throws Exception {
        JobSupport.start();
        JobSupport.freshPreferences();
    }

    @Test
    public void watchLiveReplayBookAndSwitchChannel() throws Exception {
        String base = AppServer.start();
        Activity main = LiveTabTest.liveTab();
        ListView channels = (ListView) LiveTabTest.group(main, "央视").findViewById(R.id.live_home_listview);
        // performItemClick calls the list's item listener directly, with no touch. Robolectric
        // records the activity it starts rather than launching it, so the intent is taken from the
        // shadow.
        channels.performItemClick(channels.getChildAt(0), 0, 0);
        Intent open = shadowOf(main).getNextStartedActivity();
        // setup() runs the create, start, resume and visible steps with the intent from the
        // channel click, so the detail screen gets exactly the extras that click put in.
        ActivityController<LiveDetailActivity> controller = Robolectric.buildActivity(LiveDetailActivity.class, open).setup();
        LiveDetailActivity detail = controller.get();
        // Comparing against base means the stream must come from the local server started above,
        // not from any other host.
        JobSupport.await("live CCTV-1", () -> (base + "live/ch001.m3u8").equals(JobSupport.playing()));

        TabLayout days = (TabLayout) detail.findViewById(R.id.live_detail_tabLayout);
        // Eight day tabs are expected, in the order tomorrow, today, yesterday and so on, with
        // today selected at index 1.
        JobSupport.await("the guide's days", () -> days.getTabCount() == 8);
        assertEquals(Arrays.asList("明天", "今天", "昨天"), Arrays.asList(days.getTabAt(0).getText().toString(),
                days.getTabAt(1).getText().toString(), days.getTabAt(2).getText().toString()));
        assertEquals(1, days.getSelectedTabPosition());
        // each day's guide is its own answer from the server
        JobSupport.await("today's guide", () -> guide(detail).getAdapter().getCount() > 0);
        ListView today = guide(detail);
        assertTrue(statuses(today).toString(), statuses(today).contains("直播中"));

        // yesterday's first programme, watched back
        ((ViewGroup) days.getChildAt(0)).getChildAt(2).performClick();
        // A TabLayout's child 0 is its strip of tab views, so the click above selected the third
        // tab, yesterday. The idle lets the pager change page before guide() looks up that day's
        // fragment.
        StartProgram.idle(1000);
        JobSupport.await("yesterday's guide", () -> guide(detail).getAdapter().getCount() > 0);
        ListView yesterday = guide(detail);
        assertEquals("回看", statuses(yesterday).get(0));
        yesterday.performItemClick(yesterday.getChildAt(0), 0, 0);
        // A replay keeps the channel's path and adds a startTime query, so the check uses contains
        // rather than equals.
        JobSupport.await("replay", () -> String.valueOf(JobSupport.playing()).contains("live/ch001.m3u8?startTime="));

        // tomorrow's first programme, booked
        ((ViewGroup) days.getChildAt(0)).getChildAt(0).performClick();
        // Child 0 of the strip is the first tab, tomorrow.
        StartProgram.idle(1000);
        JobSupport.await("tomorrow's guide", () -> guide(detail).getAdapter().getCount() > 0);
        ListView tomorrow = guide(detail);
        assertEquals("预约", statuses(tomorrow).get(0));
        tomorrow.performItemClick(tomorrow.getChildAt(0), 0, 0);
        JobSupport.await("booked", () -> "预约成功".equals(ShadowToast.getTextOfLatestToast()));
        // The newest entry in the server's booking list is the request just made; its liveId and
        // epgName must match the channel and the booked programme.
        Map<String, String> booked = AppServer.bookings().get(AppServer.bookings().size() - 1);
        assertEquals("ch001", booked.get("liveId"));
        assertEquals("晚间新闻", booked.get("epgName"));
        // statuses() builds the row again from the adapter, so this reads the adapter's data after
        // the booking, not a stale view.
        assertEquals("已预约", statuses(tomorrow).get(0));

        // full screen: the channel popup switches to 浙江卫视
        RuntimeEnvironment.setQualifiers("+land");
        // Setting the qualifier alone does not reach the running activity; configurationChange
        // hands it the landscape configuration before the full-screen controls are used.
        controller.configurationChange(new Configuration(detail.getResources().getConfiguration()));
        StartProgram.idle(600);
        detail.findViewById(R.id.video_select_series_demand).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView others = (ListView) popup.getContentView().findViewById(R.id.lv_select_channel);
        // zhejiang stays -1 until a row matches, and the loop condition stops at the first match,
        // so at most one row is clicked. Rows are built with getView, so rows outside the visible
        // area are checked too.
        int zhejiang = -1;
        for (int i = 0; i < others.getAdapter().getCount() && zhejiang < 0; i++) {
            View row = others.getAdapter().getView(i, null, others);
            if ("浙江卫视".equals(((TextView) row.findViewById(R.id.tv_channel_name)).getText().toString())) {
                zhejiang = i;
                others.performItemClick(row, i, i);
            }
        }
        assertTrue(zhejiang >= 0);
        // The channel switch starts a new intent. newIntent delivers it to the existing detail
        // activity, and only after that should the player move to ch003.
        controller.newIntent(shadowOf(detail).getNextStartedActivity());
        JobSupport.await("live 浙江卫视", () -> (base + "live/ch003.m3u8").equals(JobSupport.playing()));
    }

    /** The guide list of the day shown. */
    private static ListView guide(LiveDetailActivity detail) {
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", so the
        // current item gives the fragment of the day shown. If that page is not yet added, day is
        // null and the call fails.
        ViewPager pager = (ViewPager) detail.findViewById(R.id.live_details_viewpager);
        Fragment day = detail.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.live_details_viewpager
                + ":" + pager.getCurrentItem());
        return (ListView) day.getView().findViewById(R.id.content_view);
    }

    /**
     * Each row is built with getView(i, null, guide), so the result covers every adapter row in
     * order, not just the laid-out children. An empty adapter gives an empty list.
     */
    private static List<String> statuses(ListView guide) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < guide.getAdapter().getCount(); i++) {
            View row = guide.getAdapter().getView(i, null, guide);
            out.add(((TextView) row.findViewById(R.id.livedetails_listview_item_statu)).getText().toString());
        }
        return out;
    }
}
