/*
 * Keeps every texture the menus draw in public static fields, so any builder can read them without
 * holding the manager. loadAssets copies each texture out of an AssetManager that has already
 * finished loading, so it must run only after the splash screen's update() has returned true;
 * AssetManager.get throws for a path that is not loaded yet. dispose releases the textures by
 * disposing the shared manager in SantasCrazyMatch. It does not clear these fields, so afterwards
 * they still point at disposed textures.
 */
package de.valnevan.santascrazymatch;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;

/**
 * The textures that the menu builders draw. They are taken from the AssetManager after the splash
 * screen has loaded the queue that SantasCrazyMatch.create() fills.
 */
public class Assets
{
	/**
	 * The twelve tile materials, 0 to 11. The field item_n holds highres/4_ followed by n+1 as two
	 * digits, so item_0 is 4_01 and item_11 is 4_12.
	 */
	public static Texture item_0;
	public static Texture item_1;
	public static Texture item_2;
	public static Texture item_3;
	public static Texture item_4;
	public static Texture item_5;
	public static Texture item_6;
	public static Texture item_7;
	public static Texture item_8;
	public static Texture item_9;
	public static Texture item_10;
	public static Texture item_11;
	public static Texture p10;
	public static Texture sharebutton;
	public static Texture tree;
	public static Texture wood;
	public static Texture santa_head;
	public static Texture stars_gui;
	public static Texture surprise_gui;
	public static Texture reno_gui;
	/**
	 * This texture and howtoplay_title further down are two separate files and must not be mixed
	 * up.
	 */
	public static Texture howtoplay;
	public static Texture menu;
	public static Texture retry;
	public static Texture white_overlay;
	public static Texture signs;
	public static Texture logo;
	/**
	 * The sound button switches between these two. Tests compare the shown texture with these
	 * fields by identity, so they must be the very instances the manager holds.
	 */
	public static Texture sound_on;
	public static Texture sound_off;
	public static Texture santa;
	public static Texture friends;
	public static Texture letsplay;
	public static Texture coming_soon;
	public static Texture coming_soon2;
	public static Texture moregames;
	public static Texture howtoplay_title;
	public static Texture help1;
	public static Texture help2;
	public static Texture help3;
	public static Texture close;
	public static Texture lvlcompletetitle;
	public static Texture santa_big;
	public static Texture awesome;
	public static Texture lost_title;
	public static Texture lost;

	/**
	 * Each path must match one that SantasCrazyMatch.create() queued as a Texture; otherwise get
	 * fails. get returns the manager's cached instance, so calling this twice yields the same
	 * textures, not new ones.
	 */
	public static void loadAssets(AssetManager manager)
	{
		item_0 = manager.get("highres/4_01.png", Texture.class);
		item_1 = manager.get("highres/4_02.png", Texture.class);
		item_2 = manager.get("highres/4_03.png", Texture.class);
		item_3 = manager.get("highres/4_04.png", Texture.class);
		item_4 = manager.get("highres/4_05.png", Texture.class);
		item_5 = manager.get("highres/4_06.png", Texture.class);
		item_6 = manager.get("highres/4_07.png", Texture.class);
		item_7 = manager.get("highres/4_08.png", Texture.class);
		item_8 = manager.get("highres/4_09.png", Texture.class);
		item_9 = manager.get("highres/4_10.png", Texture.class);
		item_10 = manager.get("highres/4_11.png", Texture.class);
		item_11 = manager.get("highres/4_12.png", Texture.class);
		p10 = manager.get("highres/+10.png", Texture.class);
		sharebutton = manager.get("highres/share.png", Texture.class);
		tree = manager.get("highres/tree.png", Texture.class);
		wood = manager.get("highres/wood.png", Texture.class);
		santa_head = manager.get("highres/santa_head.png", Texture.class);
		stars_gui = manager.get("highres/stars_gui.png", Texture.class);
		surprise_gui = manager.get("highres/surprise_gui.png", Texture.class);
		reno_gui = manager.get("highres/reno_gui.png", Texture.class);
		howtoplay = manager.get("highres/howtoplay.png", Texture.class);
		menu = manager.get("highres/menu.png", Texture.class);
		retry = manager.get("highres/retry.png", Texture.class);
		white_overlay = manager.get("highres/white_overlay.png", Texture.class);
		signs = manager.get("highres/signs.png", Texture.class);
		logo = manager.get("highres/logo.png", Texture.class);
		sound_on = manager.get("highres/sound_on.png", Texture.class);
		sound_off = manager.get("highres/sound_off.png", Texture.class);
		santa = manager.get("highres/santa.png", Texture.class);
		friends = manager.get("highres/friends.png", Texture.class);
		letsplay = manager.get("highres/letsplay.png", Texture.class);
		coming_soon = manager.get("highres/coming_soon.png", Texture.class);
		coming_soon2 = manager.get("highres/coming_soon2.png", Texture.class);
		moregames = manager.get("highres/moregames.png", Texture.class);
		howtoplay_title = manager.get("highres/howtoplay_title.png", Texture.class);
		help1 = manager.get("highres/help1.png", Texture.class);
		help2 = manager.get("highres/help2.png", Texture.class);
		help3 = manager.get("highres/help3.png", Texture.class);
		close = manager.get("highres/close.png", Texture.class);
		lvlcompletetitle = manager.get("highres/lvlcompletetitle.png", Texture.class);
		santa_big = manager.get("highres/santa_big.png", Texture.class);
		awesome = manager.get("highres/awesome.png", Texture.class);
		lost_title = manager.get("highres/lost_title.png", Texture.class);
		lost = manager.get("highres/lost.png", Texture.class);
	}

	/**
	 * Releases every texture that the manager loaded.
	 */
	public static void dispose()
	{
		// Disposes the whole manager, so every asset it loaded is released, not only these fields.
		// Afterwards getLoadedAssets() is 0 and a texture reports handle 0, as
		// leavingTheAppDisposesTheLoadedTextures checks.
		SantasCrazyMatch.manager.dispose();
	}
}
