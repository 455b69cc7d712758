/*
 * Sets up the libGDX game on Android around a launcher activity. create reads saved progress from
 * Preferences into GameMenuBuilder's static fields, builds the viewport, batch, music and sounds,
 * queues every texture in a static AssetManager and shows a splash screen that is given both the
 * main menu screen and that manager. pause writes the same keys back, so progress survives between
 * sessions. One playSounds flag gates music and all sound effects, and the share and ad methods
 * hand work to the launcher through Android intents.
 */
package de.valnevan.santascrazymatch;

import android.content.Intent;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import de.valnevan.helper.FXZSplashScreen;
import de.valnevan.santascrazymatch.screens.MainMenuScreen;

import java.util.Random;

public class SantasCrazyMatch extends Game
{
	/**
	 * Created once in create and passed into the main menu screen, which builds its stage on it.
	 */
	private Viewport mViewport;
	private SpriteBatch mBatch;
	
	private MainMenuScreen mMainMenuScreen;

	/**
	 * One flag for both music and effects, saved under the key playSound and restored on the next
	 * create.
	 */
	private boolean playSounds;
	private Random r = new Random();
	private Music mBackgroundMusic;
	private Sound mPlopSound;
	private Sound mClickSound;
	/**
	 * Five variants; playHoHoHoSound draws an index from 0 to 4 at random.
	 */
	private Sound hohoSounds[];

	/**
	 * Static so the splash screen and other classes can reach the same queued textures.
	 */
	public static AssetManager manager;

    AndroidLauncher launcher;
	/**
	 * Counts showInterstitial calls; it is only incremented in the shown code, so ads appear on
	 * the first three calls of the process.
	 */
	private int interstitialcount;

	public SantasCrazyMatch(AndroidLauncher androidLauncher)
	{
		launcher = androidLauncher;
	}

	@Override
	public void render()
	{
		super.render();
	}

	@Override
	public void create()
	{
		//Load game data
		Gdx.app.log("SaveMethod", "onCreate called. Load Game!");
		Preferences gamesave = Gdx.app.getPreferences("santascrazymatch.save");
		// Missing keys fall back to defaults: a fresh install starts with level, points and reno
		// at 0 and gift at 5.
		GameMenuBuilder.level = gamesave.getInteger("level");
		GameMenuBuilder.points = gamesave.getInteger("points");
		GameMenuBuilder.reno = gamesave.getInteger("reno");
		GameMenuBuilder.gift = gamesave.getInteger("gift", 5);
		// Sound defaults to on when nothing has been saved yet.
		playSounds = gamesave.getBoolean("playSound", true);
		Gdx.app.log("SaveMethod", "Level: " + GameMenuBuilder.level);
		Gdx.app.log("SaveMethod", "Points: " + GameMenuBuilder.points);
		Gdx.app.log("SaveMethod", "Reno: " + GameMenuBuilder.reno);
		Gdx.app.log("SaveMethod", "Gift: " + GameMenuBuilder.gift);

		// ExtendViewport keeps at least 1500 by 2600 world units visible and lengthens one side to
		// fill other aspect ratios, so the stage width and height used by the menu builders can
		// exceed these values.
		mViewport = new ExtendViewport(1500,2600);
		mBatch = new SpriteBatch();
		
		mBackgroundMusic = Gdx.audio.newMusic(Gdx.files.internal("bgloop.ogg"));
		mBackgroundMusic.setLooping(true);
		//Only play music if enabled
		if (playSounds)
			mBackgroundMusic.play();		
		mPlopSound = Gdx.audio.newSound(Gdx.files.internal("pop1.ogg"));
		mClickSound = Gdx.audio.newSound(Gdx.files.internal("click.ogg"));
		hohoSounds = new Sound[5];
		hohoSounds[0] = Gdx.audio.newSound(Gdx.files.internal("hoho1.ogg"));
		hohoSounds[1] = Gdx.audio.newSound(Gdx.files.internal("hoho2.ogg"));
		hohoSounds[2] = Gdx.audio.newSound(Gdx.files.internal("hoho3.ogg"));
		hohoSounds[3] = Gdx.audio.newSound(Gdx.files.internal("hoho4.ogg"));
		hohoSounds[4] = Gdx.audio.newSound(Gdx.files.internal("hoho5.ogg"));

		//Queue the textures; the splash screen loads them
		manager = new AssetManager();
		// load only queues each path; the textures are not available until the manager has
		// finished loading.
		manager.load("highres/+10.png", Texture.class);
		manager.load("highres/awesome.png", Texture.class);
		manager.load("highres/background.png", Texture.class);
		manager.load("highres/close.png", Texture.class);
		manager.load("highres/coming_soon.png", Texture.class);
		manager.load("highres/coming_soon2.png", Texture.class);
		manager.load("highres/endless.png", Texture.class);
		manager.load("highres/friends.png", Texture.class);
		manager.load("highres/help1.png", Texture.class);
		manager.load("highres/help2.png", Texture.class);
		manager.load("highres/help3.png", Texture.class);
		manager.load("highres/howtoplay_title.png", Texture.class);
		manager.load("highres/howtoplay.png", Texture.class);
		manager.load("highres/leaderboard.png", Texture.class);
		manager.load("highres/letsplay.png", Texture.class);
		manager.load("highres/logo.png", Texture.class);
		manager.load("highres/lost_title.png", Texture.class);
		manager.load("highres/lost.png", Texture.class);
		manager.load("highres/lvlcompletetitle.png", Texture.class);
		manager.load("highres/menu.png", Texture.class);
		manager.load("highres/moregames.png", Texture.class);
		manager.load("highres/options.png", Texture.class);
		manager.load("highres/reno_gui.png", Texture.class);
		manager.load("highres/retry.png", Texture.class);
		manager.load("highres/santa_big.png", Texture.class);
		manager.load("highres/santa_head.png", Texture.class);
		manager.load("highres/santa.png", Texture.class);
		manager.load("highres/signs.png", Texture.class);
		manager.load("highres/snow.png", Texture.class);
		manager.load("highres/sound_off.png", Texture.class);
		manager.load("highres/sound_on.png", Texture.class);
		manager.load("highres/stars_gui.png", Texture.class);
		manager.load("highres/surprise_gui.png", Texture.class);
		manager.load("highres/tree.png", Texture.class);
		manager.load("highres/white_overlay.png", Texture.class);
		manager.load("highres/wood.png", Texture.class);
		manager.load("highres/share.png", Texture.class);
		manager.load("highres/4_01.png", Texture.class);
		manager.load("highres/4_02.png", Texture.class);
		manager.load("highres/4_03.png", Texture.class);
		manager.load("highres/4_04.png", Texture.class);
		manager.load("highres/4_05.png", Texture.class);
		manager.load("highres/4_06.png", Texture.class);
		manager.load("highres/4_07.png", Texture.class);
		manager.load("highres/4_08.png", Texture.class);
		manager.load("highres/4_09.png", Texture.class);
		manager.load("highres/4_10.png", Texture.class);
		manager.load("highres/4_11.png", Texture.class);
		manager.load("highres/4_12.png", Texture.class);

		mMainMenuScreen = new MainMenuScreen(this, mViewport, mBatch);
		//Start game by the splashscreen
		setScreen(new FXZSplashScreen(this, mMainMenuScreen, manager));

		// The Android back key is delivered to the game instead of closing the activity.
		Gdx.input.setCatchBackKey(true);
	}

