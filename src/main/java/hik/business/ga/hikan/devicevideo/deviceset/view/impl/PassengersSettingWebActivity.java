/*
 * Shows a passenger-setting web page for one camera inside a WebView. onCreate runs its steps in a
 * fixed order: it finds the views, reads the camera id, sets up the toolbar, then builds and loads
 * the page address. The address comes from DXOpenSDK.passengersSettingPage, which takes the Wi-Fi
 * MAC, the app type and the camera id, so initData must run before initView. Links open in the
 * same WebView, and the back key walks its history before it closes the screen.
 */
package hik.business.ga.hikan.devicevideo.deviceset.view.impl;

import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;

import hik.business.ga.hikan.common.base.BaseActivity;
import hik.business.ga.hikan.common.util.WifiUtil;
import hik.business.ga.hikan.devicevideo.R;

public class PassengersSettingWebActivity extends BaseActivity {
    RelativeLayout rlToolBarBackClickArea;
    TextView tvCustomToolBarTitle;
    RelativeLayout rlToolBarMenuClickArea;
    WebView webView;

    /**
     * Camera whose page is shown. It is -1 when the intent has no "intent_key_camera_id" extra,
     * and that -1 is passed to the SDK unchanged.
     */
    private int cameraId;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        // Must run first, because every later step dereferences the fields it fills.
        findViews();
        initData();
        initToolBar();
        initView();
    }

    private void findViews() {
        rlToolBarBackClickArea = (RelativeLayout) findViewById(R.id.rlToolBarBackClickArea);
        tvCustomToolBarTitle = (TextView) findViewById(R.id.tvCustomToolBarTitle);
        rlToolBarMenuClickArea = (RelativeLayout) findViewById(R.id.rlToolBarMenuClickArea);
        webView = (WebView) findViewById(R.id.webView);
    }

    /**
     * Description: 初始化数据
     */
    private void initData() {
        cameraId = getIntent().getIntExtra("intent_key_camera_id", -1);
    }

    /**
     * Description: 初始化title bar
     */
    private void initToolBar() {
        tvCustomToolBarTitle.setText(R.string.passengers_setting);
        // The menu area is hidden. The back area finishes the activity directly, without stepping
        // back through WebView history.
        rlToolBarMenuClickArea.setVisibility(View.GONE);
        rlToolBarBackClickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Description: 初始化view
     */
    private void initView() {
        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation is loaded in this same WebView and reported as handled by
                // returning true. An empty url is swallowed without loading anything.
                if (!TextUtils.isEmpty(url)) {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load, so the page does not proceed past a certificate
                // problem.
                handler.cancel();
            }
        };
        webView.setWebViewClient(webViewClient);
        webView.setVerticalScrollBarEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        WebSettings webSetting = webView.getSettings();
        //支持js
        webSetting.setJavaScriptEnabled(true);
        //webView缩放支持
        webSetting.setBuiltInZoomControls(true);
        webSetting.setSupportZoom(true);
        //APP类型
        int appType = getAppType();
        String url = DXOpenSDK.getInstance().passengersSettingPage(WifiUtil.getInstance(this)
                .getMac(), appType, cameraId);
        webView.loadUrl(url);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // History comes first: after following two links it takes two presses to return to the
        // first page, and a third press falls through to default handling, which closes the
        // activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {  //表示按返回键 时的操作
            webView.goBack();   //后退
            return true;    //已处理
        }
        return super.onKeyDown(keyCode, event);
    }
}
