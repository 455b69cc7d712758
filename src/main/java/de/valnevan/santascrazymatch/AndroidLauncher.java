package de.valnevan.santascrazymatch;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

import ads.InterstitialAd;

/**
 * The Android start: an activity that runs the game.
 */
public class AndroidLauncher extends AndroidApplication
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		initialize(new SantasCrazyMatch(this), new AndroidApplicationConfiguration());
	}

	/**
	 * Shows an interstitial ad. The game calls this from the GL thread; ads are shown on the UI
	 * thread.
	 */
	public void showAd()
	{
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				InterstitialAd.show(AndroidLauncher.this);
			}
		});
	}
}
