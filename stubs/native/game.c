/*
 * Stand-in for the game's native library (the Cocos2d-x game's C++ code): the `native` methods
 * that AppActivity declares. Each logs its name and arguments through android.util.Log under the
 * tag "game", so a run shows what the game was told.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>

static void say(JNIEnv *env, const char *format, ...) {
    char line[512];
    va_list args;
    va_start(args, format);
    vsnprintf(line, sizeof line, format, args);
    va_end(args);
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID d = (*env)->GetStaticMethodID(env, log, "d", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, d, (*env)->NewStringUTF(env, "game"), (*env)->NewStringUTF(env, line));
}

static void sayCode(JNIEnv *env, const char *name, jint code, jstring text) {
    const char *chars = text ? (*env)->GetStringUTFChars(env, text, NULL) : NULL;
    say(env, "%s(%d, %s)", name, code, chars ? chars : "null");
    if (chars) (*env)->ReleaseStringUTFChars(env, text, chars);
}

#define NO_ARGS(name) \
    JNIEXPORT void JNICALL Java_org_cocos2dx_cpp_AppActivity_##name(JNIEnv *env, jclass cls) { say(env, #name "()"); }
#define INT_ARG(name) \
    JNIEXPORT void JNICALL Java_org_cocos2dx_cpp_AppActivity_##name(JNIEnv *env, jclass cls, jint value) { say(env, #name "(%d)", value); }
#define CODE_AND_TEXT(name) \
    JNIEXPORT void JNICALL Java_org_cocos2dx_cpp_AppActivity_##name(JNIEnv *env, jclass cls, jint code, jstring text) { sayCode(env, #name, code, text); }

NO_ARGS(watchVideoCompleteReward)
NO_ARGS(watchVideoCompleteGift)
NO_ARGS(watchVideoCompleteFree)
NO_ARGS(watchVideoFreeTimeReward)
NO_ARGS(handleGiftComplete)
NO_ARGS(gameExitComplete)
NO_ARGS(rateReward)
INT_ARG(onConvertCodeSuccess)
INT_ARG(onConvertCodeFail)
INT_ARG(handleOfferComplete)
INT_ARG(notificationEnterGame)
CODE_AND_TEXT(purchaseItemComplete)
CODE_AND_TEXT(checkItemComplete)
