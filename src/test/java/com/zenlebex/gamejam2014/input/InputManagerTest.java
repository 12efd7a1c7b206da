/*
 * Checks that keys pressed for the first time are learned in order. The first becomes rotateCWKey
 * and sets the FLOATER profile and BOLA state. The second becomes rotateCCWKey. The third becomes
 * boostKey and starts ECLOSIONING, which ends in TENTACULOS and IDLE. A WALKER learns SPACE as its
 * jumpKey instead.
 */
package com.zenlebex.gamejam2014.input;

import static com.zenlebex.gamejam2014.GameHarness.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.zenlebex.gamejam2014.world.World;
import com.zenlebex.gamejam2014.world.entities.PlayerEntity;
import com.zenlebex.gamejam2014.world.entities.PlayerProfile;
import com.zenlebex.gamejam2014.world.entities.WorldEntityState;
import com.zenlebex.gamejam2014.world.entities.WorldEntityStatus;
import org.junit.Test;

public class InputManagerTest {

	@Test
	public void theFirstThreeNewKeysBecomeClockwiseCounterclockwiseAndBoost() throws Exception {
		World world = world(freshScreen());
		PlayerEntity player = world.getPlayer();

		press(Keys.A);
		assertEquals(PlayerProfile.FLOATER, player.getProfile());
		assertEquals(WorldEntityState.BOLA, player.getState());
		assertEquals(Keys.A, InputManager.rotateCWKey);
		hold(Keys.A);
		frames(30);
		hold();
		// 30 frames of 1/60 s make half a second, so a rotation below -44 means more than 88 a
		// second clockwise; the keys are released first so the running game loop turns it no
		// further.
		float clockwise = onGame(() -> player.getRotation());
		assertTrue("rotation " + clockwise, clockwise < -44f);

		press(Keys.S);
		assertEquals(Keys.S, InputManager.rotateCCWKey);
		hold(Keys.S);
		frames(30);
		hold();
		assertTrue(onGame(() -> player.getRotation()) > clockwise + 44f);

		press(Keys.A);
		// A is already learned, so pressing it again assigns no boost key and boostKey stays -1.
		assertEquals(-1, InputManager.boostKey);
		// Read on the game's thread before the next frame, as the one-frame eclosion ends in 5 frames.
		assertEquals(WorldEntityStatus.ECLOSIONING, onGame(() -> {
			Gdx.input.getInputProcessor().keyDown(Keys.D);
			return player.getStatus();
		}));
		assertEquals(Keys.D, InputManager.boostKey);
		until("the tentacles", 5, () -> player.getState() == WorldEntityState.TENTACULOS);
		assertEquals(WorldEntityStatus.IDLE, player.getStatus());
	}

	@Test
	public void aWalkerLearnsItsJumpKey() throws Exception {
		World world = world(freshScreen());
		press(Keys.A);
		onGame(() -> world.getPlayer().setProfile(PlayerProfile.WALKER));
		press(Keys.SPACE);
		assertEquals(Keys.SPACE, InputManager.jumpKey);
	}
}
