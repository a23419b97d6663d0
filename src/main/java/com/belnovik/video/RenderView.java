/*
 * Shows a remote H.264 stream on a SurfaceView by decoding frames pulled from native code. While
 * the surface exists, Core runs a background thread that creates a native render job and polls
 * receive for the source given to setSource. It reads each frame with read and feeds it to a
 * MediaCodec decoder that renders straight to the surface. The decoder is created at the frame's
 * resolution once a frame starting with an SPS arrives, and it is rebuilt whenever the resolution
 * changes. Size changes go through a Handler, so the callback runs on the thread that created the
 * view.
 */
package com.belnovik.video;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.nio.ByteBuffer;

public class RenderView extends SurfaceView {
    public interface Callback {
        void onSizeChanged(RenderView view);
    }

    public void setCallback(Callback callb) {
        mCore.setCallback(callb);
    }

    public int getResolution() {
        // mResolution is written by the decoder thread; it is 0 before the first decoder starts
        // and after the thread ends.
        return mCore.mResolution;
    }

    public static void setResolutionMode(int mode) {
        JNI.set_remote_video_mode(mode);
    }

    static final String TAG = "siphone";

    private class Core implements SurfaceHolder.Callback {
        RenderView mView;
        String mUID;
        Callback mCB;
        int mResolution;
        Thread mThread;
        volatile boolean mRunning;
        /**
         * mSizeChanged is set by setCallback or a new decoder; the next queued frame consumes it
         * and posts MSG_SIZE_CHANGED.
         */
        boolean mSizeChanged;

