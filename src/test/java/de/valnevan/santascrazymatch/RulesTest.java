/*
 * Checks single rules that the job tests rely on: a swap that forms no group, the range of
 * materials a seeded level draws from, when interstitials appear, silenced effects, and the back
 * key before any slide.
 */
package de.valnevan.santascrazymatch;

import static org.junit.Assert.assertEquals;

import java.util.Collections;

import org.junit.Test;

import ads.InterstitialAd;
import device.Phone;

/** The rules that the jobs rest on. */
public class RulesTest extends GamePlayer
{
	@Test
	public void swapThatMakesNoGroupOnlyMovesTheTwoTiles()
	{
		letsPlay();
		swap(5, 5, 3, 2);
		phone.run(1f);
		assertEquals(".........\n.........\n.........\n.........\n...002...\n...110...\n"
			+ ".........\n...120...\n...002...\n.........\n", Phone.board());
		assertEquals(5, GameMenuBuilder.stars);
		assertEquals(5, GameMenuBuilder.gift);
	}

	@Test
	public void seededBoardsWidenTheirMaterialsWithTheLevel()
	{
		letsPlay();
		// Each pair is a level and the highest material expected for it; the range widens at 20,
		// 50, 100 and 200, so level 19 reaches 2 but level 20 reaches 4.
		int[][] highest = {{19, 2}, {20, 4}, {49, 4}, {50, 6}, {99, 6}, {100, 9}, {199, 9}, {200, 11}};
		for (int[] levelAndHighest : highest)
		{
			GameMenuBuilder.level = levelAndHighest[0];
			GameMenuBuilder.loadGame();
			int max = 0;
			for (int x = 0; x < 9; x++)
				for (int y = 0; y < 10; y++)
					max = Math.max(max, ((TileData) tile(x, y).getUserObject()).material);
			assertEquals("level " + levelAndHighest[0], levelAndHighest[1], max);
		}
	}

	@Test
	public void interstitialOnEveryFifthLevelAtMostThreeARun()
	{
		letsPlay();
		// Clearing the board from level 4 reaches level 5 and shows one ad. Three direct calls
		// then raise the count only to 3.
		GameMenuBuilder.level = 4;
		clearLevel0();
		assertEquals(5, GameMenuBuilder.level);
		assertEquals(1, InterstitialAd.shown);
		for (int i = 0; i < 3; i++)
			phone.game().showInterstitial();
		assertEquals(3, InterstitialAd.shown);
	}

	@Test
	public void soundOffSilencesTheEffects()
	{
		phone.tap(1385, height - 115);
		letsPlay();
		swap(5, 5, 5, 4);
		phone.run(1f);
		// Play goes on as usual, with 5 + 6 tiles * 10 = 65 stars, yet no effect sound plays.
		assertEquals(65, GameMenuBuilder.stars);
		assertEquals(Collections.emptyList(), played);
	}

	@Test
	public void backKeyBeforeAnySlideKeepsTheMainMenu()
	{
		phone.back();
		phone.run(1.1f);
		assertEquals("main", phone.menu());
	}
}
