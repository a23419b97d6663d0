/*
 * Robolectric tests that start the program from its launcher, pass the intro, open the live tab
 * and then act as a user does: switching channel groups, locating a city, toggling a favourite,
 * booking a match and managing bookings. Each check reads both what the screen shows and the
 * replacement server's state (favourite channels, bookings), so a change in either side shows up.
 * The setup order matters: the server and fresh preferences come first, then bookings the test
 * needs, then liveTab, which writes the guide flag and launches.
 */
package com.android.wasu.enjoytv.activity;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.android.wasu.enjoytv.JobSupport;
import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.WasuApplication;
import com.android.wasu.enjoytv.comm.lbs.MyLocation;
import com.android.wasu.enjoytv.comm.widget.refresh.BGARefreshLayout;
import com.android.wasu.enjoytv.comm.widget.refresh.SwipeToLoadLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import servers.AppServer;
import start.StartProgram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs of the live tab, from the program's start: the channel groups (21), local channels for the
 * city MainActivity located (22), a channel's favourite from its "more" popup (23), the seven-day match
 * schedule and booking a match (24), my bookings: upcoming and past, batch delete (26).
 */
@RunWith(RobolectricTestRunner.class)
public class LiveTabTest {

    /**
     * Runs before each test, so every test gets the server running and a preference store of its
     * own.
     */
    @Before
    public void setUp() throws Exception {
        AppServer.start();
        JobSupport.freshPreferences();
    }

    /** Starts the program as a user does (the guide done before) and taps the live tab. */
    static Activity liveTab() throws Exception {
        StartProgram.grantUserPermissions();
        // Written after freshPreferences, into the new store, so the launch treats the guide as
        // done and the intro leads to the main screen.
        WasuApplication.getSpUtil().putBooleanValue("guide_has_do", false);
        Activity main = StartProgram.playIntro(StartProgram.launch());
        main.findViewById(R.id.foot_bar_live).performClick();
        // Two seconds of looper time for the tab's server answers before the first-use tips are
        // tapped away.
        StartProgram.idle(2000);
        StartProgram.tapTips(main);
        return main;
    }

