/*
 * Plays short effects from the assets folder through one SoundPool and keeps three pieces of
 * state: sound name to pool id, sound name to load count, and the stream ids returned by play.
 * loadSound and releaseSound count references, so a sound shared by several users is loaded once
 * and unloaded only when the last one releases it. pauseAll, resumeAll and stopAll act on the
 * stream id set, and stopAll, freeAll and reloadAllSounds empty it.
 */
package com.abc.engine;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

class ABCSoundPlayer
{
    public Context mContext;
    private SoundPool mSoundPool;
    private HashMap<String, Integer> mSoundPoolMap;
    /**
     * Ids are added on each play and removed only by clearing, so the set can hold streams that
     * have already finished.
     */
    private HashSet<Integer> mStreamIds;
    private HashMap<String, Integer> mReferences;
    private boolean mSoundOn;
    private float mVolume;
    private String mSoundsRoot;
    
    @SuppressWarnings("deprecation")
	public ABCSoundPlayer(Context aContext, String aSoundsRoot)
    {
      mContext = aContext;
      // At most 20 streams play at once, on the music audio stream; the last argument is the
      // sample-rate quality.
      mSoundPool = new SoundPool(20, AudioManager.STREAM_MUSIC , 100);
      mSoundPoolMap = new HashMap<String, Integer>();
      mReferences = new HashMap<String, Integer>();
      mStreamIds = new HashSet<Integer>();
      mSoundsRoot = aSoundsRoot;
      mVolume = 1.0f;
      mSoundOn = true;
    }
    
    @SuppressWarnings({ "unchecked", "rawtypes" })
	public void setSoundOn(boolean aOn)
    {
    	mSoundOn = aOn;
    	
    	// Turning sound off stops what is playing; playSound then returns 0 until sound is turned
    	// back on.
    	if(!mSoundOn)
    		stopAll();
    }
    
    // Reload all sounds which stored in the buffer.
    @SuppressWarnings({ "unchecked", "rawtypes" })
	public void reloadAllSounds()
    {
    	// Names are copied first because the maps are cleared before reloading; each sound comes
    	// back with a count of 1, whatever its count was.
    	HashMap<String, Integer> bufferSounds = new HashMap<String, Integer>(mSoundPoolMap);
    	mSoundPoolMap.clear();
    	mReferences.clear();
    	mStreamIds.clear();
    	Collection<String> c = bufferSounds.keySet();
        Iterator<String> itr = c.iterator();
        while(itr.hasNext())
        {
        	String soundName = itr.next();
        	loadSound(soundName);
        }
       
    }
    
    // This is a sound file which stored in the asset directory.
    public void loadSound(String aSoundFile)
    {
            try
            {
            	// Check references existence
            	Integer refCount = mReferences.get(aSoundFile);
            	// The first load opens the asset and gets a pool id with priority 1; later loads
            	// only add to the count, e.g. two loads give a count of 2.
            	if(refCount == null)
            	{
            		AssetFileDescriptor descriptor = mContext.getAssets().openFd(mSoundsRoot + aSoundFile);
                	mSoundPoolMap.put(aSoundFile, mSoundPool.load(descriptor, 1));
                	mReferences.put(aSoundFile, 1);
            	}
            	else
            	{
            		mReferences.put(aSoundFile, refCount + 1);
            	}
            } 
            catch (IOException e)
            {
                    e.printStackTrace();
            }
    }
    
    // Unload sound file.
    public void unloadSound(String aSound)
    {
    	mSoundPool.unload(mSoundPoolMap.get(aSound));
    	mSoundPoolMap.remove(aSound);
    	mReferences.remove(aSound);
    }
    
    // Play the sound at the current volume.
    public int playSound(String aSound)
    {
    	int streamId = 0;
    	
    	if(mSoundOn)
    	{
	    	Integer soundId = mSoundPoolMap.get(aSound);
	    	if(soundId == null)
	    	{
	    		Log.i("abc", "Sound "+aSound +" is not exists.");
	    	}
	    	else
	    	{
	    		// Both channels play at mVolume, with priority 1, no loop and normal rate; a
	    		// volume change affects only later plays.
	    		streamId = mSoundPool.play(soundId, mVolume, mVolume, 1, 0, 1.0f);
	    		mStreamIds.add(streamId);
	    	}
    	}
    	
    	return streamId;
    }
    
    // Stop a sound.
    public void stopSound(int aSound)
    {
    	mSoundPool.stop(aSound);
    }
    
    public void releaseSound(String aSound)
    {
    	// E.g. a count of 2 becomes 1 and is stored, while a count of 1 reaches 0 and unloads the
    	// sound. Unknown names are ignored.
    	Integer refCount = mReferences.get(aSound);
    	if(refCount!=null)
    	{
    		refCount--;
    		if(refCount<=0)
    		{
    			unloadSound(aSound);
    		}
    		else
    		{
    			mReferences.put(aSound, refCount);
    		}
    	}
    }
    
    public void setVolume(float aVolume)
    {
    	mVolume = aVolume;
    }
    
    public void pauseAll()
    {
    	Iterator<Integer> itr = mStreamIds.iterator();
        while(itr.hasNext())
        {
        	mSoundPool.pause(itr.next());
        }
    }
    
    public void stopAll()
    {
    	Iterator<Integer> itr = mStreamIds.iterator();
        while(itr.hasNext())
        {
        	mSoundPool.stop(itr.next());
        }
        mStreamIds.clear();
    }
    
    public void resumeAll()
    {
    	Iterator<Integer> itr = mStreamIds.iterator();
        while(itr.hasNext())
        {
        	mSoundPool.resume(itr.next());
        }
    }
    
    // Free all sounds. Release all resource back to the system.
    public void freeAll()
    {
    	stopAll();
    	
    	Collection<Integer> c = mSoundPoolMap.values();
        Iterator<Integer> itr = c.iterator();
        while(itr.hasNext())
        {
        	Integer soundId = itr.next();
        	mSoundPool.unload(soundId);
        }
        
        mSoundPoolMap.clear();
        mReferences.clear();
        mStreamIds.clear();
    }
    
}