        static final int MSG_SIZE_CHANGED = 1001;
        final Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch(msg.what) {
                    case MSG_SIZE_CHANGED:
                        // Here this is the Handler, the same lock that setCallback takes.
                        synchronized (this) {
                            if (mCB != null) {
                                mCB.onSizeChanged(mView);
                            }
                        }
                        break;
                }
            }
        };

        Core(RenderView view) {
            mCB = null;
            mResolution = 0;
            mThread = null;
            mRunning = false;
            mSizeChanged = false;

            mView = view;
            view.setZOrderMediaOverlay(true);
            view.getHolder().addCallback(this);
        }

        void setCallback(Callback callb) {
            synchronized (mHandler) {
                mCB = callb;
            }
            mSizeChanged = true;
        }

        private MediaCodec create_codec(int resolution) {
            MediaCodec codec = null;
            try {
                String type = MediaFormat.MIMETYPE_VIDEO_AVC;
                codec = MediaCodec.createDecoderByType(type);
                int width = resolution >> 16;
                int height = resolution & 0xffff;
                MediaFormat mf = MediaFormat.createVideoFormat(type, width, height);
                // The codec is configured with the view's surface and no encode flag, so it
                // decodes and renders output released with render set to true. mResolution changes
                // only after start succeeds.
                codec.configure(mf, mView.getHolder().getSurface(), null, 0);
                codec.start();
                mResolution = resolution;

            } catch (IOException e) {
                codec = null;
            }
            return codec;
        }

        private void run() {
            // stop clears mThread, so each run after a stop gets a new thread, since a Thread can
            // be started only once.
            if (mThread == null){
                mThread = new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        decoding();
                    }
                };
            }
            mRunning = true;
            mThread.start();
        }

        private void stop() {
            // The flag is cleared before the join so the loop exits; decoding releases the job and
            // codec before join returns.
            mRunning = false;
            if (mThread != null) {
                try {
                    mThread.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                mThread = null;
            }
        }

        private void decoding() {
            int job = JNI.new_render_job();
            // 0 means native code gave no job, so the thread ends without decoding.
            if (job == 0) {
                return;
            }

            MediaCodec codec = null;
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            int[] frame_info = new int[] { 0, 0, 0, };
            byte[] buffer = new byte[10240];
            final long FrameTime = 1000000 / 30;
            long frame_time = 0;

            while (mRunning) {
                if (codec != null) {
                    // One output buffer per pass is rendered to the surface; the 2 ms wait also
                    // paces the loop once a decoder exists.
                    int outIndex = codec.dequeueOutputBuffer(info, 2000);
                    if(outIndex >= 0) {
                        codec.releaseOutputBuffer(outIndex, true);
                    }
                }

                if (!JNI.receive(job, mUID, frame_info)) {
                    if (codec == null) {
                        try {
                            // The loop sleeps only when there is no decoder, since there is no
                            // decoder wait to pace it.
                            Thread.sleep(25); // == 40fps
                        } catch (InterruptedException e) {
                            // Ignore.
                        }
                    }

                } else {
                    int resolution = frame_info[JNI.INFO_INDEX_RESOLUTION];
                    // After a size change the next decoder must again wait for an SPS.
                    if (codec != null && resolution != mResolution) {
                        codec.release();
                        codec = null;
                    }
                    int bytes = frame_info[JNI.INFO_INDEX_BYTES];

                    // The buffer grows past the frame size and rounds down to a multiple of 1024.
                    // For example, 12000 + 5000 = 17000, and 17000 & ~0x3ff = 16384, which still
                    // holds 12000.
                    if(bytes > buffer.length) {
                        bytes += 5000;
                        bytes = bytes & ~0x3ff;
                        buffer = new byte[bytes];
                    }

                    // The count actually read replaces frame_info[JNI.INFO_INDEX_BYTES].
                    bytes = JNI.read(job, buffer, buffer.length);
                    if (bytes >= 1) {
                        // Timestamps advance for every frame read, including frames skipped while
                        // waiting for an SPS.
                        frame_time += FrameTime;
                        if (codec == null) {
                            // A decoder is created only from a frame whose first NAL unit is an
                            // SPS, so it starts from stream parameters.
                            if (get_nal_type(buffer) != 0x7) { // 0x7=SPS, 0x8=PPS, 0x5=IFrame
                                continue;
                            }
                            codec = create_codec(resolution);
                            if (codec == null) {
                                continue;
                            }
                            mSizeChanged = true;
                        }

                        // If no input buffer frees up within 255 ms, this frame is dropped.
                        int inIndex = codec.dequeueInputBuffer(255000);
                        if(inIndex >= 0) {
                            ByteBuffer[] inputBuffers = codec.getInputBuffers();
                            ByteBuffer bb = inputBuffers[inIndex];
                            bb.put(buffer, 0, bytes);
                            codec.queueInputBuffer(inIndex, 0, bytes, frame_time, 0);

                            // The size-change message follows the first frame queued into a new
                            // decoder.
                            if (mSizeChanged) {
                                mSizeChanged = false;
                                mHandler.sendEmptyMessage(MSG_SIZE_CHANGED);
                            }
                        }
                    }
                }
            }

            // The job is deleted and the codec stopped on this thread, then the resolution is
            // reset.
            JNI.delete_render_job(job);
            if (codec != null) {
                codec.stop();
                codec.release();
            }
            mResolution = 0;
        }

        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            // The thread starts with each new surface, since the decoder renders to that surface.
            if (!mRunning) {
                run();
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            // The thread is stopped and joined before the surface goes away.
            if (mRunning) {
                stop();
            }
        }
    }

    Core mCore;

    public RenderView(Context context) {
        super(context);
        mCore = new Core(this);
    }

    public RenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCore = new Core(this);
    }

    public RenderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mCore = new Core(this);
    }

    public RenderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mCore = new Core(this);
    }

    public void setOrientation(int ori) { }
    public void setSource(String uid) {
        // The decoder thread reads this id on each receive call, so a new source is used from the
        // next poll.
        mCore.mUID = uid;
    }

    private static int get_nal_type(byte[] data) {
        int type = 0;

        // The start code may be 00 00 00 01 or 00 00 01; the type is the low 5 bits of the next
        // byte. For example, 00 00 00 01 67 gives 0x67 & 0x1f = 7. Any other start gives 0.
        if (data[0] == 0 && data[1] == 0) {
            if (data[2] == 0 && data[3] == 0x01) {
                type = data[4] & 0x1f;

            } else if (data[2] == 0x01) {
                type = data[3] & 0x1f;
            }
        }
        return type;
    }
}
