/*
 * Base activity that fills the toolbar title from getTitleText, which is empty unless a subclass
 * overrides it, and adds the shared menu and a back icon when a toolbar exists. Back handling
 * defers to currentFragment while it is visible.
 */
package com.android.wasu.enjoytv.main.base;

import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.classic.core.activity.BaseActivity;

public abstract class TActivity extends BaseActivity {

    protected String pageName = getClass().getSimpleName();
    protected TextView titleView;

    @Override
    public void initToolbar() {
        super.initToolbar();
        titleView = (TextView) findViewById(R.id.toolbar_title);
        if (titleView != null) {
            titleView.setText(getTitleText());
        }
        if (toolbar != null) {
            toolbar.inflateMenu(R.menu.toolbar_menu);
            toolbar.setNavigationIcon(R.mipmap.icon_common_toolbar_back);
            toolbar.setNavigationOnClickListener(new NavigationClickListener(this));
        }
    }

    protected String getTitleText() {
        return "";
    }

    @Override
    public void onBackPressed() {
        // 可见的fragment可先拦截返回键
        if (currentFragment == null || !currentFragment.isVisible() || currentFragment.canGoBack()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
