/*
 * Shows a floating image over other apps when started with "operation" set to OPERATION_SHOW;
 * tapping it brings VideoActivity to the front and takes the image away. The window manager, view
 * and isAdded flag are static, so the static remove() can take the view down from anywhere, and
 * onDestroy does the same.
 */
package com.mitatec;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

/**
 * The floating window shown over other apps while a video call runs in the background (started
 * with "operation" = 100); a tap brings the call screen back.
 */
public class WindowService extends Service {
    public static final int OPERATION_SHOW = 100;
    /**
     * True only between a successful addView and the next remove().
     */
    public static boolean isAdded = false;
    private static WindowManager windowManager;
    private static View floatView;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Skipped when the intent is null, the extra is missing (it defaults to 0) or a view is
        // already added, so repeated starts never add a second view.
        if (intent != null && intent.getIntExtra("operation", 0) == OPERATION_SHOW && !isAdded) {
            show();
        }
        return START_NOT_STICKY;
    }

    private void show() {
        windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        ImageView view = new ImageView(getApplicationContext());
        view.setImageResource(R.mipmap.notifylogo);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent back = new Intent(getApplicationContext(), VideoActivity.class);
                // NEW_TASK is needed to start an activity from a service context; REORDER_TO_FRONT
                // brings an existing VideoActivity forward instead of creating another.
                back.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(back);
                remove();
            }
        });
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // From API 26, app overlays must use TYPE_APPLICATION_OVERLAY; older versions use
        // TYPE_PHONE.
        params.type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.RGBA_8888;
        // The window is not focusable, so key input and focus stay with the app underneath.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.gravity = Gravity.RIGHT | Gravity.TOP;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        windowManager.addView(view, params);
        floatView = view;
        isAdded = true;
    }

    /** Takes the floating window off the screen. */
    public static void remove() {
        // A view is removed only if it was added; the fields are reset either way, so a second
        // call does nothing.
        if (isAdded && windowManager != null && floatView != null) {
            windowManager.removeView(floatView);
        }
        floatView = null;
        isAdded = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        remove();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