    /** Selects the channel group tab titled so and returns its page. */
    static View group(Activity main, String title) throws Exception {
        TabLayout tabs = (TabLayout) main.findViewById(R.id.live_tabLayout);
        ViewPager pager = (ViewPager) main.findViewById(R.id.live_content_viewpager);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Titles are compared trimmed, so spaces around a tab's text don't stop a match.
            if (tabs.getTabAt(i).getText().toString().trim().equals(title)) {
                ((ViewGroup) tabs.getChildAt(0)).getChildAt(i).performClick();
                StartProgram.idle(1000);
                // The tap has moved the pager, so the page returned is the one for the current
                // item.
                return ((Fragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter())
                        .getItem(pager.getCurrentItem())).getView();
            }
        }
        // Reached only when no tab carries the title.
        throw new AssertionError("no group " + title);
    }

    /**
     * Only VISIBLE views count, so hidden states such as an empty-list text are left out.
     */
    static List<String> texts(View view) {
        return JobSupport.shown(view);
    }

    @Test
    public void channelGroupsListTheirChannels() throws Exception {
        Activity main = liveTab();
        TabLayout tabs = (TabLayout) main.findViewById(R.id.live_tabLayout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTabAt(i).getText().toString().trim());
        }
        // Five groups in this fixed order.
        assertEquals(Arrays.asList("收藏", "央视", "卫视", "本地", "付费"), titles);
        // Index 1, the 央视 group, is selected when the tab opens.
        assertEquals(1, tabs.getSelectedTabPosition());

        List<String> shown = texts(group(main, "卫视"));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("浙江卫视", "东方卫视")));
        // A channel of the 央视 group must not leak into the 卫视 page.
        assertFalse(shown.contains("CCTV-1 综合"));
        // Rows show the programme on air with this prefix.
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.startsWith("正在播出：")));
    }

    @Test
    public void localChannelsFollowTheCityMainActivityLocated() throws Exception {
        Activity main = liveTab();
        View local = group(main, "本地");
        // With no city located yet, the local page shows the failure text; its settings link must
        // open the system's location settings.
        assertTrue(texts(local).toString(), texts(local).contains("定位失败，无法获取本地频道"));
        local.findViewById(R.id.page_location_fail_setting_tv).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());

        // the location service reports a fix to MainActivity's locator; then the user pulls the list down
        Field located = MainActivity.class.getDeclaredField("myLocation");
        // The locator is a private field of MainActivity, so it is reached by reflection; error
        // code 0 makes the fix count as a success.
        located.setAccessible(true);
        AMapLocation fix = new AMapLocation("lbs");
        fix.setErrorCode(0);
        fix.setCity("杭州市");
        ((MyLocation) located.get(main)).onLocationChanged(fix);
        ((BGARefreshLayout) local.findViewById(R.id.live_other_refresh)).beginRefreshing();
        StartProgram.idle(1000);
        // Only the one local channel of that city is listed.
        assertEquals(Collections.singletonList("杭州综合"), rows(local, R.id.liveohter_listview));
    }

    @Test
    public void pullingTheLocalListDownWithoutACityEndsTheRefresh() throws Exception {
        View local = group(liveTab(), "本地");
        ((BGARefreshLayout) local.findViewById(R.id.live_other_refresh)).beginRefreshing();
        // Without a city the reload has to finish: the failure text stays and no loading text is
        // left behind.
        StartProgram.idle(1000);
        assertTrue(texts(local).toString(), texts(local).contains("定位失败，无法获取本地频道"));
        assertFalse(texts(local).toString(), texts(local).contains("加载中..."));
    }

    @Test
    public void favouriteFromTheMorePopupShowsInTheFavouritesGroup() throws Exception {
        Activity main = liveTab();
        View cctv = group(main, "央视");
        ListView list = (ListView) cctv.findViewById(R.id.live_home_listview);
        // The first 央视 row is the channel the server knows as ch001, the id checked below.
        assertEquals("CCTV-1 综合", ((TextView) list.getChildAt(0).findViewById(R.id.listhome_list_item_tvname)).getText());
        list.getChildAt(0).findViewById(R.id.listhome_list_item_more).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("收藏", ((TextView) popup.getContentView().findViewById(R.id.popwindow_text)).getText().toString());
        popup.getContentView().findViewById(R.id.popwindow_layout).performClick();
        StartProgram.idle(1000);
        // The favourite reaches the server and a toast confirms it.
        assertTrue(AppServer.favouriteChannels().contains("ch001"));
        assertEquals("已收藏该频道", ShadowToast.getTextOfLatestToast());

        View favourites = group(main, "收藏");
        // The favourites group now lists the channel first, and its popup offers removal instead.
        assertEquals("CCTV-1 综合", rows(favourites, R.id.live_home_listview).get(0));
        ListView favouriteList = (ListView) favourites.findViewById(R.id.live_home_listview);
        favouriteList.getChildAt(0).findViewById(R.id.listhome_list_item_more).performClick();
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("取消收藏", ((TextView) popup.getContentView().findViewById(R.id.popwindow_text)).getText().toString());
        popup.getContentView().findViewById(R.id.popwindow_layout).performClick();
        StartProgram.idle(1000);
        // Removal updates the server and drops the row from the page.
        assertFalse(AppServer.favouriteChannels().contains("ch001"));
        List<String> shown = texts(favourites);
        assertFalse(shown.toString(), shown.contains("CCTV-1 综合"));
    }

    @Test
    public void matchScheduleBooksAndCancelsAMatch() throws Exception {
        Activity main = liveTab();
        // Switches the tab from channels to the match schedule.
        main.findViewById(R.id.toolbar_selector_competition).performClick();
        StartProgram.idle(1000);
        ListView matches = (ListView) main.findViewById(R.id.lv_competition);
        assertTrue(matches.isShown());
        // 2 matches × 7 days (3 before today, today, 3 after) = 14 rows.
        assertEquals(14, matches.getAdapter().getCount()); // two matches a day, three days back and three ahead
        int pick = -1;
        // The loop stops at the first bookable row, because it only continues while pick < 0.
        for (int i = 0; i < matches.getAdapter().getCount() && pick < 0; i++) {
            if ("预约".equals(status(matches, i))) {
                pick = i;
            }
        }
        // The count before the click lets the test check that exactly one booking was added, at
        // index before.
        int before = AppServer.bookings().size();
        // A row built by the adapter for this position, used both as the click target and to read
        // the match name.
        View row = matches.getAdapter().getView(pick, null, matches);
        String name = ((TextView) row.findViewById(R.id.livedetails_listview_item_name)).getText().toString();
        matches.performItemClick(row, pick, pick);
        StartProgram.idle(1000);
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, AppServer.bookings().size());
        assertEquals(name, AppServer.bookings().get(before).get("epgName"));
        assertEquals("CCTV-5 体育", AppServer.bookings().get(before).get("liveName"));
        // status builds a fresh row, so it shows the adapter's data after the booking.
        assertEquals("已预约", status(matches, pick));

        // A second click on a booked row cancels the booking, restoring both the server's count
        // and the row's status.
        matches.performItemClick(row, pick, pick);
        StartProgram.idle(1000);
        assertEquals(before, AppServer.bookings().size());
        assertEquals("预约", status(matches, pick));

        // a match played three days ago opens the channel's replay of it
        assertEquals("回看", status(matches, 0));
        matches.performItemClick(matches.getAdapter().getView(0, null, matches), 0, 0);
        Intent replay = shadowOf(main).getNextStartedActivity();
        assertEquals("ch002", replay.getStringExtra("channelId"));
        assertFalse(replay.getBooleanExtra("isLive", true));
        // 2 × 24 × 3,600,000 = 172,800,000 ms. A start three days back is always more than two
        // days old, whatever the time of day.
        assertTrue(replay.getLongExtra("startTime", 0) < System.currentTimeMillis() - 2 * 24 * 3600000L);
    }

    @Test
    public void myBookingsListUpcomingAndPastAndDeleteInABatch() throws Exception {
        // Local midnight at the start of tomorrow in epoch ms, so the bookings below are always
        // upcoming.
        long tomorrow = java.time.LocalDate.now().plusDays(1).atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
        book("ch001", "CCTV-1 综合", "朝闻天下", tomorrow + 6 * 3600000L, tomorrow + 9 * 3600000L);
        // 19 × 3,600,000 + 1,800,000 = 70,200,000 ms, so this match runs 19:30–21:30 tomorrow.
        book("ch002", "CCTV-5 体育", "英超：红队 vs 蓝队", tomorrow + 19 * 3600000L + 1800000L, tomorrow + 21 * 3600000L + 1800000L);
        Activity main = liveTab();
        main.findViewById(R.id.iv_book_icon).performClick();
        // The bookings screen is the activity the book icon started.
        Activity bookings = StartProgram.next(main);
        ViewPager pages = (ViewPager) bookings.findViewById(R.id.viewpager);
        // Page 0 holds upcoming bookings, page 1 holds past ones.
        View upcoming = pages.getChildAt(0);
        List<String> shown = texts(upcoming);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("朝闻天下", "CCTV-1 综合", "英超：红队 vs 蓝队", "CCTV-5 体育")));

        bookings.findViewById(R.id.tv_personal_history_program).performClick();
        StartProgram.idle(500);
        assertEquals(1, pages.getCurrentItem());
        assertTrue(texts(pages.getChildAt(1)).contains("暂无数据"));
        // The past page is empty, and the edit button is hidden there.
        assertFalse(bookings.findViewById(R.id.toolbar_attached_btn).isShown());

        bookings.findViewById(R.id.tv_personal_bespeak_program).performClick();
        StartProgram.idle(500);
        TextView edit = (TextView) bookings.findViewById(R.id.toolbar_attached_btn);
        assertEquals("编辑", edit.getText().toString());
        edit.performClick();
        // Edit mode flips the button's text to 取消 and exposes select-all and delete.
        assertEquals("取消", edit.getText().toString());
        upcoming.findViewById(R.id.tv_select_all).performClick();
        upcoming.findViewById(R.id.tv_delete).performClick();
        StartProgram.idle(1000);
        // The batch delete removes both bookings on the server and empties the list; with nothing
        // left, the edit button hides.
        assertTrue(AppServer.bookings().isEmpty());
        assertEquals(0, ((ListView) upcoming.findViewById(R.id.lv_bespeak)).getAdapter().getCount());
        assertFalse(edit.isShown());

        // booked, then cancelled on the live tab: each pull shows the server's list, the last one empty
        book("ch001", "CCTV-1 综合", "新闻30分", tomorrow + 12 * 3600000L, tomorrow + 13 * 3600000L);
        SwipeToLoadLayout pull = (SwipeToLoadLayout) upcoming.findViewById(R.id.content_view);
        // Setting refreshing starts the page's reload from the server.
        pull.setRefreshing(true);
        StartProgram.idle(1000);
        assertTrue(texts(upcoming).contains("新闻30分"));
        // Cancels with the same liveId, epgName and epgTime (tomorrow 12:00) the booking was added
        // with.
        call("subscribe/delete", "liveId=ch001&epgName=" + java.net.URLEncoder.encode("新闻30分", "UTF-8") + "&epgTime=" + (tomorrow + 12 * 3600000L));
        pull.setRefreshing(true);
        StartProgram.idle(1000);
        // The second pull empties the list and brings back the empty-state text.
        assertEquals(0, ((ListView) upcoming.findViewById(R.id.lv_bespeak)).getAdapter().getCount());
        assertTrue(texts(upcoming).contains("暂无数据"));
    }

    /** Books a programme on the server as the app's booking call does. */
    private static void book(String liveId, String liveName, String epgName, long start, long end) throws Exception {
        // Names go URL-encoded because they hold Chinese text and spaces; the times are epoch
        // milliseconds.
        call("subscribe/add", "liveId=" + liveId + "&liveName=" + java.net.URLEncoder.encode(liveName, "UTF-8") + "&epgName="
                + java.net.URLEncoder.encode(epgName, "UTF-8") + "&epgTime=" + start + "&epgEndTime=" + end);
    }

    /** Posts a form to one of the server's api actions. */
    private static void call(String action, String form) throws Exception {
        // The result of AppServer.start() serves as the server's base URL, as the support classes
        // use it.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(AppServer.start() + "api/" + action).openConnection();
        c.setDoOutput(true);
        try (java.io.OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes("UTF-8"));
        }
        // Reading the response sends the form and waits for the server's answer; the body is
        // discarded.
        c.getInputStream().close();
    }

    private static String status(ListView list, int position) {
        // Builds a fresh row without a recycled view, so the status reflects the adapter's current
        // data rather than a row already on screen.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.livedetails_listview_item_statu)).getText().toString();
    }

    /** The channel names a list shows. */
    static List<String> rows(View page, int listId) {
        ListView list = (ListView) page.findViewById(listId);
        List<String> names = new ArrayList<>();
        // Reads only the list's laid-out children, so rows outside the visible area are not
        // included.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.listhome_list_item_tvname)).getText().toString());
        }
        return names;
    }
}
