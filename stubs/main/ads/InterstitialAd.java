/*
 * Stand-in for an ad network's interstitial: no network is reached and nothing is drawn. Each show
 * is logged and counted, so a run can see it.
 */
package ads;

import android.app.Activity;
import android.util.Log;

public class InterstitialAd
{
	public static int shown;

	public static void show(Activity activity)
	{
		shown++;
		Log.i("InterstitialAd", "interstitial shown (" + shown + ")");
	}
}
