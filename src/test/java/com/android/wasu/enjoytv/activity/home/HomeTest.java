/*
 * Tests the home tab against the local app server, using the Screens helpers to open it, tap by
 * text and capture started intents. It covers the column pager, the recommend feed's modules and
 * where each leads, a channel page's shuffle and links, the all-channels sort screen, and a VOD
 * column's tabs and filters. Most taps are checked only through the intent they start. open()
 * builds the next activity from such an intent when that screen is tested further. The private
 * helpers walk the view tree and collect the text of shown views with a given id, so views that
 * are hidden or not laid out never count.
 */
package com.android.wasu.enjoytv.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.UserSupport;
import com.android.wasu.enjoytv.activity.MainActivity;
import com.android.wasu.enjoytv.activity.live.LiveDetailActivity;
import com.android.wasu.enjoytv.utils.PlayerJumpHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import servers.AppServer;
import start.StartProgram;

import static com.android.wasu.enjoytv.activity.home.Screens.find;
import static com.android.wasu.enjoytv.activity.home.Screens.home;
import static com.android.wasu.enjoytv.activity.home.Screens.open;
import static com.android.wasu.enjoytv.activity.home.Screens.shows;
import static com.android.wasu.enjoytv.activity.home.Screens.started;
import static com.android.wasu.enjoytv.activity.home.Screens.tap;
import static com.android.wasu.enjoytv.activity.home.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab: its column pager, the "推荐" feed, a channel page, all channels and a VOD column. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() {
        // Runs before each test; every test then opens its own main screen through home().
        AppServer.start();
    }

    @Test
    public void columnTabsSwitchThePages() throws Exception {
        MainActivity main = home();
        ViewPager pager = (ViewPager) main.findViewById(R.id.home_tab_viewpager);
        shows(main, "推荐", "电影", "电视剧", "综艺");
        tap(main, "电视剧");
        // The TV series column is page 2, and its page must then show the hot drama section. The
        // logo click must bring the pager back to page 0.
        assertEquals(2, pager.getCurrentItem());
        assertTrue(texts(main, pager).contains("热播剧场"));
        main.findViewById(R.id.iv_app_logo).performClick();
        StartProgram.idle(1000);
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void recommendFeedShowsItsModulesAndOpensThem() throws Exception {
        MainActivity main = home();
        // The feed must show a title along with its live and replay modules. Tapping the title
        // opens the player with content id m001.
        shows(main, "极速追击", "直播", "回看");
        tap(main, "极速追击");
        Intent player = started(main, PlayerDetailNewActivity.class);
        assertEquals("m001", player.getStringExtra(PlayerJumpHelper.PARAMS_CONTENT_ID));

        TextView channel = (TextView) main.findViewById(R.id.home_live_list_item_tvName_tv);
        // The channel's name is read from the screen rather than fixed, and it must come back
        // unchanged as the live screen's title extra.
        String name = channel.getText().toString();
        tap(channel);
        Intent live = started(main, LiveDetailActivity.class);
        assertEquals(name, live.getStringExtra("title"));

        RecyclerView feed = (RecyclerView) main.findViewById(R.id.home3_recycleview);
        // RecyclerView creates views only for positions near the visible range, so each module is
        // scrolled into place before its texts can be found or tapped.
        scrollTo(feed, 2);
        shows(main, "热门回看", "烽火长歌");
        tap(main, "烽火长歌");
        player = started(main, PlayerDetailNewActivity.class);
        // The hot drama entry opens the player with its own from-type and a folder id. The replay
        // header opens PlayBackActivity with the matching topic.
        assertEquals(PlayerJumpHelper.FROM_TYPE_HOT_DRAMA, player.getIntExtra(PlayerJumpHelper.PARAMS_FROM_TYPE, -1));
        assertEquals("124899_1_64", player.getStringExtra(PlayerJumpHelper.PARAMS_FOLDER_ID));
        tap(main, "热门回看");
        assertEquals("124899_1", started(main, PlayBackActivity.class).getStringExtra("topicId"));

        scrollTo(feed, 3);
        shows(main, "热门专题");
        tap(main, "暑期观影指南");
        assertEquals("t001", started(main, SpecialDetailsActivity.class).getStringExtra("topicid"));

        scrollTo(feed, 4);
        tap(main.findViewById(R.id.home_assets_big_img));
        assertEquals("101_1", started(main, PlayerDetailNewActivity.class).getStringExtra(PlayerJumpHelper.PARAMS_FOLDER_ID));
        scrollTo(feed, 5);
        shows(main, "更新至第6集", "更新至第8集");
        // The search is limited to the feed, so the tap hits the feed's TV series entry, not the
        // column tab with the same text; it switches the home pager to page 2.
        tap(UserSupport.withText(feed, "电视剧"));
        assertEquals(2, ((ViewPager) main.findViewById(R.id.home_tab_viewpager)).getCurrentItem());
    }

    @Test
    public void channelPageChangesItsPicksAndOpensMore() throws Exception {
        MainActivity main = home();
        tap(main, "电影");
        View page = currentPage(main);
        assertTrue(UserSupport.texts(page).toString(), UserSupport.texts(page).containsAll(Arrays.asList("热门电影", "动作", "喜剧")));
        List<String> hot = Arrays.asList("极速追击", "喜从天降", "归途", "星际远航", "龙城擂台");
        List<String> before = grid(page, 0);
        // The hot module shows three of the five titles listed in hot.
        assertEquals(3, before.size());
        List<String> now = before;
        // Up to eight shuffle taps are made, stopping as soon as the grid differs. The grid is
        // read again from the current page each time because the page may be redrawn. The new
        // picks must still all come from the hot list.
        for (int i = 0; i < 8 && now.equals(before); i++) {
            tapIn(page, "换一换");
            now = grid(currentPage(main), 0);
        }
        assertFalse(now.equals(before));
        assertTrue(hot.containsAll(now));

        tapIn(page, "动作");
        Intent more = started(main, DemandDetailActivity.class);
        assertEquals("101_1", more.getStringExtra("folderId"));
        assertEquals("动作", more.getStringExtra("filterTag"));
        // The action link opens the column on tab 2, filtered to the two action titles.
        DemandDetailActivity column = open(more);
        ViewPager tabs = (ViewPager) column.findViewById(R.id.demand_details_viewpager);
        assertEquals(2, tabs.getCurrentItem());
        assertEquals(Arrays.asList("极速追击", "龙城擂台"), titles(Screens.pageOf(column, tabs)));
    }

    @Test
    public void allChannelsBringATopChannelToTheFrontOrOpenTheOthers() throws Exception {
        MainActivity main = home();
        main.findViewById(R.id.home_tab_all).performClick();
        StartProgram.idle(1500);
        // The sort screen is started for a result. Robolectric does not deliver that result, so
        // receiveResult below passes the sort screen's result code and intent back to main by
        // hand.
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        ChannelSortActivity sort = open(asked.intent);
        shows(sort, "频道", "电影", "电视剧", "综艺", "回看", "爱亲");
        tap(sort, "电视剧");
        assertTrue(sort.isFinishing());
        shadowOf(main).receiveResult(asked.intent, shadowOf(sort).getResultCode(), shadowOf(sort).getResultIntent());
        StartProgram.idle(1000);
        assertEquals(2, ((ViewPager) main.findViewById(R.id.home_tab_viewpager)).getCurrentItem());

        // The same intent opens a second sort screen. Its replay and family entries start their
        // own activities instead of returning a result.
        sort = open(asked.intent);
        tap(sort, "回看");
        assertEquals("124899_1", started(sort, PlayBackActivity.class).getStringExtra("topicId"));
        tap(sort, "爱亲");
        assertEquals("p_25_19", started(sort, LoveParentsActivity.class).getStringExtra("topicId"));
    }

    @Test
    public void vodColumnFiltersAllRecommendsAndListsSubFolders() throws Exception {
        MainActivity main = home();
        tap(main, "电影");
        tapIn(currentPage(main), "全部");
        DemandDetailActivity column = open(started(main, DemandDetailActivity.class));
        ViewPager tabs = (ViewPager) column.findViewById(R.id.demand_details_viewpager);
        // The "all" link opens the column on tab 0 with six titles, and the sci-fi filter narrows
        // them to one.
        assertEquals(0, tabs.getCurrentItem());
        assertEquals(6, titles(Screens.pageOf(column, tabs)).size());
        tapIn(Screens.pageOf(column, tabs), "科幻");
        assertEquals(Arrays.asList("星际远航"), titles(Screens.pageOf(column, tabs)));

        tap(column, "推荐");
        // The recommend tab is page 1. Its comedy link filters to one title, which then opens the
        // player with content id m002.
        assertEquals(1, tabs.getCurrentItem());
        assertTrue(UserSupport.texts(Screens.pageOf(column, tabs)).toString(), UserSupport.texts(Screens.pageOf(column, tabs)).contains("热门电影"));
        tap(column, "喜剧");
        assertEquals(Arrays.asList("喜从天降"), titles(Screens.pageOf(column, tabs)));
        tapIn(Screens.pageOf(column, tabs), "喜从天降");
        assertEquals("m002", started(column, PlayerDetailNewActivity.class).getStringExtra(PlayerJumpHelper.PARAMS_CONTENT_ID));
    }

    // ---------------------------------------------------------------- helpers

    private static void scrollTo(RecyclerView list, int position) throws Exception {
        // The idle lets the adapter bind the views for the new position before any text is read.
        list.scrollToPosition(position);
        StartProgram.idle(500);
    }

    private static View currentPage(MainActivity main) {
        // The page returned is the one at the pager's current item, found through Screens.pageOf.
        return Screens.pageOf(main, (ViewPager) main.findViewById(R.id.home_tab_viewpager));
    }

    private static List<String> texts(MainActivity main, ViewPager pager) {
        return UserSupport.texts(Screens.pageOf(main, pager));
    }

    /** Titles of the asset cells shown in the page. */
    private static List<String> titles(View page) {
        // Collects the texts in view-tree order, skipping empty texts and hidden subtrees.
        List<String> out = new ArrayList<>();
        collect(page, out, R.id.cmn_assets_item_name_tv);
        return out;
    }

    /** Titles of the n-th module's grid in a page. */
    private static List<String> grid(View page, int n) {
        // Grids are counted in view-tree order, counting only shown ones. An n past the last grid
        // throws IndexOutOfBoundsException.
        List<ViewGroup> grids = new ArrayList<>();
        findAll(page, R.id.recommend_assets_item_gridview, grids);
        List<String> out = new ArrayList<>();
        collect(grids.get(n), out, R.id.cmn_assets_item_name_tv);
        return out;
    }

    private static void tapIn(View root, String text) throws Exception {
        // A missing text fails with every text under root listed, which shows what the page held
        // instead.
        View found = UserSupport.withText(root, text);
        if (found == null) {
            throw new AssertionError(text + " not in " + UserSupport.texts(root));
        }
        tap(found);
    }

    private static void findAll(View view, int id, List<ViewGroup> out) {
        // A matching view is cast to ViewGroup, so a non-group with that id throws. The search
        // still goes on into a match's children, so nested matches are added after their parent.
        if (view.getId() == id && view.isShown()) {
            out.add((ViewGroup) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                findAll(((ViewGroup) view).getChildAt(i), id, out);
            }
        }
    }

    private static void collect(View view, List<String> out, int id) {
        // isShown is false for every view under a hidden parent, so the whole subtree is skipped
        // at once.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && view.getId() == id && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out, id);
            }
        }
    }
}
