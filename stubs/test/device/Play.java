/*
 * The start example. It starts the game on the stand-in phone (see Phone), taps the world points
 * given in -Dtaps (x,y pairs of the 1500 wide world such as 735,1430, or the word back) and prints
 * what the screen holds after the start and after each tap. Then the player leaves the app, so
 * progress is saved. See the README for the command.
 */
package device;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import ads.InterstitialAd;
import de.valnevan.santascrazymatch.GameMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Play
{
	private int adsSeen;

	@Test
	public void play()
	{
		Phone phone = new Phone();
		print(phone, "start");
		for (String tap : System.getProperty("taps", "").trim().split("\\s+"))
		{
			if (tap.isEmpty())
				continue;
			if (tap.equals("back"))
				phone.back();
			else
				phone.tap(Float.parseFloat(tap.split(",")[0]), Float.parseFloat(tap.split(",")[1]));
			// Lets pops and slides end before the screen is read.
			phone.run(2f);
			print(phone, "after " + tap);
		}
		phone.leave();
		System.out.println("== left the app: progress saved, game disposed");
	}

	private void print(Phone phone, String when)
	{
		StringBuilder text = new StringBuilder("== " + when + ": " + phone.menu() + " menu in view, sound "
			+ (phone.game().playSound() ? "on" : "off") + "\n");
		if (phone.menu().equals("game"))
			text.append("level ").append(GameMenuBuilder.level).append("  score ").append(GameMenuBuilder.points)
				.append("  stars ").append(GameMenuBuilder.stars).append("  gifts ").append(GameMenuBuilder.gift)
				.append("  reindeer ").append(GameMenuBuilder.reno).append('\n').append(Phone.board());
		for (Intent started; (started = shadowOf(phone.launcher).getNextStartedActivity()) != null; )
		{
			Intent shared = started.getParcelableExtra(Intent.EXTRA_INTENT);
			if (shared != null)
				text.append("started: share chooser for ").append(shared.getType()).append(" to ")
					.append(shared.getPackage() == null ? "any app" : shared.getPackage()).append(": ")
					.append(shared.getStringExtra(Intent.EXTRA_TEXT)).append('\n');
			else
				text.append("started: ").append(started.getAction()).append(' ').append(started.getData()).append('\n');
		}
		for (; adsSeen < InterstitialAd.shown; adsSeen++)
			text.append("ad shown: interstitial ").append(adsSeen + 1).append('\n');
		System.out.print(text);
	}
}
