package com.classic.common.views.banner.interfaces;

/**
 * Click on a banner item.
 */
public interface IBannerClickListener<T> {
    void onBannerClick(T banner);
}
