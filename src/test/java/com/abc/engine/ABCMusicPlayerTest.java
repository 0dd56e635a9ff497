package com.abc.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ABCMusicPlayerTest
{
	private ABCMusicPlayer mMusic;

	@Before
	public void setUp()
	{
		SnakeActivityTest.launch();
		mMusic = ABCEngineControllerJava.mMusicPlayer;
		mMusic.playMusic("theme.wav", 0);
	}

	@Test
	public void playsPausesResumesAndStops()
	{
		mMusic.setMusicVolume(0.5f);
		assertTrue(mMusic.isMusicPlaying());
		mMusic.pauseAll();
		assertFalse(mMusic.isMusicPlaying());
		mMusic.resumeAll();
		assertTrue(mMusic.isMusicPlaying());
		mMusic.stopAll();
		assertFalse(mMusic.isMusicPlaying());
	}

	@Test
	public void aMissingTrackIsLoggedAndThePlayingOneGoesOn()
	{
		mMusic.playMusic("missing.wav", 0);
		assertEquals("Failed to load music missing.wav", ShadowLog.getLogsForTag("abc").get(0).msg);
		assertTrue(mMusic.isMusicPlaying());
	}
}
