/*
 * Drives the world controller frame by frame through movement and contact: boosting along the
 * player's facing, rams that make the player evil, gentle touches that make it good, the player's
 * touch box, and asteroids. Each test starts on a fresh GameScreen. keep trims and parks the
 * floating entities before tentacles learns the keys, touch puts one entity into contact, and hit
 * drops an asteroid on the player. frames renders between the running game loop's own frames.
 */
package com.zenlebex.gamejam2014.world;

import static com.zenlebex.gamejam2014.GameHarness.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.zenlebex.gamejam2014.world.entities.Asteroid;
import com.zenlebex.gamejam2014.world.entities.AsteroidFragment;
import com.zenlebex.gamejam2014.world.entities.CauseOfDeath;
import com.zenlebex.gamejam2014.world.entities.OtherEntity;
import com.zenlebex.gamejam2014.world.entities.PlayerEntity;
import com.zenlebex.gamejam2014.world.entities.WorldEntityState;
import com.zenlebex.gamejam2014.world.entities.WorldEntityStatus;
import org.junit.Test;

public class WorldControllerTest {

	@Test
	public void boostingSpeedsThePlayerUpAlongItsFacingAndLettingGoIdlesIt() throws Exception {
		World world = world(freshScreen());
		PlayerEntity player = tentacles(world);
		onGame(() -> world.getOtherEntities().clear());
		hold(Keys.A);
		// Twenty frames with A held turn the player clockwise first, so that the boost below heads
		// down and to the right.
		frames(20);
		hold(Keys.D);
		frames(200);
		onGame(() -> {
			assertEquals(WorldEntityStatus.BOOSTING, player.getStatus());
			Vector2 speed = player.getSpeed();
			// A positive x speed and a negative y speed, each between 1 and 4 in size, show that
			// the boost follows the turned facing rather than a fixed axis.
			assertTrue(speed.toString(), speed.x > 1f && speed.x < 4f && speed.y < -1f && speed.y > -4f);
			assertTrue(player.getLocation().toString(), player.getLocation().x > 1f && player.getLocation().y < -1f);
			return null;
		});
		hold();
		frames(1);
		assertEquals(WorldEntityStatus.IDLE, player.getStatus());
	}

	/** Moves the entity into the player's box, the way a collision looks after a frame of movement. */
	private static void touch(OtherEntity entity, PlayerEntity player) throws Exception {
		onGame(() -> entity.setLocation(player.getLocation().cpy().add(0.5f, 0.3f)));
	}

	/**
	 * Keeps the first n floating entities, far from the player, and returns them. Called before the
	 * keys are learned, so that no entity that happened to start on the player counts a contact.
	 */
	private static OtherEntity[] keep(World world, PlayerEntity player, int n) throws Exception {
		return onGame(() -> {
			world.getOtherEntities().truncate(n);
			for (OtherEntity entity : world.getOtherEntities())
				entity.setLocation(player.getLocation().cpy().add(0, 40));
			return world.getOtherEntities().toArray(OtherEntity.class);
		});
	}

	@Test
	public void fiveRamsKillFiveEntitiesOnceEachAndMakeThePlayerEvil() throws Exception {
		World world = world(freshScreen());
		OtherEntity[] entities = keep(world, world.getPlayer(), 7);
		PlayerEntity player = tentacles(world);
		// Unlike the gentle test, the player moves at 3 along x, which makes each contact a ram.
		onGame(() -> player.getSpeed().set(3f, 0));
		for (int i = 0; i < 5; i++) {
			touch(entities[i], player);
			frames(1);
			assertEquals(WorldEntityStatus.DYING, entities[i].getStatus());
			// The first ram stays in contact until the dying entity is gone.
			frames(i == 0 ? 30 : 10);
			assertFalse(world.getOtherEntities().contains(entities[i], true));
			// Contact lasts several frames, so a player that is not yet evil before the fifth ram
			// shows that each ram was counted once.
			if (i < 4) assertFalse("counted more than once by ram " + (i + 1), player.isEvil());
		}
		assertTrue(player.isEvil());
		assertEquals(WorldEntityState.CLOSCA, player.getState());
		onGame(() -> {
			player.getSpeed().set(0, 0);
			// Entity 5 sits 3 units to the right and entity 6 sits 10 units away; after 30 frames
			// both are BAD, but only the nearer one attacks and closes to under 2.5.
			entities[5].setLocation(player.getLocation().cpy().add(3f, 0));
			entities[6].setLocation(player.getLocation().cpy().add(10f, 0));
		});
		frames(30);
		assertEquals(WorldEntityState.BAD, entities[5].getState());
		assertEquals(WorldEntityStatus.ATTACKING, entities[5].getStatus());
		assertTrue(entities[5].getLocation().dst(player.getLocation()) < 2.5f);
		assertEquals(WorldEntityState.BAD, entities[6].getState());
		assertEquals(WorldEntityStatus.IDLE, entities[6].getStatus());
	}

