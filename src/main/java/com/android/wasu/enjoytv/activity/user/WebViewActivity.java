/*
 * Shows a web page inside the app, with the title and URL taken from the launching intent.
 * initData reads the extras, initView finds the views and calls initWebView, which sets up
 * settings, the JavaScript bridge, both clients and the first load. Links on the same host as the
 * start URL stay in the WebView; links on other hosts go to an external viewer. A progress bar
 * follows loading, and Back walks the WebView history before closing the screen. onDestroy
 * detaches and tears down the WebView and nulls the field, which the clients check before touching
 * it.
 */
package com.android.wasu.enjoytv.activity.user;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.WasuApplication;
import com.android.wasu.enjoytv.activity.base.TActivity;
import com.android.wasu.enjoytv.web.JavaScriptObject;
import com.classic.core.utils.StringUtil;

public class WebViewActivity extends TActivity {
    private WebView mWebView = null;

    private String mTitle;
    private String mUrl;

    /**
     * Does nothing when the activity is null or the URL is empty, so the screen is never opened
     * without an address to load.
     */
    public static void start(Activity activity, String title, String url) {
        if (activity != null && !StringUtil.isEmpty(url)) {
            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("webview_title", title);
            intent.putExtra("webview_url", url);
            activity.startActivity(intent);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected String setToolTitle() {
        return mTitle;
    }

    /**
     * When extras exist but a key is absent, the field becomes ""; when there are no extras at
     * all, mTitle and mUrl stay null.
     */
    @Override
    public void initData() {
        super.initData();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mTitle = bundle.getString("webview_title", "");
            mUrl = bundle.getString("webview_url", "");
        }
    }

    @Override
    public void initView() {
        super.initView();
        mWebView = (WebView) findViewById(R.id.help_web_view);
        bar = (ProgressBar) findViewById(R.id.help_web_progress);

        // Must run after both findViewById calls, because initWebView and its clients use mWebView
        // and bar.
        initWebView();
    }

    private ProgressBar bar;
    private void initWebView() {
        WebSettings webSettings = mWebView.getSettings();
        // 打开页面时， 自适应屏幕
        webSettings.setUseWideViewPort(true);//打开页面时， 自适应屏幕
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(false);
        webSettings.setJavaScriptEnabled(true);//支持js

        // 不显示缩放控件
        webSettings.setBuiltInZoomControls(false);

        // Runs before the single loadUrl below, so the first page already has the "localFunc"
        // object available to its JavaScript.
        registerFunc();

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 同站页面在WebView中打开，其他站点交给系统或第三方浏览器打开
                if (URLUtil.isValidUrl(url)){
                    String host = Uri.parse(url).getHost();
                    if (host != null && mUrl != null && host.equalsIgnoreCase(Uri.parse(mUrl).getHost())) {
                        view.loadUrl(url);
                        view.requestFocus();
                    } else {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        } catch (ActivityNotFoundException e) {
                            // 没有可用的浏览器，忽略
                        }
                    }
                }
                return true;
            }

            // Network images are blocked from page start until onPageFinished lifts the block, so
            // they are fetched only after the page has loaded.
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (mWebView != null) {
                    mWebView.getSettings().setBlockNetworkImage(true);
                }
            }

            // The progress bar is hidden 1000 ms after the page finishes; onProgressChanged shows
            // it again if another load starts.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (mWebView != null) {
                    mWebView.getSettings().setBlockNetworkImage(false);
                }

                // 延时隐藏进度条
                bar.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bar.setVisibility(View.GONE);
                    }
                }, 1000);

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

            }
        });

        mWebView.setWebChromeClient(new WebChromeClient(){
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                result.confirm();
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Any value below 100 makes a hidden bar visible again, for example when a
                // same-host link starts loading after the previous bar was hidden.
                if (newProgress < 100) {
                    int visibility = bar.getVisibility();
                    if (visibility == View.GONE) {
                        bar.setVisibility(View.VISIBLE);
                    }
                }

                bar.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }
        });
        // Runs after both clients are set, so the first load goes through the host filter and the
        // progress handling above.
        mWebView.loadUrl(mUrl);
    }

    private void registerFunc() {
        mWebView.addJavascriptInterface(new JavaScriptObject(this), "localFunc");
    }

    @Override
    public void onLowMemory() {
        if (mWebView != null) {
            mWebView.clearCache(true);
            mWebView.freeMemory();
        }
        super.onLowMemory();
    }

    /**
     * The Back key is always consumed: it goes back one page in the history, or closes the
     * activity when there is no history. Every other key goes to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finish();
            }
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }

        return ret;
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()){
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The request code that onActivityResult reacts to by clearing "tmp_h5_vis" and reloading the
     * start URL.
     */
    public static final int REQ_BIND = 0x10;

    /**
     * Only REQ_BIND is handled; other request codes go straight to the superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            case REQ_BIND:
                WasuApplication.getSpUtil().putBooleanValue("tmp_h5_vis", false);
                mWebView.loadUrl(mUrl);
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The WebView is removed from its parent before destroy() is called, and the field is set to
     * null so the client callbacks skip their settings changes.
     */
    @Override
    protected void onDestroy() {
        WasuApplication.getSpUtil().putBooleanValue("tmp_h5_vis", false);
        if (mWebView != null) {
            ((ViewGroup)mWebView.getParent()).removeView(mWebView);
            mWebView.removeAllViews();
            mWebView.clearFormData();
            mWebView.clearHistory();
            mWebView.clearMatches();
            mWebView.clearCache(true);
            mWebView.clearView();
            mWebView.freeMemory();
            mWebView.destroy();
            mWebView = null;
        }

        super.onDestroy();
    }
}
