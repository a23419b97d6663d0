package hik.business.ga.hikan.usercenter.about.view.impl;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;

import hik.business.ga.hikan.common.base.BaseActivity;
import hik.business.ga.hikan.usercenter.R;

/**
 * 用户条款H5页（关于页 tvServiceTerm 进入），地址由 serviceTerms() 生成，标题取网页标题
 */
public class ServiceTermsActivity extends BaseActivity {

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        webView = initWebPage(this, R.string.hik_uc_service_terms_title);
        webView.loadUrl(DXOpenSDK.getInstance().serviceTerms());
    }

    /**
     * Shared by the user-centre H5 pages: back closes the screen, links stay in the WebView with
     * JavaScript on, and the page title replaces the initial toolbar title.
     */
    static WebView initWebPage(final BaseActivity activity, int titleRes) {
        final TextView title = (TextView) activity.findViewById(R.id.tvCustomToolBarTitle);
        title.setText(titleRes);
        activity.findViewById(R.id.rlToolBarMenuClickArea).setVisibility(View.GONE);
        activity.findViewById(R.id.rlToolBarBackClickArea).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        WebView webView = (WebView) activity.findViewById(R.id.webView);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                title.setText(pageTitle);
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        return webView;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
