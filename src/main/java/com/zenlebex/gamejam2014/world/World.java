/*
 * Holds and drives one game scene: the player, background nebulas, floating entities, asteroids
 * with their fragments and, in the ending scene, a crystal and a mirrored copy of the player. The
 * constructor builds one of two setups: a non-null defined state gives the ending scene with timed
 * appearances, otherwise a floater scene is filled around the player. update advances the player
 * first, then spawns asteroid waves on a timer in two player states, and advances and culls the
 * other lists. render draws a tiled background and then each list in a fixed order, with the
 * player last so it sits on top.
 */
package com.zenlebex.gamejam2014.world;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;
import com.zenlebex.gamejam2014.Constants;
import com.zenlebex.gamejam2014.data.Assets;
import com.zenlebex.gamejam2014.data.AudioManager;
import com.zenlebex.gamejam2014.utils.MathUtils;
import com.zenlebex.gamejam2014.world.entities.Asteroid;
import com.zenlebex.gamejam2014.world.entities.AsteroidFragment;
import com.zenlebex.gamejam2014.world.entities.CauseOfDeath;
import com.zenlebex.gamejam2014.world.entities.Crystal;
import com.zenlebex.gamejam2014.world.entities.Ground;
import com.zenlebex.gamejam2014.world.entities.Nebula;
import com.zenlebex.gamejam2014.world.entities.OtherEntity;
import com.zenlebex.gamejam2014.world.entities.Platform;
import com.zenlebex.gamejam2014.world.entities.PlayerEntity;
import com.zenlebex.gamejam2014.world.entities.PlayerProfile;
import com.zenlebex.gamejam2014.world.entities.WorldEntityName;
import com.zenlebex.gamejam2014.world.entities.WorldEntityState;
import com.zenlebex.gamejam2014.world.entities.WorldEntityStatus;

import java.util.Iterator;

public class World
{

	/**
	 * Distance limits per axis used by checkNoCloseStar and checkNoCloseEntity; a point is too
	 * close when either axis difference is below the limit.
	 */
	private static final float CLOSE_STAR_THRESHOLD = 3.0F;
	private static final float CLOSE_ENTITY_THRESHOLD = 1.0F;
	private static final int NUMBER_OF_STARS = 50;
	private static final int NUMBER_OF_FLOATING_ENTITIES = 300;
	/**
	 * Asteroid waves spawn once timeSinceLastAsteroidRain exceeds this value, measured in the same
	 * units as update's delta.
	 */
	private static final float ASTEROID_INTERVAL = 3.0F;
	private PlayerEntity player;
	private Array<Nebula> nebulas;
	private Array<Asteroid> asteroids;
	private Array<AsteroidFragment> asteroidFragments;
	private Array<OtherEntity> otherEntities;
	private Array<Platform> platforms;
	private Ground ground;
	private Crystal crystal;
	private PlayerEntity reflection;
	/**
	 * Grows by delta every frame and is reset only when a wave spawns, so after a long time in
	 * other states the first eligible frame spawns a wave at once.
	 */
	private float timeSinceLastAsteroidRain;
	/**
	 * Set only by init when a defined state is given, and never cleared; it blocks asteroid waves
	 * for the rest of this world.
	 */
	private boolean ending;

	public World(PlayerProfile profile, WorldEntityState definedState, CauseOfDeath causeOfDeath)
	{
		init(profile, definedState, causeOfDeath);
	}

	private void init(PlayerProfile playerProfile, WorldEntityState definedState, CauseOfDeath causeOfDeath)
	{
		// The player is built before any other entity, because the star, entity and asteroid
		// positions are all taken relative to its location.
		player = new PlayerEntity(this, new Vector2(0.0F, 0.0F), 1.0F, 1.0F);
		player.setProfile(PlayerProfile.UNDEFINED);
		timeSinceLastAsteroidRain = 0.0F;
		// A non-null definedState selects the ending scene; profile and causeOfDeath are applied
		// only in this branch, so they have no effect in the floater scene.
		if (definedState != null)
		{
			player.setProfile(playerProfile);
			player.setState(definedState);
			player.setCauseOfDeath(causeOfDeath);
			player.setInEndingSequence(true);
			ending = true;
			createEndingWorld();
		} else
		{
			createFloaterWorld();
		}
	}

