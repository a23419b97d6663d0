/*
 * Base RelativeLayout for the player views. The constructor inflates the layout from
 * getLayoutResId into itself and hands it to initView, which picks up the aspect-ratio surface
 * that getSurfaceView exposes.
 */
package com.android.wasu.enjoytv.comm.video;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.wasu.enjoytv.R;
import com.videoplayer.AspectRatioSurfaceView;

public class PlayerBaseView extends RelativeLayout {
    protected Activity activity;
    protected AspectRatioSurfaceView svVideo;

    public PlayerBaseView(@NonNull Context context) {
        this(context, null);
    }

    public PlayerBaseView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerBaseView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context must be an Activity, or this cast throws ClassCastException.
        activity = (Activity) context;
        // Both hooks run during construction, so subclass overrides execute before the subclass's
        // own field initializers.
        initView(LayoutInflater.from(activity).inflate(getLayoutResId(), this, true));
    }

    public int getLayoutResId() {
        return R.layout.player_base_view;
    }

    public void initView(View rootView) {
        svVideo = (AspectRatioSurfaceView) rootView.findViewById(R.id.app_surface_view);
    }

    public SurfaceView getSurfaceView() {
        return svVideo;
    }
}
