/*
 * Runs the download path end to end: an episode is queued from the player's "more" panel, the
 * download thread records its status and size in DownloadDao, and the offline library, download
 * queue and downloaded-episodes screens read that database. The database and files outlive a test,
 * so setUp deletes every queued and finished task first. Tests switch the network type through the
 * ConnectivityManager shadow to make tasks wait for Wi-Fi or resume. They wait with
 * JobSupport.await or real sleeps for the download thread, and advance the main looper with idle
 * or idleFor to run the screens' timers.
 */
package com.android.wasu.enjoytv.activity.offline;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.android.wasu.enjoytv.JobSupport;
import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.activity.home.PlayerDetailNewActivity;
import com.android.wasu.enjoytv.data.home.bean.AssetsBean;
import com.android.wasu.enjoytv.data.offline.bean.TaskBean;
import com.android.wasu.enjoytv.data.offline.bean.TaskStatus;
import com.android.wasu.enjoytv.data.offline.manager.TasksManager;
import com.android.wasu.enjoytv.db.dao.DownloadDao;
import com.android.wasu.enjoytv.utils.PlayerJumpHelper;
import com.android.wasu.enjoytv.widget.MoreDialog;
import com.classic.core.utils.VideoCacheUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 15, 16 and 17: downloading an episode from the player, the offline library and the download queue.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineTest {
    /**
     * A bare activity used only to launch screens; its shadow records the intents they start.
     */
    private Activity home;

    @Before
    public void setUp() throws Exception {
        JobSupport.start();
        home = Robolectric.buildActivity(Activity.class).setup().get();
        // 4 GB free of 16 GB on the device's storage
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 4 << 20, 1 << 20, 1 << 20);
        // the database outlives a test: start with no downloads
        List<TaskBean> left = new DownloadDao().qryTaskBundleCanDownload();
        // Tasks still to download and finished ones are gathered, then each is deleted by series
        // id, so counts such as the queue badge "2" and the single finished task start from zero.
        left.addAll(new DownloadDao().qryTaskBundleByStatus(TaskStatus.STATUS_FINISHED));
        for (TaskBean task : left) {
            TasksManager.getInstance().deleteDownloadTask(task.getSeriesId());
        }
    }

    /** Opens series s001 (江南春雨) as a home-feed tile does and taps "download" in the player's "more" panel. */
    private ActivityController<PlayerDetailNewActivity> downloadFromThePlayer() throws Exception {
        // The fields copy a home-feed tile for series s001, and PlayerJumpHelper.jump decides the
        // target from them; the intent it starts on `home` is then built as
        // PlayerDetailNewActivity.
        AssetsBean tile = new AssetsBean();
        tile.setFolderId("101_2");
        tile.setContentId("s001");
        tile.setProgramType(37);
        tile.setContentType(15);
        PlayerJumpHelper.jump(home, tile);
        // The player is taken through setup and returned as a controller, so the caller can pause,
        // stop and destroy it once done.
        ActivityController<PlayerDetailNewActivity> player = Robolectric.buildActivity(PlayerDetailNewActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        final PlayerDetailNewActivity a = player.get();
        // The episode list fills asynchronously, so the wait lasts until the list exists and its
        // first holder is laid out before that holder is clicked.
        JobSupport.await("episodes shown", () -> a.findViewById(R.id.anthology_recyclerView) != null
                && ((RecyclerView) a.findViewById(R.id.anthology_recyclerView)).findViewHolderForAdapterPosition(0) != null);
        ((RecyclerView) a.findViewById(R.id.anthology_recyclerView)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // "s001_1" is the id of episode 1, and the download task takes it as its series id.
        JobSupport.await("episode 1 playing", () -> String.valueOf(JobSupport.playing()).contains("s001_1"));
        a.findViewById(R.id.app_video_more).performClick();
        // The latest dialog is the "more" panel opened just before, and its download item queues
        // the playing episode.
        ShadowDialog.getLatestDialog().findViewById(R.id.video_demand_more_download).performClick();
        return player;
    }

    @Test
    public void downloadFetchesThePlaylistAndItsSegmentIntoTheDownloadDir() throws Exception {
        ActivityController<PlayerDetailNewActivity> player = downloadFromThePlayer();
        // Completion is read from the task's status in the database, not from the screen.
        JobSupport.await("download finished", () -> finished("s001_1"));
        assertEquals("成功加入缓存", ShadowToast.getTextOfLatestToast());
        TaskBean task = new DownloadDao().qryTaskBundleBySeriesId("s001_1");
        File dir = new File(task.getSeriesPath());
        // The series path ends with a slash, which is why file names are appended to it directly
        // further on.
        assertEquals(VideoCacheUtil.getVideoDir() + "/s001_1/", task.getSeriesPath());
        String playlist = new String(Files.readAllBytes(new File(dir, "s001_1.m3u8").toPath()), "UTF-8");
        // The saved playlist names the local segment file, followed by CRLF and the end-of-list
        // tag.
        assertTrue(playlist, playlist.contains("\ns001_1.ts\r\n#EXT-X-ENDLIST"));
        File segment = new File(dir, task.getCompleteTsName());
        // 12032 bytes are 64 MPEG-TS packets of 188 bytes, the whole segment the server sends.
        assertEquals(12032, segment.length());
        assertEquals(segment.length(), task.getActualSize());
        // Once the episode is cached, the panel's download item shows as selected.
        assertTrue(((MoreDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.video_demand_more_download).isSelected());
        // The player's lifecycle is ended before the test returns.
        player.pause().stop().destroy();
    }

    @Test
    public void offlineLibraryPlaysAFinishedDownloadWithoutNetwork() throws Exception {
        // nothing downloaded yet: the library says so and offers no editing
        OfflineActivity empty = Robolectric.buildActivity(OfflineActivity.class, offlineIntent()).setup().get();
        assertTrue(JobSupport.shown(empty.findViewById(R.id.download_statusView)).contains("暂无数据"));
        // With nothing downloaded, the edit button is disabled and the "downloading" entry row is
        // hidden.
        assertFalse(empty.findViewById(R.id.toolbar_attached_btn).isEnabled());
        assertEquals(View.GONE, empty.findViewById(R.id.ll_download_ing).getVisibility());

        ActivityController<PlayerDetailNewActivity> player = downloadFromThePlayer();
        JobSupport.await("download finished", () -> finished("s001_1"));
        player.pause().stop().destroy();

        // the network goes away; the download thread checks it every 500 ms
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection; the 1200 ms sleep spans at least two of the
        // download thread's 500 ms checks.
        shadowOf(cm).setActiveNetworkInfo(null);
        Thread.sleep(1200);

        OfflineActivity library = Robolectric.buildActivity(OfflineActivity.class, offlineIntent()).setup().get();
        RecyclerView rows = (RecyclerView) library.findViewById(R.id.rv_offline_view);
        assertEquals(1, rows.getAdapter().getItemCount());
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        // The row shows the series title and a summary of the episode count and size read from the
        // database.
        assertTrue(JobSupport.shown(row).toString(), JobSupport.shown(row).containsAll(Arrays.asList("江南春雨", "共1个视频，11.87KB")));
        row.findViewById(R.id.layout_download).performClick();
        Intent episodesIntent = shadowOf(library).getNextStartedActivity();
        DownloadedActivity episodes = Robolectric.buildActivity(DownloadedActivity.class, episodesIntent).setup().get();
        assertEquals("已缓存", ((TextView) episodes.findViewById(R.id.toolbar_title)).getText().toString());
        RecyclerView episodeRows = (RecyclerView) episodes.findViewById(R.id.rv_downloaded);
        View episode = episodeRows.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(JobSupport.shown(episode).toString(), JobSupport.shown(episode).contains("江南春雨 第1集"));
        // Tapping a cached episode starts the player on it, and that intent is built next.
        episode.findViewById(R.id.layout_download).performClick();

        // the player shows the title from what was stored at download time and plays the local file
        final PlayerDetailNewActivity offline = Robolectric.buildActivity(PlayerDetailNewActivity.class,
                shadowOf(episodes).getNextStartedActivity()).setup().get();
        // The series path already ends with "/", so the file name is appended directly.
        String local = new DownloadDao().qryTaskBundleBySeriesId("s001_1").getSeriesPath() + "s001_1.ts";
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the stored detail is shown after 800 ms
        // With no network, the player has to report the local file as what it plays.
        JobSupport.await("local file playing", () -> local.equals(JobSupport.playing()));
        assertEquals("江南春雨 第1集", ((TextView) offline.findViewById(R.id.app_video_title)).getText().toString());
    }

    /**
     * The intent is produced by OfflineActivity.start itself and read back from home's shadow, so
     * the library opens with exactly the extras the app would give it.
     */
    private Intent offlineIntent() {
        OfflineActivity.start(home);
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * Returns false while no row exists, since a task's row appears only after the episode is
     * queued.
     */
    private static boolean finished(String seriesId) {
        TaskBean t = new DownloadDao().qryTaskBundleBySeriesId(seriesId);
        return t != null && t.getStatus() == TaskStatus.STATUS_FINISHED;
    }


    @Test
    public void queueWaitsForWifiDeletesAndResumes() throws Exception {
        // two episodes asked for on mobile data: each waits for Wi-Fi
        ActivityController<PlayerDetailNewActivity> player = downloadFromThePlayer();
        // waitForWifi leaves the network on Wi-Fi, so the second episode can be played and queued;
        // switching to mobile once the player closes keeps both tasks waiting while the screens
        // are checked.
        waitForWifi("s001_1");
        RecyclerView episodes = (RecyclerView) player.get().findViewById(R.id.anthology_recyclerView);
        // Adapter position 1 is episode 2.
        episodes.findViewHolderForAdapterPosition(1).itemView.performClick();
        JobSupport.await("episode 2 playing", () -> String.valueOf(JobSupport.playing()).contains("s001_2"));
        player.get().findViewById(R.id.app_video_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.video_demand_more_download).performClick();
        waitForWifi("s001_2");
        player.pause().stop().destroy();
        setNetwork(ConnectivityManager.TYPE_MOBILE);

        // the library's entry row, the series in the queue, then its episodes
        OfflineActivity library = Robolectric.buildActivity(OfflineActivity.class, offlineIntent()).setup().get();
        // The badge counts both waiting episodes.
        assertEquals("2", ((TextView) library.findViewById(R.id.tv_download_num)).getText().toString());
        library.findViewById(R.id.ll_download_ing).performClick();
        DownloadingSortActivity queue = Robolectric.buildActivity(DownloadingSortActivity.class,
                shadowOf(library).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the queue redraws on its one-second tick
        RecyclerView series = (RecyclerView) queue.findViewById(R.id.rv_downloading);
        View row = series.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(JobSupport.shown(row).toString(), JobSupport.shown(row).containsAll(Arrays.asList("江南春雨", "共2个视频，")));
        row.findViewById(R.id.layout_download).performClick();
        // The queue starts the episode list for a result; the intent is kept so the same list can
        // be reopened on Wi-Fi.
        Intent episodesOfTheSeries = shadowOf(queue).getNextStartedActivityForResult().intent;
        ActivityController<DownloadingActivity> waiting = Robolectric.buildActivity(DownloadingActivity.class, episodesOfTheSeries).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView rows = (RecyclerView) waiting.get().findViewById(R.id.rv_downloading);
        assertEquals(2, rows.getAdapter().getItemCount());
        for (int i = 0; i < 2; i++) {
            // Both episodes are in the network-failed state, shown as waiting for Wi-Fi.
            assertTrue(JobSupport.shown(rows.findViewHolderForAdapterPosition(i).itemView).contains("等待WiFi"));
        }

        // delete episode 2: its rows and files go
        waiting.get().findViewById(R.id.toolbar_attached_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.layout_download).performClick();
        waiting.get().findViewById(R.id.tv_delete).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, rows.getAdapter().getItemCount());
        assertNull(new DownloadDao().qryTaskBundleBySeriesId("s001_2"));
        // The episode's folder, named by its series id, is removed from the video directory.
        assertFalse(new File(VideoCacheUtil.getVideoDir(), "s001_2").exists());
        waiting.pause().stop().destroy();

        // on Wi-Fi the queue takes episode 1 up again where it stopped (the server sends the segment over seconds)
        long stopped = fetched("s001_1");
        assertTrue(String.valueOf(stopped), stopped < 12032);
        setNetwork(ConnectivityManager.TYPE_WIFI);
        DownloadingActivity again = Robolectric.buildActivity(DownloadingActivity.class, episodesOfTheSeries).setup().get();
        // Growth past the stored size shows the task running again on Wi-Fi.
        JobSupport.await("episode 1 downloading", () -> fetched("s001_1") > stopped);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView left = (RecyclerView) again.findViewById(R.id.rv_downloading);
        View running = left.findViewHolderForAdapterPosition(0).itemView;
        // The second text is progress over the total, and 12032 bytes show as "12 kB".
        assertTrue(JobSupport.shown(running).toString(), JobSupport.shown(running).get(0).equals("江南春雨 第1集")
                && JobSupport.shown(running).get(1).matches("[0-9.]+ kB/12 kB"));

        // a tap pauses it: it stays paused and fetches nothing more
        running.findViewById(R.id.layout_download).performClick();
        assertTrue(JobSupport.shown(running).contains("已暂停"));
        // runFor advances the looper clock and real time together, so the screen's timers and the
        // download thread both move on.
        runFor(1000);
        long paused = fetched("s001_1");
        File segment = new File(VideoCacheUtil.getVideoDir(), "s001_1/s001_1.ts");
        // At the pause, the stored size and the bytes on disk agree.
        assertEquals(paused, segment.length());
        runFor(1500);
        assertEquals(4, new DownloadDao().qryTaskBundleBySeriesId("s001_1").getStatus());
        assertEquals(paused, fetched("s001_1"));
        assertEquals(paused, segment.length());
        // The holder is looked up again, since the list redraws on its one-second tick.
        running = left.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(JobSupport.shown(running).toString(), paused < 12032 && JobSupport.shown(running).contains("已暂停"));

        // another tap takes it up again; finished, it leaves the queue for the library, its segment whole
        running.findViewById(R.id.layout_download).performClick();
        JobSupport.await("episode 1 finished", () -> finished("s001_1"));
        byte[] ts = Files.readAllBytes(segment.toPath());
        assertEquals(12032, ts.length);
        // Every 188-byte packet must start with the MPEG-TS sync byte 0x47; for 12032 bytes that
        // is 64 checks.
        for (int i = 0; i < ts.length; i += 188) {
            assertEquals(0x47, ts[i]);
        }
        // Two seconds of looper time let the queue's tick drop the finished episode.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, ((RecyclerView) again.findViewById(R.id.rv_downloading)).getAdapter().getItemCount());
        // Only episode 1 is finished, because episode 2 was deleted.
        assertEquals(1, new DownloadDao().qryTaskBundleByStatus(TaskStatus.STATUS_FINISHED).size());
    }

    /** Switches to mobile data once the episode is queued; the download thread finds no Wi-Fi within 500 ms. */
    private void waitForWifi(String seriesId) throws Exception {
        // The row appears only once the download has been queued, so the status loop below cannot
        // see null.
        JobSupport.await("queued", () -> new DownloadDao().qryTaskBundleBySeriesId(seriesId) != null);
        setNetwork(ConnectivityManager.TYPE_MOBILE);
        // Polls every 50 ms for up to 5 s; the assert that follows reports the last status if the
        // deadline passed first.
        long end = System.currentTimeMillis() + 5000;
        while (new DownloadDao().qryTaskBundleBySeriesId(seriesId).getStatus() != TaskStatus.STATUS_NET_FAIL && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertEquals(TaskStatus.STATUS_NET_FAIL, new DownloadDao().qryTaskBundleBySeriesId(seriesId).getStatus());
        setNetwork(ConnectivityManager.TYPE_WIFI);
    }

    /** The bytes of the episode fetched so far, as the download stored them. */
    private static long fetched(String seriesId) {
        // Callers pass only queued series, since a missing row would make this throw.
        return new DownloadDao().qryTaskBundleBySeriesId(seriesId).getActualSize();
    }

    /** Runs the looper clock along with the real one for ms milliseconds. */
    private static void runFor(long ms) throws InterruptedException {
        // Works in 100 ms steps that round up: runFor(1000) makes 10 steps and runFor(150) makes
        // 2, each advancing the looper 100 ms and then sleeping 100 ms.
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    private static void setNetwork(int type) {
        // Replaces the active network with a connected, available one of the given type and
        // subtype 0.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED));
    }
}
