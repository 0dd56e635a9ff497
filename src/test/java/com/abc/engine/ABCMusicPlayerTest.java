/*
 * Drives the static music player that the launch creates and that setUp starts on theme.wav. It
 * checks isMusicPlaying through pause, resume and stop calls, across activity pauses, and after a
 * failed load.
 */
package com.abc.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zenvolin.snake.SnakeActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ABCMusicPlayerTest
{
	private ActivityController<SnakeActivity> mController;
	private ABCMusicPlayer mMusic;

	@Before
	public void setUp()
	{
		mController = SnakeActivityTest.launch();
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
	public void anActivityResumeStartsOnlyMusicThatItsPauseStopped()
	{
		// The launch gives every track a 60000 ms duration, so idling the main looper for 61
		// seconds lets theme.wav end; an activity pause and resume must not restart it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertFalse(mMusic.isMusicPlaying());
		mController.pause().resume();
		assertFalse(mMusic.isMusicPlaying());

		mMusic.playMusic("theme.wav", 0);
		mMusic.stopAll();
		mController.pause().resume();
		// A track stopped by stopAll stays in the STOPPED state after the activity pauses and
		// resumes; this is read from the shadow player, not from isMusicPlaying.
		assertEquals(State.STOPPED, shadowOf(mMusic.mMediaPlayer).getState());
	}

	@Test
	public void aMissingTrackIsLoggedAndThePlayingOneGoesOn()
	{
		mMusic.playMusic("missing.wav", 0);
		// The failure is the first entry logged under tag "abc", and theme.wav keeps playing.
		assertEquals("Failed to load music missing.wav", ShadowLog.getLogsForTag("abc").get(0).msg);
		assertTrue(mMusic.isMusicPlaying());
	}
}
