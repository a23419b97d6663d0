/*
 * Robolectric tests add a camera in three ways. One decodes a QR code from a preview frame, one
 * types the serial by hand with a verification code, and one brings an offline camera online
 * through the Wi-Fi wizard. scanner opens the QR screen from the portal and creates its preview
 * surface by hand, so the screen opens its camera. Every test ends in assertListed, which checks
 * the return to the portal, the server's device list for PHONE, and the portal's own list.
 * waitForDialog turns a dialog lookup that fails until the dialog is up into a wait condition.
 */
package hik.business.ga.hikan.devicevideo.deviceadd;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowWifiInfo;

import java.lang.reflect.Field;
import java.util.Arrays;

import hik.business.ga.hikan.common.widget.dialog.CustomValidateDialog;
import hik.business.ga.hikan.devicevideo.R;
import hik.business.ga.hikan.devicevideo.deviceadd.zxing.CaptureActivity;
import hik.business.ga.hikan.login.PortalActivity;
import servers.CameraCloudServer;

import static hik.business.ga.hikan.devicevideo.CameraModule.PHONE;
import static hik.business.ga.hikan.devicevideo.CameraModule.camera;
import static hik.business.ga.hikan.devicevideo.CameraModule.dialog;
import static hik.business.ga.hikan.devicevideo.CameraModule.logIn;
import static hik.business.ga.hikan.devicevideo.CameraModule.open;
import static hik.business.ga.hikan.devicevideo.CameraModule.toast;
import static hik.business.ga.hikan.devicevideo.CameraModule.type;
import static hik.business.ga.hikan.devicevideo.CameraModule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Adding a camera from the device list's add button (the QR scanner, its manual-serial link, the
 * Wi-Fi set-up wizard); the new camera then stands in the portal's device list.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceAddTest {

    /** The scanner as the device list's add button opens it, with the camera permission granted. */
    private static CaptureActivity scanner(PortalActivity portal) {
        // The permission is granted before the add button is tapped, so the scanner can open the
        // camera without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        portal.findViewById(R.id.ibToolBarMenu).performClick();
        CaptureActivity capture = (CaptureActivity) open(portal);
        SurfaceView preview = (SurfaceView) capture.findViewById(R.id.svCapturePreview);
        // Robolectric's surface holder never creates a surface on its own. Each callback the
        // screen registered is told by hand that the surface exists, and that is what starts the
        // preview.
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) shadowOf(preview)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        return capture;
    }

    /** After the add, the program goes back to the portal, whose list (refreshed by broadcast) holds the camera. */
    private static void assertListed(PortalActivity portal, Activity from, String serial) {
        // Only the screen that made the add is checked for the start of the portal.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        assertEquals(PortalActivity.class.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
        // The server must count the serial among the devices of the logged-in phone before the
        // portal is checked.
        assertTrue(CameraCloudServer.deviceSerialsOf(PHONE).contains(serial));
        // The portal only lists the camera once its refresh has run, so this waits rather than
        // asserting straight away.
        waitFor(() -> camera(portal, serial) != null);
    }

    @Test
    public void scanningTheCamerasQrCodeAddsIt() throws Exception {
        PortalActivity portal = logIn();
        CaptureActivity capture = scanner(portal);
        // The scanner keeps its Camera in a private field, read here by reflection because a frame
        // can only be fed in through that camera's shadow.
        Field field = CaptureActivity.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(capture);
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The square code is size.height on each side, so it fits within the preview's height. The
        // frame loop below keeps it inside the width.
        BitMatrix code = new QRCodeWriter().encode("device\rD20000009\rMNOPQR\rIPC-C1", BarcodeFormat.QR_CODE,
                size.height, size.height);
        // The frame follows the preview's default NV21 layout: width times height brightness
        // bytes, then half as many colour bytes. A 640×480 preview, for example, gives 460800
        // bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // 0x80 leaves the colour bytes neutral, and the brightness bytes are all rewritten below.
        Arrays.fill(frame, (byte) 0x80);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // A brightness byte is black where the code has a dark module inside the square,
                // and white elsewhere. Columns at x ≥ size.height lie outside the code and stay
                // white.
                frame[y * size.width + x] = x < size.height && code.get(x, y) ? 0 : (byte) 0xff;
            }
        }
        // The scanner's preview callback receives the frame as if the camera had delivered it.
        shadowOf(camera).invokePreviewCallback(frame);
        waitFor(() -> shadowOf(capture).peekNextStartedActivity() != null);
        Activity add = open(capture);
        // The add screen shows the serial read from the code, with the text "C1" before it.
        assertEquals("C1 (D20000009)", ((android.widget.TextView) add.findViewById(R.id.tvSerialNo)).getText().toString());
        View addButton = add.findViewById(R.id.btnAddDevice);
        // The add button only shows once the add screen has looked the device up.
        waitFor(() -> addButton.getVisibility() == View.VISIBLE);
        addButton.performClick();
        assertListed(portal, add, "D20000009");
    }

    @Test
    public void typingTheSerialRefusesAMalformedOneThenAdds() {
        PortalActivity portal = logIn();
        CaptureActivity capture = scanner(portal);
        capture.findViewById(R.id.tvCustomToolBarRight).performClick();
        Activity manual = open(capture);
        // "D2000001" has eight characters, against nine in the accepted "D20000010". It is refused
        // with the illegal_device_serial toast, and no screen is started.
        type(manual.findViewById(R.id.etManualSerialNo), "D2000001");
        manual.findViewById(R.id.btnNext).performClick();
        assertEquals(manual.getString(R.string.illegal_device_serial), toast());
        assertTrue(shadowOf(manual).peekNextStartedActivity() == null);
        type(manual.findViewById(R.id.etManualSerialNo), "D20000010");
        manual.findViewById(R.id.btnNext).performClick();
        waitFor(() -> shadowOf(manual).peekNextStartedActivity() != null);
        Activity add = open(manual);
        View addButton = add.findViewById(R.id.btnAddDevice);
        waitFor(() -> addButton.getVisibility() == View.VISIBLE);
        addButton.performClick();
        // This serial needs a verification code before the add goes through. The code is typed
        // into the dialog's etValidateCode field.
        CustomValidateDialog code = dialog(CustomValidateDialog.class);
        type(code.etValidateCode, "NOPQRS");
        code.findViewById(hik.business.ga.hikan.common.R.id.btnOK).performClick();
        assertListed(portal, add, "D20000010");
    }

    @Test
    public void wifiWizardBringsAnOfflineCameraOnlineAndAddsIt() {
        Context app = RuntimeEnvironment.getApplication();
        // A connected Wi-Fi network named HomeNet is set up before logIn, so the wizard finds a
        // Wi-Fi connection when it starts.
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("HomeNet");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                        NetworkInfo.State.CONNECTED));
        PortalActivity portal = logIn();
        CaptureActivity capture = scanner(portal);
        capture.findViewById(R.id.tvCustomToolBarRight).performClick();
        Activity manual = open(capture);
        type(manual.findViewById(R.id.etManualSerialNo), "D20000011");
        manual.findViewById(R.id.btnNext).performClick();
        waitFor(() -> shadowOf(manual).peekNextStartedActivity() != null);
        Activity add = open(manual);
        View connect = add.findViewById(R.id.btnConnectNet);
        waitFor(() -> connect.getVisibility() == View.VISIBLE);
        // D20000011 starts offline. The add screen says so and offers btnConnectNet instead of an
        // add button.
        assertEquals(add.getString(R.string.device_offline), ((android.widget.TextView) add.findViewById(R.id.tvWarning)).getText().toString());
        connect.performClick();
        // The wizard swaps its steps inside the same screen, so each step is awaited by looking up
        // one of its views until it exists.
        waitFor(() -> add.findViewById(R.id.tvQrNo) != null);
        add.findViewById(R.id.tvQrNo).performClick();
        waitFor(() -> add.findViewById(R.id.btnResetOK) != null);
        // Back from the reset step returns to the step before it (btnResetOK is gone), and the
        // test then goes forward again.
        add.onBackPressed();
        waitFor(() -> add.findViewById(R.id.btnResetOK) == null);
        add.findViewById(R.id.tvQrNo).performClick();
        waitFor(() -> add.findViewById(R.id.btnResetOK) != null);
        add.findViewById(R.id.btnResetOK).performClick();
        waitFor(() -> add.findViewById(R.id.etPWD) != null);
        type(add.findViewById(R.id.etPWD), "wifi-pass");
        add.findViewById(R.id.btnNext).performClick();
        waitFor(() -> add.findViewById(R.id.btnComplete) != null);
        // By the time the code dialog is up, the server already holds the camera as online (1).
        // btnComplete stays hidden until the code is accepted.
        CustomValidateDialog code = waitForDialog();
        assertEquals(1, CameraCloudServer.device("D20000011").get("onlineStatus"));
        View complete = add.findViewById(R.id.btnComplete);
        assertEquals(View.GONE, complete.getVisibility());
        type(code.etValidateCode, "OPQRST");
        code.findViewById(hik.business.ga.hikan.common.R.id.btnOK).performClick();
        waitFor(() -> complete.getVisibility() == View.VISIBLE);
        complete.performClick();
        assertListed(portal, add, "D20000011");
        // The retry button is not shown after a successful add.
        assertFalse(add.findViewById(R.id.btnReTry).getVisibility() == View.VISIBLE);
    }

    private static CustomValidateDialog waitForDialog() {
        CustomValidateDialog[] found = new CustomValidateDialog[1];
        // dialog reports a missing dialog by throwing AssertionError. Catching it makes the lookup
        // answer false until the dialog exists, and the array carries the found dialog out of the
        // lambda.
        waitFor(() -> {
            try {
                found[0] = dialog(CustomValidateDialog.class);
                return true;
            } catch (AssertionError notYet) {
                return false;
            }
        });
        return found[0];
    }
}
