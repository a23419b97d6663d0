/*
 * Tests the friend screens under Robolectric as account 13800000001 and checks each outcome in
 * that account's friend records on CameraCloudServer. The first test goes from the phone search to
 * adding the friend, reaching each started screen with CloudScreens.next. The second adds a friend
 * through the SDK first. It then changes that friend's remark and removes them through the detail
 * screen's menu and dialog windows.
 */
package hik.business.ga.hikan.usercenter.friend.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.security.mobile.appdemo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import hik.business.ga.hikan.CloudScreens;
import hik.business.ga.hikan.common.widget.pulltorefresh.PullToRefreshPinnedSectionListView;
import servers.CameraCloudServer;

import static hik.business.ga.hikan.CloudScreens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Friend screens (nothing in the program opens them), started as their code expects after logging in. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {

    /**
     * The friend records of the logged-in account on the server, each a map holding friendId and
     * memo. The cast relies on the server keeping them as a list of maps.
     */
    private static List<Map<String, Object>> friends() {
        return (List<Map<String, Object>>) CameraCloudServer.account("13800000001").get("friends");
    }

    /** Find a user by phone, then add them; the friend list opens and the cloud holds the friend. */
    @Test
    public void userFoundByPhoneIsAddedAsFriend() {
        CloudScreens.loginAs("13800000001");
        Activity add = CloudScreens.start(new Intent(RuntimeEnvironment.getApplication(), AddFriendActivity.class));
        ((EditText) add.findViewById(R.id.etPhoneNumber)).setText("13800000006");
        // Searches for the typed phone; the result screen must then show that phone.
        click(add, R.id.btnAddFriend);
        Activity result = CloudScreens.next(add, AddFriendResultActivity.class);
        assertEquals("13800000006", ((TextView) result.findViewById(R.id.tvUserPhoneDetail)).getText().toString());
        // This is the result screen's own add button; once the add succeeds, the friend list
        // opens.
        click(result, R.id.btnAddFriend);
        CloudScreens.next(result, FriendListActivity.class);
        // friendId is compared with equals on boxed values, so it must have the same number type
        // as the account's userId.
        assertTrue(friends().stream().anyMatch(f -> f.get("friendId").equals(CameraCloudServer.account("13800000006").get("userId"))));
    }

    /** The friend list shows the cloud's friends; in the detail the remark is changed, then the friend removed. */
    @Test
    public void friendRemarkIsChangedThenFriendRemoved() {
        CloudScreens.loginAs("13800000001");
        // Adds 13800000004 through the SDK so the list has a friend to open.
        CloudScreens.call(cb -> DXOpenSDK.getInstance().addFriend("13800000004", null, cb));
        Activity list = CloudScreens.start(new Intent(RuntimeEnvironment.getApplication(), FriendListActivity.class));
        ListView rows = ((PullToRefreshPinnedSectionListView) list.findViewById(R.id.prlvFriend)).getRefreshableView();
        CloudScreens.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > rows.getHeaderViewsCount());
        // The first data row's position is the header count.
        int row = rows.getHeaderViewsCount();
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
        Activity detail = CloudScreens.next(list, FriendDetailActivity.class);
        // Opens the toolbar menu; its items and the dialogs after it are reached through
        // CloudScreens' window helpers, not through the detail's own views.
        click(detail, R.id.rlToolBarMenuClickArea);
        CloudScreens.clickInWindow(R.id.rlModifyClickArea);
        ((EditText) CloudScreens.windowView(R.id.etNickName)).setText("老王");
        CloudScreens.clickInWindow(R.id.btnConfirm);
        // The new remark is stored on the server as memo.
        CloudScreens.await(() -> friends().stream().anyMatch(f -> "老王".equals(f.get("memo"))));

        click(detail, R.id.rlToolBarMenuClickArea);
        CloudScreens.clickInWindow(R.id.rlDeleteClickArea);
        CloudScreens.clickInWindow(R.id.btnConfirm);
        // Removing the friend finishes the detail screen. No record with this remark may remain
        // afterwards.
        CloudScreens.await(detail::isFinishing);
        assertTrue(friends().stream().noneMatch(f -> "老王".equals(f.get("memo"))));
    }
}
