package com.zenlebex.gamejam2014.world;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.Timer.Task;
import com.zenlebex.gamejam2014.Constants;
import com.zenlebex.gamejam2014.GameJam2014;
import com.zenlebex.gamejam2014.data.Assets;
import com.zenlebex.gamejam2014.data.AudioManager;
import com.zenlebex.gamejam2014.input.InputManager;
import com.zenlebex.gamejam2014.screens.EndScreen;
import com.zenlebex.gamejam2014.world.entities.Asteroid;
import com.zenlebex.gamejam2014.world.entities.CauseOfDeath;
import com.zenlebex.gamejam2014.world.entities.OtherEntity;
import com.zenlebex.gamejam2014.world.entities.PlayerEntity;
import com.zenlebex.gamejam2014.world.entities.PlayerProfile;
import com.zenlebex.gamejam2014.world.entities.WorldEntityState;
import com.zenlebex.gamejam2014.world.entities.WorldEntityStatus;

public class WorldController extends InputAdapter
{
	// --- CONSTANTS ---
	private static final String TAG = WorldController.class.getName();
	
	// Speed in which you consider that the player is violent
	private static final float VIOLENT_PLAYER_SPEED = 2.5f;
	
	// Game end time
	private static final float END_GAME_TIME = 120f;
	
	// --- REFERENCES ---
	// Game itself
	private Game game;
	// World where physic simulations are computed
	private World world;
	
	// --- PROPERTIES ---
	// Time elapsed
	private float timeElapsed;
	// Boolean to show if this was an end world or not
	private boolean ending;
	// Boolean to check if the fade out to the end screen has been scheduled
	private boolean fadeOutScheduled;
	
	/**
	 * Constructor.
	 * @param game Game itself
	 * @param world Game world
	 * @param ending Whether this is an end world
	 */
	public WorldController(Game game, World world, boolean ending)
	{
		this.game = game;
		this.world = world;
		this.ending = ending;
		timeElapsed = 0.0f;
		
		init();
	}
	
	/**
	 * Initializes the WorldController.
	 */
	private void init()
	{
		// End worlds install no input processor, so whichever one is already set stays active.
		if(!ending)
		{
			// This controller gets events before InputManager. InputAdapter's handlers return
			// false unless overridden, so events still reach InputManager.
			InputMultiplexer im = new InputMultiplexer(this, new InputManager(world));
			Gdx.input.setInputProcessor(im);
		}
	}

	/**
	 * Updates this world.
	 * @param delta Elapsed time since last update
	 */
	public void update(float delta)
	{
		timeElapsed += delta;
		
		// fadeOutScheduled makes the game-over branch run once. Input and collisions also stop for
		// the rest of the transition.
		if(!ending && !fadeOutScheduled)
		{
			if(timeElapsed >= END_GAME_TIME || world.getPlayer().getHealth() <= 0)
			{
				// The cause is overwritten only when time runs out. A death by health keeps the
				// cause already set, such as SPACE_ASTEROID.
				if(timeElapsed >= END_GAME_TIME)
					world.getPlayer().setCauseOfDeath(CauseOfDeath.SPACE_LIFE);
					
				Gdx.app.debug(TAG, "Game over");
				((GameJam2014)game).fadeOut();
				fadeOutScheduled = true;
				
				// The screen switch waits 2 seconds so the fade-out can play first. The player's
				// profile, state and cause are read when the task runs.
				Timer.schedule(new Task()
				{
					@Override
					public void run()
					{
						game.setScreen(new EndScreen(game, world.getPlayer().getProfile(), world.getPlayer().getState(), world.getPlayer().getCauseOfDeath()));
					}
				}, 2 /* Transition time */);
			}
			else
			{
				handleInputData(delta);
				testCollisions();
			}
		}
		
		// The world keeps updating during the fade-out and in end worlds.
		world.update(delta);
	}
	
