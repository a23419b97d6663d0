/*
 * Holder for the home banner row, adding nothing to the HomeViewHolder base.
 */
package com.android.wasu.enjoytv.adapter;

import android.view.View;

/**
 * banner模块
 */

public class BannerViewHolder extends HomeViewHolder {

    public BannerViewHolder(View itemView) {
        super(itemView);
    }
}
