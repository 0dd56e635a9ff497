/*
 * Sets up the native engine for one activity and relays its lifecycle. init gives native code the
 * internal files directory and creates the static audio and settings objects while they are still
 * null. It then copies the listed assets into that directory and returns the GL view, whose
 * renderer reads those statics when its surface is created. onPause pauses music, effects, native
 * code and then the view, and onResume restarts music, effects and the view.
 */
package com.abc.engine;

import android.app.Activity;
import android.opengl.GLSurfaceView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

public class ABCEngineControllerJava 
{
	/**
	 * Static so ABCJavaRenderer can pass them to native code; later init calls reuse them.
	 */
	public static ABCSoundPlayer mSoundPlayer = null;
	public static ABCMusicPlayer mMusicPlayer = null;
	public static ABCUserSettings mUserSettings = null;
	
    //==================== Private Methods ==================
    private static native void nativeInitResourcesRoot(String aRootPath);
    private static native void nativePause();
    
    //====================================================
    private GLSurfaceView mGLView = null;
    private String mRootPath = null;
    public Activity mAppActivity;
    
	public ABCEngineControllerJava(Activity aAppActivity) 
	{
		mAppActivity = aAppActivity;
	}
	
	public ABCSurfaceView init(HashMap<String, String> aResourcesToLoad, ArrayList<String> aResourceToForceCopy, 
			String aMusicRoot, String aSoundsRoot,
			boolean aDebug)
	{		
		// Copy all resources texts, scripts & sounds
    	mRootPath = mAppActivity.getFilesDir().getAbsolutePath();
    	
    	// Called before any copy, so native code has the root path first.
    	nativeInitResourcesRoot(mRootPath);
    	
    	// Initialize all sounds
    	if(mSoundPlayer == null)
    	{
	    	mSoundPlayer = new ABCSoundPlayer(mAppActivity, aSoundsRoot);
	    	mMusicPlayer = new ABCMusicPlayer(mAppActivity, aMusicRoot);
	    	mUserSettings = new ABCUserSettings(mAppActivity);
    	}
    	else
    	{
    		// On a later init only the players get the new activity; mUserSettings keeps the
    		// context it was built with.
    		mSoundPlayer.mContext = mAppActivity;
    		mMusicPlayer.mContext = mAppActivity;
    	}
    	
    	// Each key is a file name and its value the asset folder prefix, e.g. "a.lua" ->
    	// "scripts/" copies asset scripts/a.lua to <filesDir>/a.lua. Debug mode or a force-copy
    	// entry overwrites an existing copy.
    	Collection<String> c = aResourcesToLoad.keySet();
        Iterator<String> itr = c.iterator();
        while(itr.hasNext())
        {
        	String name = itr.next();
        	String resource = aResourcesToLoad.get(name);
			copyResourceFromApk(name, resource, aDebug || aResourceToForceCopy.contains(name));
        }
    	
    	mGLView = new ABCSurfaceView(mAppActivity);
        mGLView.setFocusableInTouchMode(true);
        return (ABCSurfaceView) mGLView;
	}

    public void copyResourceFromApk(String a_fileName, String a_assetsPath, boolean aOverride)
	{
    	File root = new File(mRootPath);
    	File resource = new File(root,a_fileName);
    	
		if (!resource.exists() || aOverride)
		{
			// The asset is opened before the copy, so a missing one leaves no empty file behind.
			try (InputStream is = mAppActivity.getAssets().open(a_assetsPath + a_fileName);
				FileOutputStream fos = new FileOutputStream(resource))
			{
				// Copies in chunks sized by available() until it reports zero; errors are only
				// printed, so init goes on to the next resource.
				int available = is.available();
				while (available > 0)
				{
					byte[] buffer = new byte[available];
					fos.write(buffer, 0, is.read(buffer));
					available = is.available();
				}
			} 
			catch (FileNotFoundException e)
			{
				e.printStackTrace();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}

	public void onPause() 
	{
		mMusicPlayer.pauseAll();
		mSoundPlayer.pauseAll();
		nativePause();
		mGLView.onPause();
	}

	public void onResume() {
		mMusicPlayer.resumeAll();
		mSoundPlayer.resumeAll();
		mGLView.onResume();
	}
}
