package com.android.wasu.enjoytv;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.wasu.enjoytv.activity.GuideActivity;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

import servers.AppServer;
import start.StartProgram;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the user-centre jobs' tests share: a fresh start of the program (guide done) on a tab of the
 * main screen, a box bound earlier (as the QR screen stores it), the texts a screen shows, a wait.
 */
public class UserSupport {
    public static final String BOX = "121801822160F0C24CB5A5B7";

    /** Fresh preferences and the replacement server; the user has gone through the guide before. */
    public static void start() throws Exception {
        JobSupport.freshPreferences();
        AppServer.start();
        StartProgram.grantUserPermissions();
        // and the camera, when the QR scanner asks
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        WasuApplication.getSpUtil().putBooleanValue(GuideActivity.GUIDE_FLAG, false);
    }

    /** Binds the box with bind code 20180713 on the server and keeps it as CaptureActivity does after a scan. */
    public static void boundEarlier() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(AppServer.start() + "api/stb/add").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write("code=20180713&qrCode=".getBytes("UTF-8"));
        }
        String answer;
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            answer = s.useDelimiter("\\A").next();
        }
        long id = new JsonParser().parse(answer).getAsJsonObject().getAsJsonObject("data").get("id").getAsLong();
        WasuApplication.getSpUtil().putLongValue("sp_stb_id", id);
        WasuApplication.getSpUtil().putStringValue("sp_stb_name", "客厅电视");
        WasuApplication.getSpUtil().putStringValue("sp_user_stbid", BOX);
    }

    /** Starts the program from the launcher and taps the main screen's tab. */
    public static Activity mainTab(int tab) throws Exception {
        Activity main = StartProgram.playIntro(StartProgram.launch());
        main.findViewById(tab).performClick();
        StartProgram.idle(1500);
        StartProgram.tapTips(main);
        return main;
    }

    /** Taps the view and starts the screen it opens. */
    public static Activity open(Activity from, int id) throws Exception {
        from.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return StartProgram.next(from);
    }

    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        StartProgram.collect(root, out);
        return out;
    }

    public static List<String> texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    public static List<String> dialogTexts() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? new ArrayList<String>() : texts(d.getWindow().getDecorView());
    }

    /** The shown view in root whose text is the given one. */
    public static View withText(View root, String text) {
        if (root.isShown() && root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    public static void tapInDialog(String text) {
        View view = withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper and its clock until the condition holds (the server answers on other threads). */
    public static void await(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("waiting for " + what + " (toast: " + ShadowToast.getTextOfLatestToast() + ", dialog: " + dialogTexts() + ")");
            }
            // the looper's clock goes on as the real one does
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

}
