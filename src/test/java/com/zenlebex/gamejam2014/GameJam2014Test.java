/*
 * Checks the game as Main first starts it, and how the AUDIO_ENABLED preference controls music and
 * sound. Both tests call start, which launches the game at most once per run, so they share one
 * running game. Every read of game state goes through onGame on the game's thread. The audio test
 * writes the preference and calls create again, then restores audio in a finally block so that
 * later tests still find the music playing.
 */
package com.zenlebex.gamejam2014;

import static com.zenlebex.gamejam2014.GameHarness.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.zenlebex.gamejam2014.data.Assets;
import com.zenlebex.gamejam2014.data.AudioManager;
import com.zenlebex.gamejam2014.data.SettingName;
import com.zenlebex.gamejam2014.world.World;
import com.zenlebex.gamejam2014.world.entities.PlayerEntity;
import com.zenlebex.gamejam2014.world.entities.PlayerProfile;
import com.zenlebex.gamejam2014.world.entities.WorldEntityState;
import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicInteger;

public class GameJam2014Test {

	@Test
	public void startLoadsTheAssetsPlaysTheMusicAndBuildsTheFloaterWorld() throws Exception {
		start();
		// firstScreen is the screen that create set, so this is the world built at launch even
		// after other tests have shown fresh screens.
		World world = world(firstScreen);
		onGame(() -> {
			PlayerEntity player = world.getPlayer();
			assertEquals(new Vector2(0, 0), player.getLocation());
			assertEquals(WorldEntityState.CONDON, player.getState());
			assertEquals(PlayerProfile.UNDEFINED, player.getProfile());
			assertEquals(50, ((Array<?>) field(world, "nebulas")).size);
			assertEquals(300, world.getOtherEntities().size);
			assertNotNull(Assets.instance.getStarsBackground());
			assertNotNull(Assets.instance.getFont());
			assertTrue(Assets.instance.getBackgroundMusic().isPlaying());
			return null;
		});
		// The screen fades in from black and leaves libGDX's shared black as it is.
		frames(2);
		assertEquals(1f, Color.BLACK.a, 0f);
	}

	/** Writes AUDIO_ENABLED into the preferences file and starts the game again. */
	private static void startWithAudio(boolean enabled) throws Exception {
		onGame(() -> {
			Preferences preferences = Gdx.app.getPreferences(Constants.PREFERENCES_FILE_PATH);
			preferences.putBoolean(SettingName.AUDIO_ENABLED.toString(), enabled);
			preferences.flush();
			// The music is stopped first, so isPlaying afterwards shows only what create did under
			// the new setting.
			AudioManager.instance.stopMusic();
			game.create();
		});
	}

	@Test
	public void audioOffInThePreferencesStartsTheGameWithNoMusicAndPlaysNoSound() throws Exception {
		start();
		AtomicInteger played = new AtomicInteger();
		Sound sound = (Sound) Proxy.newProxyInstance(Sound.class.getClassLoader(), new Class[] { Sound.class },
				(proxy, method, args) -> method.getName().equals("play") ? (long) played.incrementAndGet() : null);
		try {
			startWithAudio(false);
			assertFalse(onGame(() -> Assets.instance.getBackgroundMusic().isPlaying()));
			onGame(() -> AudioManager.instance.playSound(sound, 1f));
			assertEquals(0, played.get());
		} finally {
			// Runs even when an assertion fails, so the preference is left enabled for the tests
			// that follow.
			startWithAudio(true);
		}
		assertTrue(onGame(() -> Assets.instance.getBackgroundMusic().isPlaying()));
		onGame(() -> AudioManager.instance.playSound(sound, 1f));
		// One play, not two, shows that the call made while audio was off never reached the sound.
		assertEquals(1, played.get());
	}
}
