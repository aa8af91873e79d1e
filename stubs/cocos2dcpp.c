/*
 * Stand-in for the game's native library, libcocos2dcpp: the two native methods of
 * app.lantatra.ez.Ez. buyEnd logs what the game receives; JniExitGame ends the activity,
 * as the game's exit does.
 */
#include <jni.h>
#include <stdio.h>

JNIEXPORT void JNICALL Java_app_lantatra_ez_Ez_buyEnd(JNIEnv *env, jobject thiz, jint id, jint result)
{
	char text[64];
	snprintf(text, sizeof text, "buyEnd id=%d result=%d", (int) id, (int) result);
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "cocos2dcpp"),
			(*env)->NewStringUTF(env, text));
}

JNIEXPORT void JNICALL Java_app_lantatra_ez_Ez_JniExitGame(JNIEnv *env, jobject thiz)
{
	jmethodID finish = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, thiz), "finish", "()V");
	(*env)->CallVoidMethod(env, thiz, finish);
}