	/**
	 *
	 * @return true if stopped playing
	 */
	public boolean toggleMusic()
	{
		// The choice follows the real playback state, not the flag. Example: music playing means
		// the flag becomes false, music stops and true is returned, which the menu turns into the
		// off icon.
		boolean isPlaying = mBackgroundMusic.isPlaying();
		if (isPlaying)
		{
			playSounds = false;
			mBackgroundMusic.stop();
		}
		else
		{
			playSounds = true;
			mBackgroundMusic.play();
		}
		return isPlaying;
	}

	public void openFacebookShare()
	{
		// The intent is first bound to one specific app package, then to a second, and finally
		// unbound, so the chooser always opens with some target list.
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.setPackage("com.facebook.katana");
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Santa's Crazy Match");
		String shareBody = "Look at this cute christmas game! https://play.google.com/store/apps/details?id=com.example.santascrazymatch";
		sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
		if (sharingIntent.resolveActivity(launcher.getPackageManager()) != null)
		{
			launcher.startActivity(Intent.createChooser(sharingIntent, "Share"));
		}
		else //Try to open at least FB Messenger
		{
			sharingIntent.setPackage("com.facebook.orca");
			if (sharingIntent.resolveActivity(launcher.getPackageManager()) != null)
			{
				launcher.startActivity(Intent.createChooser(sharingIntent, "Share"));
			}
			else
			{
				// Clearing the package removes the restriction so any app that accepts plain text
				// can be chosen.
				sharingIntent.setPackage(null);
				launcher.startActivity(Intent.createChooser(sharingIntent, "Share"));
			}
		}
	}
	
	/**
	 * @return whether sounds are enabled
	 */
	public boolean playSound()
	{
		return playSounds;
	}
	
	/**
	 * Plays a click sound effect
	 */
	public void playClickSound()
	{
		if (playSounds)
			mClickSound.play();
	}

	/**
	 * Plays the plop sound effect
	 */
	public void playPlopSound()
	{
		if (playSounds)
			mPlopSound.play();
	}
	
	/**
	 *	Plays a random Ho Ho Ho sound
	 */
	public void playHoHoHoSound()
	{
		if (playSounds)
			hohoSounds[r.nextInt(hohoSounds.length)].play();
	}

	@Override
	public void resume() {
		super.resume();
	}

	@Override
	public void pause() {
		//Save Game
		Gdx.app.log("MainMenuScreen", "onPause called. Save Game!");
		// The keys match those read in create; flush writes them to storage, and without it the
		// values would not be persisted. libGDX calls pause when the app goes to the background
		// and before dispose.
		Preferences gamesave = Gdx.app.getPreferences("santascrazymatch.save");
		gamesave.putInteger("level", GameMenuBuilder.level);
		gamesave.putInteger("points", GameMenuBuilder.points);
		gamesave.putInteger("reno", GameMenuBuilder.reno);
		gamesave.putInteger("gift", GameMenuBuilder.gift);
		//Store whether the music is currently played
		gamesave.putBoolean("playSound", playSounds);
		gamesave.flush();
		super.pause();
	}

	@Override
	public void dispose()
	{
	    Gdx.app.log("SantasCrazyMatch", "dispose called");
		// Releases the shared textures in Assets and the batch before the base Game disposes its
		// current screen.
		Assets.dispose();
		mBatch.dispose();
		super.dispose();
	}

	public void showInterstitial()
	{
		//Show interstitial max. 3 times
		interstitialcount++;
		// Example: on the fourth call the counter is 4, which exceeds 3, so no ad is shown.
		if (interstitialcount <= 3)
		{
			launcher.showAd();
		}
	}

	public void openShare() {
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Santa's Crazy Match");
		String shareBody = "Help Crazy Santa sorting his crazy stuff! https://play.google.com/store/apps/details?id=com.example.santascrazymatch";
		sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
		// Unlike the targeted share, no package is set, so the chooser lists every app that
		// accepts plain text.
		launcher.startActivity(Intent.createChooser(sharingIntent, "Share"));
	}
}
