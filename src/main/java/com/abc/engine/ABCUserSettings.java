/*
 * Stores game settings in the private preferences file "abcGame" through one shared editor. Each
 * setter commits at once, and the getters return 0 or 0.0f for numeric keys that were never set.
 */
package com.abc.engine;

import android.content.Context;
import android.content.SharedPreferences;

class ABCUserSettings {
	SharedPreferences mSharedPref;
	SharedPreferences.Editor mEditor;
	
    @SuppressWarnings("static-access")
	public ABCUserSettings(Context aContext) {
    	mSharedPref = aContext.getSharedPreferences("abcGame", Context.MODE_PRIVATE);
    	mEditor = mSharedPref.edit();
    }
    
    public void setInt(String aKey, int aValue) {
    	mEditor.putInt(aKey, aValue);
    	// commit writes synchronously, so the value is on disk when the setter returns.
    	mEditor.commit();
    }
    
    public void setFloat(String aKey, float aValue) {
    	mEditor.putFloat(aKey, aValue);
    	mEditor.commit();
    }
    
    public void setString(String aKey, String aValue) {
    	mEditor.putString(aKey, aValue);
    	mEditor.commit();
    }
    
    public int getInt(String aKey) {
    	return mSharedPref.getInt(aKey, 0);
    }
    
    public float getFloat(String aKey) {
    	return mSharedPref.getFloat(aKey, 0.0f);
    }
    
    public String getString(String aKey) {
    	return mSharedPref.getString(aKey, "");
    }
}
