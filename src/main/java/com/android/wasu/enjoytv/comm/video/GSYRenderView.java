/*
 * Creates a new TextureView on every addSurfaceView call and adds it to the container; mShowView
 * holds only the latest one.
 */
package com.android.wasu.enjoytv.comm.video;

import android.content.Context;
import android.view.Gravity;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The player's render surface: addSurfaceView puts a TextureView, turned by rotate degrees, into
 * the container, centred and filling it.
 */
public class GSYRenderView {
    private TextureView mShowView;

    public void addSurfaceView(Context context, ViewGroup textureViewContainer, int rotate,
                               TextureView.SurfaceTextureListener listener) {
        mShowView = new TextureView(context);
        // Rotation is in degrees about the view's centre; e.g. 90 turns the picture a quarter turn
        // clockwise.
        mShowView.setRotation(rotate);
        if (listener != null) {
            mShowView.setSurfaceTextureListener(listener);
        }
        ViewGroup.LayoutParams params;
        // Only FrameLayout params carry a gravity; any other container gets plain match-parent
        // params.
        if (textureViewContainer instanceof FrameLayout) {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        } else {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        textureViewContainer.addView(mShowView, params);
    }
}
