/*
 * Shows the service terms page in a WebView and provides the initWebPage variant used by the
 * user-centre pages, which finds the toolbar views itself.
 */
package hik.business.ga.hikan.usercenter.about.view.impl;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;

import hik.business.ga.hikan.common.base.BaseActivity;
import hik.business.ga.hikan.devicevideo.deviceset.view.impl.PassengersWebActivity;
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
    static WebView initWebPage(BaseActivity activity, int titleRes) {
        // Looks views up by id, so setContentView must already have run; the title resource is
        // shown until the page reports its own title.
        TextView title = (TextView) activity.findViewById(R.id.tvCustomToolBarTitle);
        title.setText(titleRes);
        // Delegates the rest to PassengersWebActivity.initWebPage: the menu is hidden, back
        // finishes the activity and JavaScript is on.
        return PassengersWebActivity.initWebPage(activity, title,
                (RelativeLayout) activity.findViewById(R.id.rlToolBarBackClickArea),
                (RelativeLayout) activity.findViewById(R.id.rlToolBarMenuClickArea),
                (WebView) activity.findViewById(R.id.webView));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the previous web page while one exists.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
