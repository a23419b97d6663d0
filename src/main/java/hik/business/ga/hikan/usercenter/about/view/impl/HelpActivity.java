/*
 * Shows the help page in a WebView: ServiceTermsActivity.initWebPage sets the help title and the
 * shared web setup, then the SDK's help URL is loaded.
 */
package hik.business.ga.hikan.usercenter.about.view.impl;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;

import hik.business.ga.hikan.common.base.BaseActivity;
import hik.business.ga.hikan.usercenter.R;

/**
 * 帮助H5页（个人中心 rlHelp 进入，按类名启动），地址由 helperPage() 生成
 */
public class HelpActivity extends BaseActivity {

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        webView = ServiceTermsActivity.initWebPage(this, R.string.hik_uc_help_title);
        webView.loadUrl(DXOpenSDK.getInstance().helperPage());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the page history first and closes the screen only when none is left.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
