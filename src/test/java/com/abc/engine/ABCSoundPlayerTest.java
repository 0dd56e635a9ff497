/*
 * Checks the sound player's reference counting and stream bookkeeping, using playSound's return
 * value as the probe: nonzero when a sound plays, 0 when it is not loaded or sound is off. setUp
 * loads eat.wav once, so each test starts from a count of one.
 */
package com.abc.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collection;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ABCSoundPlayerTest
{
	private ABCSoundPlayer mSounds;

	@Before
	public void setUp()
	{
		SnakeActivityTest.launch();
		mSounds = ABCEngineControllerJava.mSoundPlayer;
		mSounds.loadSound("eat.wav");
	}

	private Collection<?> streams()
	{
		// Reads the private collection of stream ids, which the tests expect setSoundOn(false),
		// reloadAllSounds and freeAll to empty.
		return ReflectionHelpers.getField(mSounds, "mStreamIds");
	}

	@Test
	public void playsALoadedSoundUntilItIsOff()
	{
		mSounds.setVolume(0.5f);
		assertNotEquals(0, mSounds.playSound("eat.wav"));
		assertEquals(0, mSounds.playSound("bark.wav"));
		mSounds.pauseAll();
		mSounds.resumeAll();
		mSounds.setSoundOn(false);
		assertTrue(streams().isEmpty());
		assertEquals(0, mSounds.playSound("eat.wav"));
		mSounds.setSoundOn(true);
		assertNotEquals(0, mSounds.playSound("eat.wav"));
	}

	@Test
	public void countsReferencesUntilTheLastRelease()
	{
		mSounds.loadSound("eat.wav");
		// Two loads give a count of two, so eat.wav still plays after one release and only the
		// second release makes it unplayable.
		mSounds.releaseSound("eat.wav");
		assertNotEquals(0, mSounds.playSound("eat.wav"));
		mSounds.releaseSound("eat.wav");
		assertEquals(0, mSounds.playSound("eat.wav"));
		mSounds.releaseSound("eat.wav");
	}

	@Test
	public void reloadingLeavesEachSoundOneReference()
	{
		mSounds.loadSound("eat.wav");
		mSounds.playSound("eat.wav");
		// After a second load and a play, reloading clears the streams and sets the count back to
		// one, so a single release then drops the sound.
		mSounds.reloadAllSounds();
		assertTrue(streams().isEmpty());
		assertNotEquals(0, mSounds.playSound("eat.wav"));
		mSounds.releaseSound("eat.wav");
		assertEquals(0, mSounds.playSound("eat.wav"));
	}

	@Test
	public void unloadAndFreeAllDropSoundsWhateverTheirCount()
	{
		mSounds.loadSound("eat.wav");
		// unloadSound drops eat.wav even though two loads are outstanding.
		mSounds.unloadSound("eat.wav");
		assertEquals(0, mSounds.playSound("eat.wav"));
		mSounds.loadSound("eat.wav");
		mSounds.playSound("eat.wav");
		mSounds.stopSound(1);
		mSounds.freeAll();
		assertTrue(streams().isEmpty());
		assertEquals(0, mSounds.playSound("eat.wav"));
	}
}
