/*
 * Drives each player-facing job end to end. GamePlayer starts the app fresh before every test.
 * Each test then taps world points, runs frames for real seconds, and checks the menu in view, the
 * board text, GameMenuBuilder's static counters, started intents and the saved preferences.
 * Progress lives in static fields, so several tests set those fields directly instead of playing
 * up to that state. Waits such as run(1.1f) let a slide finish, because menu() answers "none"
 * while a menu moves.
 */
package de.valnevan.santascrazymatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;

import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

import ads.InterstitialAd;
import device.Phone;

/** One test a job, each started from AndroidLauncher and driven by taps. */
public class JobsTest extends GamePlayer
{
	/**
	 * Level 0's fixed board as Phone.board() prints it: ten rows of nine, top row first, each
	 * digit a material and '.' an empty cell. It holds twelve tiles, the 12 in the points check of
	 * emptyBoardCompletesTheLevel.
	 */
	static final String LEVEL_0 = ".........\n.........\n.........\n.........\n...001...\n...110...\n"
		+ ".........\n...220...\n...002...\n.........\n";

	@Test
	public void startShowsMainMenuWithMusicAndFallingSnow() throws Exception
	{
		// A fresh start has 5 gifts, level 0, and sound and music on.
		assertEquals("main", phone.menu());
		assertEquals(5, GameMenuBuilder.gift);
		assertEquals(0, GameMenuBuilder.level);
		assertTrue(phone.game().playSound());
		assertTrue(musicPlaying());

		Snowflake flake = null;
		for (Actor actor : stage().getActors())
			if (actor instanceof Snowflake)
				flake = (Snowflake) actor;
		// In 0.2 s the flake must fall more than 10 world units.
		float y = flake.getY();
		phone.run(0.2f);
		assertTrue(flake.getY() < y - 10);
		// A flake placed below the bottom edge must come back near the top, above height - 70,
		// within about a frame.
		flake.setY(-63);
		phone.run(0.1f);
		assertTrue(flake.getY() > height - 70);
	}

	@Test
	public void soundButtonTogglesMusicAndIcon() throws Exception
	{
		// The sound button sits 115 units below the top edge, so its y follows the stage height.
		phone.tap(1385, height - 115);
		assertFalse(musicPlaying());
		assertEquals(Assets.sound_off, shown(1385, height - 115));
		// Switching sound off plays no click; switching it back on plays exactly one.
		assertEquals(Collections.emptyList(), played);

		phone.tap(1385, height - 115);
		assertTrue(musicPlaying());
		assertEquals(Assets.sound_on, shown(1385, height - 115));
		assertEquals(Arrays.asList("click"), played);

		// A third tap turns sound off again, and pause must then store playSound=false in
		// santascrazymatch.save.
		phone.tap(1385, height - 115);
		phone.pause();
		SharedPreferences save = phone.launcher.getSharedPreferences("santascrazymatch.save", Context.MODE_PRIVATE);
		assertFalse(save.getBoolean("playSound", true));
	}

