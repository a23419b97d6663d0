/*
 * Builder-style setters store the content and return this so calls chain. Nothing is built until
 * getView first calls the subclass's createView, so settings made after that do not reach the
 * page. Subclasses build their layout in createView and call bindEventAndShow to attach the click
 * listener and start the image load.
 */
package com.classic.common.views.banner.slidertypes;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * One page of a SliderLayout: an image (url or resource, loaded with Picasso; the error image when
 * loading fails), an optional description, a bundle of extra data and a click listener.
 */
public abstract class BaseSliderView {

    public interface OnSliderClickListener {
        void onSliderClick(BaseSliderView slider);
    }

    protected final Context context;
    private String description;
    private String url;
    private int res;
    private int errorRes;
    private Bundle bundle;
    private OnSliderClickListener listener;
    /**
     * Cached page view, null until the first getView.
     */
    private View view;

    protected BaseSliderView(Context context) {
        this.context = context;
    }

    public BaseSliderView description(String description) {
        this.description = description;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public BaseSliderView error(int resId) {
        errorRes = resId;
        return this;
    }

    public BaseSliderView image(String url) {
        this.url = url;
        return this;
    }

    public BaseSliderView image(int resId) {
        res = resId;
        return this;
    }

    public BaseSliderView bundle(Bundle bundle) {
        this.bundle = bundle;
        return this;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public BaseSliderView setOnSliderClickListener(OnSliderClickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * The page's view, made on first use.
     */
    public View getView() {
        if (view == null) {
            view = createView();
        }
        return view;
    }

    protected abstract View createView();

    /**
     * Makes page clickable and loads the image into target.
     */
    protected void bindEventAndShow(View page, ImageView target) {
        // The listener is read at click time, so one set after the view exists still applies.
        page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSliderClick(BaseSliderView.this);
                }
            }
        });
        target.setScaleType(ImageView.ScaleType.CENTER_CROP);
        RequestCreator request;
        // A url wins over a resource when both are set. With neither, nothing is loaded, not even
        // the error image.
        if (url != null) {
            request = Picasso.with(context).load(url);
        } else if (res != 0) {
            request = Picasso.with(context).load(res);
        } else {
            return;
        }
        // 0 means no error image.
        if (errorRes != 0) {
            request.error(errorRes);
        }
        // Picasso loads in the background; the image or error drawable reaches target later.
        request.into(target);
    }
}
