/*
 * Stand-in for AspectRatioSurfaceView of the com.videoplayer player wrapper (a binary player SDK that
 * can't be had): a SurfaceView that sizes itself to the video in one of the aspect modes 0 fit, 1 fill,
 * 2 video size, 3 match the parent, 4 16:9 fit, 5 4:3 fit.
 */
package com.videoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class AspectRatioSurfaceView extends SurfaceView {
    private int aspectRatio;
    private int videoWidth, videoHeight, sarNum, sarDen;

    public AspectRatioSurfaceView(Context context) {
        super(context);
    }

    public AspectRatioSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspectRatio(int aspectRatio) {
        this.aspectRatio = aspectRatio;
        requestLayout();
    }

    public void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
        getHolder().setFixedSize(width, height);
        requestLayout();
    }

    public void setVideoSampleAspectRatio(int num, int den) {
        sarNum = num;
        sarDen = den;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = getDefaultSize(videoWidth, widthMeasureSpec);
        int h = getDefaultSize(videoHeight, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0 && aspectRatio != 3) {
            int shownWidth = sarNum > 0 && sarDen > 0 ? videoWidth * sarNum / sarDen : videoWidth;
            float videoRatio = aspectRatio == 4 ? 16f / 9f : aspectRatio == 5 ? 4f / 3f
                    : (float) shownWidth / videoHeight;
            if (aspectRatio == 2) {
                w = Math.min(shownWidth, w);
                h = Math.min(videoHeight, h);
            } else if ((w > h * videoRatio) == (aspectRatio == 1)) {
                // fill: the side that is too short grows to cover; fit: the side that is too long shrinks
                h = (int) (w / videoRatio);
            } else {
                w = (int) (h * videoRatio);
            }
        }
        setMeasuredDimension(w, h);
    }
}