	@Test
	public void shareButtonOpensTextChooser()
	{
		// The share button wraps a plain-text ACTION_SEND in a chooser. Its null package lets any
		// app take it.
		phone.tap(750, 100);
		Intent shared = started().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, shared.getAction());
		assertEquals("text/plain", shared.getType());
		assertNull(shared.getPackage());
		assertEquals("Santa's Crazy Match", shared.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).startsWith("Help Crazy Santa"));
	}

	@Test
	public void friendsButtonsAimAtFacebookElseMessengerElseAnyApp() throws Exception
	{
		IntentFilter send = new IntentFilter(Intent.ACTION_SEND, "text/plain");
		// With no matching app installed, the package stays null. Installing the first package
		// makes it the target, and once the second is also installed the second one wins.
		phone.tap(165, 100);
		assertNull(sharedPackage());
		install("com.facebook.orca", send);
		phone.tap(165, 100);
		assertEquals("com.facebook.orca", sharedPackage());
		install("com.facebook.katana", send);
		phone.tap(165, 100);
		assertEquals("com.facebook.katana", sharedPackage());

		// The same friends point on the help, level completed and level failed menus must aim at
		// the same preferred app. transition plus run(1.1f) brings each menu into view without
		// playing to it.
		press(1335, 100);
		assertEquals("help", phone.menu());
		phone.tap(1335, 100);
		assertEquals("com.facebook.katana", sharedPackage());

		phone.screen().transition(phone.screen().gHelpMenu, phone.screen().gLevelCompletedMenu);
		phone.run(1.1f);
		phone.tap(1335, 100);
		assertEquals("com.facebook.katana", sharedPackage());

		phone.screen().transition(phone.screen().gLevelCompletedMenu, phone.screen().gLevelFailedMenu);
		phone.run(1.1f);
		phone.tap(1335, 100);
		assertEquals("com.facebook.katana", sharedPackage());
	}

	private String sharedPackage()
	{
		// Requires the next started activity to be a chooser and returns the package of the
		// wrapped intent, or null when any app may take it.
		Intent chooser = started();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getPackage();
	}

	@Test
	public void moreGamesOpensStoreSearchElseWebPage() throws Exception
	{
		// With no app that takes market: links, the button opens the web page; once such an app is
		// installed, it opens the market search instead.
		phone.tap(450, 805);
		assertEquals("https://play.google.com/store/apps/developer?id=ExampleStudio", started().getDataString());
		IntentFilter market = new IntentFilter(Intent.ACTION_VIEW);
		market.addDataScheme("market");
		install("com.android.vending", market);
		phone.tap(450, 805);
		assertEquals("market://search?q=pub:\"ExampleStudio\"", started().getDataString());
	}

	@Test
	public void comingSoonSignsOnlyClickAndBounce()
	{
		// The two signs' world points. hit finds the actor at each point before it is tapped, so
		// its scale can be read afterwards.
		for (float[] sign : new float[][] {{710, 1245}, {610, 1050}})
		{
			Actor actor = stage().hit(sign[0], sign[1], true);
			phone.tap(sign[0], sign[1]);
			phone.run(0.02f);
			// Within 0.02 s of the tap, the sign has grown above scale 1.02.
			assertTrue(actor.getScaleX() > 1.02f);
		}
		phone.run(0.5f);
		assertEquals(Arrays.asList("click", "click"), played);
		assertNull(started());
		assertEquals("main", phone.menu());
	}

	@Test
	public void howToPlayOpensHelpAndCloseReturnsToWhereItCameFrom()
	{
		press(1335, 100);
		assertEquals("help", phone.menu());
		// Close sits 860 units above the stage middle. It returns to whichever menu opened help:
		// main the first time, game the second.
		press(1410, height / 2 + 860);
		assertEquals("main", phone.menu());

		letsPlay();
		press(1335, 100);
		assertEquals("help", phone.menu());
		press(1410, height / 2 + 860);
		assertEquals("game", phone.menu());
	}

	@Test
	public void letsPlayShowsLevelBoardAndCounters()
	{
		// Counters set before play must appear in the game labels after level 0 and score 40,
		// followed by 5, 5 and 2.
		GameMenuBuilder.points = 40;
		GameMenuBuilder.reno = 2;
		letsPlay();
		assertEquals("game", phone.menu());
		assertEquals(LEVEL_0, Phone.board());
		assertEquals(Arrays.asList("Level", "0", "Score", "40", "5", "5", "2"), gameLabels());

		// Level 1 has no fixed board, so all 90 cells are filled, with materials 0 to 2 only.
		press(140, 100);
		GameMenuBuilder.level = 1;
		letsPlay();
		assertEquals(90, tileCount());
		assertTrue(Phone.board().matches("[012\n]+"));
	}

	@Test
	public void tilesAreSelectedDeselectedSwappedAndMatched()
	{
		letsPlay();
		// The first tap selects the tile and scales it to 1.5; a second tap deselects it back to
		// 1.
		tapTile(5, 5);
		phone.run(0.1f);
		assertEquals(1.5f, tile(5, 5).getScaleX(), 0.01f);
		tapTile(5, 5);
		phone.run(0.1f);
		assertEquals(1f, tile(5, 5).getScaleX(), 0.01f);

		// Not neighbours: the 1 goes down to row 2, and its 0 makes four 0s at the top.
		swap(5, 5, 5, 2);
		assertEquals(".........\n.........\n.........\n.........\n.........\n...11....\n"
			+ ".........\n...221...\n...002...\n.........\n", Phone.board());
		// Four 0s raise gift from 5 to 6 at once, but stars stay at 5 until the pops end. A second
		// later stars reach 45, which is 4 tiles * 10.
		assertEquals(6, GameMenuBuilder.gift);
		assertEquals(5, GameMenuBuilder.stars);
		phone.run(1f);
		assertEquals(45, GameMenuBuilder.stars);

		// Three 2s: removed without a gift.
		swap(5, 2, 5, 1);
		// Three 2s add 30 stars (45 to 75) and no gift.
		phone.run(1f);
		assertEquals(".........\n.........\n.........\n.........\n.........\n...11....\n"
			+ ".........\n.........\n...001...\n.........\n", Phone.board());
		assertEquals(6, GameMenuBuilder.gift);
		assertEquals(75, GameMenuBuilder.stars);
		// After the first entry come seven pops, one per removed tile: four 0s and three 2s.
		assertEquals(Collections.nCopies(7, "pop"), played.subList(1, 8));
	}

	@Test
	public void giftButtonRemovesOneTileWhileGiftsLeft()
	{
		letsPlay();
		// The gift button removes one tile at once (12 down to 11) and spends a gift, but adds no
		// stars: stars is still 5 a second later.
		phone.tap(750, 430);
		assertEquals(11, tileCount());
		assertEquals(4, GameMenuBuilder.gift);
		phone.run(1f);
		assertEquals(5, GameMenuBuilder.stars);

		// With no gifts left, the button removes nothing.
		GameMenuBuilder.gift = 0;
		phone.tap(750, 430);
		assertEquals(11, tileCount());
		assertEquals(0, GameMenuBuilder.gift);
	}

	@Test
	public void retryBuildsTheLevelBoardAgain()
	{
		letsPlay();
		swap(5, 5, 5, 4);
		phone.run(1f);
		// Retry rebuilds level 0 from its fixed layout and resets stars to 5.
		phone.tap(360, 100);
		assertEquals(LEVEL_0, Phone.board());
		assertEquals(5, GameMenuBuilder.stars);

		// A seeded level must rebuild the very same board on retry, even after two far tiles were
		// swapped.
		GameMenuBuilder.level = 7;
		phone.tap(360, 100);
		String seeded = Phone.board();
		swap(0, 0, 8, 9);
		phone.run(1f);
		phone.tap(360, 100);
		assertEquals(seeded, Phone.board());
	}

	@Test
	public void menuButtonReturnsToMainMenu()
	{
		letsPlay();
		press(140, 100);
		assertEquals("main", phone.menu());
	}

	@Test
	public void emptyBoardCompletesTheLevel()
	{
		letsPlay();
		clearLevel0();
		// Clearing the board raises level to 1, and no ad is shown here.
		assertEquals("level completed", phone.menu());
		assertEquals(1, GameMenuBuilder.level);
		// Every popped tile's stars count: 5 + 12 tiles * 10.
		assertEquals(125, GameMenuBuilder.points);
		assertTrue(played.contains("hoho"));
		assertEquals(0, InterstitialAd.shown);

		// The next button opens level 1's full 9x10 board with stars back at 5.
		press(750, 590);
		assertEquals("game", phone.menu());
		assertEquals(90, tileCount());
		assertEquals(5, GameMenuBuilder.stars);
	}

	@Test
	public void lostButtonBuildsTheBoardAgain()
	{
		letsPlay();
		swap(5, 5, 5, 4);
		// With stars forced to 0, the next tap on the gift point leads to the level failed menu
		// instead.
		GameMenuBuilder.stars = 0;
		press(750, 430);
		assertEquals("level failed", phone.menu());
		// The button at the stage middle rebuilds level 0 and resets stars to 5.
		press(750, height / 2);
		assertEquals("game", phone.menu());
		assertEquals(LEVEL_0, Phone.board());
		assertEquals(5, GameMenuBuilder.stars);
	}

	@Test
	public void backKeyReturnsToTheLastMenu()
	{
		press(1335, 100);
		// Back from help and back from the game both lead to main; each press waits 1.1 s for the
		// slide.
		phone.back();
		phone.run(1.1f);
		assertEquals("main", phone.menu());
		letsPlay();
		phone.back();
		phone.run(1.1f);
		assertEquals("main", phone.menu());
	}

	@Test
	public void pauseSavesProgressAndTheNextStartLoadsIt() throws Exception
	{
		GameMenuBuilder.level = 7;
		GameMenuBuilder.points = 120;
		GameMenuBuilder.reno = 2;
		GameMenuBuilder.gift = 3;
		// Sound is switched off so the next start can show that the saved flag was loaded.
		phone.tap(1385, height - 115);
		phone.pause();
		SharedPreferences save = phone.launcher.getSharedPreferences("santascrazymatch.save", Context.MODE_PRIVATE);
		assertEquals(7, save.getInt("level", 0));

		// Zeroing the statics before the new Phone proves the values come from the save and not
		// from fields left over in the same class loader.
		GameMenuBuilder.level = GameMenuBuilder.points = GameMenuBuilder.reno = GameMenuBuilder.gift = 0;
		phone = new Phone();
		assertEquals(7, GameMenuBuilder.level);
		assertEquals(120, GameMenuBuilder.points);
		assertEquals(2, GameMenuBuilder.reno);
		assertEquals(3, GameMenuBuilder.gift);
		assertFalse(phone.game().playSound());
		assertFalse(musicPlaying());
		assertEquals(Assets.sound_off, shown(1385, height - 115));
	}

	@Test
	public void leavingTheAppDisposesTheLoadedTextures()
	{
		phone.leave();
		// A disposed texture reports handle 0, and the manager holds no assets any more.
		assertEquals(0, Assets.wood.getTextureObjectHandle());
		assertEquals(0, SantasCrazyMatch.manager.getLoadedAssets());
	}
}
