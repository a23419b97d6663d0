/*
 * Robolectric tests that log in, open the alarm-box screen for a box serial, and act on it through
 * its views. Each effect is checked in the device records that CameraCloudServer holds. box builds
 * the screen with the same intent the device list uses. detector opens one detector's settings
 * screen by tapping its row. held looks up one detector's record on the server. Robolectric only
 * records the screens a test starts, so each child screen is built by open, and its result is
 * handed back to the parent with receiveResult before the parent's views are checked.
 */
package hik.business.ga.hikan.devicevideo.alarmbox;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.hikvision.dxopensdk.model.detector.DX_DetectorInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import hik.business.ga.hikan.common.widget.SwitchButton;
import hik.business.ga.hikan.common.widget.dialog.CustomInputDialog;
import hik.business.ga.hikan.common.widget.dialog.CustomPromptDialog;
import hik.business.ga.hikan.devicevideo.R;
import hik.business.ga.hikan.devicevideo.alarmbox.view.impl.AlarmBoxActivityImpl;
import hik.business.ga.hikan.devicevideo.alarmbox.view.impl.DetectorNameModifyActivity;
import hik.business.ga.hikan.devicevideo.deviceset.view.impl.DeviceNameModifyActivity;
import hik.business.ga.hikan.login.PortalActivity;
import servers.CameraCloudServer;

