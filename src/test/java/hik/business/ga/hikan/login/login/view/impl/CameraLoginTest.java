/*
 * Exercises the camera module's account flows against the test cloud server: log in, register,
 * forgotten password and the SMS code countdown. Each test opens the login screen with
 * CloudScreens.openLogin, types into fields and clicks through, following each started activity
 * with CloudScreens.next or awaitStarted. A refusal is shown either by a toast's text or by no
 * activity having started after settle. Results are checked against the accounts and SMS codes
 * that CameraCloudServer keeps.
 */
package hik.business.ga.hikan.login.login.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.hikvision.security.mobile.appdemo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.videogo.util.MD5Util;

import java.time.Duration;

import hik.business.ga.hikan.CloudScreens;
import hik.business.ga.hikan.login.PortalActivity;
import hik.business.ga.hikan.login.account.view.impl.ForgetPasswordActivity;
import hik.business.ga.hikan.login.account.view.impl.ForgetPwdResetActivity;
import hik.business.ga.hikan.login.account.view.impl.ForgetPwdValidateActivity;
import hik.business.ga.hikan.login.account.view.impl.RegisterAccountActivity;
import hik.business.ga.hikan.login.account.view.impl.ResetPasswordActivity;
import servers.CameraCloudServer;

import static hik.business.ga.hikan.CloudScreens.click;
import static hik.business.ga.hikan.CloudScreens.settle;
import static hik.business.ga.hikan.CloudScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Camera module account jobs from the login screen that the smart-home tab's tile 0 opens. */
@RunWith(RobolectricTestRunner.class)
public class CameraLoginTest {

    /** SDK init, log in with phone and password (a malformed or wrong one refused), on to the portal; the next start logs in by itself. */
    @Test
    public void logInOpensThePortalAndTheNextStartLogsInItself() {
        Activity login = CloudScreens.openLogin();
        type(login, R.id.inputUserId, "13800000001");
        // A two-character password fails the format check and gets the format toast.
        type(login, R.id.inputPassword, "12");
        click(login, R.id.btnLogin);
        assertEquals(login.getString(R.string.right_password_format), ShadowToast.getTextOfLatestToast());

        type(login, R.id.inputPassword, "654321");
        click(login, R.id.btnLogin);
        // settle lets the login reply come back, and a wrong password must leave no activity
        // started.
        settle();
        assertNull(shadowOf(login).getNextStartedActivity());

        type(login, R.id.inputPassword, "123456");
        click(login, R.id.btnLogin);
        Intent portal = CloudScreens.awaitStarted(login);
        assertEquals(PortalActivity.class.getName(), portal.getComponent().getClassName());

        // A second open of the login screen starts the portal at once, because the first login
        // left a stored session.
        Activity again = CloudScreens.openLogin();
        assertEquals(PortalActivity.class.getName(), CloudScreens.awaitStarted(again).getComponent().getClassName());
    }

    /** Register: a malformed phone refused, SMS code from the cloud's log, a wrong code refused, password, back to log in. */
    @Test
    public void registerWithTheSmsCodeCreatesTheAccount() {
        Activity login = CloudScreens.openLogin();
        assertEquals("注册", ((TextView) login.findViewById(R.id.tvRegisterLogin)).getText().toString());
        click(login, R.id.tvRegisterLogin);
        Activity register = CloudScreens.next(login, RegisterAccountActivity.class);
        // Seven digits fail the phone number check, so the code link only gives the phone format
        // toast.
        type(register, R.id.inputPhoneNum, "1390000");
        click(register, R.id.tvGetValidateCode);
        assertEquals(register.getString(R.string.right_phone_num), ShadowToast.getTextOfLatestToast());

        type(register, R.id.inputPhoneNum, "13900000002");
        click(register, R.id.tvGetValidateCode);
        // The code is read from the server's SMS log once the server has sent one for that number.
        CloudScreens.await(() -> CameraCloudServer.lastSmsCode("13900000002") != null);
        String code = CameraCloudServer.lastSmsCode("13900000002");
        // Picks a code that is sure to differ from the real one: if the server sent 1111, 2222 is
        // typed, and otherwise 1111.
        type(register, R.id.inputValidateCode, code.equals("1111") ? "2222" : "1111");
        click(register, R.id.btnNext);
        settle();
        assertNull(shadowOf(register).getNextStartedActivity());

        type(register, R.id.inputValidateCode, code);
        click(register, R.id.btnNext);
        Activity password = CloudScreens.next(register, ResetPasswordActivity.class);
        type(password, R.id.inputPasswordFirst, "abc12345");
        type(password, R.id.inputPasswordConfirm, "abc12345");
        click(password, R.id.btnReset);
        CloudScreens.next(password, DemoLoginActivity.class);
        // The server keeps the MD5 of the chosen password, so the stored value must equal the hash
        // of abc12345.
        assertEquals(MD5Util.getMD5String("abc12345"), CameraCloudServer.account("13900000002").get("password"));
    }

