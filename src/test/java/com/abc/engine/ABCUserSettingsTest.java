/*
 * Writes an int, a float and a string through the settings object that the launch created, then
 * reads them with a new ABCUserSettings on the same activity, so the values must outlive that
 * instance; keys never set read as 0, 0.0 or an empty string.
 */
package com.abc.engine;

import static org.junit.Assert.assertEquals;

import com.zenvolin.snake.SnakeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ABCUserSettingsTest
{
	@Test
	public void storesAndReadsBackAndMissingKeysReadZero()
	{
		SnakeActivity activity = SnakeActivityTest.launch().get();
		ABCUserSettings settings = ABCEngineControllerJava.mUserSettings;
		settings.setInt("level", 3);
		settings.setFloat("volume", 0.25f);
		settings.setString("name", "viper");
		ABCUserSettings reread = new ABCUserSettings(activity);
		assertEquals(3, reread.getInt("level"));
		assertEquals(0.25f, reread.getFloat("volume"), 0);
		assertEquals("viper", reread.getString("name"));
		assertEquals(0, reread.getInt("score"));
		assertEquals(0.0f, reread.getFloat("speed"), 0);
		assertEquals("", reread.getString("player"));
	}
}