import static hik.business.ga.hikan.devicevideo.CameraModule.camera;
import static hik.business.ga.hikan.devicevideo.CameraModule.dialog;
import static hik.business.ga.hikan.devicevideo.CameraModule.idleFor;
import static hik.business.ga.hikan.devicevideo.CameraModule.logIn;
import static hik.business.ga.hikan.devicevideo.CameraModule.open;
import static hik.business.ga.hikan.devicevideo.CameraModule.text;
import static hik.business.ga.hikan.devicevideo.CameraModule.toast;
import static hik.business.ga.hikan.devicevideo.CameraModule.type;
import static hik.business.ga.hikan.devicevideo.CameraModule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An alarm box opened as the device list opens it (a tap on an alarm-box row, the row's camera under
 * "intent_camera_info"), its settings and its detectors, after logging in on the camera module.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmBoxTest {

    private static AlarmBoxActivityImpl box(PortalActivity portal, String serial) {
        // setup runs the whole create, start and resume cycle, so the returned screen has already
        // asked for its detectors. The camera is whatever camera(portal, serial) finds for the
        // serial in the logged-in portal.
        Intent intent = new Intent(portal, AlarmBoxActivityImpl.class).putExtra("intent_camera_info", camera(portal, serial));
        return Robolectric.buildActivity(AlarmBoxActivityImpl.class, intent).setup().get();
    }

    /** The detector row's settings screen, opened by tapping the row. */
    private static Activity detector(AlarmBoxActivityImpl box, String name) {
        ListView list = (ListView) box.findViewById(R.id.lvDetectorList);
        // Rows only exist once the box has loaded its detectors, so nothing is searched before the
        // adapter has at least one.
        waitFor(() -> list.getAdapter().getCount() > 0);
        for (int k = 0; k < list.getAdapter().getCount(); k++) {
            // A fresh row is built for each position, with no view to reuse, so its name text
            // always belongs to position k.
            View row = list.getAdapter().getView(k, null, list);
            if (name.equals(((android.widget.TextView) row.findViewById(R.id.tvDetectorName)).getText().toString())) {
                // The first row whose name equals name exactly is the one clicked; later rows with
                // the same name are never reached because of the return below.
                list.performItemClick(row, k, k);
                Activity settings = open(box);
                // A non-empty linked-camera text shows that the settings screen has loaded its
                // detector. Callers read its other fields straight away and rely on that.
                waitFor(() -> text(settings, R.id.tvRelationIPC).length() > 0);
                return settings;
            }
        }
        // This is reached only when no row's name matches, and it fails the calling test.
        throw new AssertionError("no detector " + name);
    }

    private static Map<String, Object> held(String serial, String detectorSerial) {
        // The server keeps a device's detectors as a list of maps under "detectors". Each map
        // names its own serial under "detectorSerial".
        for (Map<String, Object> d : (List<Map<String, Object>>) CameraCloudServer.device(serial).get("detectors")) {
            // Calling equals on the stored value means a record without a "detectorSerial" would
            // throw here rather than be skipped.
            if (d.get("detectorSerial").equals(detectorSerial)) {
                return d;
            }
        }
        // A null result means the server no longer holds that detector, which is what the delete
        // test checks. Callers that chain get on the result rely on the detector still being
        // there.
        return null;
    }

    @Test
    public void detectorsShowAndModesSwitchAndTheAlarmIsCancelled() {
        AlarmBoxActivityImpl box = box(logIn(), "A20000001");
        ListView list = (ListView) box.findViewById(R.id.lvDetectorList);
        // At least two detectors must be shown before the first row is read.
        waitFor(() -> list.getAdapter().getCount() >= 2);
        View first = list.getAdapter().getView(0, null, list);
        // The adapter's order decides which detector stands first, and this name is expected at
        // position 0.
        assertEquals("人体红外", ((android.widget.TextView) first.findViewById(R.id.tvDetectorName)).getText().toString());
        // The wait below puts the constant on the left of equals, so it keeps waiting, rather than
        // throwing, while "defence" is still missing. The home button is expected to leave 8 on
        // the server.
        box.findViewById(R.id.ivAlarmHome).performClick();
        waitFor(() -> Integer.valueOf(8).equals(CameraCloudServer.device("A20000001").get("defence")));
        // The out button is expected to leave 16.
        box.findViewById(R.id.ivAlarmOut).performClick();
        waitFor(() -> Integer.valueOf(16).equals(CameraCloudServer.device("A20000001").get("defence")));
        // The sleep button is expected to leave 0.
        box.findViewById(R.id.ivAlarmSleep).performClick();
        waitFor(() -> Integer.valueOf(0).equals(CameraCloudServer.device("A20000001").get("defence")));
        box.findViewById(R.id.llCancelAlarm).performClick();
        // The toast must read cancel_alrm. The server's "alarming" is only read after the toast,
        // so the cancel has gone through first.
        waitFor(() -> box.getString(R.string.cancel_alrm).equals(toast()));
        assertEquals(0, CameraCloudServer.device("A20000001").get("alarming"));
        // The toolbar's back arrow finishes the screen, and no result is expected.
        box.findViewById(R.id.ivCustomToolBarBack).performClick();
        assertTrue(box.isFinishing());
    }

    @Test
    public void boxSettingsRenameTrustVersionAndDeleteBackToThePortal() {
        // This test renames and deletes box A20000002, while every other test here uses A20000001.
        AlarmBoxActivityImpl box = box(logIn(), "A20000002");
        box.findViewById(R.id.rlToolBarMenuClickArea).performClick();
        Activity settings = open(box);
        // A non-empty version text shows that the settings have loaded before the upgrade row is
        // checked.
        waitFor(() -> text(settings, R.id.tvDeviceVersion).length() > 0);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.llNewUpgrade).getVisibility());

        settings.findViewById(R.id.rlDeviceName).performClick();
        DeviceNameModifyActivity rename = (DeviceNameModifyActivity) open(settings);
        ((EditText) rename.findViewById(R.id.etDeviceName)).setText("车库报警盒");
        rename.findViewById(R.id.tvCustomToolBarRight).performClick();
        // Saving the name closes the rename screen once the server has taken it.
        waitFor(rename::isFinishing);
        assertEquals("车库报警盒", CameraCloudServer.device("A20000002").get("cameraName"));
        // The request the settings screen made is taken from its shadow and paired with the rename
        // screen's result. This is what puts the new name into tvDeviceName.
        shadowOf(settings).receiveResult(shadowOf(settings).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                shadowOf(rename).getResultIntent());
        assertEquals("车库报警盒", text(settings, R.id.tvDeviceName));

        settings.findViewById(R.id.swbtnTrust).performClick();
        // Turning trust on first asks for a phone number in an input dialog.
        CustomInputDialog phone = dialog(CustomInputDialog.class);
        type(phone.findViewById(hik.business.ga.hikan.common.R.id.etInput), "12345");
        phone.findViewById(hik.business.ga.hikan.common.R.id.btnConfirm).performClick();
        // "12345" is refused with the phone_no_illegal toast. The same dialog stays open for the
        // second attempt.
        assertEquals(settings.getString(R.string.phone_no_illegal), toast());
        // An 11-digit number is accepted. The server then records isTrust 1 together with this
        // number.
        type(phone.findViewById(hik.business.ga.hikan.common.R.id.etInput), "13900000009");
        phone.findViewById(hik.business.ga.hikan.common.R.id.btnConfirm).performClick();
        waitFor(() -> Integer.valueOf(1).equals(CameraCloudServer.device("A20000002").get("isTrust")));
        assertEquals("13900000009", CameraCloudServer.device("A20000002").get("trustPhone"));
        // The switch only reads as on after the server has accepted the number.
        waitFor(((SwitchButton) settings.findViewById(R.id.swbtnTrust))::getButtonState);

        settings.findViewById(R.id.btnDelete).performClick();
        // The delete needs the prompt dialog's confirm button.
        dialog(CustomPromptDialog.class).findViewById(hik.business.ga.hikan.common.R.id.btnConfirm).performClick();
        // The start of the portal is recorded on the application's shadow, not on the settings
        // screen's.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(PortalActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // After the delete, the server holds no owner for the box.
        assertEquals(null, CameraCloudServer.device("A20000002").get("owner"));
    }

    @Test
    public void detectorSettingsDeleteTheDetector() {
        AlarmBoxActivityImpl box = box(logIn(), "A20000001");
        // On box A20000001 this detector is S21000003 and is linked to no camera.
        Activity settings = detector(box, "烟感");
        assertEquals("S21000003", text(settings, R.id.tvDetectorSerial));
        // The have_not_bind_ipc text is what the screen shows when no camera is linked.
        assertEquals(settings.getString(R.string.have_not_bind_ipc), text(settings, R.id.tvRelationIPC));
        settings.findViewById(R.id.btnDelete).performClick();
        dialog(CustomPromptDialog.class).findViewById(hik.business.ga.hikan.common.R.id.btnConfirm).performClick();
        waitFor(settings::isFinishing);
        assertEquals(null, held("A20000001", "S21000003"));
        // The rows are counted before the result is delivered, so the check below sees exactly one
        // row removed by the returned result.
        int before = ((ListView) box.findViewById(R.id.lvDetectorList)).getAdapter().getCount();
        shadowOf(box).receiveResult(shadowOf(box).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                shadowOf(settings).getResultIntent());
        assertEquals(before - 1, ((ListView) box.findViewById(R.id.lvDetectorList)).getAdapter().getCount());
    }

    @Test
    public void detectorDefenceModeSwitchesSleepOff() {
        // In this test the detector named "人体红外" is the one the server holds as S21000001.
        Activity settings = detector(box(logIn(), "A20000001"), "人体红外");
        settings.findViewById(R.id.rlDefenceSet).performClick();
        Activity defence = open(settings);
        SwitchButton sleep = (SwitchButton) defence.findViewById(R.id.swbtnSleep);
        // The sleep switch starts on, so one click turns it off.
        assertTrue(sleep.getButtonState());
        sleep.performClick();
        // Switching it off is expected to leave sleepEnable 0 on the server before the switch
        // itself shows off.
        waitFor(() -> Integer.valueOf(0).equals(held("A20000001", "S21000001").get("sleepEnable")));
        waitFor(() -> !sleep.getButtonState());
    }

    @Test
    public void detectorIsLinkedToACameraAndUnlinked() {
        // This detector is S21000002, and its "ipcs" list starts empty.
        Activity settings = detector(box(logIn(), "A20000001"), "门磁");
        settings.findViewById(R.id.rlIntelligentLinkage).performClick();
        Activity bind = open(settings);
        RecyclerView cameras = (RecyclerView) bind.findViewById(R.id.recBindableList);
        waitFor(() -> cameras.getAdapter().getItemCount() > 0);
        // Children only exist after the list is laid out, and a positive item count alone does not
        // give getChildAt(0) a view.
        waitFor(() -> cameras.getChildCount() > 0);
        cameras.getChildAt(0).performClick();
        // The name is read from the same first child that was tapped, so it names the camera that
        // was chosen.
        String chosen = ((android.widget.TextView) cameras.getChildAt(0).findViewById(R.id.tvIpcName)).getText().toString();
        bind.findViewById(R.id.btnBind).performClick();
        // The first press of btnBind links the chosen camera. Its serial then becomes the first
        // entry of the detector's "ipcs".
        waitFor(() -> !((List) held("A20000001", "S21000002").get("ipcs")).isEmpty());
        String serial = (String) ((List) held("A20000001", "S21000002").get("ipcs")).get(0);
        assertEquals(chosen, CameraCloudServer.device(serial).get("cameraName"));
        idleFor(1000);
        // The second press of the same button closes the screen with its result.
        bind.findViewById(R.id.btnBind).performClick();
        waitFor(bind::isFinishing);
        shadowOf(settings).receiveResult(shadowOf(settings).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                shadowOf(bind).getResultIntent());
        // The linked-camera text takes the chosen name only after the result reaches the settings
        // screen.
        waitFor(() -> chosen.equals(text(settings, R.id.tvRelationIPC)));

        settings.findViewById(R.id.rlIntelligentLinkage).performClick();
        // With a camera linked, the same row opens a screen showing that camera. There, btnBind
        // unlinks it after a confirm.
        Activity unbind = open(settings);
        waitFor(() -> chosen.equals(text(unbind, R.id.tvCameraName)));
        unbind.findViewById(R.id.btnBind).performClick();
        dialog(CustomPromptDialog.class).findViewById(hik.business.ga.hikan.common.R.id.btnConfirm).performClick();
        waitFor(() -> ((List) held("A20000001", "S21000002").get("ipcs")).isEmpty());
        // the screen's answers (unlinked, then the cameras asked for again) come in this test, not the next
        waitFor(() -> unbind.getString(R.string.tip_unbind_ipc_success).equals(toast()));
        // The test ends with no dialog still showing.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void detectorIsRenamedWhenItsScreenIsStarted() {
        PortalActivity portal = logIn();
        // The box camera is taken before the box is opened, because the rename screen is built
        // directly with it.
        DX_CameraInfo boxCamera = camera(portal, "A20000001");
        AlarmBoxActivityImpl box = box(portal, "A20000001");
        ListView list = (ListView) box.findViewById(R.id.lvDetectorList);
        waitFor(() -> list.getAdapter().getCount() > 0);
        Object detector = null;
        // The last row whose serial is S21000004 is kept. If none matches, the rename screen
        // starts with a null detector.
        for (int k = 0; k < list.getAdapter().getCount(); k++) {
            if ("S21000004".equals(((DX_DetectorInfo) list.getAdapter().getItem(k)).detectorSerial)) {
                detector = list.getAdapter().getItem(k);
            }
        }
        Intent intent = new Intent(box, DetectorNameModifyActivity.class)
                .putExtra("intent_detector_info", (android.os.Parcelable) detector)
                .putExtra("intent_camera_info", boxCamera);
        // The rename screen is started as its caller would start it, with the detector parcel and
        // its box's camera.
        Activity rename = Robolectric.buildActivity(DetectorNameModifyActivity.class, intent).setup().get();
        EditText name = (EditText) rename.findViewById(R.id.etDetectorName);
        // The name field starts filled with the detector's current name, so the clear button has
        // something to clear.
        assertFalse(name.getText().toString().isEmpty());
        rename.findViewById(R.id.ivClear).performClick();
        name.setText("地下室水浸");
        rename.findViewById(R.id.tvCustomToolBarRight).performClick();
        // Saving writes the new name to the server as the detector's detectorTypeName.
        waitFor(() -> "地下室水浸".equals(held("A20000001", "S21000004").get("detectorTypeName")));
        waitFor(rename::isFinishing);
        // The result intent hands back the updated detector under the same key it came in on.
        DX_DetectorInfo renamed = shadowOf(rename).getResultIntent().getParcelableExtra("intent_detector_info");
        assertEquals("地下室水浸", renamed.detectorTypeName);
    }
}
