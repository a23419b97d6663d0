/*
 * Tests the device-sharing screens under Robolectric as account 13800000001 and checks what they
 * produced in CameraCloudServer's state rather than on screen. Each test first sets up what the
 * screens need through DXOpenSDK calls made via CloudScreens.call. The first test builds a share
 * through the setting screen and its sub-screens. The sub-screens are run by answer, which hands
 * each one's result back to the screen that started it, as if the user had returned. Every share
 * is found on the server by the description its test gives it.
 */
package hik.business.ga.hikan.usercenter.devshare.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.http.requestModel.DX_ShareInfoReqModel;
import com.hikvision.dxopensdk.model.DX_CameraShareInfo;
import com.hikvision.dxopensdk.model.DX_FriendInfo;
import com.hikvision.dxopensdk.model.DX_ShareInfo;
import com.hikvision.security.mobile.appdemo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import hik.business.ga.hikan.CloudScreens;
import hik.business.ga.hikan.common.constants.UIConstant;
import hik.business.ga.hikan.common.widget.pulltorefresh.PullToRefreshPinnedSectionListView;
import servers.CameraCloudServer;

import static hik.business.ga.hikan.CloudScreens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Device sharing screens (nothing in the program opens them), started as their code expects after logging in. */
@RunWith(RobolectricTestRunner.class)
public class SharesTest {

    /**
     * Server share records as maps. The unchecked cast relies on the server keeping "shares" as a
     * list of maps. Calling this again inside await reads the state afresh each time.
     */
    private static List<Map<String, Object>> shares() {
        return (List<Map<String, Object>>) CameraCloudServer.state().get("shares");
    }

    /**
     * Adds the given phone's account as a friend of the logged-in user through the SDK. Returns
     * that account's userId from the server, which the shares use as friendId.
     */
    private static int befriend(String phone) {
        CloudScreens.call(cb -> DXOpenSDK.getInstance().addFriend(phone, null, cb));
        return ((Number) CameraCloudServer.account(phone).get("userId")).intValue();
    }

    /** Runs the sub-screen the given one started for a result, lets the test work it, and hands its result back. */
    private static Activity answer(Activity from, java.util.function.Consumer<Activity> work) {
        // Robolectric only records startActivityForResult and launches nothing, so the sub-screen
        // that the last click asked for is started here by hand.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        Activity sub = CloudScreens.start(started.intent);
        work.accept(sub);
        // Fails the test unless the work ended with the sub-screen finishing itself, so the result
        // read below is the one it set on confirming.
        assertTrue(sub.isFinishing());
        // Calls from's onActivityResult with the request code recorded for this intent and the
        // sub-screen's result code and data, as the framework would on return.
        shadowOf(from).receiveResult(started.intent, shadowOf(sub).getResultCode(), shadowOf(sub).getResultIntent());
        return sub;
    }

