/*
 * Robolectric tests of the play history screen reached from the home tab's history icon. The first
 * test seeds HistoryRecordDao directly through played(), then checks the empty state, the grouping
 * by day, the progress text, the player intent a row starts and deletion in edit mode. The second
 * test creates a record by playing a short video on the quick-see tab, then resumes that video
 * from the list. Both tests use the DAO's singleton database, which setUp empties, and the Screens
 * helpers, whose open() builds a new activity on each call so the list reflects the records stored
 * before that call.
 */
package com.android.wasu.enjoytv.activity.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.android.wasu.enjoytv.JobSupport;
import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.activity.MainActivity;
import com.android.wasu.enjoytv.activity.shortvideo.VideoPlayActivity;
import com.android.wasu.enjoytv.activity.user.MyPlayHistoryActivity;
import com.android.wasu.enjoytv.comm.video.VideoPlayerView;
import com.android.wasu.enjoytv.data.shortvideo.bean.ShortVideoBean;
import com.android.wasu.enjoytv.data.user.bean.HistoryRecordBean;
import com.android.wasu.enjoytv.db.dao.HistoryRecordDao;
import com.android.wasu.enjoytv.utils.PlayerJumpHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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

/** Play history from the home tab's history icon: list, resume, edit and delete. */
@RunWith(RobolectricTestRunner.class)
public class PlayHistoryTest {

    /**
     * Starts AppServer and then empties the history, so each test sees only the records it makes
     * itself.
     */
    @Before
    public void setUp() {
        AppServer.start();
        // the app's database outlives a test: start as a new install does, with no history
        HistoryRecordDao.getInstance().deleteAll(HistoryRecordDao.getInstance().queryAll());
    }

    /** A record as the player writes it when it is left. */
    private static void played(String folderId, String contentId, String name, int programType, int episode, int progress, long time) {
        // Builds the bean field by field and hands it to the DAO singleton; time is a millisecond
        // timestamp, as the callers derive it from System.currentTimeMillis().
        HistoryRecordBean bean = new HistoryRecordBean();
        bean.setFolderId(folderId);
        bean.setContentId(contentId);
        // The per-episode id joins the content id and the episode; for example, s001 and 3 give
        // "s001_3".
        bean.setEveryoneId(contentId + "_" + episode);
        bean.setAssetName(name);
        bean.setFromType(PlayerJumpHelper.FROM_TYPE_NONE);
        bean.setProgramType(programType);
        bean.setContentType(15);
        bean.setAssetPosition(episode);
        // The series flag follows programType: it is true for the s001 records, passed 37, and
        // false for m002, passed 36.
        bean.setNeedShowSeries(programType == 37);
        // Progress is in milliseconds, as the expected list text shows: 125000 becomes "播放至02:05".
        bean.setAssetProgress(progress);
        bean.setCreateTime(time);
        HistoryRecordDao.getInstance().add(bean);
    }

