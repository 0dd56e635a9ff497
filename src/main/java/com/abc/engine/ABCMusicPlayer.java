package com.abc.engine;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

/**
 * One MediaPlayer serves all music, so starting a track replaces whatever is playing.
 */
class ABCMusicPlayer
{
    public Context mContext;
    MediaPlayer mMediaPlayer;
    private String mMusicRoot;
    private boolean mPausedWhilePlaying;
    
    public ABCMusicPlayer(Context aContext, String aMusicRoot)
    {
      mContext = aContext;
      mMediaPlayer = new MediaPlayer();
      mMusicRoot = aMusicRoot;
    }
    
    /**
     * Failures are logged, not thrown; the player may be left reset with nothing loaded.
     */
    public void playMusic(String aFileName, int aLoops)
    {
    	try
    	{
	    	// openFd works only on uncompressed assets. The path is mMusicRoot + aFileName, so
	    	// the root needs a trailing separator.
	    	AssetFileDescriptor afd = mContext.getAssets().openFd(mMusicRoot + aFileName);
	  
	        //load it into mMediaPlayer
	        mMediaPlayer.reset();
	        mMediaPlayer.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(),afd.getLength());
	        afd.close();
	        // prepare is synchronous and blocks the caller until the track is ready.
	        mMediaPlayer.prepare();
	        mMediaPlayer.start();
	
    	}
    	catch(Exception e)
    	{
    		Log.i("abc", "Failed to load music "+ aFileName);
    	}
    }
    
    public void setMusicVolume(float aVolume)
    {
    	mMediaPlayer.setVolume(aVolume, aVolume);
    }
    
    public boolean isMusicPlaying()
    {
    	return mMediaPlayer.isPlaying();
    }
    
    // Only a playing track is paused, and resumeAll starts only the track that pauseAll paused.
    public void pauseAll()
    {
    	mPausedWhilePlaying = mMediaPlayer.isPlaying();
    	if(mPausedWhilePlaying)
    		mMediaPlayer.pause();
    }
    
    public void resumeAll()
    {
    	if(mPausedWhilePlaying)
    		mMediaPlayer.start();
    	mPausedWhilePlaying = false;
    }
    
    public void stopAll()
    {
    	mMediaPlayer.stop();
    }
    
}