    /** Forgotten password: code, check (a wrong one refused), new password, then log in with it. */
    @Test
    public void forgottenPasswordIsResetAndTheNewOneLogsIn() {
        Activity login = CloudScreens.openLogin();
        assertEquals("忘记密码", ((TextView) login.findViewById(R.id.tvForgetLogin)).getText().toString());
        click(login, R.id.tvForgetLogin);
        Activity forget = CloudScreens.next(login, ForgetPasswordActivity.class);
        type(forget, R.id.inputUserId, "13800000006");
        click(forget, R.id.btnSendValidateCode);
        Activity validate = CloudScreens.next(forget, ForgetPwdValidateActivity.class);
        String code = CameraCloudServer.lastSmsCode("13800000006");
        type(validate, R.id.inputValidateCode, code.equals("1111") ? "2222" : "1111");
        click(validate, R.id.btnNext);
        settle();
        assertNull(shadowOf(validate).getNextStartedActivity());

        type(validate, R.id.inputValidateCode, code);
        click(validate, R.id.btnNext);
        Activity reset = CloudScreens.next(validate, ForgetPwdResetActivity.class);
        type(reset, R.id.inputPasswordFirst, "xyz98765");
        type(reset, R.id.inputPasswordConfirm, "xyz98765");
        click(reset, R.id.btnReset);
        // The reset ends on the login screen, and logging in there with the new password reaches
        // the portal, which proves the change.
        Activity again = CloudScreens.next(reset, DemoLoginActivity.class);
        type(again, R.id.inputUserId, "13800000006");
        type(again, R.id.inputPassword, "xyz98765");
        click(again, R.id.btnLogin);
        CloudScreens.next(again, PortalActivity.class);
    }

    /** The code screen counts down to (0) as its code link comes back; a second code is sent with no other notice. */
    @Test
    public void codeLinkComesBackWhenTheCountdownEnds() {
        Activity login = CloudScreens.openLogin();
        click(login, R.id.tvForgetLogin);
        Activity forget = CloudScreens.next(login, ForgetPasswordActivity.class);
        type(forget, R.id.inputUserId, "13800000001");
        click(forget, R.id.btnSendValidateCode);
        Activity validate = CloudScreens.next(forget, ForgetPwdValidateActivity.class);
        TextView ticks = (TextView) validate.findViewById(R.id.tvTickSeconds);
        View link = validate.findViewById(R.id.tvGetValidateCode);
        // After 59.8 s of looper time the label reads (0) and the code link is still disabled. A
        // further 0.3 s, 60.1 s in all, hides the label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(59800));
        assertEquals("(0)", ticks.getText().toString());
        assertFalse(link.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.GONE, ticks.getVisibility());

        // The toast count is taken before asking again, so an equal count afterwards shows the
        // resend gave no toast while the countdown restarted.
        int toasts = ShadowToast.shownToastCount();
        click(validate, R.id.tvGetValidateCode);
        CloudScreens.await(() -> ticks.getVisibility() == View.VISIBLE);
        assertFalse(link.isClickable());
        assertEquals(toasts, ShadowToast.shownToastCount());
    }
}
