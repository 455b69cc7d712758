package de.valnevan.santascrazymatch.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.Viewport;

import de.valnevan.santascrazymatch.Assets;
import de.valnevan.santascrazymatch.GameMenuBuilder;
import de.valnevan.santascrazymatch.HelpMenuBuilder;
import de.valnevan.santascrazymatch.LevelCompletedMenuBuilder;
import de.valnevan.santascrazymatch.LevelFailedMenuBuilder;
import de.valnevan.santascrazymatch.MainMenuBuilder;
import de.valnevan.santascrazymatch.SantasCrazyMatch;
import de.valnevan.santascrazymatch.Snowflake;

import java.util.Random;

//We implement the class Screen of libgdx
public class MainMenuScreen implements Screen
{
	// The stage holds all UI actors, handles Input and renders them
	Stage mStage;

	// Random number generator. Used to generate snowflakes at different positions
	private Random r = new Random();

	// Link to the libgdx game
	final SantasCrazyMatch mGame;

	// We draw our actors into that viewport. SantasCrazyMatch passes the viewport to us
	public Viewport mViewport;
/*
    An actor is the fundamental element of a scene graph object in Scene2d.
    An actor has just enough functionality to participate in the scene graph,
    a transform for vector drawing, an optional name for the actor, and a user
    object for the actor. An actor fires events on itself and can listen for them.
 */

	// We group actors into groups. They will  be animated together
	public Group gMainMenu;
	public Group gHelpMenu;
	public Group gLevelCompletedMenu;
	public Group gLevelFailedMenu;
	public Group gGameMenu;

	// We track the current menu group and the last menu group
	public Group lastMenu;
	public Group currentMenu;

	// Stage will be rendered into that SpriteBatch
	public SpriteBatch mBatch;


	/*
	 * Our implementation of the Screen interface
    Screen is the minimal interface that an object needs to serve
    as a screen in a LibGDX game. A good starting point for implementing
    this interface is the default ScreenAdapter implementation.
	 */

	public MainMenuScreen(final SantasCrazyMatch game,
			Viewport viewport, SpriteBatch batch)
			{
		this.mGame = game;
		this.mViewport = viewport;
		this.mBatch = batch;

			}

	/**
	 * Slides one off to the left and two in from the right over 1 s, with input off for the first
	 * 0.6 s of that. With one null, two is placed at 0,0 at once and currentMenu and lastMenu stay
	 * as they were.
	 */
	public void transition(Group one, final Group two) {
		// we disable user input while the transition plays

		mStage.addAction(Actions.sequence(Actions.run(new Runnable() {

			@Override
			public void run() {
				Gdx.input.setInputProcessor(null);
			}
		}), Actions.delay(0.6f), Actions.run(new Runnable() {

			@Override
			public void run() {
				// Runs during the stage's act(), 0.6 s after input was switched off; it is also
				// what first routes input to the stage that show() creates.
				Gdx.input.setInputProcessor(mStage);
			}
		})));
		// one has to swipe left, two from right to center
		// first we reset the groups position to the center
		// we can handle null as the first "one" was null
		if (one != null && two != null) {
			// Dropping pending actions lets a new slide start even while an older one on this
			// group is still running; the first moveTo snaps it back to the center.
			one.clearActions();
			one.addAction(Actions.sequence(Actions.moveTo(0, 0), Actions
				.moveTo(-mStage.getWidth() - 512, 0, 1,
					new Interpolation.Swing(0.7f))));
			two.clearActions();
			// Starts one stage width plus 512 to the right, so the group begins outside the
			// visible area before easing in to 0,0.
			two.addAction(Actions.sequence(Actions
					.moveTo(mStage.getWidth() + 512, 0), Actions
					.moveTo(0, 0, 1, new Interpolation.Swing(0.7f))));
			// The back key calls transition(currentMenu, lastMenu), which swaps these two, so
			// repeated presses alternate between the same two menus.
			currentMenu = two;
			lastMenu = one;
		} else if (two != null) {
			two.setPosition(0, 0);
		}
	}

	/*
			Called when this screen should release all of its resources.
	 */
	@Override
	public void dispose() {
		Gdx.app.log("bgdispose", "disposed");
		mStage.dispose();
	}

	/*
				Called when this screen is no longer the current screen of the game.
	 */
	@Override
	public void hide() {

	}

	/*
				Called when the app loses focus(Home button, power button), etc.
	 */
	@Override
	public void pause() {

	}

