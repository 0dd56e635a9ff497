/*
 * Stand-in for the ABC engine's native library (libsnake.so). The engine's C++ game code and GL
 * renderer are not rebuilt: each JNI function of the Java side's native methods only prints one
 * line with the values it got to stderr (stdout would corrupt Surefire's channel), nothing more.
 */
#include <jni.h>
#include <stdio.h>

#define OBJECT(o) ((o) ? "object" : "null")

JNIEXPORT void JNICALL Java_com_abc_engine_ABCEngineControllerJava_nativeInitResourcesRoot(JNIEnv *aEnv, jclass aClass, jstring aRootPath)
{
	const char *root = aRootPath ? (*aEnv)->GetStringUTFChars(aEnv, aRootPath, NULL) : NULL;
	fprintf(stderr, "engine: nativeInitResourcesRoot(%s)\n", root ? root : "null");
	if (root)
		(*aEnv)->ReleaseStringUTFChars(aEnv, aRootPath, root);
}

JNIEXPORT void JNICALL Java_com_abc_engine_ABCEngineControllerJava_nativePause(JNIEnv *aEnv, jclass aClass)
{
	fprintf(stderr, "engine: nativePause()\n");
}

JNIEXPORT void JNICALL Java_com_abc_engine_ABCJavaRenderer_nativeInitSounds(JNIEnv *aEnv, jclass aClass, jobject aSoundManager, jobject aMusicManager)
{
	fprintf(stderr, "engine: nativeInitSounds(%s, %s)\n", OBJECT(aSoundManager), OBJECT(aMusicManager));
}

JNIEXPORT void JNICALL Java_com_abc_engine_ABCJavaRenderer_nativeInitSettings(JNIEnv *aEnv, jclass aClass, jobject aUserSettings)
{
	fprintf(stderr, "engine: nativeInitSettings(%s)\n", OBJECT(aUserSettings));
}

JNIEXPORT void JNICALL Java_com_abc_engine_ABCJavaRenderer_nativeInitCallbacks(JNIEnv *aEnv, jclass aClass)
{
	fprintf(stderr, "engine: nativeInitCallbacks()\n");
}

JNIEXPORT void JNICALL Java_com_abc_engine_ABCJavaRenderer_nativeInit(JNIEnv *aEnv, jclass aClass)
{
	fprintf(stderr, "engine: nativeInit()\n");
}

JNIEXPORT void JNICALL Java_com_abc_engine_ABCJavaRenderer_nativeResize(JNIEnv *aEnv, jclass aClass, jint aWidth, jint aHeight)
{
	fprintf(stderr, "engine: nativeResize(%d, %d)\n", aWidth, aHeight);
}

JNIEXPORT void JNICALL Java_com_abc_engine_ABCJavaRenderer_nativeRender(JNIEnv *aEnv, jclass aClass)
{
	fprintf(stderr, "engine: nativeRender()\n");
}

JNIEXPORT void JNICALL Java_com_abc_engine_ABCJavaRenderer_nativeKeyDown(JNIEnv *aEnv, jclass aClass, jint aKeyCode)
{
	fprintf(stderr, "engine: nativeKeyDown(%d)\n", aKeyCode);
}

JNIEXPORT void JNICALL Java_com_abc_engine_ABCJavaRenderer_nativeKeyUp(JNIEnv *aEnv, jclass aClass, jint aKeyCode)
{
	fprintf(stderr, "engine: nativeKeyUp(%d)\n", aKeyCode);
}

JNIEXPORT void JNICALL Java_com_abc_engine_ABCSurfaceView_nativeTouchEvent(JNIEnv *aEnv, jclass aClass, jint aX, jint aY, jint aTouchId, jint aTouchPhase, jfloat aValue)
{
	fprintf(stderr, "engine: nativeTouchEvent(%d, %d, id %d, phase %d, %.1f)\n", aX, aY, aTouchId, aTouchPhase, aValue);
}
