/*
 * Plain stand-in for libSIPhone2, the native SIP/VoIP engine behind com.belnovik.Phone,
 * com.belnovik.AudioSession and com.belnovik.video.JNI (the real library can't be had). It plays the
 * far end: registration succeeds (event 3 with 200); an outgoing call rings for a while and is
 * answered (event 2); a hang-up from this side ends the call (event 4 with 0; 487 Request Terminated
 * when it cancels an outgoing call that still rings), one from the far end with 0. Phone.test drives
 * the far end: "incoming <number>" calls in (event 1; answered through Phone.accept), "hangup" hangs up
 * every call, and "busy", "decline" and "noanswer" refuse the outgoing calls that still ring (event 4
 * with 486, 603 and 408). Events reach Java through Phone.event_callback. No SIP
 * traffic, audio or video flows. Built with gcc at build time (pom: native-sip) and loaded through
 * java.library.path.
 */
#include <jni.h>
#include <pthread.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

enum { LINE_IS_NULL = 0, LINE_IS_REGISTER = 1, LINE_IS_CALLOUT = 2, LINE_IS_CALLIN = 3 };
enum { EVENT_INCOMING_CALL = 1, EVENT_CONNECTED = 2, EVENT_REGISTER_STATE = 3, EVENT_CLOSED = 4 };
enum { INFO_NUMBER = 1, INFO_LINE_TYPE = 2, INFO_VIDEO_MODE = 3 };
enum { NOT_A_CALL = 0, CALL = 1, RINGING_OUT = 2 };
#define MAX_LINES 32
#define RING_MS 2000

struct line { int id; int type; int connected; int isvoice; char number[64]; };

static struct line lines[MAX_LINES];
static int next_line = 1;
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static JavaVM *vm;
static jclass phone_class;
static jmethodID event_callback;
static jboolean record_mute = JNI_FALSE;
static jboolean playout_mute = JNI_FALSE;

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *jvm, void *reserved) { vm = jvm; return JNI_VERSION_1_6; }

/* Keeps Phone's class (the one whose natives are called, whatever loader holds it) for the events. */
static void bind(JNIEnv *env, jclass c) {
    if (phone_class == NULL) {
        phone_class = (*env)->NewGlobalRef(env, c);
        event_callback = (*env)->GetStaticMethodID(env, c, "event_callback", "(III)V");
    }
}

static void emit(JNIEnv *env, int cid, int code, int arg) {
    if (phone_class != NULL) (*env)->CallStaticVoidMethod(env, phone_class, event_callback, cid, code, arg);
}

/* Callers hold the lock. */
static struct line *find(int id) {
    for (int i = 0; id > 0 && i < MAX_LINES; i++) if (lines[i].id == id) return &lines[i];
    return NULL;
}

static struct line *open_line(int type, const char *number, int isvoice) {
    for (int i = 0; i < MAX_LINES; i++) {
        if (lines[i].id == 0) {
            lines[i].id = next_line++;
            lines[i].type = type;
            lines[i].connected = 0;
            lines[i].isvoice = isvoice;
            snprintf(lines[i].number, sizeof lines[i].number, "%s", number ? number : "");
            return &lines[i];
        }
    }
    return NULL;
}

/* Ends a line (with only_ringing, only an outgoing call not yet answered); returns what it ended: a
 * call (CALL or RINGING_OUT) then reports event 4. */
static int close_line(int id, int only_ringing) {
    pthread_mutex_lock(&lock);
    struct line *l = find(id);
    int ended = l == NULL || l->type == LINE_IS_REGISTER ? NOT_A_CALL
            : l->type == LINE_IS_CALLOUT && !l->connected ? RINGING_OUT : CALL;
    if (only_ringing && ended != RINGING_OUT) ended = NOT_A_CALL;
    if (l != NULL && (!only_ringing || ended != NOT_A_CALL)) memset(l, 0, sizeof *l);
    pthread_mutex_unlock(&lock);
    return ended;
}

/* The far end ends its calls (with only_ringing, the outgoing ones it has not answered), each with
 * event 4 and code; returns how many. */
