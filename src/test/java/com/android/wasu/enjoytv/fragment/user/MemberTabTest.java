/*
 * Robolectric tests open the "My" tab and walk the user-centre screens it leads to. These cover
 * favourites paging and editing, settings with cache clearing, version check and update download,
 * the app centre, account info and log out, box services, package orders, the bill, recharge, gift
 * codes and sharing. Tests that need an account call UserSupport.boundEarlier first. The state
 * they check lives in CollectionDao and AppServer, so tests that change it clear it beforehand or
 * put it back in a finally block.
 */
package com.android.wasu.enjoytv.fragment.user;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.UserSupport;
import com.android.wasu.enjoytv.activity.CommonActivity;
import com.android.wasu.enjoytv.activity.MainActivity;
import com.android.wasu.enjoytv.activity.user.ComboPayResultActivity;
import com.android.wasu.enjoytv.activity.user.PrivilegeActivity;
import com.android.wasu.enjoytv.activity.user.RechargeResultActivity;
import com.android.wasu.enjoytv.activity.user.WebViewActivity;
import com.android.wasu.enjoytv.activity.user.remote.RemoteActivity;
import com.android.wasu.enjoytv.data.user.bean.CollectionBean;
import com.android.wasu.enjoytv.db.dao.CollectionDao;
import com.haomiao.login.StartActivity;
import com.liulishuo.filedownloader.services.FileDownloadService;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import servers.AppServer;
import start.StartProgram;

