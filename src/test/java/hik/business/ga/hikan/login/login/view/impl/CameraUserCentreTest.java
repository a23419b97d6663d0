/*
 * Covers the camera module's portal and user centre against the test cloud server: switching tabs,
 * logging out, changing the avatar, nickname, password and phone number, and deleting the account.
 * Each test logs a seeded account in through CloudScreens and walks the screens by clicking and
 * typing. It then checks both the screen and the account record that CameraCloudServer keeps under
 * that phone number. Tests that change an account each use a different one, so a new password,
 * number or deletion in one test does not touch another's login.
 */
package hik.business.ga.hikan.login.login.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.android.wasu.enjoytv.JobSupport;
import com.hikvision.security.mobile.appdemo.R;
import com.videogo.util.MD5Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;

import hik.business.ga.hikan.CloudScreens;
import hik.business.ga.hikan.common.bean.UserInfo;
import hik.business.ga.hikan.devicevideo.devicelist.view.impl.DeviceListFragmentImpl;
import hik.business.ga.hikan.login.account.view.impl.ModifyPasswordNewActivity;
import hik.business.ga.hikan.login.account.view.impl.ModifyPasswordOldActivity;
import hik.business.ga.hikan.login.account.view.impl.ModifyPhoneNewActivity;
import hik.business.ga.hikan.login.account.view.impl.ModifyPhoneValidateActivity;
import hik.business.ga.hikan.login.account.view.impl.ModifyUserNameActivity;
import hik.business.ga.hikan.login.account.view.impl.UserInfoActivity;
import hik.business.ga.hikan.login.widget.ScrollViewPager;
import servers.CameraCloudServer;

import static hik.business.ga.hikan.CloudScreens.click;
import static hik.business.ga.hikan.CloudScreens.settle;
import static hik.business.ga.hikan.CloudScreens.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Camera module portal and user centre jobs, reached by logging in on the screen the smart-home tab's tile 0 opens. */
@RunWith(RobolectricTestRunner.class)
public class CameraUserCentreTest {

    /** The portal's two pages, device list and user centre, switched by their tabs. */
    @Test
    public void portalTabsSwitchBetweenDevicesAndUserCentre() {
        Activity portal = CloudScreens.loginAs("13800000001");
        ScrollViewPager pages = (ScrollViewPager) portal.findViewById(R.id.vpMain);
        assertEquals(0, pages.getCurrentItem());
        // instantiateItem on page 0 returns that page's fragment, which must be the device list.
        assertTrue(pages.getAdapter().instantiateItem(pages, 0) instanceof DeviceListFragmentImpl);
        click(portal, R.id.ibUserCenter);
        assertEquals(1, pages.getCurrentItem());
        // The user centre page shows the nickname the server holds for the account.
        assertEquals(CameraCloudServer.account("13800000001").get("nickName"),
                ((TextView) portal.findViewById(R.id.tvUserNickNameDetail)).getText().toString());
        click(portal, R.id.ibMyDevice);
        assertEquals(0, pages.getCurrentItem());
    }

