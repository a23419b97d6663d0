/*
 * Robolectric tests work on the portal's device list, which CameraLogin opens. They check the list
 * against the server's devices: a pull after a rename made through the SDK, and the refresh
 * broadcast after a deletion. They then go through the row's "more" popup: defence, cover refresh,
 * and three screens it opens. Last comes the search screen. openMore lays the popup out by hand so
 * that its items exist. names reads names from the server, and shownNames reads them from the
 * built rows, so the two lists can be compared in order.
 */
package hik.business.ga.hikan.devicevideo.devicelist.view.impl;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.model.DX_CameraInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import hik.business.ga.hikan.common.widget.pulltorefresh.PullToRefreshPinnedSectionListView;
import hik.business.ga.hikan.devicevideo.CameraLogin;
import hik.business.ga.hikan.devicevideo.R;
import hik.business.ga.hikan.devicevideo.deviceset.view.impl.DeviceSettingActivity;
import hik.business.ga.hikan.devicevideo.deviceset.view.impl.HuashuCloudStorageActivity;
import hik.business.ga.hikan.devicevideo.video.view.impl.CameraPlayActivity;
import hik.business.ga.hikan.devicevideo.video.view.impl.CameraPlaybackActivity;
import hik.business.ga.hikan.login.PortalActivity;
import servers.CameraCloudServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Device list and its "more" popup, device search, from the camera module's portal. */
@RunWith(RobolectricTestRunner.class)
public class DeviceListTest {

    @Test
    public void listPullToRefreshAndRefreshBroadcast() {
        PortalActivity portal = CameraLogin.portal();
        PullToRefreshPinnedSectionListView list = (PullToRefreshPinnedSectionListView) portal.findViewById(R.id.prlvDeviceList);
        CameraLogin.waitFor(() -> !list.isRefreshing());
        // The shown names must match the server's devices for PHONE one for one and in the same
        // order.
        assertEquals(names(CameraCloudServer.deviceSerialsOf(CameraLogin.PHONE)), shownNames(list.getRefreshableView()));
        // the empty list's panel, which holds its "add" button, is hidden under a full list
        View empty = list.getRefreshableView().getEmptyView();
        assertEquals(View.GONE, empty.getVisibility());
        assertNotNull(empty.findViewById(R.id.btnEmptyAddDev));
        ListView rows = list.getRefreshableView();
        // its rows show on screen, and its end (the "no more" footer) holds no add button
        assertTrue(rows.getChildCount() > 0);
        // The last adapter position is the list's end row. Building it must not bring the empty
        // panel's add button with it.
        assertNull(rows.getAdapter().getView(rows.getAdapter().getCount() - 1, null, rows).findViewById(R.id.btnEmptyAddDev));

        // renamed on another phone: a pull shows the new name
        DX_CameraInfo first = (DX_CameraInfo) list.getRefreshableView().getAdapter().getItem(0);
        boolean[] renamed = new boolean[1];
        // The rename goes straight through the SDK, as another phone would make it. The list
        // learns of it only through the pull below.
        DXOpenSDK.getInstance().renameCamera(first.cameraId, "书房", new CameraLogin.Done(() -> renamed[0] = true));
        CameraLogin.waitFor(() -> renamed[0]);
        CameraLogin.pullDown(list);
        CameraLogin.waitFor(() -> !list.isRefreshing());
        // The renamed camera keeps the first position after the pull.
        assertEquals("书房", shownNames(list.getRefreshableView()).get(0));

        // a screen that deleted the camera tells the list by broadcast
        portal.sendBroadcast(new Intent(DeviceListFragmentImpl.BROAD_CAST_REFRESH_CAMERA_LIST)
                .putExtra("com.videogo.EXTRA_CAMERA_INFO", first).putExtra("intent_key_refresh_device_list_option", 1));
        CameraLogin.idle();
        // After the broadcast with option 1 and the first camera, three names remain.
        assertEquals(3, shownNames(list.getRefreshableView()).size());
    }

    @Test
    public void morePopupTogglesDefenceRefreshesCoverAndOpensPlaybackSettingsCloud() {
        PortalActivity portal = CameraLogin.portal();
        PullToRefreshPinnedSectionListView list = (PullToRefreshPinnedSectionListView) portal.findViewById(R.id.prlvDeviceList);
        CameraLogin.waitFor(() -> !list.isRefreshing());
        ListView rows = list.getRefreshableView();
        DX_CameraInfo camera = (DX_CameraInfo) rows.getAdapter().getItem(0);
        // The toggle below uses 1 - defence, which assumes the server holds 0 or 1: 0 becomes 1,
        // and 1 becomes 0.
        int defence = (Integer) CameraCloudServer.device(camera.deviceSerial).get("defence");

        RecyclerView items = openMore(rows, 0);
        items.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.llDeviceMoreRrecyclerRroot).performClick();
        // Popup item 0 toggles defence. The row's item is awaited first, then the server value is
        // checked.
        CameraLogin.waitFor(() -> ((DX_CameraInfo) rows.getAdapter().getItem(0)).defence == 1 - defence);
        assertEquals(1 - defence, CameraCloudServer.device(camera.deviceSerial).get("defence"));
        // The motion-detection mark shows when defence was 0 before the toggle, and is invisible
        // otherwise.
        assertEquals(defence == 0 ? View.VISIBLE : View.INVISIBLE,
                rows.getAdapter().getView(0, null, rows).findViewById(R.id.ivActDetect).getVisibility());