	// Renders the screen. Do drawing here. Do updating in the act() section here.
	// The diff parameter contains the amount of time in seconds since last render
	@Override
	public void render(final float diff) {
		/*
			The Stage class can hold Actors and acts as a container for them. It handles all the things an Actor can do.
			 Hence it has calls to draw() and act(). It holds information about how it will fit one or more Actors inside a viewport.
			Various methods are provided to convert between coordinate spaces when needed.
			It uses an internal Batch to draw all attached Actors.
		 */
		mStage.act(diff);
		// act() runs first so slides and the input toggles advance before the frame is drawn.
		mStage.draw();
	}

	// Called when the screen resizes
	@Override
	public void resize(int width, int height) {
		// false keeps the camera where it is instead of centering it on the new size.
		mStage.getViewport().update(width,height,false);
	}

	/*
			Called when the app resumes after being paused
			(See above if you don't know what "paused" means)
	 */
	@Override
	public void resume() {

	}

	// Initializes our screen
	@Override
	public void show() {
		// Route input to the stage (still null before the first stage is created)
		Gdx.input.setInputProcessor(mStage);

		// Start loading the game assets
		Assets.loadAssets(SantasCrazyMatch.manager);
		/*
			Create the stage. Pass viewport and batch to the constructor.
		 */
		mStage = new Stage(mViewport, mBatch);

		/*
			The back key returns to the last menu
		 */
		mStage.addListener(new InputListener() {
			@Override
			public boolean keyUp(InputEvent event, int keycode) {
				// If lastMenu is still null, transition only pauses input for 0.6 s; returning
				// true marks the key as handled.
				if (keycode == Input.Keys.BACK) {
					// we have to transition from the *current*
					// menu back to the last menu
					transition(currentMenu, lastMenu);
					mGame.playClickSound();
					return true;
				}
				return false;
			}
		});
		// Background image
		// The manager loaded it with the other textures and releases it when the game is disposed.
		Image back = new Image(new SpriteDrawable(new Sprite(SantasCrazyMatch.manager.get(
			"highres/background.png", Texture.class))), Scaling.fill);
		back.setWidth(mStage.getWidth());
		back.setHeight(mStage.getHeight());
		// Sized to the stage and centered on it, so the image covers the whole stage.
		back.setPosition(mStage.getWidth() / 2f, mStage.getHeight() / 2f,
			Align.center);
		mStage.addActor(back);

		// Now lets populate the world with some flakes
		for (int i = 0; i < 20; ++i) {
			// Offsets from the stage center: x spans about 0.55 of the width each way, so flakes
			// reach a little past the edges; for a width of 1280 that is -704 to 704. y spans half
			// the height each way.
			float x = (r.nextFloat() - 0.5f) * 1.1f * mStage.getWidth();
			float y = (r.nextFloat() - 0.5f) * 1.0f * mStage.getHeight();

			// The third argument ranges from 0 to about 2π, the fourth from 0.5 to 1.5.
			Snowflake snow = new Snowflake(new SpriteDrawable(new Sprite(SantasCrazyMatch.manager.get(
				"highres/snow.png", Texture.class))), Scaling.fill, r
				.nextFloat() * 6.28f,
				r.nextFloat() + 0.5f);
			snow.setPosition(mStage.getWidth() / 2f + x,
				mStage.getHeight() / 2f + y, Align.center);
			mStage.addActor(snow);

		}

		// Compose our menu groups
		gMainMenu = MainMenuBuilder.buildGroup(mStage, mGame,
			this);
		gHelpMenu = HelpMenuBuilder.buildGroup(mStage, mGame,
			this);
		gLevelCompletedMenu = LevelCompletedMenuBuilder.buildGroup(mStage,
			mGame, this);
		gLevelFailedMenu = LevelFailedMenuBuilder.buildGroup(mStage, mGame,
			this);
		gGameMenu = GameMenuBuilder.buildGroup(mStage, mGame, this);

		// We first position them off-screen and do a nice animation to bring
		// them on-screen later
		/*
			public void setPosition (float x, float y)
			 Sets the position of the actor's bottom left corner.
		 */
		gMainMenu.setPosition(-4000, 0);
		// Parked far to the left until transition() moves them; show() brings in only the main
		// menu.
		gHelpMenu.setPosition(-4000, 0);
		gLevelCompletedMenu.setPosition(-4000, 0);
		gLevelFailedMenu.setPosition(-4000, 0);
		gGameMenu.setPosition(-4000, 0);

		// Added after the background and flakes, so menus draw on top of them and receive touches
		// first.
		mStage.addActor(gMainMenu);
		mStage.addActor(gHelpMenu);
		mStage.addActor(gLevelCompletedMenu);
		mStage.addActor(gLevelFailedMenu);
		mStage.addActor(gGameMenu);

		// Transit into main menu
		transition(null, gMainMenu);
	}

}
