package hik.business.ga.hikan.devicevideo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.hikvision.dxopensdk.model.DX_CameraInfo;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import hik.business.ga.hikan.common.widget.pulltorefresh.PullToRefreshPinnedSectionListView;
import hik.business.ga.hikan.login.PortalActivity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: the camera module as the host opens it (IntelligentHomeFragment tile 0 names DemoLoginActivity),
 * logged in as the settings account (13800000002 / 123456) on the camera cloud replacement, and the waits for
 * its answers on the main looper.
 */
public final class CameraModule {

    public static final String PHONE = "13800000002";

    private CameraModule() {
    }

    /** Logs in on DemoLoginActivity as a user does and opens the portal it starts. */
    public static PortalActivity logIn() {
        return logIn(PHONE);
    }

    /** The same, as the account with this phone number (password 123456). */
    public static PortalActivity logIn(String phone) {
        Activity login = hik.business.ga.hikan.CloudScreens.openLogin();
        type(login.findViewById(com.hikvision.security.mobile.appdemo.R.id.inputUserId), phone);
        type(login.findViewById(com.hikvision.security.mobile.appdemo.R.id.inputPassword), "123456");
        login.findViewById(com.hikvision.security.mobile.appdemo.R.id.btnLogin).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return (PortalActivity) open(login);
    }

    /** The device-list row (as the portal's list holds it) of a serial, or null once the list is loaded without it. */
    public static DX_CameraInfo camera(PortalActivity portal, String serial) {
        ListAdapter adapter = ((PullToRefreshPinnedSectionListView) portal.findViewById(R.id.prlvDeviceList)).getRefreshableView().getAdapter();
        waitFor(() -> adapter.getCount() > 0);
        for (int k = 0; k < adapter.getCount(); k++) {
            Object item = adapter.getItem(k);
            if (item instanceof DX_CameraInfo && serial.equals(((DX_CameraInfo) item).deviceSerial)) {
                return (DX_CameraInfo) item;
            }
        }
        return null;
    }

    /** Builds (created, started, resumed) the activity that from started last. */
    public static Activity open(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("an activity was started from " + from, next != null);
        try {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, next).setup().get();
            idleFor(50);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Types into an EditText, or into the EditText inside one of the module's InputEdit views. */
    public static void type(View view, String text) {
        if (!(view instanceof EditText)) {
            view = view.findViewById(hik.business.ga.hikan.common.R.id.inputEditText);
        }
        ((EditText) view).setText(text);
    }

    /** The dialog of the given type shown last. */
    public static <T extends Dialog> T dialog(Class<T> type) {
        for (int k = ShadowDialog.getShownDialogs().size() - 1; k >= 0; k--) {
            Dialog d = ShadowDialog.getShownDialogs().get(k);
            if (type.isInstance(d) && d.isShowing()) {
                return type.cast(d);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Runs the main looper until the condition holds (the cloud answers on it), for at most 20 s. */
    public static void waitFor(BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting");
    }

    /** Lets the main looper and background tasks run for a while of real time. */
    public static void idleFor(long millis) {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