        Object cover = CameraCloudServer.device(camera.deviceSerial).get("picUrl");
        click(openMore(rows, 0), 1);
        // Item 1 must leave a new, non-null cover URL on the server. The null check comes first so
        // that equals is never called on null.
        CameraLogin.waitFor(() -> CameraCloudServer.device(camera.deviceSerial).get("picUrl") != null
                && !CameraCloudServer.device(camera.deviceSerial).get("picUrl").equals(cover));
        // The row's camera must then carry the same URL as the server.
        CameraLogin.waitFor(() -> CameraCloudServer.device(camera.deviceSerial).get("picUrl").equals(((DX_CameraInfo) rows.getAdapter().getItem(0)).picUrl));

        Class<?>[] opened = {CameraPlaybackActivity.class, DeviceSettingActivity.class, HuashuCloudStorageActivity.class};
        // Items 2 to 4 open the classes of opened in order, since item - 2 picks 0, 1 and 2.
        // getNextStartedActivity takes each intent off the shadow, so each pass sees only its own
        // start.
        for (int item = 2; item <= 4; item++) {
            click(openMore(rows, 0), item);
            Intent next = shadowOf(portal).getNextStartedActivity();
            assertEquals(opened[item - 2].getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void searchByNameShowsTheMatchingCameraAndOpensItsLiveView() {
        PortalActivity portal = CameraLogin.portal();
        portal.findViewById(R.id.ibToolBarSpecial).performClick();
        Intent next = shadowOf(portal).getNextStartedActivity();
        SearchActivityImpl search = Robolectric.buildActivity(SearchActivityImpl.class, next).setup().get();
        EditText input = (EditText) search.findViewById(R.id.etSearchInput);

        // A search with empty input only shows a toast with this exact text.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        CameraLogin.idle();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

        input.setText("大");
        TextView button = (TextView) search.findViewById(R.id.tvSearchCancel);
        // Once the input holds text, the cancel button reads "搜索" and runs the search.
        assertEquals("搜索", button.getText().toString());
        button.performClick();
        PullToRefreshPinnedSectionListView results = (PullToRefreshPinnedSectionListView) search.findViewById(R.id.prlvSearchList);
        ListView rows = results.getRefreshableView();
        CameraLogin.waitFor(() -> rows.getAdapter().getCount() > 0);
        // "大" matches exactly one camera, and that camera's name is "大门".
        assertEquals(1, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("大门", ((TextView) row.findViewById(R.id.tvDeviceName)).getText().toString());

        // a second search on the same screen shows its result in the reused row
        input.setText("店");
        button.performClick();
        CameraLogin.waitFor(() -> "店铺".equals(((DX_CameraInfo) rows.getAdapter().getItem(0)).cameraName));
        // The old row is passed back as the view to reuse, so the check covers a row rebound with
        // the second result.
        row = rows.getAdapter().getView(0, row, rows);
        assertEquals("店铺", ((TextView) row.findViewById(R.id.tvDeviceName)).getText().toString());
        // Tapping a result starts the live view.
        row.findViewById(R.id.rlRoot).performClick();
        assertEquals(CameraPlayActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
    }

    /** Taps the row's "more" button and returns the popup's items, laid out as on screen. */
    private static RecyclerView openMore(ListView rows, int position) {
        View row = rows.getAdapter().getView(position, null, rows);
        row.findViewById(R.id.btnMoreOptions).performClick();
        // The popup is taken from the application's shadow as the latest popup shown.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        CameraLogin.idle();
        View content = popup.getContentView();
        // Robolectric does not lay out popup content. Without this measure at 720 wide, at most
        // 1280 high, and the layout that follows, the RecyclerView holds no view holders, and
        // findViewHolderForAdapterPosition returns null.
        content.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
        return (RecyclerView) content.findViewById(R.id.recDeviceMore);
    }

    private static void click(RecyclerView items, int position) {
        TextView name = (TextView) items.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvItemDesc);
        // Every item that is tapped must have a non-empty label.
        assertNotEquals("", name.getText().toString());
        items.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.llDeviceMoreRrecyclerRroot).performClick();
        CameraLogin.idle();
    }

    private static List<String> names(List<String> serials) {
        List<String> names = new ArrayList<>();
        for (String serial : serials) {
            // The names come from the server in the order of the given serials.
            names.add((String) CameraCloudServer.device(serial).get("cameraName"));
        }
        return names;
    }

    private static List<String> shownNames(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Rows without a name view, such as the list's end row, are skipped.
            if (row.findViewById(R.id.tvDeviceName) != null) {
                names.add(((TextView) row.findViewById(R.id.tvDeviceName)).getText().toString());
            }
        }
        return names;
    }
}
