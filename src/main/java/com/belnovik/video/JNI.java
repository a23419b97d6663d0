/*
 * Declares the native entry points used for capture and playback, and maps a quality-mode index to
 * a packed width << 16 | height resolution request.
 */
package com.belnovik.video;

import java.nio.ByteBuffer;

public class JNI {
    static final String[] resolution_mode_name = { "自适应", "流畅", "低清", "标清", "高清" };
    /* don't change the order of resolution_mode_name, unless you rewrite set_remote_video_mode
	 basically set_remote_video_mode and resolution_mode_name are the same*/
    public static void set_remote_video_mode(int id) {
        // Index i pairs with resolution_mode_name[i]. For example, id 3 requests (640 << 16) | 480
        // = 41943520, id 0 passes 0, and ids outside 0..4 are ignored.
        int[] mode = new int[] {
                0,
                192 << 16 | 144,
                352 << 16 | 288,
                640 << 16 | 480,
                1280 << 16 | 720,
        };
        if (id >= 0 && id <= 4) {
            request_resolution(mode[id]);
        }
    }

    static native int preferred_resolution();
    static native void send(ByteBuffer outputBuffer, int bytes, int resoluton);
    static native boolean sendable();
    static native void clean_memory();
    static native int new_render_job();
    static native void delete_render_job(int job);
    static native boolean receive(int job, String uid, int[] frame_info);
    static native void request_resolution(int res);
    static native void nv21_to_yuv420p(byte[] data, int resolution);
    static native void nv21_to_yuv420sp(byte[] data, int resolution);
    static native int read(int job, byte[] buffer, int bufmax);
    static native int rotation(byte[] data, int resolution, int angle);

    /**
     * These are slots of the frame_info array filled by receive: index 0 is the frame's packed
     * resolution and index 1 its byte count.
     */
    static final int INFO_INDEX_RESOLUTION = 0;
    static final int INFO_INDEX_BYTES = 1;
}
