/*
 * Drives the home feed and the all-channels screen under Robolectric, with AppServer answering the
 * app's requests, and checks the topic pages they lead to. Each step taps a shown text, passes the
 * intent that `started` gives for an expected activity class to `open` to build that screen, and
 * checks its texts with `shows`. Where a tap leads to the player, the test reads the intent's
 * extras, content id or folder id plus a from-type constant, because those decide what the player
 * loads.
 */
package com.android.wasu.enjoytv.activity.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.activity.MainActivity;
import com.android.wasu.enjoytv.utils.PlayerJumpHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import servers.AppServer;
import start.StartProgram;

import static com.android.wasu.enjoytv.activity.home.Screens.home;
import static com.android.wasu.enjoytv.activity.home.Screens.open;
import static com.android.wasu.enjoytv.activity.home.Screens.shows;
import static com.android.wasu.enjoytv.activity.home.Screens.started;
import static com.android.wasu.enjoytv.activity.home.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Topic pages reached from the home feed and from all channels: a topic and its "more" grid, 爱亲, the replay dramas. */
@RunWith(RobolectricTestRunner.class)
public class TopicTest {

    /**
     * AppServer is started before every test, so the titles and ids asserted below are the ones it
     * serves.
     */
    @Before
    public void setUp() {
        AppServer.start();
    }

    /**
     * Opens home, scrolls the home RecyclerView to the given adapter position, and idles 500 ms so
     * the row there is laid out and its texts can be tapped; scrollToPosition on its own only
     * requests the scroll. The topic row is reached at position 3 and the replay row at 2.
     */
    private static MainActivity feedAt(int position) throws Exception {
        MainActivity main = home();
        ((RecyclerView) main.findViewById(R.id.home3_recycleview)).scrollToPosition(position);
        StartProgram.idle(500);
        return main;
    }

    @Test
    public void topicPageListsItsColumnsAndTheirMoreGrid() throws Exception {
        MainActivity main = feedAt(3);
        tap(main, "悬疑剧场");
        SpecialDetailsActivity topic = open(started(main, SpecialDetailsActivity.class));
        shows(topic, "悬疑剧场", "烧脑好剧一网打尽", "刑侦悬疑", "刑侦档案", "港岛风云");
        tap(topic, "港岛风云");
        Intent player = started(topic, PlayerDetailNewActivity.class);
        // A default of -1 makes a missing extra fail the check instead of matching by chance.
        assertEquals("s004", player.getStringExtra(PlayerJumpHelper.PARAMS_CONTENT_ID));
        assertEquals(PlayerJumpHelper.FROM_TYPE_SPECIAL, player.getIntExtra(PlayerJumpHelper.PARAMS_FROM_TYPE, -1));

        // "更多" belongs to the column just shown, and the grid it opens is chosen by the topicId
        // extra alone.
        tap(topic, "更多");
        Intent more = started(topic, MoreAssetsActivity.class);
        assertEquals("t002_1", more.getStringExtra("topicId"));
        MoreAssetsActivity grid = open(more);
        // The grid lists the same three entries the column showed on the topic page.
        shows(grid, "刑侦悬疑", "刑侦档案", "港岛风云");
        tap(grid, "刑侦档案");
        assertEquals("s002", started(grid, PlayerDetailNewActivity.class).getStringExtra(PlayerJumpHelper.PARAMS_CONTENT_ID));
    }

    @Test
    public void loveParentsChannelShowsItsBannerAndColumns() throws Exception {
        MainActivity main = home();
        // The all-channels tab starts ChannelSortActivity for a result, so its intent comes from
        // getNextStartedActivityForResult and not from `started`; the 1500 ms idle lets the home
        // screen finish first.
        main.findViewById(R.id.home_tab_all).performClick();
        StartProgram.idle(1500);
        ChannelSortActivity sort = open(shadowOf(main).getNextStartedActivityForResult().intent);
        tap(sort, "爱亲");
        LoveParentsActivity parents = open(started(sort, LoveParentsActivity.class));
        shows(parents, "爱亲", "越剧·梁祝", "养生堂·秋季养肺", "戏曲曲艺", "评书·三国");
        tap(parents, "评书·三国");
        // The next started intent is read directly here, without naming its target class, and only
        // its extras are checked.
        Intent player = shadowOf(parents).getNextStartedActivity();
        assertEquals("lp001", player.getStringExtra(PlayerJumpHelper.PARAMS_CONTENT_ID));
        assertEquals(PlayerJumpHelper.FROM_TYPR_PARENTS, player.getIntExtra(PlayerJumpHelper.PARAMS_FROM_TYPE, -1));
        // The "more" button is looked up from the parent of the "戏曲曲艺" title, because every column
        // has its own special_column_more and a lookup on the whole activity returns the first
        // match in the hierarchy.
        tap(((android.view.View) Screens.find(parents, "戏曲曲艺").getParent()).findViewById(R.id.special_column_more));
        assertEquals("p_25_19_1", started(parents, MoreAssetsActivity.class).getStringExtra("topicId"));
    }

    @Test
    public void replayDramaGridOpensADrama() throws Exception {
        MainActivity main = feedAt(2);
        tap(main, "热门回看");
        PlayBackActivity replays = open(started(main, PlayBackActivity.class));
        shows(replays, "热门回看", "烽火长歌", "都市恋人");
        tap(replays, "都市恋人");
        Intent player = started(replays, PlayerDetailNewActivity.class);
        // A replay is identified by its folder id rather than a content id, and it carries
        // FROM_TYPE_HOT_DRAMA.
        assertEquals("124899_1_65", player.getStringExtra(PlayerJumpHelper.PARAMS_FOLDER_ID));
        assertEquals(PlayerJumpHelper.FROM_TYPE_HOT_DRAMA, player.getIntExtra(PlayerJumpHelper.PARAMS_FROM_TYPE, -1));
    }
}
