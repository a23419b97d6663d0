/*
 * One Robolectric test follows pictures from the live view of camera D10000002 to the album and
 * the detail screen. It starts a recording, takes a screenshot, then opens the album from the
 * capture tile and finds both items under one date. Next it plays the recording in the detail
 * gallery, pauses it, seeks, and deletes it. Finally it reopens the album twice: once with an
 * extra file next to the thumbnails, and once with external storage unmounted. Every screen the
 * app starts is built by hand from the intent recorded on the starting screen's shadow.
 */
package hik.business.ga.hikan.devicevideo.album.view.impl;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;

import hik.business.ga.hikan.common.widget.SwitchButton;
import hik.business.ga.hikan.devicevideo.CameraLogin;
import hik.business.ga.hikan.devicevideo.R;
import hik.business.ga.hikan.devicevideo.album.bean.Image;
import hik.business.ga.hikan.devicevideo.video.view.impl.CameraPlayActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The album: a capture and a recording from the live view, by date, the detail gallery, playing, delete. */
@RunWith(RobolectricTestRunner.class)
public class AlbumTest {

    @Test
    public void capturesAndRecordingsByDateOpenPlayAndDelete() throws Exception {
        // The captures are stored while storage reads as mounted. The last step unmounts it and
        // expects an empty album.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        CameraPlayActivity play = CameraLogin.liveView("D10000002");
        // A click listener on the PTZ button is taken as the sign that the live view's controls
        // are ready.
        CameraLogin.waitFor(() -> play.findViewById(R.id.ibControlPTZ).hasOnClickListeners());
        // One second of main-looper time passes before the recording starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        play.findViewById(R.id.ibControlRecord).performClick();
        CameraLogin.waitFor(() -> play.findViewById(R.id.viewPlayerRecord).getVisibility() == View.VISIBLE);
        play.findViewById(R.id.ibControlRecordStart).performClick();
        // The screenshot is taken while the recording runs. Its tile, rlPlayerCapture, appears
        // afterwards and opens the album.
        play.findViewById(R.id.ibControlScreenshot).performClick();
        CameraLogin.waitFor(() -> play.findViewById(R.id.rlPlayerCapture).getVisibility() == View.VISIBLE);
        play.findViewById(R.id.rlPlayerCapture).performClick();
        Intent next = shadowOf(play).getNextStartedActivity();
        // The album is built from the intent the live view recorded, because Robolectric does not
        // launch started screens.
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, next).setup().get();
        ListView days = (ListView) album.findViewById(R.id.lvPhotoList);
        CameraLogin.waitFor(() -> days.getAdapter().getCount() > 0);
        assertFalse(album.findViewById(R.id.ivNoPhotos).isShown());
        View today = days.getAdapter().getView(0, null, days);
        GridView shots = (GridView) today.findViewById(R.id.grvDate);
        // The first date section holds exactly the screenshot and the recording.
        assertEquals(2, shots.getAdapter().getCount());

        // the detail gallery, from the recording
        int recording = -1;
        // The cell whose video mark is showing is the recording, and its picture is tapped. If
        // both cells were marked, the later one would win.
        for (int i = 0; i < 2; i++) {
            View cell = shots.getAdapter().getView(i, null, shots);
            if (cell.findViewById(R.id.ivVideoMark).getVisibility() == View.VISIBLE) {
                recording = i;
                cell.findViewById(R.id.ivPhoto).performClick();
            }
        }
        assertNotEquals(-1, recording);
        // A one-element array lets the wait's lambda keep the intent it found, because a lambda
        // cannot assign a local variable.
        Intent[] detailIntent = new Intent[1];
        CameraLogin.waitFor(() -> (detailIntent[0] = shadowOf(album).getNextStartedActivity()) != null);
        AlbumDetailIjkActivity detail = Robolectric.buildActivity(AlbumDetailIjkActivity.class, detailIntent[0]).setup().get();
        TextView from = (TextView) detail.findViewById(R.id.tvCameraName);
        // The camera name only has to end with "大门", so any text before it is allowed.
        CameraLogin.waitFor(() -> from.getText().toString().endsWith("大门"));

        // playing the recording (ijkplayer on the platform player, told the clip lasts 5 s)
        Gallery gallery = (Gallery) detail.findViewById(R.id.galPhotoGalley);
        Image shown = (Image) gallery.getSelectedItem();
        // The selected gallery item is the tapped recording, which the album marks with type 3.
        assertEquals(3, shown.getType());
        // The platform player's shadow can only prepare a data source that has media info
        // registered, so the file's path is registered before play is pressed.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(shown.getBigImagePath()), new ShadowMediaPlayer.MediaInfo(5000, 0));
        gallery.getAdapter().getView(gallery.getSelectedItemPosition(), null, gallery).findViewById(R.id.btnPlay).performClick();
        CameraLogin.idle();
        // While playing, the centre play button is hidden and the playback bar is shown.
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.btnCenterPlay).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rlVideoPlayBack).getVisibility());

        // paused, then the progress bar dragged: playing goes on from there
        SwitchButton playSwitch = (SwitchButton) detail.findViewById(R.id.sbtnPublicPlay);
        // One click on the play switch pauses the clip, and the centre play button comes back.
        playSwitch.performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btnCenterPlay).getVisibility());
        SeekBar progress = (SeekBar) detail.findViewById(R.id.sbPlayProgress);
        // setProgress called from code is not a user drag, so the screen's own listener is called
        // by hand around it. 2000 lies inside the 5000-long clip registered above.
        SeekBar.OnSeekBarChangeListener drag = shadowOf(progress).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(progress);
        progress.setProgress(2000);
        drag.onStopTrackingTouch(progress);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A second after the drag, the switch is on again, so playing has resumed from the new
        // position.
        assertTrue(playSwitch.getButtonState());

        // delete it, confirmed
        detail.findViewById(R.id.sbtnPublicDelete).performClick();
        // The latest dialog is the delete confirmation.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        CameraLogin.idle();
        assertFalse(new File(shown.getBigImagePath()).exists());
        // Deleting removes the recording's file from disk and leaves only the screenshot in the
        // gallery.
        assertEquals(1, gallery.getAdapter().getCount());

        // a file without an extension among the thumbnails: the album still opens on the shot left
        assertTrue(new File(new File(shown.getThumbnailsPath()).getParentFile(), "notes").createNewFile());
        // The live view's capture tile is still there and opens a new album screen.
        play.findViewById(R.id.rlPlayerCapture).performClick();
        AlbumActivity again = Robolectric.buildActivity(AlbumActivity.class, shadowOf(play).getNextStartedActivity()).setup().get();
        ListView againDays = (ListView) again.findViewById(R.id.lvPhotoList);
        CameraLogin.waitFor(() -> againDays.getAdapter().getCount() > 0);
        GridView left = (GridView) againDays.getAdapter().getView(0, null, againDays).findViewById(R.id.grvDate);
        // Only the screenshot is listed, and the file without an extension does not stop the album
        // from loading.
        assertEquals(1, left.getAdapter().getCount());
        again.finish();

        // the card unmounted: the album opens on the app's own folder, which holds no picture
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        play.findViewById(R.id.rlPlayerCapture).performClick();
        AlbumActivity empty = Robolectric.buildActivity(AlbumActivity.class, shadowOf(play).getNextStartedActivity()).setup().get();
        // With nothing to show, the date list is made invisible.
        CameraLogin.waitFor(() -> empty.findViewById(R.id.lvPhotoList).getVisibility() == View.INVISIBLE);
        // Screens still open are finished so that none outlives the test.
        detail.finish();
        play.finish();
    }
}
