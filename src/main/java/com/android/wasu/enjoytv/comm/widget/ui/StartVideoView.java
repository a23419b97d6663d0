package com.android.wasu.enjoytv.comm.widget.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * The splash screen's intro clip player: a VideoView that fills the space it is given instead of
 * keeping the clip's aspect ratio.
 */
public class StartVideoView extends VideoView {

    public StartVideoView(Context context) {
        super(context);
    }

    public StartVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StartVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }
}
