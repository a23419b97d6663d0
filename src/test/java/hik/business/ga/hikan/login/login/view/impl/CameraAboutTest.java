/*
 * Checks the camera module's extra user-centre screens against the test cloud server: about with
 * its share and version check, feedback, QR code, guide, help, service terms and the advert
 * splash. Most tests start from a logged-in user centre through CloudScreens and follow each click
 * to the activity it starts. They then compare the screen with what CameraCloudServer holds or
 * serves. Asynchronous loads are polled with CloudScreens.await instead of being checked at once.
 */
package hik.business.ga.hikan.login.login.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.security.mobile.appdemo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import hik.business.ga.hikan.CloudScreens;
import hik.business.ga.hikan.common.util.SPUtil;
import hik.business.ga.hikan.login.PortalActivity;
import hik.business.ga.hikan.usercenter.about.view.impl.AboutActivity;
import hik.business.ga.hikan.usercenter.about.view.impl.AdActivity;
import hik.business.ga.hikan.usercenter.about.view.impl.FeedbackActivity;
import hik.business.ga.hikan.usercenter.about.view.impl.GuideActivity;
import hik.business.ga.hikan.usercenter.about.view.impl.HelpActivity;
import hik.business.ga.hikan.usercenter.about.view.impl.QRCodeActivity;
import hik.business.ga.hikan.usercenter.about.view.impl.ServiceTermsActivity;
import servers.CameraCloudServer;

import static hik.business.ga.hikan.CloudScreens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Camera module user centre extras: about, version check, feedback, QR code, guide, help and terms. */
@RunWith(RobolectricTestRunner.class)
public class CameraAboutTest {

    /**
     * Logs the account into its user centre, taps About, and returns the activity that tap
     * started, checked to be AboutActivity.
     */
    private static Activity about() {
        Activity portal = CloudScreens.userCentre("13800000001");
        click(portal, R.id.rlAbout);
        return CloudScreens.next(portal, AboutActivity.class);
    }