import static com.android.wasu.enjoytv.UserSupport.await;
import static com.android.wasu.enjoytv.UserSupport.dialogTexts;
import static com.android.wasu.enjoytv.UserSupport.open;
import static com.android.wasu.enjoytv.UserSupport.tapInDialog;
import static com.android.wasu.enjoytv.UserSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The "My" tab (MemberFragment) of the main screen and the user-centre screens it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberTabTest {

    @Before
    public void setUp() throws Exception {
        UserSupport.start();
    }

    /**
     * Opens the main screen on the "My" tab via its footer button.
     */
    private static Activity myTab() throws Exception {
        return UserSupport.mainTab(R.id.foot_bar_user);
    }

    @Test
    public void favouritesArePagedAndEditedAway() throws Exception {
        // twelve favourites kept from the player, and no other
        CollectionDao.getInstance().delete(CollectionDao.getInstance().queryAll());
        // Content ids cycle with i % 6 + 1: i=1 gives m002, i=5 gives m006, i=6 gives m001, i=12
        // gives m001. So each id is stored twice, and the list must keep every row.
        for (int i = 1; i <= 12; i++) {
            CollectionBean bean = new CollectionBean();
            bean.setAssetName("收藏" + i);
            bean.setContentId("m00" + (i % 6 + 1));
            bean.setFolderId("101_1");
            // Collect time i makes 收藏12 the newest, and the list shows it first.
            bean.setCollTime(i);
            CollectionDao.getInstance().add(bean);
        }
        Activity favourites = open(myTab(), R.id.lily_personal_collection);
        ListView list = (ListView) favourites.findViewById(R.id.lv_favorite);
        // The first page holds ten of the twelve.
        assertEquals(10, list.getAdapter().getCount());
        assertTrue(texts(favourites).contains("收藏12"));

        ((com.android.wasu.enjoytv.comm.widget.refresh.SwipeToLoadLayout) favourites.findViewById(R.id.content_view)).setLoadingMore(true);
        assertEquals(12, list.getAdapter().getCount());

        // The toolbar button switches the list into edit mode, which shows the operation bar.
        favourites.findViewById(R.id.toolbar_attached_btn).performClick();
        assertTrue(favourites.findViewById(R.id.ll_opt).isShown());
        // Selects row 0 (收藏12), passing a freshly built row view for the click.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        favourites.findViewById(R.id.tv_delete).performClick();
        assertEquals(11, CollectionDao.getInstance().queryAll().size());
        // With 收藏12 deleted, the next newest, 收藏11, moves to the top.
        assertEquals("收藏11", ((CollectionBean) list.getAdapter().getItem(0)).getAssetName());
    }

    @Test
    public void editingReturnsWhenAFavouriteIsKeptAfterAllWereDeleted() throws Exception {
        CollectionDao.getInstance().delete(CollectionDao.getInstance().queryAll());
        CollectionBean bean = new CollectionBean();
        bean.setAssetName("收藏1");
        bean.setContentId("m001");
        bean.setFolderId("101_1");
        CollectionDao.getInstance().add(bean);
        Activity favourites = open(myTab(), R.id.lily_personal_collection);
        ListView list = (ListView) favourites.findViewById(R.id.lv_favorite);
        favourites.findViewById(R.id.toolbar_attached_btn).performClick();
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        favourites.findViewById(R.id.tv_delete).performClick();
        // Once the last favourite is deleted, the edit button is hidden.
        assertFalse(favourites.findViewById(R.id.toolbar_attached_btn).isShown());

        // one kept from the player meanwhile
        bean = new CollectionBean();
        bean.setAssetName("收藏2");
        bean.setContentId("m002");
        bean.setFolderId("101_1");
        CollectionDao.getInstance().add(bean);
        // Pausing and resuming makes the screen reload from CollectionDao. The row added while the
        // screen was open appears, and the edit button is shown again.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(favourites);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(favourites);
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(favourites.findViewById(R.id.toolbar_attached_btn).isShown());
    }

    @Test
    public void settingsShowCityClearTheCacheCheckTheVersionAndOpenHelpAndAbout() throws Exception {
        Activity settings = open(myTab(), R.id.lily_personal_setting);
        assertTrue(settings instanceof CommonActivity);
        List<String> shown = texts(settings);
        // 未知 is the city shown when none is known.
        assertTrue(shown.toString(), shown.contains("设置") && shown.contains("未知"));

        settings.findViewById(R.id.setting_clean_cache).performClick();
        tapInDialog("确定");
        // Clearing the cache needs the confirm dialog, and success is reported by toast.
        assertEquals("清除缓存成功", ShadowToast.getTextOfLatestToast());

        settings.findViewById(R.id.setting_check_version).performClick();
        // The server's current release, 3.4.0, matches the app, so the check answers that the app
        // is already up to date.
        await("version answer", () -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        Activity help = open(settings, R.id.lily_personal_help);
        assertTrue(help instanceof WebViewActivity);
        Activity about = open(settings, R.id.setting_about);
        // The about screen shows the app's version, V3.4.0.
        assertTrue(texts(about).toString(), texts(about).contains("V3.4.0"));
    }

    @Test
    public void aNewerVersionOnTheServerIsOfferedAndItsApkDownloaded() throws Exception {
        // the downloader's service, bound in this process
        Application app = RuntimeEnvironment.getApplication();
        // Without a registered service, Robolectric's bindService gets no binder. The download
        // service is created in-process, and its binder is handed to any bind for that component.
        Intent bind = new Intent(app, FileDownloadService.SeparateProcessService.class);
        IBinder downloader = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, bind).create().get().onBind(bind);
        shadowOf(app).setComponentNameAndServiceForBindService(bind.getComponent(), downloader);

        Activity settings = open(myTab(), R.id.lily_personal_setting);
        // Publishes a newer release whose notes are separated by "|".
        AppServer.publishRelease("3.5.0", "201809011200", "新增智慧家庭|遥控器支持音量");
        try {
            settings.findViewById(R.id.setting_check_version).performClick();
            // one note a line
            await("update offered", () -> dialogTexts().contains("新增智慧家庭\n遥控器支持音量"));
            tapInDialog("立即更新");
            // A one-element array lets the lambda keep the intent it took. Each poll's
            // getNextStartedActivity consumes an intent, so the last one read is the one checked.
            Intent[] install = new Intent[1];
            await("apk downloaded", () -> (install[0] = shadowOf(settings).getNextStartedActivity()) != null
                    && Intent.ACTION_VIEW.equals(install[0].getAction()));
            // The install intent carries the APK MIME type.
            assertEquals("application/vnd.android.package-archive", install[0].getType());
            // The downloaded file at the intent's path must hold exactly the body the server
            // served.
            byte[] apk = Files.readAllBytes(new File(install[0].getData().getPath()).toPath());
            assertEquals("placeholder package /apk/wstv.apk", new String(apk, "UTF-8"));
        } finally {
            // Republishes 3.4.0, the release the settings test expects, even when an assertion
            // above fails.
            AppServer.publishRelease("3.4.0", "201807131200", "新增赛事预约|直播支持收藏频道|修复已知问题");
        }
    }

    @Test
    public void appCentreOpensTheRemoteAndTheFamilyCall() throws Exception {
        Activity centre = open(myTab(), R.id.lily_personal_controller);
        assertTrue(open(centre, R.id.raly_controller_control) instanceof RemoteActivity);
        assertTrue(open(centre, R.id.raly_test_second) instanceof StartActivity);
    }

    @Test
    public void personalInfoShowsTheAccountAndLogOutUnbindsTheBox() throws Exception {
        UserSupport.boundEarlier();
        Activity main = myTab();
        // After binding, the tab shows the account holder's name.
        assertTrue(texts(main).contains("张明"));
        Activity info = open(main, R.id.lily_personal_info);
        await("account shown", () -> texts(info).contains("杭州市西湖区文三路 100 号"));
        // The phone number is shown masked.
        assertTrue(texts(info).contains("138****1234"));

        info.findViewById(R.id.tv_info_log_out).performClick();
        tapInDialog("确定");
        // Log out needs confirmation, then finishes the info screen once the server has unbound
        // the box.
        await("unbound", () -> info.isFinishing());
        assertFalse(AppServer.boundBoxes().contains(UserSupport.BOX));
        // The tab refreshes on resume, and idling the looper lets that refresh finish before it is
        // read.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(main).contains("立即登录"));
    }

    @Test
    public void boxAccountsShowTheirOrderedServices() throws Exception {
        UserSupport.boundEarlier();
        Activity boxes = open(myTab(), R.id.raly_user_login);
        // Box details load asynchronously, so the count is polled.
        await("boxes shown", () -> texts(boxes).contains("2个机顶盒"));
        Activity services = open(boxes, R.id.order_service);
        await("services shown", () -> texts(services).contains("高清互动点播包"));
    }

    @Test
    public void orderingAPackageEndsUnpaid() throws Exception {
        UserSupport.boundEarlier();
        Activity boxes = open(myTab(), R.id.raly_user_login);
        await("boxes shown", () -> texts(boxes).contains("2个机顶盒"));
        Activity products = open(boxes, R.id.order_produce);
        ListView list = (ListView) products.findViewById(R.id.content_view);
        // 79元 on a balance of 50元: the low-balance dialog sends the user to the main screen to recharge
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Activity dear = StartProgram.next(products);
        dear.findViewById(R.id.raly_product_pay_btn).performClick();
        // The dialog holds exactly the message and one button.
        assertEquals(Arrays.asList("余额不足，请先充值", "去充值"), dialogTexts());
        // The button finishes the product screen and starts the main screen.
        tapInDialog("去充值");
        assertTrue(dear.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(dear).getNextStartedActivity().getComponent().getClassName());

        // Row 0 is the package that can be ordered.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Activity order = StartProgram.next(products);
        assertTrue(texts(order).contains("乐享视界"));
        // Baseline, so the new order is at index before.
        int before = AppServer.orders().size();
        // Picks this payment option before paying.
        order.findViewById(R.id.raly_product_wasu).performClick();
        order.findViewById(R.id.raly_product_pay_btn).performClick();
        tapInDialog("确定");
        // peekNextStartedActivity leaves the intent in place so StartProgram.next can still take
        // it.
        await("order placed", () -> shadowOf(order).peekNextStartedActivity() != null);
        Activity result = StartProgram.next(order);
        assertTrue(result instanceof ComboPayResultActivity);
        assertTrue(texts(result).toString(), texts(result).toString().contains("订单已生成，尚未支付"));
        // The order is placed but unpaid, matching the result screen's text.
        assertEquals("unpaid", AppServer.orders().get(before).get("status"));
    }

    @Test
    public void theMonthlyBillListsItsCharges() throws Exception {
        UserSupport.boundEarlier();
        Activity bill = open(myTab(), R.id.lily_personal_statement);
        // The bill loads asynchronously, so the total is polled.
        await("bill shown", () -> texts(bill).contains("35.00"));
        ExpandableListView rows = (ExpandableListView) bill.findViewById(R.id.bill_expandListView);
        // The bill has two charge groups.
        assertEquals(2, rows.getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void rechargeGoesToItsResultAndHistoryListsPayments() throws Exception {
        UserSupport.boundEarlier();
        Activity recharge = open(myTab(), R.id.lily_personal_recharge);
        // Choosing the 50 button must show that amount.
        recharge.findViewById(R.id.money_fifty).performClick();
        assertTrue(texts(recharge).contains("¥ 50"));
        Activity result = open(recharge, R.id.pay_relayout);
        assertTrue(result instanceof RechargeResultActivity);
        // Online payment is refused, and the result screen says so.
        assertTrue(texts(result).contains("充值未完成：暂不支持在线支付，请到营业厅缴费"));
        Activity history = open(recharge, R.id.toolbar_attached_btn);
        // The history screen, opened from the toolbar, must list three payments once loaded.
        await("payments shown", () -> ((ListView) history.findViewById(R.id.content_view)).getAdapter().getCount() == 3);
    }

    @Test
    public void aGiftCodeIsRedeemedIntoAPrivilege() throws Exception {
        Activity privileges = open(myTab(), R.id.lily_personal_gift);
        Activity gift = open(privileges, R.id.toolbar_attached_btn);
        gift.findViewById(R.id.gift_code_submit_btn).performClick();
        // Submitting an empty code only toasts and starts nothing.
        assertEquals("请输入礼品码", ShadowToast.getTextOfLatestToast());
        ((EditText) gift.findViewById(R.id.gift_edit_text)).setText("wsfamily");
        gift.findViewById(R.id.gift_code_submit_btn).performClick();
        await("redeemed", () -> shadowOf(gift).peekNextStartedActivity() != null);
        // The code entered in lower case reaches the server's record in upper case.
        assertTrue(AppServer.usedGiftCodes().contains("WSFAMILY"));
        Activity mine = StartProgram.next(gift);
        assertTrue(mine instanceof PrivilegeActivity);
        await("privilege shown", () -> texts(mine).contains("少儿乐园季卡"));
    }

    @Test
    public void sharingReportsTheAppsAbsent() throws Exception {
        Activity main = myTab();
        main.findViewById(R.id.lily_personal_share).performClick();
        // No sharing client is installed, so each choice toasts its own message.
        tapInDialog("微信");
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        tapInDialog("新浪微博");
        assertEquals("您还未安装微博客户端", ShadowToast.getTextOfLatestToast());
        tapInDialog("取消");
        // Cancel closes the dialog, and the whole exchange starts no activity.
        assertTrue(dialogTexts().isEmpty());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