	public void update(float delta)
	{
		// The player moves first, so spawning and the culling cutoffs below use its location for
		// this frame.
		player.update(delta);
		timeSinceLastAsteroidRain += delta;
		// The sum must exceed the interval, not reach it: with a delta of 0.5 it is 3.0 after six
		// frames and a wave spawns on the seventh at 3.5, and resetting to zero drops the extra
		// 0.5.
		if (!ending
				&& (player.getState().equals(WorldEntityState.TENTACULOS) || player.getState().equals(
						WorldEntityState.CLOSCA)) && timeSinceLastAsteroidRain > ASTEROID_INTERVAL)
		{
			createAsteroids();
			timeSinceLastAsteroidRain = 0.0F;
		}
		// asteroids and asteroidFragments stay null in the ending world, so every use checks for
		// null.
		if (asteroids != null)
		{
			for (Iterator<Asteroid> iterator = asteroids.iterator(); iterator.hasNext();)
			{
				Asteroid asteroid = iterator.next();
				asteroid.update(delta);
				// Asteroids start 10 to 12 units above the player and are removed once more than 9
				// units below it; removal goes through the iterator so the list can shrink during
				// the loop.
				if (asteroid.getLocation().y < player.getLocation().y - 9F)
				{
					iterator.remove();
				}
			}

		}
		if (asteroidFragments != null)
		{
			for (Iterator<AsteroidFragment> iterator = asteroidFragments.iterator(); iterator.hasNext();)
			{
				AsteroidFragment asteroidFragment = iterator.next();
				asteroidFragment.update(delta);
				// Fragments use the same 9-unit cutoff below the player as whole asteroids.
				if (asteroidFragment.getLocation().y < player.getLocation().y - 9F)
				{
					iterator.remove();
				}
			}

		}
		if (nebulas != null)
		{
			// Nebulas are updated but never removed, so their count stays fixed once built.
			for (Nebula nebula : nebulas)
				nebula.update(delta);
		}
		if (otherEntities != null)
		{
			for (Iterator<OtherEntity> iterator = otherEntities.iterator(); iterator.hasNext();)
			{
				OtherEntity entity = iterator.next();
				// Entities whose dying animation has finished are removed instead of updated
				if (entity.getStatus().equals(WorldEntityStatus.DYING)
						&& Assets.instance.isAnimationFinished(WorldEntityName.FLOATING_ENTITY, entity.getState(),
								entity.getStatus(), entity.getAnimationTime()))
				{
					iterator.remove();
					continue;
				}
				// Reached only by entities still alive or still animating, so a finished entity is
				// not updated once more before removal.
				entity.update(delta);
			}

		}
	}

	public void render(SpriteBatch spriteBatch, float delta)
	{
		// Later draws appear over earlier ones in the batch, so the background goes first and the
		// rest follow from back to front.
		renderBackground(spriteBatch);
		// reflection and crystal stay null until their timer tasks run in the ending scene.
		if (reflection != null)
		{
			reflection.render(spriteBatch, delta);
		}
		if (crystal != null)
		{
			crystal.render(spriteBatch, delta);
		}
		if (nebulas != null)
		{
			for (Nebula nebula : nebulas)
				nebula.render(spriteBatch, delta);

		}
		if (otherEntities != null)
		{
			for (OtherEntity entity : otherEntities)
				entity.render(spriteBatch, delta);

		}
		if (asteroids != null)
		{
			for (Asteroid asteroid : asteroids)
				asteroid.render(spriteBatch, delta);

		}
		if (asteroidFragments != null)
		{
			for (AsteroidFragment asteroidFragment : asteroidFragments)
				asteroidFragment.render(spriteBatch, delta);

		}
		if (platforms != null)
		{
			for (Platform platform : platforms)
				platform.render(spriteBatch, delta);

		}
		if (ground != null)
		{
			ground.render(spriteBatch, delta);
		}
		// Drawn after every other entity so the player is never hidden.
		player.render(spriteBatch, delta);
	}

	public PlayerEntity getPlayer()
	{
		return player;
	}

