/*
 * Loads the passenger-count page for one camera in a WebView. initWebPage holds the setup shared
 * with PassengersHelpWebActivity and, through ServiceTermsActivity, the user-centre pages. Callers
 * must already have set a layout holding the toolbar views and the WebView, and then load their
 * URL into the WebView it returns.
 */
package hik.business.ga.hikan.devicevideo.deviceset.view.impl;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;

import hik.business.ga.hikan.common.base.BaseActivity;
import hik.business.ga.hikan.common.util.WifiUtil;
import hik.business.ga.hikan.devicevideo.R;

/**
 * 客流统计H5页（预览页 tvPassengersCount 进入），地址由 passengersPage(mac, appType, cameraId) 生成，标题取网页标题
 */
public class PassengersWebActivity extends BaseActivity {

    TextView tvCustomToolBarTitle;
    WebView webView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        webView = initWebPage(this, (TextView) findViewById(R.id.tvCustomToolBarTitle),
                (RelativeLayout) findViewById(R.id.rlToolBarBackClickArea),
                (RelativeLayout) findViewById(R.id.rlToolBarMenuClickArea), (WebView) findViewById(R.id.webView));
        // A missing extra gives -1, which is passed to the URL builder unchanged.
        int cameraId = getIntent().getIntExtra("intent_key_camera_id", -1);
        webView.loadUrl(DXOpenSDK.getInstance().passengersPage(WifiUtil.getInstance(this).getMac(), getAppType(), cameraId));
    }

    /**
     * Shared by the passenger pages: back closes the screen, links stay in the WebView with JavaScript
     * on, and the page title becomes the toolbar title.
     */
    public static WebView initWebPage(final BaseActivity activity, final TextView title, RelativeLayout back,
                               RelativeLayout menu, WebView webView) {
        menu.setVisibility(View.GONE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // Replaces whatever title was set before, such as the string resource set by
                // ServiceTermsActivity, once the page reports its own.
                title.setText(pageTitle);
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        return webView;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the WebView history before leaving the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