    @Test
    public void historyListsResumesAndDeletes() throws Exception {
        // Reaches the home tab through the launcher and intro, then opens the history screen from
        // its icon before any record exists.
        MainActivity main = home();
        main.findViewById(R.id.home_history_recode_iv).performClick();
        Intent toHistory = started(main, MyPlayHistoryActivity.class);
        MyPlayHistoryActivity none = open(toHistory);
        shows(none, "历史记录", "暂无数据");
        // While the list is empty, the toolbar's attached button is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, none.findViewById(R.id.toolbar_attached_btn).getVisibility());

        long now = System.currentTimeMillis();
        // There are three records: episodes 1 and 3 of s001, one minute apart, with episode 3 the
        // newest at now; and film m002 three days back, which places it under "更早" rather than
        // "今天".
        played("101_2", "s001", "江南春雨", 37, 1, 600000, now - 60000);
        played("101_2", "s001", "江南春雨", 37, 3, 125000, now);
        played("101_1", "m002", "喜从天降", 36, 1, 3725000, now - 3 * 24 * 3600 * 1000L);
        // A new activity is built from the same intent, so the list is read after the records were
        // stored; the empty-state instance is left as it was.
        MyPlayHistoryActivity history = open(toHistory);
        // Worked times: 125000 ms is 2 min 5 s, shown as "02:05"; 3725000 ms is 1 h 2 min 5 s,
        // shown with an hour field as "1:02:05".
        shows(history, "今天", "江南春雨  第3集", "播放至02:05", "更早", "喜从天降", "播放至1:02:05", "编辑");

        // Outside edit mode, a tap on the row starts the VOD player with the record's ids,
        // programType and name.
        tap(history, "江南春雨  第3集");
        Intent player = started(history, PlayerDetailNewActivity.class);
        assertEquals("s001", player.getStringExtra(PlayerJumpHelper.PARAMS_CONTENT_ID));
        assertEquals("101_2", player.getStringExtra(PlayerJumpHelper.PARAMS_FOLDER_ID));
        assertEquals(37, player.getIntExtra(PlayerJumpHelper.PARAMS_PROGRAM_TYPE, 0));
        assertEquals("江南春雨", player.getStringExtra(PlayerJumpHelper.PARAMS_DOWNLOAD_TITLE));

        // Edit mode brings up the cancel, select-all and delete bar; after that, a tap on a row
        // checks it instead of playing it.
        tap(history, "编辑");
        shows(history, "取消", "全选", "删除");
        tap(history, "江南春雨  第3集");
        // The row is reached by climbing two parents from the title text, so this line depends on
        // how the item layout is nested.
        View row = (View) find(history, "江南春雨  第3集").getParent().getParent();
        assertTrue(((CheckBox) row.findViewById(R.id.history_item_check)).isChecked());
        tap(history, "删除");
        // After the s001 row is deleted, getHistoryByContentId finds no record for s001 at all,
        // episode 1's included.
        assertTrue(HistoryRecordDao.getInstance().getHistoryByContentId("s001").isEmpty());
        assertFalse(texts(history).contains("江南春雨  第3集"));
        shows(history, "喜从天降", "编辑");
        // After the delete, the option bar ll_opt is no longer shown, while "编辑" still is.
        assertFalse(history.findViewById(R.id.ll_opt).isShown());
    }

    @Test
    public void aShortVideoLeftInTheQuickSeeTabIsResumedFromTheHistory() throws Exception {
        // Here playing() is read as a string naming the item being played, and await() waits on a
        // condition under a label.
        JobSupport.start();
        MainActivity main = home();
        main.findViewById(R.id.foot_bar_quick_see).performClick();
        // Gives the tab time to load, then dismisses the tips before the list is read.
        StartProgram.idle(3000);
        StartProgram.tapTips(main);
        RecyclerView list = (RecyclerView) main.findViewById(R.id.short_video_listview);
        // Waits for the three items before touching holder 0, because
        // findViewHolderForAdapterPosition returns null until the item is laid out.
        JobSupport.await("news videos", () -> list.getAdapter().getItemCount() == 3);
        ((VideoPlayerView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.player_view)).getImageView().performClick();
        // A click on item 0's cover image starts sv001; the wait ends once playing() names it.
        JobSupport.await("sv001 playing", () -> String.valueOf(JobSupport.playing()).contains("sv001"));
        // Five seconds of play, so the saved progress reaches at least the 5000 ms checked below.
        StartProgram.idle(5000);
        // leaving the tab stops the video
        main.findViewById(R.id.foot_bar_home).performClick();
        StartProgram.idle(1000);

        main.findViewById(R.id.home_history_recode_iv).performClick();
        MyPlayHistoryActivity history = open(started(main, MyPlayHistoryActivity.class));
        shows(history, "今天", "西湖景区迎来暑期客流高峰");
        // getNewestHistory gives the latest record for sv001; its progress is the value the resume
        // must carry.
        HistoryRecordBean saved = HistoryRecordDao.getInstance().getNewestHistory("sv001");
        // The stored fromType is 5 for a short video left on this tab.
        assertEquals(5, saved.getFromType());
        // The assertion message is the progress itself, so a failure prints the value that was
        // found.
        assertTrue(String.valueOf(saved.getAssetProgress()), saved.getAssetProgress() >= 5000);
        tap(history, "西湖景区迎来暑期客流高峰");
        // The resume opens VideoPlayActivity, not the VOD player, with a ShortVideoBean put into
        // the intent as a Serializable extra.
        ShortVideoBean resumed = (ShortVideoBean) started(history, VideoPlayActivity.class).getSerializableExtra(VideoPlayActivity.PARAMS_DATA);
        assertEquals("sv001", resumed.getId());
        // The bean's progress equals the saved record's, so the position stored on leaving reaches
        // the player.
        assertEquals(saved.getAssetProgress(), resumed.getAssetProgress());
        assertTrue(resumed.getPlayUrl(), resumed.getPlayUrl().contains("sv001"));
    }
}
