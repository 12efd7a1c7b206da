package com.zenlebex.gamejam2014;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.utils.Timer;
import com.zenlebex.gamejam2014.screens.GameScreen;
import com.zenlebex.gamejam2014.world.World;
import com.zenlebex.gamejam2014.world.entities.PlayerEntity;
import com.zenlebex.gamejam2014.world.entities.WorldEntityState;
import org.junit.Assume;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Starts the game once per test run through Main, and runs test code on the game's thread. Gdx.input
 * is stood in for so that tests can report keys as held; all else reaches the real input.
 */
public class GameHarness {

	/** Keys that the stand-in for Gdx.input reports as held. */
	public static final Set<Integer> held = ConcurrentHashMap.newKeySet();

	public static GameJam2014 game;
	/** The screen that GameJam2014.create set, before any test replaced it. */
	public static Screen firstScreen;
	private static Thread thread;

	public static synchronized void start() throws Exception {
		String arch = System.getProperty("os.arch");
		Assume.assumeTrue("skipped: libGDX 0.9.9's desktop natives are x86_64 only, this machine is " + arch,
				arch.equals("amd64") || arch.equals("x86_64"));
		if (game == null) {
			Main.main(new String[0]);
			game = (GameJam2014) ((LwjglApplication) Gdx.app).getApplicationListener();
			thread = onGame(() -> Thread.currentThread());
			firstScreen = onGame(() -> game.getScreen());
		}
	}

	/** Runs the code on the game's thread between two frames and returns its result. */
	public static <T> T onGame(Callable<T> code) throws Exception {
		start();
		CompletableFuture<T> result = new CompletableFuture<T>();
		Gdx.app.postRunnable(() -> {
			try {
				result.complete(code.call());
			} catch (Throwable t) {
				result.completeExceptionally(t);
			}
		});
		for (int waited = 0; waited < 20000; waited += 50) {
			try {
				return result.get(50, TimeUnit.MILLISECONDS);
			} catch (ExecutionException e) {
				if (e.getCause() instanceof Exception) throw (Exception) e.getCause();
				throw new AssertionError(e.getCause());
			} catch (TimeoutException e) {
				if (thread != null && !thread.isAlive()) throw new AssertionError("the game's thread died: see its error above");
			}
		}
		throw new AssertionError("the game's thread did not answer in 20 s");
	}

	public static void onGame(Runnable code) throws Exception {
		onGame(() -> {
			code.run();
			return null;
		});
	}

	/** Waits, while the game runs on, until the condition holds on the game's thread. */
	public static void until(String what, float seconds, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + (long) (seconds * 1000);
		while (!onGame(condition)) {
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
			Thread.sleep(20);
		}
	}

	/** Renders the current screen n times at 60 frames a second, as the game loop does. */
	public static void frames(int n) throws Exception {
		onGame(() -> {
			for (int i = 0; i < n; i++) game.getScreen().render(1f / 60f);
			return null;
		});
	}

	/** Drops pending timer tasks and held keys, and shows a new GameScreen, as the game starts. */
	public static GameScreen freshScreen() throws Exception {
		return onGame(() -> {
			Timer.instance().clear();
			held.clear();
			if (!Proxy.isProxyClass(Gdx.input.getClass())) {
				Input input = Gdx.input;
				Gdx.input = (Input) Proxy.newProxyInstance(Input.class.getClassLoader(), new Class[] { Input.class },
						(proxy, method, args) -> {
							if (method.getName().equals("isKeyPressed")) return held.contains(args[0]);
							try {
								return method.invoke(input, args);
							} catch (InvocationTargetException e) {
								throw e.getCause();
							}
						});
			}
			GameScreen screen = new GameScreen(game);
			game.setScreen(screen);
			return screen;
		});
	}

	public static World world(Screen screen) throws Exception {
		return (World) field(screen, "world");
	}

	/** Reads a private field of the game's own classes. */
	public static Object field(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	/** Reports these keys, and no others, as held from the next frame on. */
	public static void hold(Integer... keys) {
		held.clear();
		held.addAll(java.util.Arrays.asList(keys));
	}

	/** A key pressed in the window, handed to the input processors that the game set. */
	public static void press(int keycode) throws Exception {
		onGame(() -> Gdx.input.getInputProcessor().keyDown(keycode));
	}

	/** Learns the three floater keys, A, S and D, and waits for the tentacles to grow. */
	public static PlayerEntity tentacles(World world) throws Exception {
		press(Input.Keys.A);
		press(Input.Keys.S);
		press(Input.Keys.D);
		until("TENTACULOS", 5, () -> world.getPlayer().getState() == WorldEntityState.TENTACULOS);
		return world.getPlayer();
	}
}
