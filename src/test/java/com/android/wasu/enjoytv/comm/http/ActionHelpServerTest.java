/*
 * Calls the app's data controllers and ActionHelp directly against AppServer, with no screens
 * involved. Each callback stores its result in `got` under a key, and await runs the main looper
 * until every expected key is present; an "error" entry or the 15 s deadline fails the test.
 * Several requests can be started before a single await, so they are served together. The last
 * test feeds a raw failure body straight into DataCallback.onResponse and needs no server.
 */
package com.android.wasu.enjoytv.comm.http;

import android.app.Activity;
import android.os.Looper;


import com.android.wasu.enjoytv.data.guide.bean.AdInfoBean;
import com.android.wasu.enjoytv.data.guide.controller.SplashDataAdapter;
import com.android.wasu.enjoytv.data.guide.controller.SplashDataController;
import com.android.wasu.enjoytv.data.home.bean.AssetsModuleBean;
import com.android.wasu.enjoytv.data.home.bean.BannerInfo;
import com.android.wasu.enjoytv.data.home.controller.HomeDataController;
import com.android.wasu.enjoytv.data.home.controller.HomeListenerAdapter;
import com.android.wasu.enjoytv.data.live.bean.LiveChannelBean;
import com.android.wasu.enjoytv.data.live.bean.LiveGroupBean;
import com.android.wasu.enjoytv.data.live.controller.LiveDataAdapter;
import com.android.wasu.enjoytv.data.live.controller.LiveDataController;
import com.android.wasu.enjoytv.data.user.bean.TvboxBindInfo;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import servers.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's own controllers and ActionHelp against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class ActionHelpServerTest {
    /**
     * The box id in this text's query is the one expected afterwards in the box list and in the
     * server's records.
     */
    private static final String QR_TEXT = "http://stb.tvapp.example/bind?stbid=121801822160F0C24CB5A5B7";

    private Activity activity;
    /**
     * Written by callbacks and read by await; a synchronized map keeps a put made from another
     * thread visible.
     */
    private final Map<String, Object> got = Collections.synchronizedMap(new HashMap<String, Object>());

    @Before
    public void setUp() throws Exception {
        AppServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Answers come on the main looper: idle it until every key has arrived. */
    private void await(String... keys) throws InterruptedException {
        // Gives up after 15 s, and the failure message includes everything received so far.
        long end = System.currentTimeMillis() + 15000;
        while (!got.keySet().containsAll(Arrays.asList(keys))) {
            // Any error ends the wait at once instead of running out the deadline.
            if (got.containsKey("error") || System.currentTimeMillis() > end) {
                fail("waiting for " + Arrays.toString(keys) + ", got " + got);
            }
            // Idling delivers callbacks posted to the main looper, and the 10 ms sleep gives the
            // network threads time to move on.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void controllersGetTheServersDataAsBeans() throws Exception {
        // All three requests are sent before the single await below.
        SplashDataController.getAdInfo(activity, new SplashDataAdapter() {
            @Override
            public void onAdLoad(AdInfoBean adInfoBean) {
                got.put("ad", adInfoBean);
            }

            @Override
            public void onError(String error) {
                got.put("error", error);
            }
        });
        HomeDataController.getHomeData(activity, 0, new HomeListenerAdapter() {
            @Override
            public void banners(List<BannerInfo> banners) {
                got.put("banners", banners);
            }

            @Override
            public void vodData(List<AssetsModuleBean> vods) {
                got.put("vods", vods);
            }

            @Override
            public void onError(String msg) {
                got.put("error", msg);
            }
        });
        LiveDataController.liveList(activity, "", 0, new LiveDataAdapter() {
            @Override
            public void liveList(List<LiveGroupBean> groupList, Map<String, List<LiveChannelBean>> map) {
                got.put("groups", groupList);
                // The channels under key "1" are copied into a new list; a missing key would throw
                // inside the callback and leave the wait running.
                got.put("cctv", new ArrayList<>(map.get("1")));
            }

            @Override
            public void onError(int code, String message) {
                got.put("error", message);
            }
        });
        await("ad", "banners", "vods", "groups", "cctv");

        AdInfoBean ad = (AdInfoBean) got.get("ad");
        assertEquals("m004", ad.getContentId());
        assertEquals("movie", ad.getType());
        assertTrue(((List<?>) got.get("banners")).size() > 0);
        AssetsModuleBean module = ((List<AssetsModuleBean>) got.get("vods")).get(0);
        assertEquals("电影", module.getTagTitle());
        // The module's item count must match the number of items it actually parsed.
        assertEquals(module.getContentItems(), module.getList().size());
        assertEquals("央视", ((List<LiveGroupBean>) got.get("groups")).get(0).getgName());
        LiveChannelBean cctv1 = ((List<LiveChannelBean>) got.get("cctv")).get(0);
        assertEquals("CCTV-1 综合", cctv1.getTitle());
        // The first channel must have a current programme entry and must not be marked as
        // collected.
        assertTrue(!cctv1.getNowEpg().isEmpty() && !cctv1.isCollect());
    }

    @Test
    public void boxBoundByQrCodeIsInTheBoxList() throws Exception {
        ActionHelp.stbAdd(activity, "", QR_TEXT, new ObjectCallback<TvboxBindInfo>() {
            @Override
            public void onSuccessed(TvboxBindInfo info) {
                got.put("bound", info);
            }

            @Override
            public void onErrored(String msg) {
                got.put("error", msg);
            }

            @Override
            public Type getType() {
                // The anonymous TypeToken subclass keeps the generic argument, so Gson can parse
                // into that type.
                return new TypeToken<TvboxBindInfo>() {
                }.getType();
            }
        });
        // The list is queried only after the bind has answered, so it should already contain the
        // new box.
        await("bound");
        ActionHelp.qryStbList(activity, new ObjectCallback<List<TvboxBindInfo>>() {
            @Override
            public void onSuccessed(List<TvboxBindInfo> list) {
                got.put("list", list);
            }

            @Override
            public void onErrored(String msg) {
                got.put("error", msg);
            }

            @Override
            public Type getType() {
                return new TypeToken<List<TvboxBindInfo>>() {
                }.getType();
            }
        });
        await("list");

        TvboxBindInfo bound = (TvboxBindInfo) got.get("bound");
        List<String> listed = new ArrayList<>();
        for (TvboxBindInfo info : (List<TvboxBindInfo>) got.get("list")) {
            // Each box becomes "stbid/id/connected", for example the bound box with its server id
            // and "true", so one contains call checks all three values.
            listed.add(info.getStbid() + "/" + info.getId() + "/" + info.isConnect());
        }
        assertTrue(listed.toString(), listed.contains("121801822160F0C24CB5A5B7/" + bound.getId() + "/true"));
        // The server's own records are checked as well, both the bound set and the connected box.
        assertTrue(AppServer.boundBoxes().contains("121801822160F0C24CB5A5B7"));
        assertEquals("121801822160F0C24CB5A5B7", AppServer.connectedBox());
    }

    @Test
    public void aFailureWithoutDataKeepsItsCodeAndMessage() {
        // The body has success 0, a code and a message but no data, so onErrored should receive
        // the code and message as they stand.
        new DataCallback() {
            @Override
            public void onSuccessed(String data) {
                got.put("data", data);
            }

            @Override
            public void onErrored(int code, String msg) {
                got.put("error", code + " " + msg);
            }
        }.onResponse("{\"success\":0,\"code\":402,\"msg\":\"未登录\"}");
        // The code and message are joined with a space when stored.
        assertEquals("402 未登录", got.get("error"));
    }
}
