package com.android.wasu.enjoytv.comm.widget;

import android.content.Context;
import android.graphics.Bitmap;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

/**
 * Fresco set-up and image loading for the app's SimpleDraweeViews.
 */
public class FrescoHelper {

    /**
     * Pipeline for Fresco.initialize: images are decoded as RGB_565 and downsampled to the view.
     */
    public static ImagePipelineConfig getImagePipelineConfig(Context context) {
        return ImagePipelineConfig.newBuilder(context)
                .setBitmapsConfig(Bitmap.Config.RGB_565)
                .setDownsampleEnabled(true)
                .build();
    }

    /**
     * Shows the image at url; a null or empty url leaves the view on its placeholder or failure
     * image.
     */
    public static void load(String url, SimpleDraweeView view) {
        view.setImageURI(url);
    }

    public static void loadImage(String url, SimpleDraweeView view) {
        load(url, view);
    }
}