static int far_end_closes(JNIEnv *env, int only_ringing, int code) {
    int ended = 0;
    for (int i = 0; i < MAX_LINES; i++) {
        pthread_mutex_lock(&lock);
        int id = lines[i].type == LINE_IS_CALLOUT || lines[i].type == LINE_IS_CALLIN ? lines[i].id : 0;
        pthread_mutex_unlock(&lock);
        if (id != 0 && close_line(id, only_ringing) != NOT_A_CALL) {
            emit(env, id, EVENT_CLOSED, code);
            ended++;
        }
    }
    return ended;
}

/* The far end picks up an outgoing call after it has rung for RING_MS. */
static void *answer_later(void *arg) {
    int id = (int) (intptr_t) arg;
    struct timespec ring = { RING_MS / 1000, (RING_MS % 1000) * 1000000L };
    nanosleep(&ring, NULL);
    pthread_mutex_lock(&lock);
    struct line *l = find(id);
    int answer = l != NULL && l->type == LINE_IS_CALLOUT && !l->connected;
    int isvoice = answer ? l->isvoice : 0;
    if (answer) l->connected = 1;
    pthread_mutex_unlock(&lock);
    if (answer) {
        JNIEnv *env;
        if ((*vm)->AttachCurrentThread(vm, (void **) &env, NULL) == JNI_OK) {
            emit(env, id, EVENT_CONNECTED, isvoice);
            (*vm)->DetachCurrentThread(vm);
        }
    }
    return NULL;
}

static const char *chars(JNIEnv *env, jstring s) { return s == NULL ? NULL : (*env)->GetStringUTFChars(env, s, NULL); }
static void release(JNIEnv *env, jstring s, const char *c) { if (c != NULL) (*env)->ReleaseStringUTFChars(env, s, c); }

