/*
 * Starts screens that the app itself never opens, launching each from a bare Robolectric Activity
 * through its static start method or an explicit intent. Every test checks the texts the screen
 * shows and the intent its next tap starts, with `started`, `open`, `shows` and `tap` from
 * Screens. AppServer supplies the data, and the launcher is rebuilt before each test, so intents
 * recorded in one test never reach the next.
 */
package com.android.wasu.enjoytv.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.activity.user.MyBespeakActivity;
import com.android.wasu.enjoytv.activity.user.TestSecondActivity;
import com.android.wasu.enjoytv.utils.PlayerJumpHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import servers.AppServer;
import start.StartProgram;

import static com.android.wasu.enjoytv.activity.home.Screens.open;
import static com.android.wasu.enjoytv.activity.home.Screens.shows;
import static com.android.wasu.enjoytv.activity.home.Screens.started;
import static com.android.wasu.enjoytv.activity.home.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The screens nothing in the program opens, started with the extras their code reads. */
@RunWith(RobolectricTestRunner.class)
public class UnreachedScreensTest {
    /**
     * Serves only as the context for start calls; its shadow records the intents they queue.
     */
    private Activity from;

    @Before
    public void setUp() {
        AppServer.start();
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void worldCupShowsItsTabsAndOpensTheBookings() throws Exception {
        // The static start queues the intent on `from`, and `started` then reads it back for
        // WorldCupActivity.
        WorldCupActivity.start(from);
        WorldCupActivity worldCup = open(started(from, WorldCupActivity.class));
        shows(worldCup, "世界杯", "赛事", "资讯", "小晨侃球");
        // The toolbar's right button opens the bookings screen.
        tap(worldCup.findViewById(R.id.toolbar_right));
        started(worldCup, MyBespeakActivity.class);
    }

    @Test
    public void hotDramaShowsTheFolderEpisodesAndPlaysOne() throws Exception {
        // The folder id handed to start must travel unchanged to the player intent when an episode
        // is tapped.
        HotDramaActivity.start(from, "124899_1_64", "烽火长歌");
        HotDramaActivity drama = open(started(from, HotDramaActivity.class));
        shows(drama, "烽火长歌", "烽火长歌 第1集", "烽火长歌 第6集");
        tap(drama, "烽火长歌 第2集");
        Intent player = started(drama, PlayerDetailNewActivity.class);
        assertEquals("124899_1_64", player.getStringExtra(PlayerJumpHelper.PARAMS_FOLDER_ID));
        assertEquals(2, player.getIntExtra(PlayerJumpHelper.PARAMS_FROM_TYPE, -1));
    }

    @Test
    public void mangoTvListsTheTopicColumnsWithTheirMore() throws Exception {
        MangoTvActivity.start(from, "暑期观影指南", "t001");
        MangoTvActivity mango = open(started(from, MangoTvActivity.class));
        shows(mango, "暑期观影指南", "动作大片", "极速追击", "龙城擂台", "合家欢", "家有喜事", "更新至5集", "更多");
        // findViewById returns the first mango_name in the hierarchy, the same column whose
        // mango_more is tapped next, so the grid's title extra has to equal that column's name.
        TextView firstColumn = (TextView) mango.findViewById(R.id.mango_name);
        tap(mango.findViewById(R.id.mango_more));
        Intent more = started(mango, MoreAssetsActivity.class);
        assertEquals("t001_1", more.getStringExtra("topicId"));
        assertEquals(firstColumn.getText().toString(), more.getStringExtra("title"));
    }

    @Test
    public void testConsoleShowsThePortalsAnswers() throws Exception {
        // TestSecondActivity has no static start, so it is launched with a plain explicit intent.
        from.startActivity(new Intent(from, TestSecondActivity.class));
        TestSecondActivity console = open(started(from, TestSecondActivity.class));
        tap(console, "客户信息查询");
        // Each query gets 2000 ms of idle time to answer before the next tap.
        StartProgram.idle(2000);
        tap(console, "客户详细信息查询");
        StartProgram.idle(2000);
        String result = ((TextView) console.findViewById(R.id.tv_result)).getText().toString();
        // The result text is passed as the failure message, so a failure prints what was actually
        // shown.
        assertTrue(result, result.contains("张明") && result.contains("客厅电视"));
    }
}
