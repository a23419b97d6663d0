/*
 * Each onDraw asks the CameraManager singleton for the framing rectangle and draws nothing while
 * there is none. It paints four mask bands around the rectangle and eight short bars that form
 * L-shaped corners. It then draws a scan line that moves SPEED px per frame. Finally it schedules
 * a redraw of the rectangle after ANIMATION_DELAY ms, so the animation keeps itself going for as
 * long as frames are drawn. drawViewfinder() resets the line to the top.
 */
package com.android.wasu.enjoytv.zxing.android;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.android.wasu.enjoytv.qrcode.camera.CameraManager;

/**
 * Drawn over the camera preview: darkens all but the scan square, marks its corners and sweeps a
 * line down it while scanning.
 */
public final class ViewfinderView extends View {
    /**
     * 20 ms between frames, so at most about 50 frames a second.
     */
    private static final long ANIMATION_DELAY = 20L;
    private static final int MASK_COLOR = 0x60000000;
    private static final int FRAME_COLOR = 0xFF00C0FF;
    /**
     * Pixels the line moves per frame; with the 20 ms delay that is up to 300 px a second.
     */
    private static final int SPEED = 6;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int cornerLength;
    private final int cornerWidth;
    /**
     * -1 lies above any frame, so the next onDraw restarts the line at frame.top.
     */
    private int lineTop = -1;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // At density 3.0 the corner bars are 60 px long and 12 px thick.
        cornerLength = (int) (20 * density);
        cornerWidth = (int) (4 * density);
    }

    @Override
    public void onDraw(Canvas canvas) {
        CameraManager manager = CameraManager.get();
        Rect frame = manager == null ? null : manager.getFramingRect();
        if (frame == null) {
            return;
        }
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        paint.setColor(MASK_COLOR);
        // The top and bottom bands span the full width; the side bands sit beside the frame only,
        // so the frame stays undimmed.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);

        paint.setColor(FRAME_COLOR);
        // Two bars per corner, one horizontal and one vertical, each cornerLength long and
        // cornerWidth thick.
        canvas.drawRect(frame.left, frame.top, frame.left + cornerLength, frame.top + cornerWidth, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + cornerWidth, frame.top + cornerLength, paint);
        canvas.drawRect(frame.right - cornerLength, frame.top, frame.right, frame.top + cornerWidth, paint);
        canvas.drawRect(frame.right - cornerWidth, frame.top, frame.right, frame.top + cornerLength, paint);
        canvas.drawRect(frame.left, frame.bottom - cornerWidth, frame.left + cornerLength, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - cornerLength, frame.left + cornerWidth, frame.bottom, paint);
        canvas.drawRect(frame.right - cornerLength, frame.bottom - cornerWidth, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - cornerWidth, frame.bottom - cornerLength, frame.right, frame.bottom, paint);

        // Restarts at the top when the line is outside the frame or has reached the bottom corner
        // thickness. For example, with top 100, bottom 400 and width 12, the line goes 100, 106,
        // …, 388, then back to 100.
        if (lineTop < frame.top || lineTop >= frame.bottom - cornerWidth) {
            lineTop = frame.top;
        } else {
            lineTop += SPEED;
        }
        // Inset by cornerWidth so it runs between the corner bars. Its thickness is
        // cornerWidth/2+1, so 7 px at width 12.
        canvas.drawRect(frame.left + cornerWidth, lineTop, frame.right - cornerWidth, lineTop + cornerWidth / 2 + 1, paint);
        // Schedules the next frame for the frame area only; the loop stops once onDraw returns
        // early.
        postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
    }

    /** Starts drawing anew, as when scanning restarts. */
    public void drawViewfinder() {
        lineTop = -1;
        invalidate();
    }
}
