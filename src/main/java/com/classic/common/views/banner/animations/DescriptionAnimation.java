package com.classic.common.views.banner.animations;

import android.view.View;

import com.classic.common.views.banner.slidertypes.TextSliderView;

/**
 * Slides the description strip of a page in from the bottom when the page appears.
 */
public class DescriptionAnimation {

    public void onNextItemAppear(View page) {
        View description = page.findViewWithTag(TextSliderView.DESCRIPTION_TAG);
        if (description != null && description.getVisibility() == View.VISIBLE) {
            description.setTranslationY(description.getHeight());
            description.animate().translationY(0).setDuration(400).start();
        }
    }
}
