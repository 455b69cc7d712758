package de.valnevan.santascrazymatch;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ads.InterstitialAd;
import device.Phone;

/** Starts the game on the stand-in phone before each test and hears which sounds it plays. */
@RunWith(RobolectricTestRunner.class)
public abstract class GamePlayer
{
	protected Phone phone;
	protected float height;
	protected final List<String> played = new ArrayList<>();

	@Before
	public void start() throws Exception
	{
		// Static fields outlive one test's app in the same class loader.
		GameMenuBuilder.selected = null;
		InterstitialAd.shown = 0;
		phone = new Phone();
		height = stage().getHeight();
		set(phone.game(), "mClickSound", sound("click"));
		set(phone.game(), "mPlopSound", sound("pop"));
		Arrays.fill((Sound[]) get(phone.game(), "hohoSounds"), sound("hoho"));
	}

	private Sound sound(String name)
	{
		return (Sound) Proxy.newProxyInstance(Sound.class.getClassLoader(), new Class<?>[] {Sound.class},
			(proxy, method, args) -> {
				if (method.getName().equals("play"))
					played.add(name);
				return method.getReturnType() == long.class ? 0L : null;
			});
	}

	protected static Object get(Object owner, String name) throws ReflectiveOperationException
	{
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	private static void set(Object owner, String name, Object value) throws ReflectiveOperationException
	{
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		field.set(owner, value);
	}

	protected boolean musicPlaying() throws ReflectiveOperationException
	{
		return ((Music) get(phone.game(), "mBackgroundMusic")).isPlaying();
	}

	protected Stage stage()
	{
		return phone.screen().gMainMenu.getStage();
	}

	/** The texture shown by the image at the world point x,y. */
	protected Texture shown(float x, float y)
	{
		return ((SpriteDrawable) ((Image) stage().hit(x, y, true)).getDrawable()).getSprite().getTexture();
	}

	/** Taps a button and lets a slide end. */
	protected void press(float x, float y)
	{
		phone.tap(x, y);
		phone.run(1.1f);
	}

	protected void tapTile(int x, int y)
	{
		phone.tap(750 + (x - 4) * 150, height / 2 - 625 + 150 * y);
	}

	protected void swap(int x1, int y1, int x2, int y2)
	{
		tapTile(x1, y1);
		tapTile(x2, y2);
	}

	/** The two swaps that empty the board of level 0 (levels/0.level). */
	protected void clearLevel0()
	{
		swap(5, 5, 5, 4);
		phone.run(1f);
		swap(5, 2, 5, 1);
		// The level completes once the last tiles have popped (0.8 s), then its menu slides in.
		phone.run(2f);
	}

	protected Actor tile(int x, int y)
	{
		return GameMenuBuilder.tiles[x][y];
	}

	protected void letsPlay()
	{
		press(735, 1430);
	}

	protected static int tileCount()
	{
		return Phone.board().replaceAll("[.\n]", "").length();
	}

	protected List<String> gameLabels()
	{
		List<String> texts = new ArrayList<>();
		for (Actor actor : phone.screen().gGameMenu.getChildren())
			if (actor instanceof Label)
				texts.add(((Label) actor).getText().toString());
		return texts;
	}

	/** Installs an app with an activity that takes the given intent filter. */
	protected void install(String packageName, IntentFilter filter) throws Exception
	{
		ComponentName activity = new ComponentName(packageName, packageName + ".Main");
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(phone.launcher.getPackageManager()).addActivityIfNotPresent(activity);
		shadowOf(phone.launcher.getPackageManager()).addIntentFilterForActivity(activity, filter);
	}

	protected Intent started()
	{
		return shadowOf(phone.launcher).getNextStartedActivity();
	}
}
