package hik.business.ga.hikan;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.hikvision.security.mobile.appdemo.R;

import hik.business.ga.hikan.login.PortalActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.concurrent.Callable;

import servers.CameraCloudServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test helper: starts camera screens as the program does and waits for the camera cloud's answers on the main looper. */
public class CloudScreens {

    public static final String LOGIN = "hik.business.ga.hikan.login.login.view.impl.DemoLoginActivity";

    /** The login screen as the smart-home tab's tile 0 opens it, on the started camera cloud replacement. */
    public static Activity openLogin() {
        CameraCloudServer.start();
        Intent intent = new Intent();
        intent.setClassName(RuntimeEnvironment.getApplication(), LOGIN);
        final int logged = ShadowLog.getLogsForTag("DemoLoginActivity").size();
        Activity login = start(intent);
        // the SDK init's answer (each outcome logs once) comes first, so a late one can't start an auto-login after a test's login
        await(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowLog.getLogsForTag("DemoLoginActivity").size() > logged;
            }
        });
        return login;
    }

    /** Logs in on the login screen with phone and password 123456 and returns the portal it opens. */
    public static Activity loginAs(String phone) {
        Activity login = openLogin();
        type(login, R.id.inputUserId, phone);
        type(login, R.id.inputPassword, "123456");
        click(login, R.id.btnLogin);
        return next(login, PortalActivity.class);
    }

    /** Logs in and opens the portal's user centre tab. */
    public static Activity userCentre(String phone) {
        Activity portal = loginAs(phone);
        click(portal, R.id.ibUserCenter);
        shadowOf(Looper.getMainLooper()).idle();
        return portal;
    }

    /** A view in any window shown (dialogs and popups included), the latest window first. */
    public static View windowView(int id) {
        try {
            Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
            java.lang.reflect.Field field = global.getClass().getDeclaredField("mViews");
            field.setAccessible(true);
            java.util.List<View> roots = (java.util.List<View>) field.get(global);
            for (int i = roots.size() - 1; i >= 0; i--) {
                View view = roots.get(i).findViewById(id);
                if (view != null && view.isShown()) {
                    return view;
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("no window shows " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id));
    }

    public static void clickInWindow(int id) {
        View view = windowView(id);
        assertTrue("clickable", view.isClickable() && view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static <T extends Activity> T start(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the activity the given one started last, asserting its class. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = awaitStarted(from);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return start(intent);
    }

    public static Intent awaitStarted(final Activity from) {
        final Intent[] started = new Intent[1];
        await(new Callable<Boolean>() {
            public Boolean call() {
                started[0] = shadowOf(from).getNextStartedActivity();
                return started[0] != null;
            }
        });
        return started[0];
    }

    public static void await(Callable<Boolean> condition) {
        try {
            for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(20)) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                if (condition.call()) {
                    return;
                }
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("timed out waiting");
    }

    /** Runs one SDK request (as set-up) and waits for its answer; returns the answer's code. */
    public static int call(java.util.function.Consumer<com.hikvision.dxopensdk.api.DXCallBack> request) {
        final int[] code = {0};
        request.accept(new com.hikvision.dxopensdk.api.DXCallBack() {
            public void onSuccess(int status, Object data) {
                code[0] = status;
            }

            public void onError(int status, String message) {
                code[0] = status;
            }
        });
        await(() -> code[0] != 0);
        return code[0];
    }

    /** Lets the cloud answer what is pending (requests go out on Volley's threads). */
    public static void settle() {
        for (int n = 0; n < 25; n++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void type(Activity activity, int inputEditId, String text) {
        ((EditText) activity.findViewById(inputEditId).findViewById(R.id.inputEditText)).setText(text);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        String name = activity.getResources().getResourceEntryName(id);
        assertTrue("shown and clickable " + name, view.isShown() && view.isClickable() && view.isEnabled());
        assertTrue("handles clicks " + name, view.performClick());
    }
}
