package com.android.wasu.enjoytv.qrcode.decoding;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.qrcode.CaptureActivity;
import com.android.wasu.enjoytv.qrcode.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.Vector;

/**
 * Runs the scan of CaptureActivity on the main thread: starts the preview, feeds frames to the
 * DecodeThread until one decodes, keeps the camera focusing, hands the text to the activity, and
 * on R.id.restart_preview scans again. R.id.camera_zoom (sent by the activity 5 s after the camera
 * opens) zooms in one step to help with a small or distant code.
 */
public final class CaptureActivityHandler extends Handler {
    static final int AUTO_FOCUS = 1;
    static final int DECODE = 2;
    static final int DECODE_SUCCEEDED = 3;
    static final int DECODE_FAILED = 4;
    static final int QUIT = 5;
    static final String BARCODE_BITMAP = "barcode_bitmap";
    private static final int AUTO_ZOOM_STEP = 10;

    private enum State {
        PREVIEW,
        SUCCESS,
        DONE
    }

    private final CaptureActivity activity;
    private final DecodeThread decodeThread;
    private State state;

    public CaptureActivityHandler(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        this.activity = activity;
        decodeThread = new DecodeThread(activity, decodeFormats, characterSet);
        decodeThread.start();
        state = State.SUCCESS;
        CameraManager.get().startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.camera_zoom) {
            CameraManager.get().setZoom(AUTO_ZOOM_STEP);
        } else if (message.what == R.id.restart_preview) {
            restartPreviewAndDecode();
        } else if (message.what == AUTO_FOCUS) {
            // Focus again only while scanning; once a code is read the rounds stop.
            if (state == State.PREVIEW) {
                CameraManager.get().requestAutoFocus(this, AUTO_FOCUS);
            }
        } else if (message.what == DECODE_SUCCEEDED) {
            state = State.SUCCESS;
            Bitmap barcode = message.getData() == null ? null
                    : (Bitmap) message.getData().getParcelable(BARCODE_BITMAP);
            activity.handleDecode(((Result) message.obj).getText(), barcode);
        } else if (message.what == DECODE_FAILED) {
            // Nothing was found in this frame: decode the next one.
            state = State.PREVIEW;
            CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), DECODE);
        }
    }

    /** Stops the preview and the decode thread, and drops every message still queued. */
    public void quitSynchronously() {
        state = State.DONE;
        CameraManager.get().stopPreview();
        Message.obtain(decodeThread.getHandler(), QUIT).sendToTarget();
        try {
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
        removeMessages(AUTO_FOCUS);
        removeMessages(R.id.camera_zoom);
        removeMessages(R.id.restart_preview);
    }

    private void restartPreviewAndDecode() {
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), DECODE);
            CameraManager.get().requestAutoFocus(this, AUTO_FOCUS);
            activity.drawViewfinder();
        }
    }
}
