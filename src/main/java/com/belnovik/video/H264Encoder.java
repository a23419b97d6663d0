/*
 * Encodes raw camera frames to H.264 with Android's MediaCodec and hands each encoded buffer to
 * native code. open configures an encoder for a packed width << 16 | height size and starts a
 * drain thread that runs encoding. offer queues input on the caller's thread while that drain
 * thread pulls the output and calls JNI.send. close clears the volatile mRunning flag, joins the
 * thread and releases the codec, so open can start again later. Failures in the drain thread set
 * mError, which callers poll through isError.
 */
package com.belnovik.video;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;
import android.util.Log;

import java.nio.ByteBuffer;

public class H264Encoder {
    MediaCodec mCodec;
    /**
     * mFrameTime is the presentation time in microseconds and grows by Duration for each offered
     * frame.
     */
    int mFrameTime;
    int mResolution;
    /**
     * mInputFormat starts as semi-planar; it may switch to planar in open and then stays planar
     * for later opens.
     */
    int mInputFormat;
    volatile boolean mRunning;
    boolean mError;

    static final String TAG = "siphone";
    static final boolean LowBitrate = false;
    static final int Fps = 30;
    /**
     * 1000000 / 30 = 33333 microseconds per frame, using integer division.
     */
    static final int Duration = 1000000 / Fps;

    Thread mThread = new Thread() {
        @Override
        public void run() {
            super.run();
            try {
                encoding();
                Log.v(TAG, "H264Encoder thread exit.");

            } catch (Throwable e) {
                // Any failure ends the loop and is reported only through mError.
                mError = true;
                e.printStackTrace();
            }
        }
    };

    /** The drain loop above; each open starts it on a new thread, as a thread starts only once. */
    private final Runnable mDrain = mThread;

    private void encoding() {
        mCodec.start();
        ByteBuffer[] outputBuffers = mCodec.getOutputBuffers();
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

        while (mRunning) {
            // The 40000 microsecond timeout lets the loop notice that mRunning has been cleared
            // within about 40 ms.
            int outputBufferIndex = mCodec.dequeueOutputBuffer(info, 40000);
            if (outputBufferIndex >= 0) {
                // From API 21 each buffer is fetched by index. Older releases use the array, which
                // is refreshed on INFO_OUTPUT_BUFFERS_CHANGED; other negative results are ignored.
                ByteBuffer outputBuffer = (Build.VERSION.SDK_INT >= 21) ?
                        mCodec.getOutputBuffer(outputBufferIndex) : outputBuffers[outputBufferIndex];
                JNI.send(outputBuffer, info.size, mResolution);
                mCodec.releaseOutputBuffer(outputBufferIndex, false);
            } else if (outputBufferIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                outputBuffers = mCodec.getOutputBuffers();
            }
        }

        // stop runs on the drain thread; release waits for close, after the join.
        mCodec.stop();
    }

    public H264Encoder() {
        mCodec = null;
        mFrameTime = 0;
        mResolution = 0;
        mInputFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
        mRunning = false;
        mError = false;
    }

    public void close() {
        // The join happens before release, so the codec is not released while the drain thread
        // still uses it.
        if (mRunning) {
            mRunning = false;
            try {
                mThread.join();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        if (mCodec != null) {
            mCodec.release();
            mCodec = null;
        }
        // With the size reset to 0, any later open reconfigures.
        mResolution = 0;
    }

    public boolean isError() {
        return mError;
    }

    public int getResolution() {
        return mResolution;
    }

    private boolean configure(MediaFormat mf) {
        return true;
    }

    private MediaCodec createCodec(int width, int height, int inputFormat) {
        // For example, 1280x720 gives 2000 * 600 = 1200000 bits per second, and 640x480 gives 1120
        // * 600 = 672000.
        int bitRate = (width + height) * 25 * 24;
        MediaCodec codec = null;
        try {
            codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
            MediaFormat mf = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
            mf.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
            mf.setInteger(MediaFormat.KEY_FRAME_RATE, Fps);
            mf.setInteger(MediaFormat.KEY_COLOR_FORMAT, inputFormat);
            // A key frame is requested every 3 seconds.
            mf.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 3);

            codec.configure(mf, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        } catch (Exception e) {
            if (codec != null) {
                codec.release();
            }
            codec = null;
        }
        return codec;
    }

    @SuppressWarnings("ConstantConditions")
    public boolean open(int resolution) {
        // Reopening at the current size keeps the running codec and returns true.
        if (resolution != mResolution) {
            close();
            assert (mCodec == null);
            mResolution = resolution;

            int width = resolution >> 16;
            int height = resolution & 0xffff;

            mCodec = createCodec(width, height, mInputFormat);
            // fall back to planar YUV input if the semi-planar format is rejected
            if (mCodec == null
                    && mInputFormat != MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar) {
                mInputFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar;
                mCodec = createCodec(width, height, mInputFormat);
            }

            if (mCodec == null) {
                mRunning = false;
                mResolution = 0;
                return false;
            }

            mFrameTime = 0;
            mRunning = true;
            mThread = new Thread(mDrain);
            mThread.start();
        }
        return true;
    }

    public int get_input_format() {
        return mInputFormat;
    }

    public boolean offer(byte[] data) {
        if (!mRunning) {
            return false;
        }
        mFrameTime += Duration;

        boolean success = false;
        try {
            // A timeout of -1 blocks until an input buffer is free.
            int inputBufferIndex = mCodec.dequeueInputBuffer(-1);
            if (inputBufferIndex >= 0) {
                ByteBuffer[] inputBuffers = mCodec.getInputBuffers();
                ByteBuffer inputBuffer = inputBuffers[inputBufferIndex];
                inputBuffer.clear();
                // A frame larger than the buffer throws here; the exception is caught and offer
                // returns false.
                inputBuffer.put(data);
                mCodec.queueInputBuffer(inputBufferIndex, 0, data.length, mFrameTime, 0);
                success = true;
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
        return success;
    }
}
