/*
 * Stand-in for the phone that Robolectric does not have: its GPU (a GL20 that hands out ids,
 * answers success and draws nothing), the GL thread (a frame about every 16 ms of real time, the
 * main looper idled between frames), the touch screen and the back key. It also reads what the
 * screen holds: the menu in view and the board. Not a renderer: nothing is drawn.
 */
package device;

import static org.robolectric.Shadows.shadowOf;

import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;

import de.valnevan.santascrazymatch.AndroidLauncher;
import de.valnevan.santascrazymatch.GameMenuBuilder;
import de.valnevan.santascrazymatch.SantasCrazyMatch;
import de.valnevan.santascrazymatch.TileData;
import de.valnevan.santascrazymatch.screens.MainMenuScreen;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

public class Phone
{
	public final ActivityController<AndroidLauncher> controller;
	public final AndroidLauncher launcher;
	private final AndroidGraphics graphics;
	private final GL10 gpu = gpu();

	/** Starts the app and draws frames until the splash screen has handed over to the main menu. */
	public Phone()
	{
		// The audio device: Robolectric's MediaPlayer plays what it has media info for.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
		launcher = controller.get();
		graphics = (AndroidGraphics) launcher.getGraphics();
		graphics.setGL20((GL20) gpu);
		graphics.onSurfaceCreated(gpu, null);
		View view = graphics.getView();
		graphics.onSurfaceChanged(gpu, view.getWidth(), view.getHeight());
		for (int i = 0; i < 2000 && !(game().getScreen() instanceof MainMenuScreen); i++)
			frame();
		run(0.7f);
	}

	public SantasCrazyMatch game()
	{
		return (SantasCrazyMatch) launcher.getApplicationListener();
	}

	public MainMenuScreen screen()
	{
		return (MainMenuScreen) game().getScreen();
	}

	/** Draws frames for the given seconds of real time. */
	public void run(float seconds)
	{
		long end = System.nanoTime() + (long) (seconds * 1e9);
		while (System.nanoTime() < end)
			frame();
	}

	private void frame()
	{
		graphics.onDrawFrame(gpu);
		shadowOf(Looper.getMainLooper()).idle();
		sleep();
	}

	/** A finger on the world point x,y of the 1500 wide world: down, a frame, up, a frame. */
	public void tap(float x, float y)
	{
		Vector2 p = screen().mViewport.toScreenCoordinates(new Vector2(x, y), new Matrix4());
		long now = SystemClock.uptimeMillis();
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
		{
			graphics.getView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, p.x, p.y, 0));
			frame();
		}
	}

	/** The back key, pressed and released, then a frame. */
	public void back()
	{
		graphics.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		graphics.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		frame();
	}

	/** The app goes to the background; the GL thread keeps drawing meanwhile. */
	public void pause()
	{
		whileDrawing(() -> controller.pause());
		// libGDX also queues the pause on the GLSurfaceView's own thread, which may take it first:
		// wait until that thread has run its queue.
		CountDownLatch queueRun = new CountDownLatch(1);
		((GLSurfaceView) graphics.getView()).queueEvent(queueRun::countDown);
		try
		{
			queueRun.await(4, TimeUnit.SECONDS);
		}
		catch (InterruptedException e)
		{
			throw new IllegalStateException(e);
		}
	}

	/** The player leaves the app for good. */
	public void leave()
	{
		launcher.finish();
		whileDrawing(() -> controller.pause().stop().destroy());
	}

	private void whileDrawing(Runnable lifecycle)
	{
		AtomicBoolean done = new AtomicBoolean();
		Thread glThread = new Thread(() -> {
			while (!done.get())
			{
				graphics.onDrawFrame(gpu);
				sleep();
			}
		});
		glThread.start();
		lifecycle.run();
		done.set(true);
		try
		{
			glThread.join();
		}
		catch (InterruptedException e)
		{
			throw new IllegalStateException(e);
		}
	}

	/** The menu in view: main, help, game, level completed, level failed, or none while one slides. */
	public String menu()
	{
		MainMenuScreen s = screen();
		Group[] groups = {s.gMainMenu, s.gHelpMenu, s.gGameMenu, s.gLevelCompletedMenu, s.gLevelFailedMenu};
		String[] names = {"main", "help", "game", "level completed", "level failed"};
		for (int i = 0; i < groups.length; i++)
			if (groups[i].getX() == 0)
				return names[i];
		return "none";
	}

	/** The 9x10 board as material numbers, top row first, '.' for an empty cell. */
	public static String board()
	{
		StringBuilder text = new StringBuilder();
		for (int y = 9; y >= 0; y--)
		{
			for (int x = 0; x < 9; x++)
				text.append(GameMenuBuilder.tiles[x][y] == null ? "."
					: ((TileData) GameMenuBuilder.tiles[x][y].getUserObject()).material);
			text.append('\n');
		}
		return text.toString();
	}

	private static void sleep()
	{
		try
		{
			Thread.sleep(16);
		}
		catch (InterruptedException e)
		{
			throw new IllegalStateException(e);
		}
	}

	/** The GPU: hands out ids, answers success to every query and draws nothing. */
	private static GL10 gpu()
	{
		int[] ids = {0};
		return (GL10) Proxy.newProxyInstance(Phone.class.getClassLoader(), new Class<?>[] {GL20.class, GL10.class},
			(proxy, method, args) -> {
				Class<?> type = method.getReturnType();
				if (args != null && args[args.length - 1] instanceof IntBuffer)
					((IntBuffer) args[args.length - 1]).put(0, 1);
				if (method.getName().equals("glGetString"))
					return "OpenGL ES 2.0";
				if (type == String.class)
					return "";
				if (type == int.class)
					return method.getName().equals("glGetError") ? 0 : ++ids[0];
				return type == boolean.class ? Boolean.TRUE : null;
			});
	}
}
