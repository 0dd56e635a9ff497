package com.zenvolin.snake;

import android.app.Activity;
import android.os.Bundle;

import com.abc.engine.ABCEngineControllerJava;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The launcher activity: copies every file under the assets folder "data/" into the files folder
 * and shows the engine's GL view.
 */
public class SnakeActivity extends Activity
{
	static
	{
		System.loadLibrary("snake");
	}

	private ABCEngineControllerJava mController;

	@Override
	protected void onCreate(Bundle aSavedInstanceState)
	{
		super.onCreate(aSavedInstanceState);
		HashMap<String, String> resources = new HashMap<String, String>();
		try
		{
			for (String name : getAssets().list("data"))
				resources.put(name, "data/");
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		mController = new ABCEngineControllerJava(this);
		setContentView(mController.init(resources, new ArrayList<String>(), "music/", "sounds/", false));
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		mController.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		mController.onResume();
	}
}
