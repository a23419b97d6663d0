/*
 * Shows the local camera preview on a SurfaceView and feeds camera frames to an H.264 encoder
 * whose output is passed to native code. The public methods hand off to an inner Core, which is
 * the surface callback and the camera callback, and also implements a click handler. The camera
 * opens when the surface is created or startCamera is called; run_camera then starts capture at
 * the preferred resolution and steps down to smaller sizes when the camera refuses. Each frame
 * arrives in onCameraOutput, which opens, replaces or feeds the encoder. It also posts messages to
 * a Handler, so size-change callbacks and camera restarts run on the thread that created the view.
 */
package com.belnovik.video;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.ixdavo.CallOutPage;

public class CameraView extends SurfaceView {
    static final String TAG = "siphone";

    public interface Callback {
        void onSizeChanged(CameraView view);
    }

    public void updateOrientation() {
        mCore.updateOrientation();
    }

    public void setCallback(Callback cb) {
        mCore.setCallback(cb);
    }

    public int getResolution() {
        // The value is read straight from the camera object without locking; it is not taken from
        // the encoder.
        return mCore.mCamera.mResolution2;
    }

    public static void clean_memory() {
        JNI.clean_memory();
    }

    public void startCamera()
    {
        // The view is made visible before the camera starts, and stopCamera hides it before
        // closing the camera.
        setVisibility(VISIBLE);
        mCore.startCamera();
    }

    public void stopCamera()
    {
        setVisibility(INVISIBLE);
        mCore.stopCamera();
    }

    public void  rotate(){
        mCore.stateRotate();
    }

    public void stop(){
        mCore.calloutClose();
    }

    public void stopService()
    {
        mCore.stopService();
    }

    public void open(){
        // -1 is the same value that surfaceCreated treats as "no such camera", so which device
        // opens is left to the camera object.
        mCore.start(-1);
    }

    /**
     * Holds all camera and encoder state for the view. Resolutions throughout are packed as width
     * << 16 | height, so comparing packed values compares widths first.
     */
    private class Core implements CameraPro.Callback, SurfaceHolder.Callback, OnClickListener {
        final CameraPro mCamera;
        final CameraView mView;
        H264Encoder mEncoder;
        Callback mCB;
        /**
         * mPreferResolution is the size last passed to run_camera. mMaxResolution is a ceiling
         * that is lowered when the camera or the encoder fails at a larger size.
         */
        int mPreferResolution, mMaxResolution;
        /**
         * mResolutionChanged is consumed by the next encoded frame, which posts
         * MSG_RESOLUTION_CHANGED. mEncoderError stops repeated encoder opens until run_camera
         * succeeds or the surface is created again.
         */
        boolean mResolutionChanged;
        boolean mEncoderError;

        static final int MSG_RESOLUTION_CHANGED = 2001;
        static final int MSG_TO_RESTART = 2002;

        private final Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_RESOLUTION_CHANGED:
                        // Here this is the Handler itself, the same object that setCallback locks,
                        // so the callback cannot be swapped while it is being called.
                        synchronized (this) {
                            if (mCB != null) {
                                mCB.onSizeChanged(mView);
                            }
                        }
                        break;

