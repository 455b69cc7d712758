package de.valnevan.helper;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.GL20;

/**
 * Shown while the AssetManager loads its queue, a step each frame; then the given screen is set.
 */
public class FXZSplashScreen extends ScreenAdapter
{
	private final Game mGame;
	private final Screen mNext;
	private final AssetManager mManager;

	public FXZSplashScreen(Game game, Screen next, AssetManager manager)
	{
		mGame = game;
		mNext = next;
		mManager = manager;
	}

	@Override
	public void render(float delta)
	{
		Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// update returns true once every queued asset is loaded.
		if (mManager.update())
			mGame.setScreen(mNext);
	}
}