    /** Log out after confirming; back on the login screen, and the next start no longer logs in by itself. */
    @Test
    public void logOutReturnsToLoginAndEndsTheSession() {
        Activity portal = CloudScreens.userCentre("13800000001");
        click(portal, R.id.btnLogout);
        CloudScreens.clickInWindow(R.id.btnConfirm);
        Intent login = CloudScreens.awaitStarted(portal);
        assertEquals(DemoLoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(portal.isFinishing());

        // The login screen is started again from the very intent that logout fired. With the
        // session ended, settle passes and no portal starts.
        Activity again = CloudScreens.start(login);
        settle();
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    /**
     * Profile shows the account; a picture taken by the camera goes to the crop through the app's content Uri;
     * a picture picked from the album and cropped becomes the account's icon on the cloud.
     */
    @Test
    public void avatarTakenOrPickedFromTheAlbumIsUploaded() throws Exception {
        JobSupport.freshFileProvider();
        Activity portal = CloudScreens.userCentre("13800000001");
        click(portal, R.id.btnUserEdit);
        Activity info = CloudScreens.next(portal, UserInfoActivity.class);
        assertEquals("13800000001", ((TextView) info.findViewById(R.id.tvPhoneNumber)).getText().toString());
        click(info, R.id.rlUserPortraits);
        CloudScreens.clickInWindow(R.id.tvTakePhoto);
        // The take-photo choice starts a camera intent for a result whose EXTRA_OUTPUT is a
        // content Uri. The test plays the camera by writing three bytes to that Uri.
        ShadowActivity.IntentForResult take = shadowOf(info).getNextStartedActivityForResult();
        Uri output = take.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        try (OutputStream picture = info.getContentResolver().openOutputStream(output)) {
            picture.write(new byte[]{1, 2, 3});
        }
        // Returning RESULT_OK with no data intent makes the screen start the crop. The crop's data
        // Uri must read back the same three bytes, which shows the photo is handed on through that
        // content Uri.
        shadowOf(info).receiveResult(take.intent, Activity.RESULT_OK, null);
        Uri cropped = shadowOf(info).getNextStartedActivityForResult().intent.getData();
        try (InputStream picture = info.getContentResolver().openInputStream(cropped)) {
            assertArrayEquals(new byte[]{1, 2, 3}, picture.readAllBytes());
        }

        click(info, R.id.rlUserPortraits);
        CloudScreens.clickInWindow(R.id.tvPickAlbum);
        ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The album returns a media content Uri, and a crop request follows.
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        ShadowActivity.IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The crop result carries a 100 by 100 bitmap in its data extra, and the screen uploads it
        // as the new icon.
        shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        // Once the server has an icon, settle lets the reply reach the app, and the local user
        // info singleton must then hold the same icon value.
        CloudScreens.await(() -> CameraCloudServer.account("13800000001").get("userIcon") != null);
        settle();
        assertEquals(CameraCloudServer.account("13800000001").get("userIcon"), UserInfo.getInstance().getAccountInfo().userIcon);
    }

    /** A new nickname is saved on the cloud and shown in the profile. */
    @Test
    public void nicknameIsChanged() {
        Activity portal = CloudScreens.userCentre("13800000001");
        click(portal, R.id.btnUserEdit);
        Activity info = CloudScreens.next(portal, UserInfoActivity.class);
        click(info, R.id.rlNickname);
        Activity name = CloudScreens.next(info, ModifyUserNameActivity.class);
        ((EditText) name.findViewById(R.id.etModifyName)).setText("小明");
        click(name, R.id.tvCustomToolBarRight);
        // Saving returns to the profile screen, which must show the new name just as the server
        // now does.
        Activity back = CloudScreens.next(name, UserInfoActivity.class);
        assertEquals("小明", CameraCloudServer.account("13800000001").get("nickName"));
        assertEquals("小明", ((TextView) back.findViewById(R.id.tvNickname)).getText().toString());
    }

    /** Password change: a wrong old password refused, then the right one and a new password. */
    @Test
    public void passwordIsChangedAfterTheOldOneIsChecked() {
        Activity portal = CloudScreens.userCentre("13800000004");
        click(portal, R.id.btnUserEdit);
        Activity info = CloudScreens.next(portal, UserInfoActivity.class);
        click(info, R.id.rlModifyPassword);
        Activity old = CloudScreens.next(info, ModifyPasswordOldActivity.class);
        // 000000 is not the account's password, so no next screen starts. 123456 then opens the
        // new-password step.
        type(old, R.id.inputOldPassword, "000000");
        click(old, R.id.tvCustomToolBarRight);
        settle();
        assertNull(shadowOf(old).getNextStartedActivity());

        type(old, R.id.inputOldPassword, "123456");
        click(old, R.id.tvCustomToolBarRight);
        Activity fresh = CloudScreens.next(old, ModifyPasswordNewActivity.class);
        type(fresh, R.id.inputNewPassword, "new12345");
        type(fresh, R.id.inputNewPasswordAgain, "new12345");
        click(fresh, R.id.tvCustomToolBarRight);
        CloudScreens.next(fresh, UserInfoActivity.class);
        // The new password is stored as its MD5 hash.
        assertEquals(MD5Util.getMD5String("new12345"), CameraCloudServer.account("13800000004").get("password"));
    }

    /** Phone change: SMS code (a wrong one refused), then a malformed number refused, then the new number. */
    @Test
    public void phoneNumberIsChangedAfterTheSmsCode() {
        Activity portal = CloudScreens.userCentre("13800000003");
        click(portal, R.id.btnUserEdit);
        Activity info = CloudScreens.next(portal, UserInfoActivity.class);
        click(info, R.id.rlPhoneNumber);
        Activity validate = CloudScreens.next(info, ModifyPhoneValidateActivity.class);
        // The first tap sends the code. The test waits for it in the server's SMS log and then
        // types a code that must differ from it.
        click(validate, R.id.btnNext);
        CloudScreens.await(() -> CameraCloudServer.lastSmsCode("13800000003") != null);
        settle();
        String code = CameraCloudServer.lastSmsCode("13800000003");
        type(validate, R.id.inputValidate, code.equals("1111") ? "2222" : "1111");
        click(validate, R.id.btnNext);
        settle();
        assertNull(shadowOf(validate).getNextStartedActivity());

        type(validate, R.id.inputValidate, code);
        click(validate, R.id.btnNext);
        Activity phone = CloudScreens.next(validate, ModifyPhoneNewActivity.class);
        // The new number goes in the field with id inputOldPassword, and five digits get the phone
        // format toast.
        type(phone, R.id.inputOldPassword, "12345");
        click(phone, R.id.tvCustomToolBarRight);
        assertEquals(phone.getString(R.string.right_phone_num), ShadowToast.getTextOfLatestToast());
        type(phone, R.id.inputOldPassword, "13900000003");
        click(phone, R.id.tvCustomToolBarRight);
        CloudScreens.next(phone, UserInfoActivity.class);
        // The account record moves to the new number: it is found under the new one and gone under
        // the old one.
        assertNotNull(CameraCloudServer.account("13900000003"));
        assertNull(CameraCloudServer.account("13800000003"));
    }

    /** Deleting the account (its button is always hidden) after confirming removes it from the cloud and returns to log in. */
    @Test
    public void deletedAccountIsGoneFromTheCloud() {
        Activity portal = CloudScreens.userCentre("13800000005");
        portal.findViewById(R.id.btnDeleteUser).setVisibility(android.view.View.VISIBLE);
        click(portal, R.id.btnDeleteUser);
        // Confirming the dialog must start the login screen and remove the account record from the
        // server.
        CloudScreens.clickInWindow(R.id.btnConfirm);
        assertEquals(DemoLoginActivity.class.getName(), CloudScreens.awaitStarted(portal).getComponent().getClassName());
        assertNull(CameraCloudServer.account("13800000005"));
    }
}
