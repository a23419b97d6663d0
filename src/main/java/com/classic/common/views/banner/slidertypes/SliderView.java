/*
 * Builds the page as a single ImageView that is both the click target and the image target.
 */
package com.classic.common.views.banner.slidertypes;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/**
 * A page showing the image only.
 */
public class SliderView extends BaseSliderView {

    public SliderView(Context context) {
        super(context);
    }

    @Override
    protected View createView() {
        ImageView image = new ImageView(context);
        bindEventAndShow(image, image);
        return image;
    }
}
