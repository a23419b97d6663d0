/*
 * Robolectric tests launch the app through StartProgram, open the short-video tab and check its
 * three category pages, inline playback and favouriting. They also check that a video favourited
 * there shows in the "My" tab's favourites and plays full-screen in landscape. setUp runs a fixed
 * sequence: support start, permissions, guide flag stored as false, launch and intro, tap the
 * tab's footer button, 3000 ms idle, then StartProgram.tapTips. Favourites live in CollectionDao,
 * which persists across tests, so the second test clears it first.
 */
package com.android.wasu.enjoytv.fragment.shortvideo;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.android.wasu.enjoytv.JobSupport;
import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.UserSupport;
import com.android.wasu.enjoytv.WasuApplication;
import com.android.wasu.enjoytv.activity.GuideActivity;
import com.android.wasu.enjoytv.activity.shortvideo.VideoPlayActivity;
import com.android.wasu.enjoytv.comm.video.VideoPlayerView;
import com.android.wasu.enjoytv.db.dao.CollectionDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import start.StartProgram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 27 and 28: the short-video tab (快看) of the main screen, and a saved short video played full-screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoTest {
    /**
     * Main screen reached in setUp, used by the tests and by videoTab.
     */
    private Activity main;

    @Before
    public void setUp() throws Exception {
        JobSupport.start();
        StartProgram.grantUserPermissions();
        WasuApplication.getSpUtil().putBooleanValue(GuideActivity.GUIDE_FLAG, false);
        // The guide flag is written before launch, and playIntro's result is kept as the main
        // screen.
        main = StartProgram.playIntro(StartProgram.launch());
        main.findViewById(R.id.foot_bar_quick_see).performClick();
        StartProgram.idle(3000);
        StartProgram.tapTips(main);
    }

    @Test
    public void tabsPlayInlineAndFavourite() throws Exception {
        View tab = videoTab();
        // JobSupport.shown collects the strings shown under the tab layout view.
        List<String> tabs = JobSupport.shown(tab.findViewById(R.id.home_tab_slidingtablayout));
        assertTrue(tabs.toString(), tabs.containsAll(java.util.Arrays.asList("新闻", "体育", "娱乐")));
        ViewPager pages = (ViewPager) tab.findViewById(R.id.video_viewpager);
        // One page per category, matching the three tab titles.
        assertEquals(3, pages.getAdapter().getCount());
        // Page 0 is the news category, whose list loads asynchronously and is polled below.
        RecyclerView list = (RecyclerView) pages.getChildAt(0).findViewById(R.id.short_video_listview);
        JobSupport.await("news videos", () -> list.getAdapter().getItemCount() == 3);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(JobSupport.shown(first).toString(), JobSupport.shown(first).contains("西湖景区迎来暑期客流高峰"));

        VideoPlayerView player = (VideoPlayerView) first.findViewById(R.id.player_view);
        // Tapping the player's cover image starts playback. JobSupport.playing() is read as text
        // and searched for the content id.
        player.getImageView().performClick();
        JobSupport.await("sv001 playing", () -> String.valueOf(JobSupport.playing()).contains("sv001"));

        // The collect button must both store a row under the content id and flag the player as
        // collected.
        player.findViewById(R.id.app_video_collect).performClick();
        assertNotNull(CollectionDao.getInstance().getCollectByContentId("sv001"));
        assertTrue(player.isCollected());
    }

    @Test
    public void aSavedShortVideoPlaysFullScreenFromTheFavourites() throws Exception {
        // the database outlives a test: start with no favourites, then favourite the second news video
        // while it plays in the tab
        CollectionDao.getInstance().delete(CollectionDao.getInstance().queryAll());
        // findViewById returns the first match in the tree, which is the news page's list.
        RecyclerView list = (RecyclerView) videoTab().findViewById(R.id.short_video_listview);
        JobSupport.await("news videos", () -> list.getAdapter().getItemCount() == 3);
        // Position 1 is the second news video, the one later expected as sv002 in the favourites.
        VideoPlayerView inline = (VideoPlayerView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.player_view);
        inline.getImageView().performClick();
        inline.findViewById(R.id.app_video_collect).performClick();

        // the "My" tab's favourites list shows it; a tap plays it full-screen
        main.findViewById(R.id.foot_bar_user).performClick();
        // Lets the tab load, then runs the same tips step as setUp before opening favourites.
        StartProgram.idle(1500);
        StartProgram.tapTips(main);
        Activity favourites = UserSupport.open(main, R.id.lily_personal_collection);
        ListView saved = (ListView) favourites.findViewById(R.id.lv_favorite);
        // Exactly one row, since the table was emptied and only one video was favourited.
        assertEquals(1, saved.getAdapter().getCount());
        View row = saved.getChildAt(0);
        assertTrue(JobSupport.shown(row).toString(), JobSupport.shown(row).contains("地铁新线开通试运营"));
        // A click with the row view, position 0 and its adapter id.
        saved.performItemClick(row, 0, saved.getItemIdAtPosition(0));

        Intent full = shadowOf(favourites).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), full.getComponent().getClassName());
        // The captured intent is used to build and set up the full-screen activity, so it sees the
        // same extras the favourites list sent.
        VideoPlayActivity screen = Robolectric.buildActivity(VideoPlayActivity.class, full).setup().get();
        JobSupport.await("sv002 playing full-screen", () -> String.valueOf(JobSupport.playing()).contains("sv002"));
        // Full-screen playback must request sensor landscape orientation.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, screen.getRequestedOrientation());
        assertTrue(((VideoPlayerView) screen.findViewById(R.id.player_view)).isCollected());
    }

    /**
     * Searches the main screen's support fragments for the VideoFragment and returns its root
     * view, or null when none is present.
     */
    private View videoTab() {
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof VideoFragment) {
                return f.getView();
            }
        }
        return null;
    }

}
