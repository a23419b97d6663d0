package com.android.wasu.enjoytv;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import servers.AppServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the media jobs' tests share: Wi-Fi, the replacement server with a bound box, media the players can
 * open (ten minutes long, showing 640x360 frames once prepared, as a real renderer reports), and a
 * wait that runs the main looper while the server answers.
 */
public class JobSupport {
    private static final List<MediaPlayer> players = new ArrayList<>();

    /** Puts the device on Wi-Fi, starts the server, binds the box with code 20180713 as ActivityTvBoxInput does, opens media. */
    public static void start() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        String base = AppServer.start();
        HttpURLConnection c = (HttpURLConnection) new URL(base + "api/stb/add").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write("code=20180713&qrCode=".getBytes("UTF-8"));
        }
        c.getInputStream().close();
        players.clear();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    /** Runs the main looper (and reports prepared players' frame size) until the condition holds. */
    public static void await(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("waiting for " + what);
            }
            showFrames();
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** What a player is playing now (its data source), or null. */
    public static String playing() throws Exception {
        Field source = DataSource.class.getDeclaredField("dataSource");
        source.setAccessible(true);
        for (MediaPlayer p : players) {
            if (shadowOf(p).getState() == ShadowMediaPlayer.State.STARTED) {
                return (String) source.get(shadowOf(p).getDataSource());
            }
        }
        return null;
    }

    private static void showFrames() throws Exception {
        Field f = MediaPlayer.class.getDeclaredField("mOnVideoSizeChangedListener");
        f.setAccessible(true);
        for (MediaPlayer p : players) {
            MediaPlayer.OnVideoSizeChangedListener l = (MediaPlayer.OnVideoSizeChangedListener) f.get(p);
            ShadowMediaPlayer.State state = shadowOf(p).getState();
            if (l != null && state == ShadowMediaPlayer.State.PREPARED) {
                l.onVideoSizeChanged(p, 640, 360);
            }
        }
    }

    /** The texts of the TextViews in view, leaving out what is not VISIBLE (with its children). */
    public static List<String> shown(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                texts.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    texts.addAll(shown(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return texts;
    }

    /** WasuApplication keeps its preferences in a static field: each test's application gets its own, as a new install has. */
    public static void freshPreferences() throws Exception {
        Field spUtil = WasuApplication.class.getDeclaredField("spUtil");
        spUtil.setAccessible(true);
        spUtil.set(null, null);
    }

    /** FileProvider keeps each authority's roots in a static map: each test's file system gets them anew, as a new process does. */
    public static void freshFileProvider() throws Exception {
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }
}
