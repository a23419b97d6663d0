/*
 * Robolectric tests that drive the camera live-view screen through its buttons, gesture pad,
 * popups and dialogs, then check both the widgets and the device record that CameraCloudServer
 * holds for the serial. Most tests start from playing, which opens the view through CameraLogin,
 * waits until the controls are wired, answers the verify-code prompt when the record is flagged
 * encrypted, and lets the stream connect. connect advances the main looper by one second, and the
 * tests repeat it after steps that need the stream to settle. State such as presets, position,
 * scene, ssl and the cover URL is read back from the server map, so each check covers the trip
 * from button to server; the video level is read through EZOpenSDK instead.
 */
package hik.business.ga.hikan.devicevideo.video.view.impl;

import android.os.Environment;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZOpenSDK;

import com.videogo.util.SDCardUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import hik.business.ga.hikan.common.util.FileUtil;
import hik.business.ga.hikan.common.widget.dialog.CustomVerifyCodeDialog;
import hik.business.ga.hikan.common.widget.pulltorefresh.PullToRefreshGridView;
import hik.business.ga.hikan.devicevideo.CameraLogin;
import hik.business.ga.hikan.devicevideo.R;
import hik.business.ga.hikan.devicevideo.video.dialog.CustomAddPresetDialog;
import servers.CameraCloudServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Live view, PTZ, presets, privacy cover and sound source, from a camera's cover in the device list. */
@RunWith(RobolectricTestRunner.class)
public class CameraPlayTest {

    /** Opens the live view of a camera and lets its stream connect; an encrypted camera gets its code in the prompt. */
    static CameraPlayActivity playing(String deviceSerial) {
        // The record is read before playing starts, so coverless tells whether the camera had a
        // cover before this session; the map is fetched again later to see the new cover.
        Map<String, Object> camera = CameraCloudServer.device(deviceSerial);
        boolean coverless = camera.get("picUrl") == null;
        CameraPlayActivity play = CameraLogin.liveView(deviceSerial);
        // A listener on the PTZ button is taken as the sign that the screen has bound its
        // controls; the clicks that follow in every test depend on it, so they wait for it.
        CameraLogin.waitFor(() -> play.findViewById(R.id.ibControlPTZ).hasOnClickListeners());
        // Integer.valueOf(1).equals is false for a missing or non-Integer value instead of
        // throwing, so only an Integer 1 takes this branch.
        if (Integer.valueOf(1).equals(camera.get("isEncrypt"))) {
            // One looper second passes before the prompt is awaited and another after the code is
            // entered; the encryption test shows the prompt only after such a second.
            connect();
            enterVerifyCode(String.valueOf(camera.get("validateCode")));
        }
        connect();
        // An enabled screenshot button is used as proof the stream plays; the encryption test sees
        // it disabled after a wrong code.
        assertTrue(play.findViewById(R.id.ibControlScreenshot).isEnabled());
        // The cover upload is awaited only when external storage is usable, since the capture test
        // shows captures are refused without it; waiting otherwise would never end.
        if (coverless && SDCardUtil.isSDCardUseable()) {
            // a camera without a cover gets one captured a second after it plays: the test goes on once it is uploaded
            CameraLogin.waitFor(() -> CameraCloudServer.device(deviceSerial).get("picUrl") != null);
        }
        return play;
    }

    /**
     * Robolectric's main looper is paused, so idleFor runs whatever is posted within one second of
     * fake time; without it no delayed callback would ever run.
     */
    static void connect() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Types a code into the verify-code prompt once it shows, and confirms it. */
    private static void enterVerifyCode(String code) {
        // Both checks are needed because getLatestDialog can still return an earlier dialog, or a
        // verify-code dialog already dismissed after a previous attempt, as in the encryption
        // test, which enters a code twice.
        CameraLogin.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomVerifyCodeDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog prompt = ShadowDialog.getLatestDialog();
        ((EditText) prompt.findViewById(R.id.etVerifyCode)).setText(code);
        prompt.findViewById(R.id.btnConfirm).performClick();
    }

