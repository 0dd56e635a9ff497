/*
 * Checks when init copies a data asset into the activity's files folder, judged by the text of
 * level1.txt afterwards: "old" means the existing copy was kept, and "snake level 1\n" means it
 * was written again. copyLevel builds the same name-to-"data/" map the activity builds and runs
 * init on a fresh controller.
 */
package com.abc.engine;

import static org.junit.Assert.assertEquals;

import com.zenvolin.snake.SnakeActivity;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ABCEngineControllerJavaTest
{
	private SnakeActivity mActivity;
	private File mLevel;

	@Before
	public void setUp() throws IOException
	{
		mActivity = SnakeActivityTest.launch().get();
		mLevel = new File(mActivity.getFilesDir(), "level1.txt");
		// The launch has already copied level1.txt, so overwriting it with a marker is what makes
		// a second copy visible.
		Files.write(mLevel.toPath(), "old".getBytes("UTF-8"));
	}

	private String copyLevel(ArrayList<String> aForceCopy, boolean aDebug, String... aNames) throws IOException
	{
		HashMap<String, String> resources = new HashMap<String, String>();
		for (String name : aNames)
			resources.put(name, "data/");
		new ABCEngineControllerJava(mActivity).init(resources, aForceCopy, "music/", "sounds/", aDebug);
		return new String(Files.readAllBytes(mLevel.toPath()), "UTF-8");
	}

	@Test
	public void keepsAnExistingCopy() throws IOException
	{
		assertEquals("old", copyLevel(new ArrayList<String>(), false, "level1.txt"));
	}

	@Test
	public void debugOrTheForceCopyListOverwrites() throws IOException
	{
		assertEquals("snake level 1\n", copyLevel(new ArrayList<String>(), true, "level1.txt"));
		// Resets the marker so the second check shows that the force-copy list alone, without
		// debug, overwrites.
		Files.write(mLevel.toPath(), "old".getBytes("UTF-8"));
		assertEquals("snake level 1\n", copyLevel(new ArrayList<String>(Arrays.asList("level1.txt")), false, "level1.txt"));
	}

	@Test
	public void aMissingAssetIsPrintedAndTheOthersAreStillCopied() throws IOException
	{
		// With no copy present, level1.txt must be written even though missing.txt, in the same
		// map, has no asset.
		mLevel.delete();
		assertEquals("snake level 1\n", copyLevel(new ArrayList<String>(), false, "missing.txt", "level1.txt"));
	}
}
