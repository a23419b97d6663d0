/*
 * Plain stand-in for libimagepipeline, Fresco 1.5's native library (built for Android only): the six
 * native methods of com.facebook.imagepipeline.memory.NativeMemoryChunk, where the image pipeline
 * keeps fetched bytes, on plain memory (allocate, free, copy, read a byte). Fresco loads it as
 * "imagepipeline" (ImagePipelineNativeLoader). Built with gcc at build time (pom: native-sip, beside
 * libSIPhone2) and loaded through java.library.path.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

#define CHUNK(name) Java_com_facebook_imagepipeline_memory_NativeMemoryChunk_##name

static void *at(jlong address) { return (void *) (intptr_t) address; }

JNIEXPORT jlong JNICALL CHUNK(nativeAllocate)(JNIEnv *env, jclass c, jint size) {
    return (jlong) (intptr_t) malloc(size);
}

JNIEXPORT void JNICALL CHUNK(nativeFree)(JNIEnv *env, jclass c, jlong address) {
    free(at(address));
}

JNIEXPORT void JNICALL CHUNK(nativeCopyToByteArray)(JNIEnv *env, jclass c, jlong address, jbyteArray array,
        jint offset, jint count) {
    (*env)->SetByteArrayRegion(env, array, offset, count, at(address));
}

JNIEXPORT void JNICALL CHUNK(nativeCopyFromByteArray)(JNIEnv *env, jclass c, jlong address, jbyteArray array,
        jint offset, jint count) {
    (*env)->GetByteArrayRegion(env, array, offset, count, at(address));
}

JNIEXPORT void JNICALL CHUNK(nativeMemcpy)(JNIEnv *env, jclass c, jlong to, jlong from, jint count) {
    memcpy(at(to), at(from), count);
}

JNIEXPORT jbyte JNICALL CHUNK(nativeReadByte)(JNIEnv *env, jclass c, jlong address) {
    return *(jbyte *) at(address);
}
