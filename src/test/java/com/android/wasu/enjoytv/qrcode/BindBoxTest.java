/*
 * Robolectric tests bind a TV box in three ways and then manage the bound boxes. One scans a QR
 * code built in the test and pushed through the shadow camera as a preview frame, one types a bind
 * code and then picks a name, and one connects, renames, deletes and adds boxes from
 * ActivityTvBoxList. Private CameraManager state is read by reflection through field, and
 * AppServer records the bound boxes, their names and the connected box. Each test starts from
 * UserSupport.start.
 */
package com.android.wasu.enjoytv.qrcode;

import android.app.Activity;
import android.graphics.Point;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.UserSupport;
import com.android.wasu.enjoytv.WasuApplication;
import com.android.wasu.enjoytv.activity.user.ActivityTvBoxList;
import com.android.wasu.enjoytv.activity.user.ActivityTvBoxRename;
import com.android.wasu.enjoytv.qrcode.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;

import servers.AppServer;
import start.StartProgram;

import static com.android.wasu.enjoytv.UserSupport.await;
import static com.android.wasu.enjoytv.UserSupport.open;
import static com.android.wasu.enjoytv.UserSupport.tapInDialog;
import static com.android.wasu.enjoytv.UserSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Binding a TV box from the "My" tab's login button: by scanning its QR code, by typing its code
 * (then naming it), and managing the bound boxes from their list.
 */
@RunWith(RobolectricTestRunner.class)
public class BindBoxTest {
    /**
     * Box id carried in the scanned QR link. The typed code 20180714 binds this same box.
     */
    private static final String BEDROOM = "121801822160F0C24CB5A5C8";

    @Before
    public void setUp() throws Exception {
        UserSupport.start();
    }

    /**
     * Opens the capture screen from the "My" tab's login row.
     */
    private static Activity scanner() throws Exception {
        return open(UserSupport.mainTab(R.id.foot_bar_user), R.id.raly_user_login);
    }

