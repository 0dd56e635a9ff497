package com.abc.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.zenvolin.snake.SnakeActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;

/**
 * The start command: launches SnakeActivity as the device would, and takes it through a touch, a
 * key, a pause and destroy; the engine stand-in prints what it gets.
 */
@RunWith(RobolectricTestRunner.class)
public class SnakeActivityTest
{
	/**
	 * Does the host's part for MediaPlayer (errors are reported, not thrown, and a track that opens
	 * can play), then launches the activity with fresh players.
	 */
	public static ActivityController<SnakeActivity> launch()
	{
		ShadowMediaPlayer.setCreateListener((aPlayer, aShadow) -> aShadow.setInvalidStateBehavior(InvalidStateBehavior.EMULATE));
		ShadowMediaPlayer.setMediaInfoProvider(aSource -> new MediaInfo(60000, 0));
		ABCEngineControllerJava.mSoundPlayer = null;
		ABCEngineControllerJava.mMusicPlayer = null;
		ABCEngineControllerJava.mUserSettings = null;
		return Robolectric.buildActivity(SnakeActivity.class).setup();
	}

	public static ABCSurfaceView view(Activity aActivity)
	{
		return (ABCSurfaceView) ((ViewGroup) aActivity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** Waits until the GL thread has run everything queued before. */
	public static void drainGLThread(ABCSurfaceView aView) throws InterruptedException
	{
		CountDownLatch done = new CountDownLatch(1);
		aView.queueEvent(done::countDown);
		assertTrue(done.await(10, TimeUnit.SECONDS));
	}

	@Test
	public void startsTheGame() throws Exception
	{
		ActivityController<SnakeActivity> controller = launch();
		SnakeActivity activity = controller.get();
		File files = activity.getFilesDir();
		assertEquals("snake level 1\n", new String(Files.readAllBytes(new File(files, "level1.txt").toPath()), "UTF-8"));
		System.out.println("SnakeActivity created; its files folder holds " + Arrays.toString(files.list()));

		ABCSurfaceView view = view(activity);
		view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 40, 60, 0));
		view.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
		drainGLThread(view);

		ABCEngineControllerJava.mMusicPlayer.playMusic("theme.wav", 0);
		controller.pause();
		assertFalse(ABCEngineControllerJava.mMusicPlayer.isMusicPlaying());
		controller.resume();
		assertTrue(ABCEngineControllerJava.mMusicPlayer.isMusicPlaying());
		controller.pause().stop().destroy();
	}
}
