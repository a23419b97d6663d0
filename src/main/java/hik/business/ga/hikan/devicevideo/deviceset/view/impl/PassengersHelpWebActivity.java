/*
 * Shows the passenger-flow binding help page in a WebView; the toolbar and WebView setup come from
 * PassengersWebActivity.initWebPage, and the SDK builds the URL from the Wi-Fi MAC and the app
 * type.
 */
package hik.business.ga.hikan.devicevideo.deviceset.view.impl;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;

import hik.business.ga.hikan.common.base.BaseActivity;
import hik.business.ga.hikan.common.util.WifiUtil;
import hik.business.ga.hikan.devicevideo.R;

/**
 * 客流设备绑定帮助H5页（设备设置 rlPassengersHelp 进入），地址由 passengersHelpPage(mac, appType) 生成
 */
public class PassengersHelpWebActivity extends BaseActivity {

    WebView webView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        webView = PassengersWebActivity.initWebPage(this, (TextView) findViewById(R.id.tvCustomToolBarTitle),
                (RelativeLayout) findViewById(R.id.rlToolBarBackClickArea),
                (RelativeLayout) findViewById(R.id.rlToolBarMenuClickArea), (WebView) findViewById(R.id.webView));
        webView.loadUrl(DXOpenSDK.getInstance().passengersHelpPage(WifiUtil.getInstance(this).getMac(), getAppType()));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the page history first; only with no history left does the default
        // handling close the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
