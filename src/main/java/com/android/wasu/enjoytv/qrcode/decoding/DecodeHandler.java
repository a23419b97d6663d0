/*
 * Runs on the DecodeThread's looper. A DECODE message carries NV21 bytes, with the width in arg1
 * and the height in arg2; in portrait the frame is turned upright, then cut to the scan square and
 * read by MultiFormatReader. QUIT stops the looper, which ends the thread.
 */
package com.android.wasu.enjoytv.qrcode.decoding;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.android.wasu.enjoytv.qrcode.CaptureActivity;
import com.android.wasu.enjoytv.qrcode.camera.CameraManager;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Map;

/**
 * Decodes one preview frame on the DecodeThread and tells the activity's handler whether it held a
 * code (with a thumbnail of the scan square) or not.
 */
final class DecodeHandler extends Handler {
    private final CaptureActivity activity;
    /**
     * One reader is reused for every frame. Its hints are set once in the constructor, and its
     * state is reset after each decode.
     */
    private final MultiFormatReader reader = new MultiFormatReader();

    DecodeHandler(CaptureActivity activity, Map<DecodeHintType, Object> hints) {
        this.activity = activity;
        reader.setHints(hints);
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == CaptureActivityHandler.DECODE) {
            decode((byte[]) message.obj, message.arg1, message.arg2);
        } else if (message.what == CaptureActivityHandler.QUIT) {
            // Quitting the looper ends the thread's loop, which lets the join in quitSynchronously
            // return.
            Looper.myLooper().quit();
        }
    }

    private void decode(byte[] data, int width, int height) {
        if (CameraManager.get().isPortrait()) {
            // The frame comes landscape; turn its luminance plane 90 degrees clockwise as the
            // preview is shown.
            byte[] rotated = new byte[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Pixel (x, y) of the landscape frame moves to row x, column height-1-y of the
                    // portrait frame, whose rows are height wide. For example, with width 4 and
                    // height 3, pixel (0,0) goes to index 2. Only the luminance plane is copied,
                    // so the chroma bytes are dropped.
                    rotated[x * height + height - y - 1] = data[x + y * width];
                }
            }
            // Swaps the sides so that width and height describe the turned frame, matching
            // getFramingRectInPreview, which swaps them in portrait too.
            int tmp = width;
            width = height;
            height = tmp;
            data = rotated;
        }
        Result rawResult = null;
        PlanarYUVLuminanceSource source = CameraManager.get().buildLuminanceSource(data, width, height);
        if (source != null) {
            try {
                rawResult = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            } catch (ReaderException e) {
                // no code in this frame
            } finally {
                // Runs whether a code was found or not, so no state from one frame carries into
                // the next.
                reader.reset();
            }
        }
        Handler target = activity.getHandler();
        // With no handler to answer, the result is dropped and this thread sends nothing back.
        if (target == null) {
            return;
        }
        if (rawResult != null) {
            Message message = Message.obtain(target, CaptureActivityHandler.DECODE_SUCCEEDED, rawResult);
            Bundle bundle = new Bundle();
            // The scan square's thumbnail is rendered as ARGB pixels and travels in the message's
            // data bundle under BARCODE_BITMAP, next to the Result in obj.
            bundle.putParcelable(CaptureActivityHandler.BARCODE_BITMAP, Bitmap.createBitmap(source.renderThumbnail(),
                    source.getThumbnailWidth(), source.getThumbnailHeight(), Bitmap.Config.ARGB_8888));
            message.setData(bundle);
            message.sendToTarget();
        } else {
            Message.obtain(target, CaptureActivityHandler.DECODE_FAILED).sendToTarget();
        }
    }
}
