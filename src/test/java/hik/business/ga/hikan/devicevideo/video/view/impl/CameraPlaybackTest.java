/*
 * Drives the camera playback screen end to end under Robolectric. playback() reaches the screen
 * from a playing live view through the history button. The test then walks the SD card records,
 * seeking, capture, pause, an empty day and the cloud records. Each step waits through
 * CameraLogin.waitFor or idle for asynchronous work to land before it checks views, so the order
 * matters: the controls must be visible before the progress bar has a width to drag across.
 */
package hik.business.ga.hikan.devicevideo.video.view.impl;

import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import hik.business.ga.hikan.devicevideo.CameraLogin;
import hik.business.ga.hikan.devicevideo.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/** Playback from the SD card and from the cloud, from the live view's history button. */
@RunWith(RobolectricTestRunner.class)
public class CameraPlaybackTest {

    /**
     * Simulates one finger drag across the bar, all at mid height and 50 ms apart: a press at a
     * quarter of its width, moves to a third and then a half, and a release at the half. Every
     * event shares the press time as its down time, which is what makes the four events one
     * gesture.
     */
    private static void drag(View bar) {
        long t = SystemClock.uptimeMillis();
        float y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth() / 4f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, bar.getWidth() / 3f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, bar.getWidth() / 2f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, bar.getWidth() / 2f, y, 0));
    }

    /**
     * Opens the live view for the serial, clicks history and checks that the fired intent targets
     * CameraPlaybackActivity. Robolectric only records that intent, so the activity is built from
     * it by hand and the looper is idled before the activity is returned.
     */
    static CameraPlaybackActivity playback(String deviceSerial) {
        CameraPlayActivity play = CameraPlayTest.playing(deviceSerial);
        play.findViewById(R.id.llCameraHistory).performClick();
        Intent next = shadowOf(play).getNextStartedActivity();
        assertEquals(CameraPlaybackActivity.class.getName(), next.getComponent().getClassName());
        CameraPlaybackActivity playback = Robolectric.buildActivity(CameraPlaybackActivity.class, next).setup().get();
        CameraLogin.idle();
        return playback;
    }

    @Test
    public void sdCardAndCloudRecordsPlaySeekPauseAndCapture() {
        // Sets the reported external storage state to mounted before any screen opens, so any code
        // that reads it sees storage as available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        CameraPlaybackActivity playback = playback("D10000001");

        // SD card, today: the hour rows hold the day's recordings; tapping one plays it
        playback.findViewById(R.id.llSDCardRecord).performClick();
        ListView hours = (ListView) playback.findViewById(R.id.lvDeviceRecordList);
        CameraLogin.waitFor(() -> hours.getAdapter() != null && hours.getAdapter().getCount() > 0);
        // Row 0 is built straight from the adapter rather than taken from laid-out children, and
        // the cover of the first clip in its inner grid is clicked.
        GridView clips = (GridView) hours.getAdapter().getView(0, null, hours).findViewById(R.id.grvHour);
        clips.getAdapter().getView(0, null, clips).findViewById(R.id.ivCover).performClick();
        CameraLogin.waitFor(() -> playback.findViewById(R.id.viewPlaybackControl).getVisibility() == View.VISIBLE);

        // seek by dragging the progress bar, capture, then pause
        SeekBar progress = (SeekBar) playback.findViewById(R.id.sbPlaybackProgress);
        CameraLogin.waitFor(() -> progress.getWidth() > 0); // laid out since the controls were shown
        TextView begin = (TextView) playback.findViewById(R.id.tvPlaybackTimeBegin);
        String before = begin.getText().toString();
        drag(progress);
        CameraLogin.idle();
        // the seek plays again from a reset bar; the player's next tick (once a second) shows the dragged position
        CameraLogin.waitFor(() -> progress.getProgress() >= progress.getMax() / 3);
        assertNotEquals(before, begin.getText().toString());
        playback.findViewById(R.id.ibPlaybackCapture).performClick();
        CameraLogin.waitFor(() -> playback.findViewById(R.id.viewPlayerCapturePreview).getVisibility() == View.VISIBLE);
        playback.findViewById(R.id.ibPlaybackPause).performClick();
        CameraLogin.idle();
        // Once paused, the loading image shows over the player and capture is disabled.
        assertEquals(View.VISIBLE, playback.findViewById(R.id.ivLoadingPlay).getVisibility());
        assertFalse(playback.findViewById(R.id.ibPlaybackCapture).isEnabled());

        // the day before the device started recording has none
        playback.findViewById(R.id.llDeviceDateMinus).performClick();
        CameraLogin.waitFor(() -> playback.findViewById(R.id.rlNoDeviceRecords).getVisibility() == View.VISIBLE);

        // cloud: today's clips in the strip; tapping one plays it
        playback.findViewById(R.id.llCloudRecord).performClick();
        RecyclerView strip = (RecyclerView) playback.findViewById(R.id.recCloudRecordList);
        CameraLogin.waitFor(() -> strip.getVisibility() == View.VISIBLE && strip.getAdapter().getItemCount() > 0);
        // As with the hour rows, the first clip's holder is created and bound by hand instead of
        // waiting for layout.
        RecyclerView.ViewHolder first = strip.getAdapter().createViewHolder(strip, strip.getAdapter().getItemViewType(0));
        strip.getAdapter().bindViewHolder(first, 0);
        first.itemView.findViewById(R.id.ivCover).performClick();
        CameraLogin.waitFor(() -> playback.findViewById(R.id.viewPlaybackControl).getVisibility() == View.VISIBLE);
    }
}
