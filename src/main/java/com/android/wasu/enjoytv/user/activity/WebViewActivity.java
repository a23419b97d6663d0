/*
 * Loads a given URL into a WebView, with a title in the toolbar and a progress bar, and keeps link
 * navigation and back presses inside the page's history. start passes the title and URL as extras,
 * initViews reads them, and initData binds the views and configures the WebView before loading.
 * onDestroy detaches and destroys the WebView and nulls the field that onLowMemory checks.
 */
package com.android.wasu.enjoytv.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.main.base.TActivity;
import com.classic.core.d.p;

/**
 * 网页界面.
 */
public class WebViewActivity extends TActivity {
    /**
     * 帮助网页
     */
    WebView webView = null;
    /**
     * 进度条
     */
    ProgressBar progressBar;
    /**
     * 显示标题
     */
    private String title;
    /**
     * URL地址
     */
    private String url;


    public static void start(Activity context, String title, String url) {
        // Nothing starts when context is null or p.a(url) is true, and the caller gets no feedback
        // in either case.
        if (context != null && !p.a(url)) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("webview_title", title);
            intent.putExtra("webview_url", url);
            context.startActivity(intent);
        }
    }

    @Override public int getLayoutId() {
        return R.layout.activity_help;
    }

    @Override protected String getTitleText() {
        return title;
    }

    @Override public void initViews() {
        super.initViews();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Missing keys give empty strings, and the title read here is what getTitleText
            // returns.
            title = bundle.getString("webview_title", "");
            url = bundle.getString("webview_url", "");
        }
    }

    @Override public void initData() {
        super.initData();
        webView = (WebView) findViewById(R.id.help_web_view);
        progressBar = (ProgressBar) findViewById(R.id.help_web_progress);
        initWebView();
    }

    private void initWebView() {
        webView.requestFocusFromTouch();
        webView.requestFocus();
        // File access, JavaScript, script-opened windows and DOM storage are switched on, while
        // wide viewport, zoom support and single-column layout are set for page sizing.
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setUseWideViewPort(true);//适应分辨率
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            // Loading the URL here and returning true keeps every clicked link inside this WebView
            // instead of handing it to another app.
            @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden. Any lower value shows it again and sets its progress,
                // so each new page load brings the bar back.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (progressBar.getVisibility() == View.GONE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        //加载需要显示的网页
        webView.loadUrl(url);
    }

    @Override public void onLowMemory() {
        if (webView != null) {
            webView.clearCache(true);
            webView.freeMemory();
        }
        super.onLowMemory();
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here: it steps back through page history and closes the screen
        // only when no history is left.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {// 表示按返回键
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Applies the same history-first rule to back presses that arrive through onBackPressed.
     */
    @Override public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override protected void onDestroy() {
        // The view is removed from its parent before it is destroyed, and the field is set to null
        // afterwards so onLowMemory skips it.
        if (webView != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.removeAllViews();
            webView.clearFormData();
            webView.clearHistory();
            webView.clearMatches();
            webView.clearCache(true);
            webView.clearView();
            webView.freeMemory();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
