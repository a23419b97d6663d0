package com.android.wasu.enjoytv.activity.home;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.wasu.enjoytv.JobSupport;
import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.data.home.bean.AssetsBean;
import com.android.wasu.enjoytv.service.AudioPlayerService;
import com.android.wasu.enjoytv.utils.PlayerJumpHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 13 and 54: an audio title (评书·三国, isVoice) opened with the intent a tile builds; the player is bound
 * to AudioPlayerService, whose notification shows the title and whose actions act on it.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerAudioDetailTest {

    @Test
    public void audioPlaysAndTheNotificationActionsDriveIt() throws Exception {
        JobSupport.start();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        AssetsBean tile = new AssetsBean();
        tile.setFolderId("p_25_19");
        tile.setContentId("lp001");
        tile.setProgramType(37);
        tile.setContentType(15);
        tile.setIsVoice(1);
        PlayerJumpHelper.jump(home, tile);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(PlayerAudioDetailActivity.class.getName(), intent.getComponent().getClassName());

        // the system runs the service the screen binds
        ServiceController<AudioPlayerService> service = Robolectric.buildService(AudioPlayerService.class).create();
        ComponentName name = new ComponentName(RuntimeEnvironment.getApplication(), AudioPlayerService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(name, service.get().onBind(null));

        Activity player = Robolectric.buildActivity(PlayerAudioDetailActivity.class, intent).setup().get();
        JobSupport.await("episode 1 playing", () -> String.valueOf(JobSupport.playing()).contains("lp001_1"));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size() > 0);

        JobSupport.await("notification", () -> notification() != null);
        notification().findViewById(R.id.iv_audio_next).performClick();
        JobSupport.await("episode 2 playing", () -> String.valueOf(JobSupport.playing()).contains("lp001_2"));

        // the foreground notification shows the title and the artwork; its play-pause button pauses the player
        JobSupport.await("artwork", () -> ((ImageView) notification().findViewById(R.id.iv_audio)).getDrawable() != null);
        View shown = notification();
        assertEquals("[评书·三国 第2集, 关闭]", JobSupport.shown(shown).toString());
        shown.findViewById(R.id.iv_audio_play).performClick();
        JobSupport.await("paused", () -> JobSupport.playing() == null);

        // close takes the notification away and closes the player
        shown.findViewById(R.id.tv_audio_close).performClick();
        JobSupport.await("closed", player::isFinishing);
        assertNull(notification());
    }

    /** The player's notification as the status bar shows it, or null. */
    private static View notification() {
        Application app = RuntimeEnvironment.getApplication();
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        return notification == null ? null : notification.contentView.apply(app, new FrameLayout(app));
    }
}
