/*
 * Stand-in for the game's native library (libgame, a C++ game that is not rebuilt here).
 * It implements PurchaseHandlerMM.purchaseCallBack by printing "purchaseCallBack <tag> <true|false>"
 * through Java's System.out, so that output and tests can read what the game was told.
 */
#include <jni.h>
#include <stdio.h>

JNIEXPORT void JNICALL Java_com_quarolor_PurchaseHandler_PurchaseHandlerMM_purchaseCallBack(
        JNIEnv *env, jclass caller, jint tag, jboolean successful) {
    char line[64];
    snprintf(line, sizeof line, "purchaseCallBack %d %s", (int) tag, successful ? "true" : "false");
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jfieldID outField = (*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;");
    jobject out = (*env)->GetStaticObjectField(env, system, outField);
    jmethodID println = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, out), "println", "(Ljava/lang/String;)V");
    (*env)->CallVoidMethod(env, out, println, (*env)->NewStringUTF(env, line));
}
