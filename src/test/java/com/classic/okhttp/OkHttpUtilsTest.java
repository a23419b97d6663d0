/*
 * Runs OkHttpUtils request builders against a local HTTP server started for each test, and checks
 * both what reaches the server and the order of the StringCallback events. The server's handler
 * records every request in seen and answers 404 on /missing and a JSON success body everywhere
 * else. Recorder logs each callback together with the thread it ran on, and waitFor pumps the main
 * looper so that results posted there get delivered.
 */
package com.classic.okhttp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.classic.okhttp.callback.StringCallback;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class OkHttpUtilsTest {

    private HttpServer server;
    private String base;
    /**
     * Synchronized because the server handler appends from its own thread while the test reads the
     * list.
     */
    private final List<String> seen = Collections.synchronizedList(new ArrayList<String>());

    @Before
    public void startServer() throws Exception {
        // Port 0 asks the system for a free port, and base is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = exchange.getRequestBody();
            for (int b; (b = in.read()) != -1; ) {
                body.write(b);
            }
            // One line per request: the method, the URI with its query, the udid header (null when
            // absent) and the raw body, so a GET line ends in a space.
            seen.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " udid="
                    + exchange.getRequestHeaders().getFirst("udid") + " " + body.toString("UTF-8"));
            boolean missing = exchange.getRequestURI().getPath().equals("/missing");
            byte[] answer = (missing ? "no such page" : "{\"success\":1}").getBytes(StandardCharsets.UTF_8);
            // The declared length matches the body, and closing the stream completes the exchange.
            exchange.sendResponseHeaders(missing ? 404 : 200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void successCallsBeforeResponseAfterOnMainThreadWithParamsAndHeaders() throws Exception {
        List<String> events = new ArrayList<>();
        OkHttpUtils.get().url(base + "/api/home").tag(this).addHeader("udid", "u1")
                .addParams("pageIndex", "3").build().execute(new Recorder(events));
        // Three events are expected: before, then one of response or error, then after.
        waitFor(events, 3);
        assertEquals("[before, response {\"success\":1} main, after]", String.valueOf(events));
        // Params on a GET go into the query string, the header arrives as it was sent, and the
        // body is empty.
        assertEquals("GET /api/home?pageIndex=3 udid=u1 ", seen.get(0));

        events.clear();
        // Null headers and params maps are accepted and addParams still adds to them afterwards;
        // the POST body arrives form-encoded as feature=x.
        OkHttpUtils.post().url(base + "/api/init").headers(null).params(null)
                .addParams("feature", "x").build().execute(new Recorder(events));
        waitFor(events, 3);
        assertEquals("[before, response {\"success\":1} main, after]", String.valueOf(events));
        assertEquals("POST /api/init udid=null feature=x", seen.get(1));
    }

    @Test
    public void httpErrorCallsBeforeErrorAfter() throws Exception {
        List<String> events = new ArrayList<>();
        // postString sends the content as the raw body; the 404 comes through onError rather than
        // onResponse, still between before and after.
        OkHttpUtils.postString().url(base + "/missing").content("{\"a\":1}").build().execute(new Recorder(events));
        waitFor(events, 3);

        assertEquals("[before, error 404 main, after]", String.valueOf(events));
        assertEquals("POST /missing udid=null {\"a\":1}", seen.get(0));
    }

    private static void waitFor(List<String> events, int count) throws InterruptedException {
        // Gives up after 10 s without failing; the assertions that follow then report the missing
        // events.
        long end = System.currentTimeMillis() + 10000;
        while (events.size() < count && System.currentTimeMillis() < end) {
            // Callbacks posted to the main looper run only when it is idled here.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static class Recorder extends StringCallback {
        private final List<String> events;

        Recorder(List<String> events) {
            this.events = events;
        }

        private String thread() {
            // A background thread without a looper gets null from myLooper, so it reads as
            // background.
            return Looper.myLooper() == Looper.getMainLooper() ? "main" : "background";
        }

        @Override
        public void onBefore(Request request) {
            events.add("before");
        }

        @Override
        public void onResponse(String response) {
            events.add("response " + response + " " + thread());
        }

        @Override
        public void onError(Call call, Exception e) {
            // Only the digits of the message are kept, so a message whose only digits are the
            // status code records 404.
            events.add("error " + e.getMessage().replaceAll("\\D+", "") + " " + thread());
        }

        @Override
        public void onAfter() {
            events.add("after");
        }
    }
}
