package hik.business.ga.hikan.devicevideo;

import android.content.Intent;
import android.os.Looper;


import org.robolectric.Robolectric;

import hik.business.ga.hikan.login.PortalActivity;

import static org.robolectric.Shadows.shadowOf;

/** Test helper: the camera module as the host's smart-home tile opens it, signed in as the demo account, up to its portal. */
public final class CameraLogin {

    public static final String PHONE = "13800000001";

    private CameraLogin() {
    }

    public static PortalActivity portal() {
        PortalActivity portal = CameraModule.logIn(PHONE);
        idle();
        return portal;
    }

    /** From the portal's device list, taps the cover of the camera with this serial and opens the live view it starts. */
    public static hik.business.ga.hikan.devicevideo.video.view.impl.CameraPlayActivity liveView(String deviceSerial) {
        PortalActivity portal = portal();
        hik.business.ga.hikan.common.widget.pulltorefresh.PullToRefreshPinnedSectionListView list =
                (hik.business.ga.hikan.common.widget.pulltorefresh.PullToRefreshPinnedSectionListView)
                        portal.findViewById(hik.business.ga.hikan.devicevideo.R.id.prlvDeviceList);
        waitFor(() -> !list.isRefreshing());
        android.widget.ListView rows = list.getRefreshableView();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            com.hikvision.dxopensdk.model.DX_CameraInfo camera = (com.hikvision.dxopensdk.model.DX_CameraInfo) rows.getAdapter().getItem(i);
            if (camera != null && deviceSerial.equals(camera.deviceSerial)) {
                rows.getAdapter().getView(i, null, rows).findViewById(hik.business.ga.hikan.devicevideo.R.id.ivDeviceCover).performClick();
                Intent next = shadowOf(portal).getNextStartedActivity();
                return Robolectric.buildActivity(hik.business.ga.hikan.devicevideo.video.view.impl.CameraPlayActivity.class, next)
                        .setup().get();
            }
        }
        throw new AssertionError("no camera " + deviceSerial);
    }

    /** A finger dragging the view down by half its height (pull to refresh). */
    public static void pullDown(android.view.View view) {
        long t = android.os.SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = 10;
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, android.view.MotionEvent.ACTION_MOVE, x, y + i * 60, 0));
        }
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 120, android.view.MotionEvent.ACTION_UP, x, y + 600, 0));
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (answers of the replacement arrive on other threads). */
    public static void waitFor(java.util.function.BooleanSupplier condition) {
        CameraModule.waitFor(condition);
    }

    /** A DXCallBack that runs its action on success and fails the test on an error. */
    public static class Done implements com.hikvision.dxopensdk.api.DXCallBack {
        private final Runnable action;

        public Done(Runnable action) {
            this.action = action;
        }

        @Override
        public void onSuccess(int code, Object data) {
            action.run();
        }

        @Override
        public void onError(int code, String msg) {
            throw new AssertionError(code + " " + msg);
        }
    }
}