	public void createFloaterWorld()
	{
		nebulas = new Array<Nebula>();
		for (int i = 0; i < NUMBER_OF_STARS; i++)
		{
			// Stars are scattered 160 units either side of the player horizontally and 90
			// vertically; with the player at (0, 0) that is x in -160..160 and y in -90..90.
			float x = MathUtils.randomWithRange(-160F + player.getLocation().x, 160F + player.getLocation().x);
			float y = MathUtils.randomWithRange(-90F + player.getLocation().y, 90F + player.getLocation().y);
			nebulas.add(new Nebula(new Vector2(x, y), Constants.NEBULA_WIDTH, Constants.NEBULA_HEIGHT));
		}

		// The lists exist before the floating entities, which share the asteroid list.
		asteroids = new Array<Asteroid>();
		asteroidFragments = new Array<AsteroidFragment>();
		otherEntities = new Array<OtherEntity>();
		for (int i = 0; i < NUMBER_OF_FLOATING_ENTITIES; i++)
		{
			float x = MathUtils.randomWithRange(-160F + player.getLocation().x, 160F + player.getLocation().x);
			float y = MathUtils.randomWithRange(-90F + player.getLocation().y, 90F + player.getLocation().y);
			// Every floating entity gets the same asteroid list instance that update,
			// createAsteroids and explodeAsteroid later change.
			otherEntities.add(new OtherEntity(new Vector2(x, y), 1.0624F, 1.0624F, player, asteroids));
		}
	}

	private void createEndingWorld()
	{
		// The ending scene builds only nebulas here; asteroid lists and floating entities are not
		// created.
		nebulas = new Array<Nebula>();
		for (int i = 0; i < NUMBER_OF_STARS; i++)
		{
			float x = MathUtils.randomWithRange(-160F + player.getLocation().x, 160F + player.getLocation().x);
			float y = MathUtils.randomWithRange(-90F + player.getLocation().y, 90F + player.getLocation().y);
			nebulas.add(new Nebula(new Vector2(x, y), Constants.NEBULA_WIDTH, Constants.NEBULA_HEIGHT));
		}

		// The crystal and its sound share a 6-second delay, and the reflection follows at 7.75, so
		// it appears beside an already visible crystal.
		Timer.schedule(new Timer.Task()
		{
			public void run()
			{
				showCrystal();
			}
		}, 6F);
		Timer.schedule(new Timer.Task()
		{
			public void run()
			{
				AudioManager.instance.playSound(Assets.instance.getCrystalAppearingSound(), 1.0F);
			}
		}, 6F);
		Timer.schedule(new Timer.Task()
		{
			public void run()
			{
				showReflection();
			}
		}, 7.75F);
	}

	private void showCrystal()
	{
		// Positioned from the player's location when the task runs, 4.8 units to its right, not
		// from where the player was when the task was scheduled.
		crystal = new Crystal(new Vector2(player.getLocation().x + 4.8F, player.getLocation().y), 3.901F, 8.134F);
	}

	private void showReflection()
	{
		// Placed 7 units right of the player; state, status and animation time are copied once
		// here, and this class does not update them later.
		reflection = new PlayerEntity(this, new Vector2(player.getLocation().x + 7F, player.getLocation().y),
				player.getWidth(), player.getHeight());
		reflection.setState(player.getState());
		reflection.setStatus(player.getStatus());
		reflection.setAnimationTime(player.getAnimationTime());
		reflection.setReflection(true);
	}

	private void createAsteroids()
	{
		// Both lists are created together when missing, which is what lets explodeAsteroid add
		// fragments without a null check.
		if (asteroids == null)
		{
			asteroids = new Array<Asteroid>();
			asteroidFragments = new Array<AsteroidFragment>();
		}
		Vector2 playerLocation = player.getLocation();
		// One to three asteroids per wave, all sharing one side length picked in pixels, such as
		// 200, then multiplied by WORLD_UNITS_PER_PIXEL to get world units.
		int number = MathUtils.randomWithRange(1, 3);
		float widthAndHeight = MathUtils.randomWithRange(128F, 256F);
		for (int i = 0; i < number; i++)
		{
			// x falls within 8 units either side of the player and y at 9 plus 1 to 3 units above
			// it, just beyond the 4.5-unit half height that checkNotInViewport uses.
			asteroids.add(new Asteroid(new Vector2(playerLocation.x + MathUtils.randomWithRange(-8F, 8F), playerLocation.y
					+ 9F + MathUtils.randomWithRange(1.0F, 3.0F)), widthAndHeight * Constants.WORLD_UNITS_PER_PIXEL, widthAndHeight * Constants.WORLD_UNITS_PER_PIXEL));
		}

	}