	@Test
	public void fiveGentleTouchesCountOnceEachAndNearEntitiesComeToOrbitTheGoodPlayer() throws Exception {
		World world = world(freshScreen());
		OtherEntity[] entities = keep(world, world.getPlayer(), 6);
		PlayerEntity player = tentacles(world);
		for (int i = 0; i < 5; i++) {
			touch(entities[i], player);
			// The first touch is a long one.
			frames(i == 0 ? 30 : 2);
			if (i < 4) assertFalse("counted more than once by touch " + (i + 1), player.isGood());
			OtherEntity touched = entities[i];
			// Moving the touched entity 2 units to the left ends its contact, so the next touch
			// counts as a new one.
			onGame(() -> touched.setLocation(player.getLocation().cpy().add(-2f, 0)));
		}
		assertTrue(player.isGood());
		onGame(() -> entities[5].setLocation(player.getLocation().cpy().add(10f, 0)));
		// After 60 frames the five touched entities orbit as protectors, while entity 5, 10 units
		// away, only turns GOOD and stays idle.
		frames(60);
		for (int i = 0; i < 5; i++)
			assertEquals(WorldEntityStatus.PROTECTING, entities[i].getStatus());
		assertEquals(5, player.getNumberOfOrbitingFriends());
		assertEquals(WorldEntityState.GOOD, entities[5].getState());
		assertEquals(WorldEntityStatus.IDLE, entities[5].getStatus());
	}

	@Test
	public void entitiesTouchThePlayerWhereTheirSpritesAreDrawnCentredOnTheirLocations() throws Exception {
		World world = world(freshScreen());
		OtherEntity[] entities = keep(world, world.getPlayer(), 2);
		PlayerEntity player = tentacles(world);
		// Clear of the player's right end: no touch.
		onGame(() -> entities[0].setLocation(player.getLocation().cpy().add(1.8f, 0)));
		frames(2);
		assertNull(player.getPreviousCollidedEntity());
		// Over the player's left end: a touch.
		onGame(() -> entities[1].setLocation(player.getLocation().cpy().add(-1.3f, 0)));
		frames(2);
		assertSame(entities[1], player.getPreviousCollidedEntity());
	}

	@Test
	public void asteroidsExplodeOnAFriendOrTheShellAndKillTheBarePlayer() throws Exception {
		World world = world(freshScreen());
		PlayerEntity player = tentacles(world);
		// Waits for the world's own shower, so that getAsteroids is no longer null before
		// asteroids are added to it.
		until("an asteroid shower", 5, () -> world.getAsteroids() != null && world.getAsteroids().size > 0);
		@SuppressWarnings("unchecked")
		Array<AsteroidFragment> fragments = (Array<AsteroidFragment>) field(world, "asteroidFragments");
		OtherEntity friend = onGame(() -> world.getOtherEntities().first());
		// All steps run in one call on the game's thread, so no frame of the game loop falls
		// between adding an asteroid and the render that handles it.
		onGame(() -> {
			player.addOrbitingFriend(friend);
			Asteroid asteroid = hit(world, player);
			game.getScreen().render(1f / 60f);
			assertFalse(world.getAsteroids().contains(asteroid, true));
			assertFalse(player.hasOrbitingFriends());
			assertEquals(WorldEntityStatus.DYING, friend.getStatus());
			assertTrue(fragments.size >= 3);
			// Many fragments are drawn, so that every fragment image is asked for.
			player.setState(WorldEntityState.CLOSCA);
			for (int i = 0; i < 10; i++) hit(world, player);
			for (int i = 0; i < 10; i++) game.getScreen().render(1f / 60f);
			// In CLOSCA the ten hits leave health at 100, and the fragment count passes 30.
			assertEquals(100f, player.getHealth(), 0f);
			assertTrue(fragments.size > 30);
			player.setState(WorldEntityState.TENTACULOS);
			// Back in TENTACULOS with no friend left, one asteroid brings health to 0 and kills
			// the player with SPACE_ASTEROID.
			hit(world, player);
			game.getScreen().render(1f / 60f);
			return null;
		});
		assertEquals(0f, player.getHealth(), 0f);
		assertEquals(WorldEntityStatus.DYING, player.getStatus());
		assertEquals(CauseOfDeath.SPACE_ASTEROID, player.getCauseOfDeath());
	}

	private static Asteroid hit(World world, PlayerEntity player) {
		// cpy gives the asteroid its own vector, so later movement of the player does not move the
		// asteroid.
		Asteroid asteroid = new Asteroid(player.getLocation().cpy(), 1.5f, 1.5f);
		world.getAsteroids().add(asteroid);
		return asteroid;
	}
}
