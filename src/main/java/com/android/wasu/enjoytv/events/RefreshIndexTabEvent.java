package com.android.wasu.enjoytv.events;

/**
 * 重复点击底部tab时刷新该tab的页面; tabName is "index", "live", "shortVideo"...
 */
public class RefreshIndexTabEvent {
    String tabName;

    public RefreshIndexTabEvent(String tabName) {
        this.tabName = tabName;
    }

    public String getTabName() {
        return tabName;
    }
}