	public void createFlyerWorld()
	{
	}

	public void createWalkerWorld()
	{
	}

	/**
	 * Replaces the asteroid with randomWithRange(3, 6) fragments at its position, each 0.25 to 0.5
	 * times its width and height. Fragments are built before the asteroid is removed.
	 * asteroidFragments is never null here, because it is created together with asteroids.
	 */
	public void explodeAsteroid(Asteroid asteroid)
	{
		int numberOfFragments = MathUtils.randomWithRange(3, 6);
		for (int i = 0; i < numberOfFragments; i++)
		{
			float scalingFactor = MathUtils.randomWithRange(0.25F, 0.5F);
			// Each fragment gets a new Vector2, so no fragment shares the asteroid's location
			// object.
			asteroidFragments.add(new AsteroidFragment(asteroid.getAsteroidType(), new Vector2(asteroid.getLocation().x,
					asteroid.getLocation().y), asteroid.getWidth() * scalingFactor, asteroid.getHeight()
					* scalingFactor));
		}

		// Passing false makes removeValue compare with equals rather than identity.
		asteroids.removeValue(asteroid, false);
	}

	/**
	 * Returns true for a point outside a 16 by 9 box centred on the player, 8 units either side
	 * and 4.5 above and below.
	 */
	private boolean checkNotInViewport(float x, float y)
	{
		if (x < player.getLocation().x - 8F || x > player.getLocation().x + 8F || y < player.getLocation().y - 4.5F
				|| y > player.getLocation().y + 4.5F)
		{
			return true;
		} else
		{
			return false;
		}
	}

	private boolean checkNoCloseStar(float x, float y)
	{
		for (Nebula nebula : nebulas)
		{
			// One close axis is enough to reject: a star at (0, 50) rejects the point (2, -40)
			// because the x difference is 2, although the y difference is 90.
			if (Math.abs(nebula.getLocation().x - x) < CLOSE_STAR_THRESHOLD || Math.abs(nebula.getLocation().y - y) < CLOSE_STAR_THRESHOLD)
			{
				return false;
			}
		}

		return true;
	}

	private boolean checkNoCloseEntity(float x, float y)
	{
		for (OtherEntity entity : otherEntities)
		{
			if (Math.abs(entity.getLocation().x - x) < CLOSE_ENTITY_THRESHOLD || Math.abs(entity.getLocation().y - y) < CLOSE_ENTITY_THRESHOLD)
			{
				return false;
			}
		}

		// The player is checked with the same per-axis rule as the other entities.
		if (Math.abs(player.getLocation().x - x) < CLOSE_ENTITY_THRESHOLD || Math.abs(player.getLocation().y - y) < CLOSE_ENTITY_THRESHOLD)
		{
			return false;
		} else
		{
			return true;
		}
	}