/* com.belnovik.Phone */
JNIEXPORT jboolean JNICALL Java_com_belnovik_Phone_startup(JNIEnv *env, jclass c) { bind(env, c); return JNI_TRUE; }
JNIEXPORT void JNICALL Java_com_belnovik_Phone_cleanup(JNIEnv *env, jclass c) {
    pthread_mutex_lock(&lock);
    memset(lines, 0, sizeof lines);
    pthread_mutex_unlock(&lock);
}
JNIEXPORT jint JNICALL Java_com_belnovik_Phone_reg__Ljava_lang_String_2Ljava_lang_String_2Ljava_lang_String_2I(
        JNIEnv *env, jclass c, jstring user, jstring pass, jstring srv, jint expire) {
    bind(env, c);
    const char *u = chars(env, user);
    int id = 0;
    if (u != NULL && *u != 0 && srv != NULL) {
        pthread_mutex_lock(&lock);
        struct line *l = open_line(LINE_IS_REGISTER, u, 0);
        id = l ? l->id : 0;
        pthread_mutex_unlock(&lock);
    }
    release(env, user, u);
    if (id != 0) emit(env, id, EVENT_REGISTER_STATE, 200);
    return id;
}
JNIEXPORT jboolean JNICALL Java_com_belnovik_Phone_reg__I(JNIEnv *env, jclass c, jint cid) {
    bind(env, c);
    pthread_mutex_lock(&lock);
    struct line *l = find(cid);
    int ok = l != NULL && l->type == LINE_IS_REGISTER;
    pthread_mutex_unlock(&lock);
    if (ok) emit(env, cid, EVENT_REGISTER_STATE, 200);
    return ok ? JNI_TRUE : JNI_FALSE;
}
JNIEXPORT jint JNICALL Java_com_belnovik_Phone_invite(JNIEnv *env, jclass c, jint cid, jstring uri, jboolean isvoice) {
    bind(env, c);
    const char *u = chars(env, uri);
    int id = 0;
    pthread_mutex_lock(&lock);
    struct line *reg = find(cid);
    if (reg != NULL && reg->type == LINE_IS_REGISTER && u != NULL && *u != 0) {
        struct line *l = open_line(LINE_IS_CALLOUT, u, isvoice);
        id = l ? l->id : 0;
    }
    pthread_mutex_unlock(&lock);
    release(env, uri, u);
    pthread_t t;
    if (id != 0 && pthread_create(&t, NULL, answer_later, (void *) (intptr_t) id) == 0) pthread_detach(t);
    return id;
}
JNIEXPORT jboolean JNICALL Java_com_belnovik_Phone_accept(JNIEnv *env, jclass c, jint cid, jboolean isvoice) {
    pthread_mutex_lock(&lock);
    struct line *l = find(cid);
    int ok = l != NULL && l->type == LINE_IS_CALLIN && !l->connected;
    if (ok) l->connected = 1;
    pthread_mutex_unlock(&lock);
    if (ok) emit(env, cid, EVENT_CONNECTED, isvoice);
    return ok ? JNI_TRUE : JNI_FALSE;
}
JNIEXPORT jboolean JNICALL Java_com_belnovik_Phone_send_1dtmf(JNIEnv *env, jclass c, jint cid, jint val) {
    pthread_mutex_lock(&lock);
    int ok = find(cid) != NULL;
    pthread_mutex_unlock(&lock);
    return ok ? JNI_TRUE : JNI_FALSE;
}
JNIEXPORT void JNICALL Java_com_belnovik_Phone_hangup(JNIEnv *env, jclass c, jint cid) {
    /* a SIP engine reports a cancelled outgoing call (CANCEL before the answer) as 487 Request Terminated */
    int ended = close_line(cid, 0);
    if (ended != NOT_A_CALL) emit(env, cid, EVENT_CLOSED, ended == RINGING_OUT ? 487 : 0);
}
JNIEXPORT jboolean JNICALL Java_com_belnovik_Phone_set_1option(JNIEnv *env, jclass c, jint name, jstring val) { return JNI_TRUE; }
JNIEXPORT jint JNICALL Java_com_belnovik_Phone_get_1info_1i(JNIEnv *env, jclass c, jint cid, jint name) {
    pthread_mutex_lock(&lock);
    struct line *l = find(cid);
    int v = l == NULL ? 0 : name == INFO_LINE_TYPE ? l->type : name == INFO_VIDEO_MODE ? l->isvoice : 0;
    pthread_mutex_unlock(&lock);
    return v;
}
JNIEXPORT jstring JNICALL Java_com_belnovik_Phone_get_1info_1s(JNIEnv *env, jclass c, jint cid, jint name) {
    char number[64] = "";
    pthread_mutex_lock(&lock);
    struct line *l = find(cid);
    if (l != NULL && name == INFO_NUMBER) memcpy(number, l->number, sizeof number);
    pthread_mutex_unlock(&lock);
    return (*env)->NewStringUTF(env, number);
}
/* The far end: "incoming <number>" calls in, "hangup" hangs up every call, "busy", "decline" and
 * "noanswer" refuse the ringing outgoing calls; answers the line id or count. */
JNIEXPORT jstring JNICALL Java_com_belnovik_Phone_test(JNIEnv *env, jclass c, jstring cmd) {
    bind(env, c);
    const char *s = chars(env, cmd);
    char answer[32] = "";
    if (s != NULL && strncmp(s, "incoming ", 9) == 0) {
        pthread_mutex_lock(&lock);
        struct line *l = open_line(LINE_IS_CALLIN, s + 9, 1);
        int id = l ? l->id : 0;
        pthread_mutex_unlock(&lock);
        release(env, cmd, s);
        if (id != 0) emit(env, id, EVENT_INCOMING_CALL, 1);
        snprintf(answer, sizeof answer, "%d", id);
    } else if (s != NULL && strcmp(s, "hangup") == 0) {
        release(env, cmd, s);
        snprintf(answer, sizeof answer, "%d", far_end_closes(env, 0, 0));
    } else {
        int code = s == NULL ? 0 : strcmp(s, "busy") == 0 ? 486 : strcmp(s, "decline") == 0 ? 603
                : strcmp(s, "noanswer") == 0 ? 408 : 0;
        release(env, cmd, s);
        if (code != 0) snprintf(answer, sizeof answer, "%d", far_end_closes(env, 1, code));
    }
    return (*env)->NewStringUTF(env, answer);
}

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
