/*
 * The start: runs the program under Robolectric, which plays the device, from the manifest's
 * launcher, with the replacement servers started. It does the host's part only: it starts the
 * activity each intent names, plays the intro clip to its end, runs the looper clock, grants what
 * a user grants and taps what a user taps; then it prints each screen reached with the texts it
 * shows and saves a PNG of it to target/. README: mvn -B -q test-compile exec:exec@start
 */
package start;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.comm.widget.ui.GuideView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowVideoView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

import servers.AppServer;
import servers.CallServer;
import servers.CameraCloudServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {
    /** Length of the intro clip raw/splash_video.mp4, in milliseconds. */
    public static final int INTRO_CLIP_MS = 2000;

    private static int shots;

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartProgram.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        System.out.println("app server: " + AppServer.start() + ", camera cloud: " + CameraCloudServer.start()
                + ", call server: " + CallServer.start());
        grantUserPermissions();
        Activity activity = launch();
        show("first start: splash", activity);
        activity = playIntro(activity);
        ViewPager pages = (ViewPager) activity.findViewById(R.id.viewpager);
        for (int page = 0; page < pages.getAdapter().getCount(); page++) {
            pages.setCurrentItem(page);
            idle(500);
            show("guide: page " + (page + 1), activity);
        }
        activity.findViewById(R.id.done).performClick();
        activity = next(activity);
        showTabs(activity);

        activity.finish();
        activity = launch();
        activity = playIntro(activity);
        if (activity.findViewById(R.id.layout_ad) != null && activity.findViewById(R.id.layout_ad).isShown()) {
            show("later start: the start-page ad", activity);
            activity.findViewById(R.id.tv_skip).performClick();
            activity = next(activity);
        }
        show("later start: main", activity);
    }

    private static void showTabs(Activity main) throws Exception {
        int[] tabs = {R.id.foot_bar_home, R.id.foot_bar_live, R.id.foot_bar_quick_see, R.id.foot_bar_user,
                R.id.foot_bar_intelligent_home};
        for (int tab : tabs) {
            main.findViewById(tab).performClick();
            idle(3000);
            tapTips(main);
            show("main: tab " + ((TextView) main.findViewById(tab)).getText(), main);
        }
    }

    /** Taps away the first-use tips (comm/widget/ui/GuideView) that cover the screen. */
    public static void tapTips(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = decor.getChildCount() - 1; i >= 0; i--) {
            if (decor.getChildAt(i) instanceof GuideView) {
                decor.getChildAt(i).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What a user grants when the system asks: storage, phone state and location. */
    public static void grantUserPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowSettings.setCanDrawOverlays(true);
    }

    /** Starts the activity the manifest's launcher names, as the home screen does. */
    public static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(intent);
    }

    /** Plays the splash's intro clip to its end, then follows the splash to the screen it opens. */
    public static Activity playIntro(Activity splash) throws Exception {
        ShadowVideoView video = shadowOf((VideoView) splash.findViewById(R.id.spVd));
        video.setDuration(INTRO_CLIP_MS);
        idle(INTRO_CLIP_MS);
        video.getOnCompletionListener().onCompletion(null);
        idle(1500);
        return splash.isFinishing() ? next(splash) : splash;
    }

    /** Starts the activity that the given one started last. */
    public static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new IllegalStateException(from.getClass().getSimpleName() + " started nothing");
        }
        return start(intent);
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(1000);
        return activity;
    }

    /** Runs the looper clock for ms milliseconds while the servers' answers come in. */
    public static void idle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 100) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Prints the screen's visible texts and saves its picture as target/start-NN.png. */
    private static void show(String title, Activity activity) throws IOException {
        View root = activity.getWindow().getDecorView();
        Set<String> texts = new LinkedHashSet<>();
        collect(root, texts);
        String file = String.format("target/start-%02d.png", ++shots);
        System.out.println("== " + title + " (" + activity.getClass().getSimpleName() + ", " + file + ")");
        System.out.println("   " + String.join(" | ", texts));
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Adds the texts of the shown TextViews in view, in drawing order. */
    public static void collect(View view, Collection<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