	// Tiles the star background in a grid around the player's position
	private void renderBackground(SpriteBatch spriteBatch)
	{
		// Each tile is 12.45 units square, while the anchor below snaps to steps of 16 and 9.
		float sideLength = 12.45F;
		Vector2 playerLocation = player.getLocation();
		// Java's % keeps the sign of the dividend, so subtracting it snaps the anchor toward zero
		// to a multiple of 16: x 37 gives 5 and anchor 32, x -20 gives -4 and anchor -16.
		float roundedX = playerLocation.x % 16F;
		float roundedY = playerLocation.y % 9F;
		// Twenty-two tiles are drawn at offsets of up to two tile lengths along each axis from the
		// anchor, starting with the anchor tile itself.
		spriteBatch.draw(Assets.instance.getStarsBackground(), playerLocation.x - roundedX, playerLocation.y - roundedY,
				sideLength, sideLength);
		spriteBatch.draw(Assets.instance.getStarsBackground(), (playerLocation.x - roundedX) + sideLength,
				playerLocation.y - roundedY, sideLength, sideLength);
		spriteBatch.draw(Assets.instance.getStarsBackground(), (playerLocation.x - roundedX) + 2.0F * sideLength,
				playerLocation.y - roundedY, sideLength, sideLength);
		spriteBatch.draw(Assets.instance.getStarsBackground(), (playerLocation.x - roundedX) - sideLength,
				playerLocation.y - roundedY, sideLength, sideLength);
		spriteBatch.draw(Assets.instance.getStarsBackground(), (playerLocation.x - roundedX) - 2.0F * sideLength,
				playerLocation.y - roundedY, sideLength, sideLength);
		spriteBatch.draw(Assets.instance.getStarsBackground(), playerLocation.x - roundedX, (playerLocation.y - roundedY)
				+ sideLength, sideLength, sideLength);
		spriteBatch.draw(Assets.instance.getStarsBackground(), playerLocation.x - roundedX, (playerLocation.y - roundedY)
				+ 2.0F * sideLength, sideLength, sideLength);
		spriteBatch.draw(Assets.instance.getStarsBackground(), playerLocation.x - roundedX, (playerLocation.y - roundedY)
				- sideLength, sideLength, sideLength);
		spriteBatch.draw(Assets.instance.getStarsBackground(), playerLocation.x - roundedX, (playerLocation.y - roundedY)
				- 2.0F * sideLength, sideLength, sideLength);
		spriteBatch.draw(Assets.instance.getStarsBackground(), (playerLocation.x - roundedX) + sideLength,
				(playerLocation.y - roundedY) - sideLength, sideLength, sideLength);
		spriteBatch.draw(Assets.instance.getStarsBackground(), (playerLocation.x - roundedX) + 2.0F * sideLength,
				(playerLocation.y - roundedY) - sideLength, sideLength, sideLength);
		spriteBatch.draw(Assets.instance.getStarsBackground(), (playerLocation.x - roundedX) + sideLength,
				(playerLocation.y - roundedY) - 2.0F * sideLength, sideLength, sideLength);
		spriteBatch.draw(Assets.instance.getStarsBackground(), (playerLocation.x - roundedX) - sideLength,
				(playerLocation.y - roundedY) - sideLength, sideLength, sideLength);
		spriteBatch.draw(Assets.instance.getStarsBackground(), (playerLocation.x - roundedX) - 2.0F * sideLength,
				(playerLocation.y - roundedY) - sideLength, sideLength, sideLength);
		spriteBatch.draw(Assets.instance.getStarsBackground(), (playerLocation.x - roundedX) - sideLength,
				(playerLocation.y - roundedY) - 2.0F * sideLength, sideLength, sideLength);
		spriteBatch.draw(Assets.instance.getStarsBackground(), (playerLocation.x - roundedX) + sideLength,
				(playerLocation.y - roundedY) + sideLength, sideLength, sideLength);
		spriteBatch.draw(Assets.instance.getStarsBackground(), (playerLocation.x - roundedX) + 2.0F * sideLength,
				(playerLocation.y - roundedY) + sideLength, sideLength, sideLength);
		spriteBatch.draw(Assets.instance.getStarsBackground(), (playerLocation.x - roundedX) + sideLength,
				(playerLocation.y - roundedY) + 2.0F * sideLength, sideLength, sideLength);
		spriteBatch.draw(Assets.instance.getStarsBackground(), (playerLocation.x - roundedX) - sideLength,
				(playerLocation.y - roundedY) + sideLength, sideLength, sideLength);
		spriteBatch.draw(Assets.instance.getStarsBackground(), (playerLocation.x - roundedX) - 2.0F * sideLength,
				(playerLocation.y - roundedY) + sideLength, sideLength, sideLength);
		spriteBatch.draw(Assets.instance.getStarsBackground(), (playerLocation.x - roundedX) - sideLength,
				(playerLocation.y - roundedY) + 2.0F * sideLength, sideLength, sideLength);
		spriteBatch.draw(Assets.instance.getStarsBackground(), (playerLocation.x - roundedX) - 2.0F * sideLength,
				(playerLocation.y - roundedY) - 2.0F * sideLength, sideLength, sideLength);
	}

	/**
	 * True only for a world built with a defined state.
	 */
	public boolean isEnding()
	{
		return ending;
	}

	/**
	 * Returns null in the ending scene, so callers must check before iterating.
	 */
	public Array<Asteroid> getAsteroids()
	{
		return asteroids;
	}

	/**
	 * Returns null in the ending scene, where no floating entities are created.
	 */
	public Array<OtherEntity> getOtherEntities()
	{
		return otherEntities;
	}

}
