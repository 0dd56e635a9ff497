/*
 * Feeds touch and key events to the game's surface view and checks what it records. Touches are
 * kept in its map with an id, a phase and an x position, and keys are forwarded to the renderer on
 * the GL thread. The last test calls the renderer's surface and frame callbacks directly.
 */
package com.abc.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ABCSurfaceViewTest
{
	private ABCSurfaceView mView;

	@Before
	public void setUp()
	{
		mView = SnakeActivityTest.view(SnakeActivityTest.launch().get());
	}

	/** Sends aAction with pointers 0 .. aPointers - 1, pointer i at (10 * (i + 1) + aShift, 20). */
	private void touch(int aAction, int aPointers, int aShift)
	{
		PointerProperties[] properties = new PointerProperties[aPointers];
		PointerCoords[] coords = new PointerCoords[aPointers];
		for (int i = 0; i < aPointers; i++)
		{
			properties[i] = new PointerProperties();
			properties[i].id = i;
			coords[i] = new PointerCoords();
			coords[i].x = 10 * (i + 1) + aShift;
			coords[i].y = 20;
		}
		// Besides the action, the count and the pointer arrays, obtain gets zero for the times,
		// meta and button state, device, edge flags, source and flags, with a precision of 1; the
		// view must report the event as handled.
		assertTrue(mView.onTouchEvent(MotionEvent.obtain(0, 0, aAction, aPointers, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0)));
	}

	/** The tracked touches left after the last event, as "id:phase@x". */
	private String tracked()
	{
		StringBuilder tracked = new StringBuilder();
		// The order follows the map's iteration; touchPhase reads 0 after a down and 1 once the
		// touch has moved.
		for (Object touch : mView.map.values())
			tracked.append(ReflectionHelpers.getField(touch, "touchId") + ":" + ReflectionHelpers.getField(touch, "touchPhase")
					+ "@" + ReflectionHelpers.getField(touch, "touchX") + " ");
		return tracked.toString().trim();
	}

	@Test
	public void touchesTakeTheirPhasesAndLiftedOnesAreDropped()
	{
		touch(MotionEvent.ACTION_DOWN, 1, 0);
		assertEquals("0:0@10.0", tracked());
		touch(MotionEvent.ACTION_MOVE, 1, 5);
		assertEquals("0:1@15.0", tracked());
		// The pointer index 1 packed into the action makes pointer 1, at 10 * 2 + 5 = 25, a new
		// touch with phase 0, while pointer 0 keeps phase 1.
		touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, 5);
		assertEquals("0:1@15.0 1:0@25.0", tracked());
		touch(MotionEvent.ACTION_MOVE, 2, 7);
		assertEquals("0:1@17.0 1:1@27.0", tracked());
		// Lifting pointer index 1 removes touch 1, even though both pointers still appear in the
		// event.
		touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, 7);
		assertEquals("0:1@17.0", tracked());
		touch(MotionEvent.ACTION_UP, 1, 7);
		assertEquals("", tracked());
	}

	@Test
	public void aCancelledTouchIsDropped()
	{
		touch(MotionEvent.ACTION_DOWN, 1, 0);
		touch(MotionEvent.ACTION_CANCEL, 1, 0);
		assertEquals("", tracked());
	}

	@Test
	public void keysReachTheRendererOnTheGLThread() throws InterruptedException
	{
		final ArrayList<String> keys = new ArrayList<String>();
		// Swaps in a renderer after the launch that records the key code, the action and whether
		// it runs on a thread named GLThread; the expected 19 is KEYCODE_DPAD_UP, with action 0
		// for down and 1 for up.
		mView.mRenderer = new ABCJavaRenderer()
		{
			@Override
			public void onKeyDown(int aKeyCode, KeyEvent aEvent)
			{
				keys.add("down " + aKeyCode + " " + aEvent.getAction() + " " + Thread.currentThread().getName().startsWith("GLThread"));
				super.onKeyDown(aKeyCode, aEvent);
			}

			@Override
			public void onKeyUp(int aKeyCode, KeyEvent aEvent)
			{
				keys.add("up " + aKeyCode + " " + aEvent.getAction() + " " + Thread.currentThread().getName().startsWith("GLThread"));
				super.onKeyUp(aKeyCode, aEvent);
			}
		};
		mView.onKeyDown(KeyEvent.KEYCODE_DPAD_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
		mView.onKeyUp(KeyEvent.KEYCODE_DPAD_UP, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_UP));
		SnakeActivityTest.drainGLThread(mView);
		assertEquals("[down 19 0 true, up 19 1 true]", keys.toString());
	}

	@Test
	public void theFrameLoopReachesTheEngine()
	{
		// Each call fails with UnsatisfiedLinkError where a native method does not bind.
		mView.mRenderer.onSurfaceCreated(null, null);
		// No assertion follows, so the test passes when these three calls return without throwing.
		mView.mRenderer.onSurfaceChanged(null, 320, 480);
		mView.mRenderer.onDrawFrame(null);
	}
}