    /** About shows the app's version and recommends the app by a share; the version check offers the cloud's newer one and its download. */
    @Test
    public void versionCheckOffersTheNewerVersion() throws Exception {
        Activity about = about();
        assertEquals("V3.4.0_340", ((TextView) about.findViewById(R.id.tvVersion)).getText().toString());
        click(about, R.id.rlRecommendFriend);
        // The recommend tap starts a chooser, so the share itself is the intent carried in the
        // chooser's EXTRA_INTENT extra.
        Intent share = shadowOf(about).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(about.getString(R.string.app_name)));
        click(about, R.id.rlNewVersion);
        // Polls until the update prompt window names the cloud's newer version. windowView throws
        // AssertionError while the window is not there yet, and that counts as not yet rather than
        // as a failure.
        CloudScreens.await(() -> {
            try {
                return ((TextView) CloudScreens.windowView(R.id.tvPrompt)).getText().toString().contains("3.4.1");
            } catch (AssertionError notYet) {
                return false;
            }
        });
        CloudScreens.clickInWindow(R.id.btnConfirm);
        Intent download = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        // The download link is the server's base address, read from the system property named by
        // CameraCloudServer.SETTING, followed by the file path.
        assertEquals(System.getProperty(CameraCloudServer.SETTING) + "/files/hikan-3.4.1.apk", download.getDataString());
        // A real HTTP request to that link confirms the server serves the file, not just that the
        // link was built.
        assertEquals(200, ((HttpURLConnection) new URL(download.getDataString()).openConnection()).getResponseCode());
    }

    /** Feedback with a special character is refused; plain feedback reaches the cloud. */
    @Test
    public void feedbackReachesTheCloud() {
        Activity about = about();
        click(about, R.id.rlFeedback);
        Activity feedback = CloudScreens.next(about, FeedbackActivity.class);
        EditText content = (EditText) feedback.findViewById(R.id.etContent);
        content.setText("好用!");
        click(feedback, R.id.rlToolBarMenuClickArea);
        // The first text, with its exclamation mark, is refused with a toast and the screen stays
        // open.
        assertEquals(feedback.getString(R.string.feedback_content_error), ShadowToast.getTextOfLatestToast());
        content.setText("希望增加夜间模式");
        click(feedback, R.id.rlToolBarMenuClickArea);
        // The test waits for the screen to finish before reading the server, which keeps feedback
        // as a list of maps. The newest entry is the last one, so earlier entries do not matter.
        CloudScreens.await(feedback::isFinishing);
        List<Map<String, Object>> sent = (List<Map<String, Object>>) CameraCloudServer.state().get("feedback");
        assertEquals("希望增加夜间模式", sent.get(sent.size() - 1).get("feedback"));
    }

    /** The app's QR code image from the cloud is shown. */
    @Test
    public void qrCodeImageIsShown() {
        Activity about = about();
        click(about, R.id.rlQRCode);
        Activity qr = CloudScreens.next(about, QRCodeActivity.class);
        ImageView image = (ImageView) qr.findViewById(R.id.ivQRCode);
        CloudScreens.await(() -> image.getDrawable() != null);
    }

    /** The welcome guide's three pages; the last page's button closes it. */
    @Test
    public void welcomeGuidePagesEndWithItsButton() {
        Activity about = about();
        click(about, R.id.rlWelcome);
        Activity guide = CloudScreens.next(about, GuideActivity.class);
        ViewPager pages = (ViewPager) guide.findViewById(R.id.vpGuide);
        // Pages are turned one at a time to the last of the three. settle lets the pager lay out
        // page 2 so its button can be found through the pager's children, and performClick returns
        // true only when a click listener ran.
        assertEquals(3, pages.getAdapter().getCount());
        pages.setCurrentItem(1);
        pages.setCurrentItem(2);
        CloudScreens.settle();
        assertTrue(pages.findViewById(R.id.btnGuide).performClick());
        assertTrue(guide.isFinishing());
    }

    /** Help (user centre) and service terms (about) load the cloud's pages. */
    @Test
    public void helpAndServiceTermsShowTheCloudsPages() {
        Activity portal = CloudScreens.userCentre("13800000001");
        click(portal, R.id.rlHelp);
        Activity help = CloudScreens.next(portal, HelpActivity.class);
        // Each screen's WebView must have loaded exactly the URL that the SDK singleton gives for
        // that page.
        assertEquals(DXOpenSDK.getInstance().helperPage(),
                shadowOf((WebView) help.findViewById(R.id.webView)).getLastLoadedUrl());

        click(portal, R.id.rlAbout);
        Activity about = CloudScreens.next(portal, AboutActivity.class);
        click(about, R.id.tvServiceTerm);
        Activity terms = CloudScreens.next(about, ServiceTermsActivity.class);
        assertEquals(DXOpenSDK.getInstance().serviceTerms(),
                shadowOf((WebView) terms.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    /** The advert splash (nothing starts it) shows the cloud's advert; skipping it logs in with the stored session, or signs in without one. */
    @Test
    public void advertSplashSkipsToThePortal() {
        // loginAs leaves a stored session, and that session is what sends a skipped advert to the
        // portal.
        CloudScreens.loginAs("13800000001");
        Activity ad = CloudScreens.start(new Intent(RuntimeEnvironment.getApplication(), AdActivity.class));
        ImageView advert = (ImageView) ad.findViewById(R.id.ivAdPage);
        CloudScreens.await(() -> advert.getDrawable() != null);
        click(ad, R.id.btnAdSkip);
        assertEquals(PortalActivity.class.getName(), CloudScreens.awaitStarted(ad).getComponent().getClassName());

        // without a stored session, skipping opens the module's sign-in
        SPUtil.remove(ad, "SessionId");
        Activity signedOut = CloudScreens.start(new Intent(RuntimeEnvironment.getApplication(), AdActivity.class));
        click(signedOut, R.id.btnAdSkip);
        assertEquals(DemoLoginActivity.class.getName(), CloudScreens.awaitStarted(signedOut).getComponent().getClassName());

        // untouched, the ad moves on when its countdown ends, after a brief pause or a recreation too
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdActivity.class);
        // Both splashes are signed out, so when the countdown fires each one should start the
        // sign-in screen.
        Activity paused = Robolectric.buildActivity(AdActivity.class, intent).setup().pause().resume().get();
        Activity recreated = Robolectric.buildActivity(AdActivity.class, intent).setup().recreate().get();
        // Advancing the main looper's clock by five seconds lets the countdowns' posted callbacks
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(DemoLoginActivity.class.getName(), CloudScreens.awaitStarted(paused).getComponent().getClassName());
        assertEquals(DemoLoginActivity.class.getName(), CloudScreens.awaitStarted(recreated).getComponent().getClassName());
    }
}