    @Test
    public void encryptedCameraAsksForItsVerifyCodeAndPlaysWithTheRightOne() {
        // liveView is called directly instead of playing, which would enter the right code from
        // the record at once; here a wrong code ZZZZZZ must first leave the hint at the error text
        // and screenshot disabled, then ABCDEF must play and hide the hint.
        CameraPlayActivity play = CameraLogin.liveView("D10000001");
        TextView hint = (TextView) play.findViewById(R.id.tvLoadingHint);
        CameraLogin.waitFor(() -> play.findViewById(R.id.ibControlPTZ).hasOnClickListeners());
        connect();
        assertEquals("设备已加密，请输入验证码", hint.getText().toString());
        enterVerifyCode("ZZZZZZ");
        connect();
        assertEquals("验证码输入错误", hint.getText().toString());
        assertFalse(play.findViewById(R.id.ibControlScreenshot).isEnabled());
        enterVerifyCode("ABCDEF");
        connect();
        assertTrue(play.findViewById(R.id.ibControlScreenshot).isEnabled());
        assertEquals(View.GONE, hint.getVisibility());
    }

    @Test
    public void liveViewPlaysStopsCapturesRecordsTalksAndUploadsTheCover() throws Exception {
        String serial = "D10000002";
        // One session on D10000002 runs sound, definition, capture, record, talk, cover refresh
        // and stop in turn, each step relying on the stream left by the one before.
        CameraPlayActivity play = playing(serial);

        // sound
        ImageButton sound = (ImageButton) play.findViewById(R.id.ibControlSound);
        // The drawable's source resource id is compared rather than the drawable object, so the
        // check holds whichever icon the toggle starts from.
        int soundIcon = shadowOf(sound.getDrawable()).getCreatedFromResId();
        sound.performClick();
        assertNotEquals(soundIcon, shadowOf(sound.getDrawable()).getCreatedFromResId());

        // definition: the device keeps the chosen level, the label shows it
        play.findViewById(R.id.tvControlDefinition).performClick();
        // The popup is taken as the latest one the application shadow recorded; this works only
        // because the definition popup is opened on the line just before, and the talk step reads
        // its popup the same way.
        PopupWindow definitions = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        definitions.getContentView().findViewById(R.id.btnWindowDefinitionHigh).performClick();
        CameraLogin.waitFor(() -> !definitions.isShowing());
        // The level is read from the SDK's device info for the first camera of the device, so the
        // check covers what the SDK holds, not just the label below.
        assertEquals(EZConstants.EZVideoLevel.VIDEO_LEVEL_HD.getVideoLevel(),
                EZOpenSDK.getInstance().getDeviceInfo(serial).getCameraInfoList().get(0).getVideoLevel().getVideoLevel());
        assertEquals(play.getString(R.string.definition_high), ((TextView) play.findViewById(R.id.tvControlDefinition)).getText().toString());
        // A looper second passes after the change so any restart of the stream is done before the
        // capture below.
        connect();

        // capture to the album: refused while the phone has no storage mounted
        play.findViewById(R.id.ibControlScreenshot).performClick();
        assertEquals(play.getString(R.string.control_error_sdcard_disable), ShadowToast.getTextOfLatestToast());
        // The mounted state set here stays for the rest of this test, so the record step below can
        // also write to the album.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        play.findViewById(R.id.ibControlScreenshot).performClick();
        // ShadowToast returns only the latest toast, which still holds the storage error until the
        // capture completes, so the preview is awaited first.
        CameraLogin.waitFor(() -> play.findViewById(R.id.rlPlayerCapture).getVisibility() == View.VISIBLE);
        assertEquals(play.getString(R.string.control_already_save_to_volume), ShadowToast.getTextOfLatestToast());

        // local record, started and stopped
        play.findViewById(R.id.ibControlRecord).performClick();
        CameraLogin.waitFor(() -> play.findViewById(R.id.viewPlayerRecord).getVisibility() == View.VISIBLE);
        play.findViewById(R.id.ibControlRecordStart).performClick();
        CameraLogin.idle();
        // The album is expected to hold exactly one entry, a folder, and the recording is found by
        // its .mp4 ending inside it; the file names go into the failure message.
        File[] today = FileUtil.getAlbumDir(play).listFiles();
        assertEquals(1, today.length);
        assertTrue(Arrays.toString(today[0].list()), Arrays.stream(today[0].list()).anyMatch(name -> name.endsWith(".mp4")));

        // two-way talk: the talk window opens, closing it ends the talk
        play.findViewById(R.id.ibControlTalk).performClick();
        CameraLogin.idle();
        // The same popup object is kept so its isShowing can be read again after the close button
        // and an idle.
        PopupWindow talk = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(talk.isShowing());
        talk.getContentView().findViewById(R.id.ibWindowTalkClose).performClick();
        CameraLogin.idle();
        assertFalse(talk.isShowing());

        // cover upload
        Object cover = CameraCloudServer.device(serial).get("picUrl");
        play.findViewById(R.id.tvRefreshCameraCov).performClick();
        CameraLogin.waitFor(() -> "刷新封面成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertNotEquals(cover, CameraCloudServer.device(serial).get("picUrl"));

        // stop
        play.findViewById(R.id.ibControlPause).performClick();
        // Pause is the reverse of the check in playing: the screenshot button disables and the
        // play overlay shows again.
        CameraLogin.idle();
        assertFalse(play.findViewById(R.id.ibControlScreenshot).isEnabled());
        assertEquals(View.VISIBLE, play.findViewById(R.id.ivLoadingPlay).getVisibility());
    }

    @Test
    public void ptzDirectionFollowsTheFingerOnTheGesturePad() {
        CameraPlayActivity play = playing("D10000002");
        play.findViewById(R.id.ibControlPTZ).performClick();
        CameraLogin.waitFor(() -> play.findViewById(R.id.viewPTZControlVertical).getVisibility() == View.VISIBLE);
        play.findViewById(R.id.tvPTZControl).performClick();
        View pad = play.findViewById(R.id.rlPTZGesture);
        ImageView arrow = (ImageView) play.findViewById(R.id.ivPTZDirection);

        // The first tap is dated a second in the past with its down and up 50 ms apart, so it ends
        // before the slide that begins at t.
        long t = SystemClock.uptimeMillis();
        // a tap that does not slide turns nothing
        pad.dispatchTouchEvent(MotionEvent.obtain(t - 1000, t - 1000, MotionEvent.ACTION_DOWN, 100, 100, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t - 1000, t - 950, MotionEvent.ACTION_UP, 100, 100, 0));
        assertEquals(View.GONE, arrow.getVisibility());
        // The slide goes from (100,100) to (220,120) in two moves, 120 px right and 20 px down;
        // with x dominant the arrow shows the right-hand drawable and the player's right marker
        // appears.
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 160, 110, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 220, 120, 0));
        assertEquals(View.VISIBLE, arrow.getVisibility());
        assertEquals(R.drawable.cloud_controlhand_right, shadowOf(arrow.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, play.findViewById(R.id.ivPlayerDirectionRight).getVisibility());
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 220, 120, 0));
        // The arrow is checked only after idle, so hiding it may rely on posted work.
        CameraLogin.idle();
        assertEquals(View.GONE, arrow.getVisibility());
    }

    @Test
    public void presetAddedWithACapturedPictureThenMovedToThenCleared() {
        // Storage is mounted before playing, since the new preset's picture is a capture and its
        // picUrl is checked to end in .jpg.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String serial = "D10000003";
        CameraPlayActivity play = playing(serial);
        play.findViewById(R.id.ibControlPTZ).performClick();
        CameraLogin.waitFor(() -> play.findViewById(R.id.viewPTZControlVertical).getVisibility() == View.VISIBLE);
        play.findViewById(R.id.tvPTZPreset).performClick();
        PullToRefreshGridView grid = (PullToRefreshGridView) play.findViewById(R.id.prgvPresetList);
        // The add starts only after the grid's first refresh ends, so the counts checked below
        // begin from the loaded list.
        CameraLogin.waitFor(() -> !grid.isRefreshing());

        play.findViewById(R.id.ivPresetAdd).performClick();
        CameraLogin.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomAddPresetDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.etDialogPresetName)).setText("门口");
        add.findViewById(R.id.btnDialogConfirm).performClick();
        List<Map<String, Object>> presets = presets(serial);
        // The grid reaches 2 cells while the server list holds the single new preset, so grid
        // count and preset count are checked separately.
        CameraLogin.waitFor(() -> grid.getRefreshableView().getAdapter().getCount() == 2);
        assertEquals(1, presets(serial).size());
        assertEquals("门口", presets(serial).get(0).get("presetName"));
        assertTrue(String.valueOf(presets(serial).get(0).get("picUrl")).endsWith(".jpg"));

        GridView cells = grid.getRefreshableView();
        // Cell 0 is clicked with a view built by the adapter; the camera's position in the record
        // is then awaited to equal that preset's presetIndex.
        cells.performItemClick(cells.getAdapter().getView(0, null, cells), 0, 0);
        Object index = presets(serial).get(0).get("presetIndex");
        CameraLogin.waitFor(() -> index.equals(CameraCloudServer.device(serial).get("position")));

        // The delete toggle puts the cells in delete mode; a fresh view of cell 0 from the adapter
        // carries the ivDelete button clicked next, and both the grid and the server list must end
        // empty.
        play.findViewById(R.id.ivPresetDelete).performClick();
        cells.getAdapter().getView(0, null, cells).findViewById(R.id.ivDelete).performClick();
        CameraLogin.waitFor(() -> cells.getAdapter().getCount() == 0);
        assertTrue(presets(serial).isEmpty());
    }

    @Test
    public void privacyCoverStopsTheViewAndSoundSourceSwitchIsKept() {
        String serial = "D10000001";
        // Runs on the encrypted D10000001, so playing enters its code first; turning the cover on
        // must set scene 1 and disable pause, turning it off must set scene 0.
        CameraPlayActivity play = playing(serial);
        play.findViewById(R.id.ibControlSceneCover).performClick();
        CameraLogin.waitFor(() -> play.findViewById(R.id.viewPlayerSceneCover).getVisibility() == View.VISIBLE);
        assertEquals(1, CameraCloudServer.device(serial).get("scene"));
        assertFalse(play.findViewById(R.id.ibControlPause).isEnabled());
        play.findViewById(R.id.ibControlSceneCover).performClick();
        CameraLogin.waitFor(() -> play.findViewById(R.id.viewPlayerSceneCover).getVisibility() == View.GONE);
        assertEquals(0, CameraCloudServer.device(serial).get("scene"));
        // A looper second passes after the cover is lifted before the screenshot button is
        // expected enabled again.
        connect();
        assertTrue(play.findViewById(R.id.ibControlScreenshot).isEnabled());

        play.findViewById(R.id.ibControlPTZ).performClick();
        CameraLogin.waitFor(() -> play.findViewById(R.id.viewPTZControlVertical).getVisibility() == View.VISIBLE);
        play.findViewById(R.id.tvPTZPosition).performClick();
        ImageView position = (ImageView) play.findViewById(R.id.ivPosition);
        // The click on the position image must set ssl to 1 in the record and switch the image to
        // the selected drawable; both are awaited, as either may come late.
        position.performClick();
        CameraLogin.waitFor(() -> Integer.valueOf(1).equals(CameraCloudServer.device(serial).get("ssl")));
        CameraLogin.waitFor(() -> shadowOf(position.getDrawable()).getCreatedFromResId() == R.drawable.ptz_position_sel);
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> presets(String serial) {
        return (List<Map<String, Object>>) CameraCloudServer.device(serial).get("presets");
    }
}
