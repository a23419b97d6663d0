package com.android.wasu.enjoytv.activity.home;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import com.android.wasu.enjoytv.JobSupport;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 13: an audio title (评书·三国, isVoice) opened with the intent a tile builds; the player is bound
 * to AudioPlayerService, whose notification actions act on it.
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

        Robolectric.buildActivity(PlayerAudioDetailActivity.class, intent).setup();
        JobSupport.await("episode 1 playing", () -> String.valueOf(JobSupport.playing()).contains("lp001_1"));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size() > 0);

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(AudioPlayerService.NOTIFY_PLAY_NEXT_ACTION));
        JobSupport.await("episode 2 playing", () -> String.valueOf(JobSupport.playing()).contains("lp001_2"));

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(AudioPlayerService.NOTIFY_PLAY_PAUSE_ACTION));
        JobSupport.await("paused", () -> JobSupport.playing() == null);
    }
}
