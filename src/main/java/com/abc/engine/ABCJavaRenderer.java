/*
 * Bridges GLSurfaceView's render-thread callbacks to native code. Surface creation hands the
 * shared audio and settings objects to native code and starts the game, and resizes and frames are
 * forwarded. Key codes queued by ABCSurfaceView also arrive here on that same thread.
 */
package com.abc.engine;

import android.opengl.GLSurfaceView;
import android.view.KeyEvent;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

//=================Renderer==========================================
class ABCJavaRenderer implements GLSurfaceView.Renderer 
{
    // Native methods
    private static native void nativeInitSounds(Object aSoundManager, Object aMusicManager);
    private static native void nativeInitSettings(Object aUserSettings);
    private static native void nativeInitCallbacks();
    private static native void nativeInit();
    private static native void nativeResize(int aWidth, int aHeight);
    private static native void nativeRender();
    private static native void nativeKeyDown(int aKeyCode);
    private static native void nativeKeyUp(int aKeyCode);

	public void onKeyDown(int tKeyCode, KeyEvent tEvent) {
		nativeKeyDown(tKeyCode);
	}
	
	public void onKeyUp(int tKeyCode, KeyEvent tEvent) {
		nativeKeyUp(tKeyCode);
	}
	
	public void onDrawFrame(GL10 gl) 
    {
        nativeRender();
    }

    public void onSurfaceChanged(GL10 gl, int width, int height) 
    {
        nativeResize(width, height);
    }

	/**
	 * Runs each time a GL surface is created and reads the static fields that
	 * ABCEngineControllerJava.init filled; settings and callbacks are set up before nativeInit
	 * starts the game.
	 */
	public void onSurfaceCreated(GL10 gl, EGLConfig config) 
    {
    	// Initialize global context. Store sound manager and saved data
        // in the native level also.
        nativeInitSounds(ABCEngineControllerJava.mSoundPlayer, ABCEngineControllerJava.mMusicPlayer);

        nativeInitSettings(ABCEngineControllerJava.mUserSettings);
        // Initialize native callbacks
        nativeInitCallbacks();
        // Start game
        nativeInit();
    }
}