                    case MSG_TO_RESTART:
                        // The preference is re-read when the message is handled; if the camera
                        // already runs at that size, run_camera returns at once.
                        run_camera(get_prefer_resolution());
                        break;
                }
            }
        };

        Core(CameraView view) {
            mEncoder = null;
            mCB = null;
            mPreferResolution = 0;
            // resolutions are packed as width << 16 | height
            mMaxResolution = (1280 << 16) | 720;
            mResolutionChanged = false;
            mEncoderError = false;

            mView = view;
            mCamera = new CameraPro(view.getContext());
            // With this registration the camera opens in surfaceCreated and is closed in
            // surfaceDestroyed.
            view.getHolder().addCallback(this);
            view.setZOrderMediaOverlay(true);
        }

        void setCallback(Callback cb) {
            synchronized (mHandler) {
                mCB = cb;
            }
            // This flag makes the next processed frame report the current size to the new
            // callback.
            mResolutionChanged = true;
        }

        void updateOrientation() {
            mCamera.updateOrientation();
        }

        int get_prefer_resolution() {
            // Call-out sessions ask for 1280x720, and all other sessions use the native
            // preference; both are capped by mMaxResolution. For example, after a fallback to
            // 640x480, a request of (1280 << 16) | 720 = 83886800 exceeds (640 << 16) | 480 =
            // 41943520, so 41943520 is returned.
            int res = CallOutPage.isFromCallOut ? ((1280 << 16) | 720) : JNI.preferred_resolution();
            if (res >= mMaxResolution) {
                res = mMaxResolution;
            }
            return res;
        }

        void run_camera(int res) {
            assert (res <= mMaxResolution);

            // A restart at the size already running is skipped.
            if (mCamera.isRunning() && res == mPreferResolution) {
                return;
            }

            mPreferResolution = res;
            if (mCamera.run(mPreferResolution)) {
                mResolutionChanged = true;
                mEncoderError = false;
                Log.v(TAG, "run_camera: " + (res >> 16) + " x " + (res & 0xffff));

            } else {
                // When the camera rejects a size, it retries one step lower, and the lower size
                // also becomes mMaxResolution so it is never requested again. For example:
                // 1280x720 fails, so it retries at 640x480; if that fails it retries at 352x288;
                // if that fails too, it returns with the camera not running.
                if (res > ((640 << 16) | 480)) {
                    res = (640 << 16) | 480;
                } else if (res > ((352 << 16) | 288)) {
                    res = (352 << 16) | 288;
                } else {
                    return;
                }
                mMaxResolution = res;
                run_camera(res);
            }
        }

        @SuppressWarnings("ConstantConditions")
        public void start(int dev) {
            // Capture starts only if the device opened, with this Core receiving the frames.
            if (mCamera.open(dev, mView, this)) {
                run_camera(get_prefer_resolution());
                if (CallOutPage.isFromCallOut){
                    run_camera((1280 << 16) | 720);
                }else{
                    run_camera(get_prefer_resolution());
                }
            }
        }

        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            mEncoderError = false;
            if (!mCamera.isOpened()) {
                // The front camera is preferred and the back camera is the fallback; -1 means the
                // device is absent, so with neither present nothing opens.
                int dev = mCamera.FrontId;
                if (dev == -1) {
                    dev = CameraPro.BackId;
                    if (dev == -1) {
                        return;
                    }
                }
                start(dev);
            }
        }

        /**
         * This makes the same front-then-back choice as surfaceCreated, but only when no camera is
         * open yet.
         */
        private void startCamera()
        {
            if (!mCamera.isOpened()) {
                int dev = mCamera.FrontId;
                if (dev == -1) {
                    dev = CameraPro.BackId;
                    if (dev == -1) {
                        return;
                    }
                }
                start(dev);
            }
        }
        private void stopCamera(){
            mCamera.close();
        }
        public void stopService() {
            mCamera.stop();
        }
        public void stateRotate(){
            if (mCamera.isOpened()) {
                int dev = -1;
                // This toggles between devices: from back to front, and from anything else to
                // back. If the target device is absent (-1), nothing happens.
                if (mCamera.mCurrentId == CameraPro.BackId) {
                    dev = mCamera.FrontId;
                } else {
                    dev = mCamera.BackId;
                }
                if (dev != -1) {
                    start(dev);
                }
            }
        }

        private void calloutClose() {
            mCamera.calloutclose();
        }

        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int w, int h) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            // The encoder is closed (its drain thread joined) and cleared, so the next frame after
            // a reopen builds a fresh one.
            mCamera.close();
            if (mEncoder != null) {
                mEncoder.close();
                mEncoder = null;
            }
        }

        @Override
        public void onClick(View view) {
            // This has the same toggle as stateRotate, but it only acts on clicks on this view.
            if (view == mView && mCamera.isOpened()) {
                int dev = -1;
                if (mCamera.mCurrentId == CameraPro.BackId) {
                    dev = mCamera.FrontId;
                } else {
                    dev = mCamera.BackId;
                }
                if (dev != -1) {
                    start(dev);
                }
            }
        }

        @Override
        public void onCameraOutput(byte[] data, int resolution) {
            // Frames are dropped while native code reports it cannot send.
            if (data == null || resolution == 0 || !JNI.sendable()) {
                return;
            }

            int res = get_prefer_resolution();
            // A restart is needed only when the preference matches neither the requested size nor
            // the delivered frame. For example, after an encoder error lowers the cap to 640x480
            // while 1280x720 frames arrive, both comparisons differ, so a restart is posted.
            if (res != mPreferResolution && res != resolution) {
                mHandler.sendEmptyMessage(MSG_TO_RESTART);

            } else {
                if (mEncoder != null) {
                    // A frame size that differs from the encoder's closes the encoder, and one is
                    // reopened below at the frame's size.
                    if (mEncoder.getResolution() != resolution) {
                        mEncoder.close();
                        mEncoder = null;

                    } else if (mEncoder.isError()) {
                        // After a failure in the encoder thread, the cap drops to 640x480 and this
                        // frame is discarded. The next frame then sees the lower preference and
                        // triggers a restart, and the 640x480 frames that follow replace this
                        // encoder.
                        if (mPreferResolution > ((640 << 16) | 480)) {
                            mMaxResolution = (640 << 16) | 480;
                        }
                        return;
                    }
                }

                if (mEncoder == null) {
                    if (mEncoderError) {
                        return;
                    }
                    mEncoder = new H264Encoder();
                    // A failed open is not retried for later frames until mEncoderError is
                    // cleared.
                    if (!mEncoder.open(resolution)) {
                        mEncoderError = true;
                        mEncoder.close();
                        mEncoder = null;
                        return;
                    }
                    // The camera is told the encoder's input color format (semi-planar or planar).
                    // The frame that opened the encoder is not encoded; only later frames go
                    // through offer.
                    mResolutionChanged = true;
                    mCamera.setOutputFormat(mEncoder.get_input_format());

                } else {
                    mEncoder.offer(data);
                }

                if (mResolutionChanged) {
                    mResolutionChanged = false;
                    mHandler.sendEmptyMessage(MSG_RESOLUTION_CHANGED);
                }
            }
        }
    }

    /**
     * Each constructor builds a Core, which registers the surface callback.
     */
    public CameraView(Context context) {
        super(context);
        mCore = new Core(this);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCore = new Core(this);
    }

    public CameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mCore = new Core(this);
    }

    public CameraView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mCore = new Core(this);
    }

    private Core mCore = null;
}
