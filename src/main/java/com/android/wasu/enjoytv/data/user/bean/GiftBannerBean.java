/*
 * Fits a gift-page banner to the AbsBanner contract: getImageUrl and getImgUrl both return imgUrl,
 * getBannerDescription returns title, and getWebUrl returns webUrl.
 */
package com.android.wasu.enjoytv.data.user.bean;

import com.classic.common.views.banner.interfaces.AbsBanner;

/**
 * A banner of the gift page; a click opens webUrl.
 */
public class GiftBannerBean extends AbsBanner {
    private String title;
    private String imgUrl;
    private String webUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getWebUrl() {
        return webUrl;
    }

    @Override
    public String getBannerDescription() {
        return title;
    }

    @Override
    public String getImageUrl() {
        return imgUrl;
    }
}
