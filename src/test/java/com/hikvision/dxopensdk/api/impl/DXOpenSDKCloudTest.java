/*
 * Walks the camera cloud SDK through its calls against CameraCloudServer in the order they need:
 * Volley is initialised, then initLib runs with a base URL from a system property, then login,
 * then getCameraList. Each call reports to its own Result, whose await idles the main looper until
 * a callback arrives. A login with the wrong password must fail before the right one succeeds, and
 * the list must hold the four serials the server has for the phone, in the server's order.
 */
package com.hikvision.dxopensdk.api.impl;

import android.app.Application;
import android.os.Looper;

import com.hikvision.dxopensdk.api.DXCallBack;
import com.hikvision.dxopensdk.http.responseModel.DX_CameraListRspModel;
import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.hikvision.http.VolleyHttp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import servers.CameraCloudServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DXOpenSDKCloudTest {

    private static final String PHONE = "13800000001";

    @Test
    public void initLibThenLoginThenCameraListGiveTheAccountsCameras() throws Exception {
        CameraCloudServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // as the host's application does (FrameWorkConfig) before any camera screen
        VolleyHttp.getInstance().init(app, new File(app.getCacheDir(), "volley").getPath());

        Result init = new Result();
        DXOpenSDK.initLib(app, System.getProperty("hikan.cloud.base"), init);
        assertEquals(200, init.await().code);

        Result refused = new Result();
        // The same account with a different password hash; any code other than 200 counts as
        // refused.
        DXOpenSDK.getInstance().login(PHONE, md5("654321"), "02:00:00:00:00:00", null, refused);
        assertNotEquals(200, refused.await().code);

        Result login = new Result();
        DXOpenSDK.getInstance().login(PHONE, md5("123456"), "02:00:00:00:00:00", null, login);
        assertEquals(200, login.await().code);

        Result list = new Result();
        // Relies on the session from the successful login just above.
        DXOpenSDK.getInstance().getCameraList(null, null, 20, null, list);
        assertEquals(200, list.await().code);
        List<String> serials = new ArrayList<>();
        for (DX_CameraInfo camera : ((DX_CameraListRspModel) list.data).cameraList) {
            serials.add(camera.deviceSerial);
        }
        assertEquals(CameraCloudServer.deviceSerialsOf(PHONE), serials);
        assertEquals(4, serials.size());
    }

    private static String md5(String text) throws Exception {
        // BigInteger with sign 1 reads the digest as positive, and %032x restores leading zeros,
        // so a digest starting with 0x0a still gives 32 hex digits rather than 31.
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))));
    }

    /** A DXCallBack that the test waits on, running the main looper where the SDK delivers its results. */
    private static class Result implements DXCallBack {
        /**
         * Written by whichever callback fires: data holds the response model on success or the
         * message on error.
         */
        boolean done;
        int code;
        Object data;

        @Override
        public void onSuccess(int code, Object data) {
            this.code = code;
            this.data = data;
            done = true;
        }

        @Override
        public void onError(int code, String msg) {
            this.code = code;
            this.data = msg;
            done = true;
        }

        Result await() throws InterruptedException {
            // Waits up to 20 s; on timeout it returns with done false and code 0, so the caller's
            // assertion fails.
            for (long end = System.currentTimeMillis() + 20000; !done && System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            return this;
        }
    }
}