    /** From a friend's detail, a share gets its name, a camera and its share period from their screens, and is created on the cloud. */
    @Test
    public void shareToAFriendIsCreated() {
        CloudScreens.loginAs("13800000001");
        DX_FriendInfo friend = new DX_FriendInfo();
        friend.friendId = befriend("13800000006");
        // The extras mark the setting screen as opened from a friend's detail and carry the friend
        // made above, whose friendId the share should go to.
        Activity setting = CloudScreens.start(new Intent(RuntimeEnvironment.getApplication(), ShareSettingActivity.class)
                .putExtra(UIConstant.INTENT_KEY_SHARE_SETTING_FROM, UIConstant.FROM_FRIEND_DETAIL)
                .putExtra(UIConstant.INTENT_KEY_INFO_FROM_FRIEND_DETAIL, friend));
        // The name row starts the naming sub-screen for a result; answer types the name and
        // confirms it.
        click(setting, R.id.rlShareName);
        answer(setting, name -> {
            ((EditText) name.findViewById(R.id.etDeviceName)).setText("客厅共享");
            click(name, R.id.tvCustomToolBarRight);
        });
        click(setting, R.id.tvAddDevice);
        answer(setting, select -> {
            // The device rows live in the pull-to-refresh widget's inner ListView, which can hold
            // header and footer views around the data rows.
            ListView rows = ((PullToRefreshPinnedSectionListView) select.findViewById(R.id.lvDevice)).getRefreshableView();
            // Waits until at least one data row sits between the headers and footers, that is,
            // until the camera list has arrived.
            CloudScreens.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > rows.getHeaderViewsCount() + rows.getFooterViewsCount());
            // Builds the first data row straight from the adapter; its position is the header
            // count.
            View row = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows);
            // performClick returns true only when a listener handled the click. The period row's
            // click starts the sub-screen answered next.
            assertTrue(row.findViewById(R.id.rlDeviceCover).performClick());
            assertTrue(row.findViewById(R.id.rlSharePeriod).performClick());
            answer(select, period -> {
                int[] days = {R.id.cbWeekDay0, R.id.cbWeekDay1, R.id.cbWeekDay2, R.id.cbWeekDay3, R.id.cbWeekDay4, R.id.cbWeekDay5, R.id.cbWeekDay6};
                // Checks only days 5 and 6 (d >= 5), so the server should store timerPeriod "5,6",
                // which the last assertion expects.
                for (int d = 0; d < 7; d++) {
                    ((CheckBox) period.findViewById(days[d])).setChecked(d >= 5);
                }
                click(period, R.id.rlToolBarMenuClickArea);
            });
            // Confirms the selection, finishing the select screen so that answer hands its result
            // to the setting screen.
            click(select, R.id.rlToolBarMenuClickArea);
        });
        // Saves the share. The await below polls the server until a share with this description
        // appears.
        click(setting, R.id.tvCustomToolBarRight);
        CloudScreens.await(() -> shares().stream().anyMatch(s -> "客厅共享".equals(s.get("description"))));
        Map<String, Object> share = shares().stream().filter(s -> "客厅共享".equals(s.get("description"))).findFirst().get();
        // The share goes to exactly one friend, the one passed in the extras.
        assertEquals(Arrays.asList(friend.friendId), share.get("friendIds"));
        // The first camera's period lists the checked days, comma-separated.
        assertEquals("5,6", ((List<Map<String, Object>>) share.get("cameras")).get(0).get("timerPeriod"));
    }

    /** My shares list the cloud's share; its detail cancels it on the cloud. */
    @Test
    public void myShareIsListedAndCancelledFromItsDetail() {
        CloudScreens.loginAs("13800000001");
        DX_ShareInfoReqModel request = new DX_ShareInfoReqModel();
        // friendIdList is a string; with a single friend it is just that friend's id.
        request.friendIdList = String.valueOf(befriend("13800000004"));
        DX_CameraShareInfo camera = new DX_CameraShareInfo();
        // Looks up the cameraId that the server holds for device D10000002.
        camera.cameraId = ((Number) CameraCloudServer.device("D10000002").get("cameraId")).intValue();
        request.shareCameraJson = Arrays.asList(camera);
        request.description = "大门共享";
        // The share is created through the SDK before any screen opens, and the call must answer
        // 200.
        assertEquals(200, CloudScreens.call(cb -> DXOpenSDK.getInstance().createShare(request, cb)));

        Activity list = CloudScreens.start(new Intent(RuntimeEnvironment.getApplication(), ShareListActivity.class));
        ListView rows = ((PullToRefreshPinnedSectionListView) list.findViewById(R.id.lvShareList)).getRefreshableView();
        // Waits for at least one data row beyond the headers and footers.
        CloudScreens.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > rows.getHeaderViewsCount() + rows.getFooterViewsCount());
        int row = 0;
        // Looks for the position whose DX_ShareInfo has this description. getItemAtPosition takes
        // the same positions that performItemClick uses below.
        while (!"大门共享".equals(((DX_ShareInfo) rows.getItemAtPosition(row)).description)) {
            row++;
        }
        // Clicks the row as a user would, which reaches the list's item-click listener.
        // CloudScreens.next then picks up the detail screen it started.
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
        Activity detail = CloudScreens.next(list, ShareDetailActivity.class);
        click(detail, R.id.btnCancelShare);
        // Confirms the cancellation in the dialog window.
        CloudScreens.clickInWindow(R.id.btnConfirm);
        // Polls the server until no share has this description.
        CloudScreens.await(() -> shares().stream().noneMatch(s -> "大门共享".equals(s.get("description"))));
        // the cloud's answer closes the screen (it changes its state before it answers)
        CloudScreens.await(detail::isFinishing);
    }
}
