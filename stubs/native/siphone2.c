/*
 * Plain stand-in for libSIPhone2, the native SIP/VoIP engine behind com.belnovik.Phone,
 * com.belnovik.AudioSession and com.belnovik.video.JNI (the real library can't be had). It lets the
 * call module's Java code run: the engine starts, registration and calls get line ids, but no SIP
 * traffic, audio or video flows and no peer ever answers, so no event is sent back to Java.
 * Built with gcc at build time (pom: native-sip) and loaded through java.library.path.
 */
#include <jni.h>
#include <string.h>

static int next_line = 1;
static jboolean record_mute = JNI_FALSE;
static jboolean playout_mute = JNI_FALSE;

/* com.belnovik.Phone */
JNIEXPORT jboolean JNICALL Java_com_belnovik_Phone_startup(JNIEnv *env, jclass c) { return JNI_TRUE; }
JNIEXPORT void JNICALL Java_com_belnovik_Phone_cleanup(JNIEnv *env, jclass c) { next_line = 1; }
JNIEXPORT jint JNICALL Java_com_belnovik_Phone_reg__Ljava_lang_String_2Ljava_lang_String_2Ljava_lang_String_2I(
        JNIEnv *env, jclass c, jstring user, jstring pass, jstring srv, jint expire) { return next_line++; }
JNIEXPORT jboolean JNICALL Java_com_belnovik_Phone_reg__I(JNIEnv *env, jclass c, jint cid) { return cid > 0; }
JNIEXPORT jint JNICALL Java_com_belnovik_Phone_invite(JNIEnv *env, jclass c, jint cid, jstring uri, jboolean isvoice) {
    return next_line++;
}
JNIEXPORT jboolean JNICALL Java_com_belnovik_Phone_accept(JNIEnv *env, jclass c, jint cid, jboolean isvoice) { return JNI_FALSE; }
JNIEXPORT jboolean JNICALL Java_com_belnovik_Phone_send_1dtmf(JNIEnv *env, jclass c, jint cid, jint val) { return cid > 0; }
JNIEXPORT void JNICALL Java_com_belnovik_Phone_hangup(JNIEnv *env, jclass c, jint cid) { }
JNIEXPORT jboolean JNICALL Java_com_belnovik_Phone_set_1option(JNIEnv *env, jclass c, jint name, jstring val) { return JNI_TRUE; }
JNIEXPORT jint JNICALL Java_com_belnovik_Phone_get_1info_1i(JNIEnv *env, jclass c, jint cid, jint name) { return 0; }
JNIEXPORT jstring JNICALL Java_com_belnovik_Phone_get_1info_1s(JNIEnv *env, jclass c, jint cid, jint name) {
    return (*env)->NewStringUTF(env, "");
}
JNIEXPORT jstring JNICALL Java_com_belnovik_Phone_test(JNIEnv *env, jclass c, jstring cmd) { return cmd; }

/* com.belnovik.AudioSession */
JNIEXPORT void JNICALL Java_com_belnovik_AudioSession_unload_1wave(JNIEnv *env, jclass c, jint i) { }
JNIEXPORT jboolean JNICALL Java_com_belnovik_AudioSession_load_1wave__ILandroid_content_res_AssetManager_2Ljava_lang_String_2(
        JNIEnv *env, jclass c, jint i, jobject asset, jstring fname) { return JNI_TRUE; }
JNIEXPORT jboolean JNICALL Java_com_belnovik_AudioSession_load_1wave__ILjava_lang_String_2(JNIEnv *env, jclass c, jint i, jstring path) {
    return JNI_TRUE;
}
JNIEXPORT void JNICALL Java_com_belnovik_AudioSession_stop_1wave(JNIEnv *env, jclass c, jint i) { }
JNIEXPORT jboolean JNICALL Java_com_belnovik_AudioSession_play_1wave2(JNIEnv *env, jclass c, jint i, jint on_ms, jint off_ms) { return JNI_TRUE; }
JNIEXPORT jboolean JNICALL Java_com_belnovik_AudioSession_remote_1vad(JNIEnv *env, jclass c) { return JNI_FALSE; }
JNIEXPORT jint JNICALL Java_com_belnovik_AudioSession_get_1channel_1state(JNIEnv *env, jclass c, jint cid) { return 0; }
JNIEXPORT void JNICALL Java_com_belnovik_AudioSession_set_1record_1mute(JNIEnv *env, jclass c, jboolean m) { record_mute = m; }
JNIEXPORT jboolean JNICALL Java_com_belnovik_AudioSession_is_1record_1mute(JNIEnv *env, jclass c) { return record_mute; }
JNIEXPORT void JNICALL Java_com_belnovik_AudioSession_set_1playout_1mute(JNIEnv *env, jclass c, jboolean m) { playout_mute = m; }
JNIEXPORT jboolean JNICALL Java_com_belnovik_AudioSession_is_1playout_1mute(JNIEnv *env, jclass c) { return playout_mute; }
JNIEXPORT jboolean JNICALL Java_com_belnovik_AudioSession_mic_1test(JNIEnv *env, jclass c) { return JNI_TRUE; }

/* com.belnovik.video.JNI: no video leaves or arrives */
JNIEXPORT jint JNICALL Java_com_belnovik_video_JNI_preferred_1resolution(JNIEnv *env, jclass c) { return 0; }
JNIEXPORT void JNICALL Java_com_belnovik_video_JNI_send(JNIEnv *env, jclass c, jobject buf, jint bytes, jint res) { }
JNIEXPORT jboolean JNICALL Java_com_belnovik_video_JNI_sendable(JNIEnv *env, jclass c) { return JNI_FALSE; }
JNIEXPORT void JNICALL Java_com_belnovik_video_JNI_clean_1memory(JNIEnv *env, jclass c) { }
JNIEXPORT jint JNICALL Java_com_belnovik_video_JNI_new_1render_1job(JNIEnv *env, jclass c) { return 1; }
JNIEXPORT void JNICALL Java_com_belnovik_video_JNI_delete_1render_1job(JNIEnv *env, jclass c, jint job) { }
JNIEXPORT jboolean JNICALL Java_com_belnovik_video_JNI_receive(JNIEnv *env, jclass c, jint job, jstring uid, jintArray info) { return JNI_FALSE; }
JNIEXPORT void JNICALL Java_com_belnovik_video_JNI_request_1resolution(JNIEnv *env, jclass c, jint res) { }
JNIEXPORT void JNICALL Java_com_belnovik_video_JNI_nv21_1to_1yuv420p(JNIEnv *env, jclass c, jbyteArray data, jint res) { }
JNIEXPORT void JNICALL Java_com_belnovik_video_JNI_nv21_1to_1yuv420sp(JNIEnv *env, jclass c, jbyteArray data, jint res) { }
JNIEXPORT jint JNICALL Java_com_belnovik_video_JNI_read(JNIEnv *env, jclass c, jint job, jbyteArray buf, jint max) { return 0; }
JNIEXPORT jint JNICALL Java_com_belnovik_video_JNI_rotation(JNIEnv *env, jclass c, jbyteArray data, jint res, jint angle) { return 0; }