	/**
	 * Handles player's input.
	 * @param delta Time elapsed since last frame.
	 */
	private void handleInputData(float delta)
	{
		PlayerEntity player = world.getPlayer();
		
		switch(player.getProfile())
		{
			case WALKER:
				// Move left
				if(Gdx.input.isKeyPressed(Keys.A) || Gdx.input.isKeyPressed(Keys.LEFT))
				{
					Gdx.app.log(TAG, "Walking left.");
				}
				else if(Gdx.input.isKeyPressed(Keys.D) || Gdx.input.isKeyPressed(Keys.RIGHT))
				{
					Gdx.app.log(TAG, "Walking right.");
				}
				
				if(Gdx.input.isKeyPressed(InputManager.jumpKey))
					Gdx.app.log(TAG, "Jumping.");
			break;
			
			case FLYER:
				if(Gdx.input.isKeyPressed(Keys.W) || Gdx.input.isKeyPressed(Keys.UP))
					Gdx.app.log(TAG, "Flying.");
				
			break;
			
			case FLOATER:
				if(player.getStatus().equals(WorldEntityStatus.ECLOSIONING))
				{
					// We cannot do anything 
					return;
				}
				
				// Rotate
				if(Gdx.input.isKeyPressed(InputManager.rotateCWKey))
				{
					// Rotation is 90 degrees per second scaled by frame time, e.g. delta 0.016
					// gives 1.44 degrees this frame. The modulo applies to that step only, not to
					// the stored angle.
					player.setRotation(player.getRotation() - Constants.PLAYER_ENTITY_RPS * delta % 360);
				}
				else if(Gdx.input.isKeyPressed(InputManager.rotateCCWKey))
				{
					player.setRotation(player.getRotation() + Constants.PLAYER_ENTITY_RPS * delta % 360);
				}
				// Boost the player
				else if(Gdx.input.isKeyPressed(InputManager.boostKey))
				{
					// Boosting is disabled in the floater state
					if(!player.getState().equals(WorldEntityState.FLOATER))
					{
						player.setStatus(WorldEntityStatus.BOOSTING);
						player.increaseSpeed(Constants.BOOST_SPEED_INCREASE);
					}
				}
				else
				{
					if(!player.getState().equals(WorldEntityState.FLOATER))
						player.setStatus(WorldEntityStatus.IDLE);
				}
				
			break;
		}
	}
	
	/**
	 * Tests all the entities collisions.
	 */
	private void testCollisions()
	{
		PlayerEntity player = world.getPlayer();
		
		if(player.getProfile().equals(PlayerProfile.FLOATER))
		{
			testPlayerAndFloatingEntitiesCollisions(player);
			testPlayerAndAsteroidsCollisions(player);
		}
	}
	
	/**
	 * Tests player's collisions with other floating entities.
	 * @param player Player instance
	 */
	private void testPlayerAndFloatingEntitiesCollisions(PlayerEntity player)
	{
		for(OtherEntity entity : world.getOtherEntities())
		{
			// The entity remembered from an earlier pass is skipped, so staying in contact with it
			// does not count again on every frame.
			if(entity == player.getPreviousCollidedEntity())
				continue;
			
			// Test collision when the speed is larger or equal to
			// VIOLENT_PLAYER_SPEED. ONLY IF PLAYER IS FLOATER
			if(entity.collides(player) && (Math.abs(player.getSpeed().x) >= VIOLENT_PLAYER_SPEED || Math.abs(player.getSpeed().y) >= VIOLENT_PLAYER_SPEED) &&
				(entity.getState().equals(WorldEntityState.NEUTRAL) || entity.getState().equals(WorldEntityState.BAD)))
			{
				AudioManager.instance.playSound(Assets.instance.getEntityKilledSound(), 1);
				entity.setStatus(WorldEntityStatus.DYING);
				player.increaseEvil();
				player.setPreviousCollidedEntity(entity);
				// At most one entity is killed or spared per frame.
				break;
			}
			else if(entity.collides(player) && (Math.abs(player.getSpeed().x) < VIOLENT_PLAYER_SPEED || Math.abs(player.getSpeed().y) < VIOLENT_PLAYER_SPEED) &&
				entity.getState().equals(WorldEntityState.NEUTRAL))
			{
				player.decreaseEvil();
				player.setPreviousCollidedEntity(entity);
				break;
			}
		}
		
		// Once the player counts as evil or good, every entity is switched to match. Otherwise
		// their states are left as they are.
		if(player.isEvil())
		{
			for(OtherEntity entity : world.getOtherEntities())
				entity.setState(WorldEntityState.BAD);
		}
		else if(player.isGood())
		{
			for(OtherEntity entity : world.getOtherEntities())
				entity.setState(WorldEntityState.GOOD);
		}
	}
	
	/**
	 * Tests player's collisions with other asteroids.
	 * @param player Player instance
	 */
	private void testPlayerAndAsteroidsCollisions(PlayerEntity player)
	{
		Array<Asteroid> asteroids = world.getAsteroids();
		
		if(asteroids != null)
		{
			for(Asteroid asteroid : asteroids)
			{	
				if(asteroid.collides(player))
				{
					// An orbiting friend absorbs the hit and is used up.
					if(player.hasOrbitingFriends())
					{
						world.explodeAsteroid(asteroid);
						player.loseOrbitingFriend();
						AudioManager.instance.playSound(Assets.instance.getAsteroidExplosionSound(), 1);
						AudioManager.instance.playSound(Assets.instance.getEntityKilledSound(), 1);
					}
					else if(player.getState().equals(WorldEntityState.CLOSCA) && player.collidesViolently(asteroid.getLocation()))
					{
						world.explodeAsteroid(asteroid);
						AudioManager.instance.playSound(Assets.instance.getAsteroidExplosionSound(), 1);
					}
					else
					{
						// Player dies
						world.getPlayer().kill();
						world.getPlayer().setStatus(WorldEntityStatus.DYING);
						world.getPlayer().setCauseOfDeath(CauseOfDeath.SPACE_ASTEROID);
					}
				}
			}
		}
	}
}
