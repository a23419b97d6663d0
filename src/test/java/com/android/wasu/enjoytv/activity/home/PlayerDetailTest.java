/*
 * Robolectric tests of PlayerDetailNewActivity, the VOD detail and player, each built from an
 * intent as the system would start it. The first test plays episodes of series s001, changes speed
 * and ratio, and stores a favourite; it then destroys the screen and opens it again to check that
 * the history resumes the right episode. The second test casts a film to the bound box; with no
 * user stored, it goes through the QR bind screen and feeds back its result. The third test opens
 * a missing film, follows the error view's feedback button and submits the FeedbackActivity form.
 * Progress is observed by JobSupport.await polling the screen and through the lists AppServer
 * records.
 */
package com.android.wasu.enjoytv.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.android.wasu.enjoytv.JobSupport;
import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.UserSupport;
import com.android.wasu.enjoytv.WasuApplication;
import com.android.wasu.enjoytv.activity.user.FeedbackActivity;
import com.android.wasu.enjoytv.activity.user.remote.RemoteActivity;
import com.android.wasu.enjoytv.data.user.bean.UserBean;
import com.android.wasu.enjoytv.qrcode.CaptureActivity;
import com.android.wasu.enjoytv.data.home.bean.AssetsBean;
import com.android.wasu.enjoytv.data.user.bean.HistoryRecordBean;
import com.android.wasu.enjoytv.db.dao.CollectionDao;
import com.android.wasu.enjoytv.db.dao.HistoryRecordDao;
import com.android.wasu.enjoytv.utils.PlayerJumpHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import servers.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 12, 14 and 35: the VOD detail and player, opened with the intent a home-feed tile builds.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerDetailTest {
    /**
     * A bare Activity used as the context for PlayerJumpHelper.jump and for the hand-built
     * intents; its shadow queues every activity started from it.
     */
    private Activity home;

    /**
     * Starts JobSupport and builds a new home activity for each test, so no started intent from an
     * earlier test is left in its shadow's queue.
     */
    @Before
    public void setUp() throws Exception {
        JobSupport.start();
        home = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The intent PlayerJumpHelper builds for a home-feed tile of series s001 (江南春雨, 6 episodes). */
    private Intent tileIntent() {
        // The tile carries folder, content, programType and contentType, and no episode.
        AssetsBean tile = new AssetsBean();
        tile.setFolderId("101_2");
        tile.setContentId("s001");
        tile.setProgramType(37);
        tile.setContentType(15);
        PlayerJumpHelper.jump(home, tile);
        // getNextStartedActivity removes the intent from the shadow's queue, so each call runs
        // jump again and returns the intent it just built.
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * Fails the test with a ClassCastException if the view is not a TextView, or with a
     * NullPointerException if the id is not found.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void episodesPlayResumeFromHistoryAndFavouriteIsStored() throws Exception {
        // setup() runs create, start and resume, so loading begins as it would on a real start.
        ActivityController<PlayerDetailNewActivity> first = Robolectric.buildActivity(PlayerDetailNewActivity.class, tileIntent()).setup();
        final PlayerDetailNewActivity a = first.get();
        // The episode counts as ready when the title reads episode 1, the status view used for
        // errors is not visible and the related-titles grid exists.
        JobSupport.await("episode 1 playing", () -> text(a, R.id.app_video_title).equals("江南春雨 第1集")
                && a.findViewById(R.id.app_video_status).getVisibility() != View.VISIBLE
                && a.findViewById(R.id.recommend_gv) != null);
        assertEquals("江南春雨", text(a, R.id.demand_videointro_name));
        assertTrue("related titles shown", ((GridView) a.findViewById(R.id.recommend_gv)).getAdapter().getCount() > 0);

        // episode 3 from the list
        RecyclerView episodes = (RecyclerView) a.findViewById(R.id.anthology_recyclerView);
        // The list has six episodes; adapter position 2 is the third, so the click plays episode
        // 3.
        assertEquals(6, episodes.getAdapter().getItemCount());
        episodes.findViewHolderForAdapterPosition(2).itemView.performClick();
        JobSupport.await("episode 3 playing", () -> text(a, R.id.app_video_title).equals("江南春雨 第3集")
                && String.valueOf(JobSupport.playing()).contains("s001_3"));

        // speed and ratio from the "more" panel
        a.findViewById(R.id.app_video_more).performClick();
        // The "more" panel is a dialog, so the speed group and the ratio button are both looked up
        // in the latest dialog.
        View panel = ShadowDialog.getLatestDialog().findViewById(R.id.video_demand_more_speed);
        panel.findViewById(R.id.video_demand_more_speed150).performClick();
        // Selection is checked on the view itself: speed150 reports isSelected once it is tapped.
        assertTrue(panel.findViewById(R.id.video_demand_more_speed150).isSelected());
        View ratio = ShadowDialog.getLatestDialog().findViewById(R.id.video_demand_more_ratio4);
        ratio.performClick();
        assertTrue(ratio.isSelected());

        // favourite
        a.findViewById(R.id.demand_videointro_collection_tv).performClick();
        // The favourite is in CollectionDao straight after the tap, before the screen is left.
        assertNotNull(CollectionDao.getInstance().getCollectByContentId("s001"));
        assertTrue(a.findViewById(R.id.demand_videointro_collection_tv).isSelected());

        // leaving writes the history; opening the title again resumes episode 3
        first.pause().stop().destroy();
        HistoryRecordBean history = HistoryRecordDao.getInstance().getNewestHistory("s001");
        assertEquals(3, history.getAssetPosition());
        // The new tile intent names no episode, so episode 3 on the second screen comes from the
        // stored history.
        ActivityController<PlayerDetailNewActivity> second = Robolectric.buildActivity(PlayerDetailNewActivity.class, tileIntent()).setup();
        final PlayerDetailNewActivity again = second.get();
        JobSupport.await("episode 3 resumed", () -> text(again, R.id.app_video_title).equals("江南春雨 第3集")
                && String.valueOf(JobSupport.playing()).contains("s001_3"));
        // The favourite state is selected again on the new screen.
        assertTrue(again.findViewById(R.id.demand_videointro_collection_tv).isSelected());
        second.pause().stop().destroy();
    }

    @Test
    public void castGoesToTheBoundBoxAndWithoutABoxToTheQrScreen() throws Exception {
        // The set-top box id that the cast record must start with; the bind step below stores the
        // same id.
        String box = "121801822160F0C24CB5A5B7";
        // A UserBean is stored under sp_user for the first cast; removing it later sends the next
        // cast to the bind dialog.
        WasuApplication.getSpUtil().putObjectToShare("sp_user", new UserBean());
        // Built by hand with the same extra keys jump uses, for film m004.
        Intent film = new Intent(home, PlayerDetailNewActivity.class)
                .putExtra(PlayerJumpHelper.PARAMS_FOLDER_ID, "101_1").putExtra(PlayerJumpHelper.PARAMS_CONTENT_ID, "m004")
                .putExtra(PlayerJumpHelper.PARAMS_PROGRAM_TYPE, 36).putExtra(PlayerJumpHelper.PARAMS_CONTENT_TYPE, 13);
        ActivityController<PlayerDetailNewActivity> screen = Robolectric.buildActivity(PlayerDetailNewActivity.class, film).setup();
        final PlayerDetailNewActivity a = screen.get();
        JobSupport.await("film shown", () -> text(a, R.id.app_video_title).equals("星际远航"));
        // Counting from the current size keeps the assertions independent of casts made earlier
        // against AppServer.
        int before = AppServer.casts().size();
        a.findViewById(R.id.app_video_cross_screen_p).performClick();
        JobSupport.await("cast", () -> AppServer.casts().size() == before + 1);
        // Each cast is recorded as the box id, a colon and the content id, here box + ":m004".
        assertEquals(box + ":m004", AppServer.casts().get(before));
        // Each check pops one started intent from the shadow's queue, until one names
        // RemoteActivity; any intent started before it is discarded.
        JobSupport.await("remote opened", () -> {
            Intent next = shadowOf(a).getNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(RemoteActivity.class.getName());
        });

        // the box is gone from the account: casting asks to bind one by QR code first
        WasuApplication.getSpUtil().remove("sp_user");
        // With sp_user removed, casting asks to bind a box; the dialog's "绑定机顶盒" button starts
        // CaptureActivity for a result.
        a.findViewById(R.id.app_video_cross_screen_p).performClick();
        UserSupport.tapInDialog("绑定机顶盒");
        ShadowActivity.IntentForResult scan = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        // The request code is the one the activity passed when it started CaptureActivity for a
        // result.
        assertEquals(4096, scan.requestCode);
        // CaptureActivity binds the box and stores its id, then answers OK
        WasuApplication.getSpUtil().putStringValue("sp_user_stbid", box);
        // receiveResult looks up the pending request by its intent, so scan.intent is passed back
        // as it was started.
        shadowOf(a).receiveResult(scan.intent, Activity.RESULT_OK, null);
        // The cast made after binding is the second one counted from before.
        JobSupport.await("cast after binding", () -> AppServer.casts().size() == before + 2);
        // sp_user is present again after the bind flow.
        assertNotNull(WasuApplication.getSpUtil().getObjectFromShare("sp_user"));
        screen.pause().stop().destroy();
    }

    @Test
    public void feedbackFromThePlayersErrorViewReachesTheServer() throws Exception {
        // a tile of a film the server no longer has: the player shows its error with "提交反馈"
        Intent gone = new Intent(home, PlayerDetailNewActivity.class)
                .putExtra(PlayerJumpHelper.PARAMS_FOLDER_ID, "101_1").putExtra(PlayerJumpHelper.PARAMS_CONTENT_ID, "m999")
                .putExtra(PlayerJumpHelper.PARAMS_PROGRAM_TYPE, 36).putExtra(PlayerJumpHelper.PARAMS_CONTENT_TYPE, 13);
        // m999 is not on the server, so loading ends in the status view instead of playback.
        ActivityController<PlayerDetailNewActivity> screen = Robolectric.buildActivity(PlayerDetailNewActivity.class, gone).setup();
        final PlayerDetailNewActivity a = screen.get();
        JobSupport.await("error shown", () -> a.findViewById(R.id.app_video_status).getVisibility() == View.VISIBLE);
        // The error text and the feedback label are read from their own views inside the status
        // view.
        assertEquals("节目不存在", text(a, R.id.app_video_status_text));
        assertEquals("提交反馈", text(a, R.id.app_video_status_feedback));
        a.findViewById(R.id.app_video_status_feedback).performClick();
        // The feedback button starts FeedbackActivity; that intent is kept so the next screen can
        // be built from it.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), next.getComponent().getClassName());
        // The player is torn down before the feedback screen is built, so only one of the two
        // screens is live at a time.
        screen.pause().stop().destroy();

        final FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, next).setup().get();
        // On an empty form the submit button is disabled.
        assertTrue(!feedback.findViewById(R.id.fb_btn).isEnabled());
        // Choosing fb_rb02 is what the server later receives as message_sign "2".
        feedback.findViewById(R.id.fb_rb02).performClick();
        ((EditText) feedback.findViewById(R.id.fb_et_content)).setText("点开就提示节目不存在");
        ((EditText) feedback.findViewById(R.id.fb_et_contact)).setText("13800571234");
        // As with casts, counting from the current size isolates this submission.
        int before = AppServer.feedback().size();
        feedback.findViewById(R.id.fb_btn).performClick();
        JobSupport.await("feedback sent", () -> AppServer.feedback().size() == before + 1);
        // Each feedback entry is a map of the posted fields: message_sign, message_custom and
        // contact.
        assertEquals("2", AppServer.feedback().get(before).get("message_sign"));
        assertEquals("点开就提示节目不存在", AppServer.feedback().get(before).get("message_custom"));
        assertEquals("13800571234", AppServer.feedback().get(before).get("contact"));
        // The answer comes back asynchronously, so the success toast is awaited rather than read
        // at once.
        JobSupport.await("answer shown", () -> "已收到您的问题，马上为您处理".equals(ShadowToast.getTextOfLatestToast()));
        // Moving the main looper one second ahead lets posted work run; after that the screen is
        // finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(feedback.isFinishing());
    }
}