    /**
     * getDeclaredField looks only at the object's runtime class, not its superclasses. It throws
     * NoSuchFieldException when the name is absent there.
     */
    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    @Test
    public void scanningTheBoxQrCodeBindsIt() throws Exception {
        // Registers camera 0 so the capture screen finds a camera to open.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        Activity main = UserSupport.mainTab(R.id.foot_bar_user);
        Activity capture = open(main, R.id.raly_user_login);
        assertTrue(capture instanceof CaptureActivity);
        SurfaceView preview = (SurfaceView) capture.findViewById(R.id.capturePreview);
        // The shadow surface is never really created, so each registered callback is told it was.
        // This lets the screen open the camera and set its resolution.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        Point size = (Point) field(CameraManager.get(), "cameraResolution");
        String qr = "http://stb.tvapp.example/bind?stbid=" + BEDROOM;
        // A third of the shorter side; for 640x480 that is 160 pixels.
        int side = Math.min(size.x, size.y) / 3;
        BitMatrix code = new QRCodeWriter().encode(qr, BarcodeFormat.QR_CODE, side, side);
        // One luminance byte per pixel plus half as much again for chroma; 640x480 gives 460800
        // bytes. 255 makes the luminance white.
        byte[] frame = new byte[size.x * size.y * 3 / 2];
        Arrays.fill(frame, (byte) 255);
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                if (code.get(x, y)) {
                    // Only the luminance plane is written, with the code centred: rows start
                    // (height-side)/2 down and columns (width-side)/2 across. For 640x480 with
                    // side 160, module (0,0) lands at 160*640+240 = 102640.
                    frame[(size.y - side) / 2 * size.x + y * size.x + (size.x - side) / 2 + x] = 0;
                }
            }
        }
        // Feeds the frame to the camera's preview callback, where it is decoded.
        shadowOf((Camera) field(CameraManager.get(), "camera")).invokePreviewCallback(frame);
        await("bound by scan", capture::isFinishing);
        assertTrue(AppServer.boundBoxes().contains(BEDROOM));
        // The bound id is stored locally under sp_user_stbid as well as on the server.
        assertEquals(BEDROOM, WasuApplication.getSpUtil().getStringValue("sp_user_stbid", ""));
        // back on the "My" tab, which shows the box's user once its answer arrives
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        await("user shown", () -> texts(main).contains("张明") && texts(main).contains("我的盒子"));
    }

    @Test
    public void typingTheBoxCodeBindsItAndItIsNamed() throws Exception {
        Activity input = open(scanner(), R.id.captureLink);
        input.findViewById(R.id.tvBoxAdd).performClick();
        // An empty code only toasts.
        assertEquals("请输入绑定码", ShadowToast.getTextOfLatestToast());
        ((EditText) input.findViewById(R.id.tvBoxInput)).setText("11112222");
        input.findViewById(R.id.tvBoxAdd).performClick();
        // The server refuses an unknown code, and the refusal is polled since the answer is
        // asynchronous.
        await("wrong code refused", () -> "绑定码无效".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) input.findViewById(R.id.tvBoxInput)).setText("20180714");
        input.findViewById(R.id.tvBoxAdd).performClick();
        await("bound", () -> shadowOf(input).peekNextStartedActivity() != null);
        // A valid code leads to the naming screen.
        Activity rename = StartProgram.next(input);
        assertTrue(rename.getClass().getName(), rename instanceof ActivityTvBoxRename);
        // This name button picks 书房, and the screen finishes once the server has stored it.
        rename.findViewById(R.id.tvBoxName2).performClick();
        await("named", rename::isFinishing);
        assertEquals("书房", AppServer.boxName(BEDROOM));
    }

    /**
     * Builds a fresh row view, with no view to recycle, and reads its status text, so the result
     * reflects the adapter's data at call time.
     */
    private static String status(ListView boxes, int row) {
        return ((TextView) boxes.getAdapter().getView(row, null, boxes).findViewById(R.id.tvBoxStatus)).getText().toString();
    }

    @Test
    public void boundBoxesAreConnectedRenamedDeletedAndAdded() throws Exception {
        UserSupport.boundEarlier();
        // The box stays bound on the server but is dropped locally, so the number pad asks to bind
        // and leads to the box list.
        WasuApplication.getSpUtil().remove("sp_user_stbid");
        Activity main = UserSupport.mainTab(R.id.foot_bar_intelligent_home);
        android.support.v7.widget.RecyclerView tiles = (android.support.v7.widget.RecyclerView) main.findViewById(R.id.intellegent_home_recyclerview);
        tiles.findViewHolderForAdapterPosition(2).itemView.performClick();
        Activity remote = StartProgram.next(main);
        remote.findViewById(R.id.remoteNumber_menu).performClick();
        StartProgram.idle(100);
        remote.findViewById(R.id.numberBt1).performClick();
        tapInDialog("去绑定");
        Activity list = StartProgram.next(remote);
        assertTrue(list instanceof ActivityTvBoxList);
        await("boxes listed", () -> texts(list).contains("客厅电视"));
        ListView boxes = (ListView) list.findViewById(R.id.tvBoxList);
        // The row is taken from the server's order of bound boxes, so the list is expected to
        // follow that order.
        int row = AppServer.boundBoxes().indexOf(UserSupport.BOX);

        // Tapping the connected box disconnects it, and the server then has no connected box; a
        // second tap reconnects it.
        boxes.performItemClick(boxes.getAdapter().getView(row, null, boxes), row, row);
        await("disconnected", () -> status(boxes, row).equals("未连接"));
        assertEquals(null, AppServer.connectedBox());
        boxes.performItemClick(boxes.getAdapter().getView(row, null, boxes), row, row);
        await("connected", () -> status(boxes, row).equals("已连接"));
        assertEquals(UserSupport.BOX, AppServer.connectedBox());

        // Edit mode shows each row's rename and delete buttons.
        list.findViewById(R.id.toolbar_attached_btn).performClick();
        boxes.performItemClick(boxes.getAdapter().getView(row, null, boxes), row, row);
        boxes.getAdapter().getView(row, null, boxes).findViewById(R.id.tvBoxRename).performClick();
        ((EditText) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.inputText)).setText("老人房");
        tapInDialog("确定");
        await("renamed", () -> "老人房".equals(AppServer.boxName(UserSupport.BOX)));

        boxes.getAdapter().getView(row, null, boxes).findViewById(R.id.tvBoxDelete).performClick();
        tapInDialog("确定");
        await("deleted", () -> !AppServer.boundBoxes().contains(UserSupport.BOX));

        // Adding a box opens the capture screen while the list stays open.
        assertTrue(open(list, R.id.tvBoxAdd) instanceof CaptureActivity);
        assertFalse(list.isFinishing());
    }
}
