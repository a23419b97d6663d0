/*
 * Builds a FrameLayout with the image filling it and a single-line white description strip at the
 * bottom. The strip is tagged so DescriptionAnimation can find it, and is hidden when there is no
 * description.
 */
package com.classic.common.views.banner.slidertypes;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A page showing the image with its description on a dark strip at the bottom.
 */
public class TextSliderView extends BaseSliderView {

    /** Tag of the description strip, for DescriptionAnimation. */
    public static final String DESCRIPTION_TAG = "banner_description";

    public TextSliderView(Context context) {
        super(context);
    }

    @Override
    protected View createView() {
        FrameLayout page = new FrameLayout(context);
        ImageView image = new ImageView(context);
        page.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        TextView text = new TextView(context);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad / 2, pad, pad / 2);
        text.setTextColor(Color.WHITE);
        // Semi-transparent black behind the text so it reads over any image.
        text.setBackgroundColor(0x77000000);
        text.setSingleLine(true);
        text.setEllipsize(TextUtils.TruncateAt.END);
        text.setTag(DESCRIPTION_TAG);
        // The description is read only here, so it must be set before the first getView.
        text.setText(getDescription());
        text.setVisibility(TextUtils.isEmpty(getDescription()) ? View.GONE : View.VISIBLE);
        page.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // The whole page takes clicks, while the image loads into the inner ImageView.
        bindEventAndShow(page, image);
        return page;
    }
}
