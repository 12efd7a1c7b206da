/*
 * A floating creature that reacts to the player only while the player's profile is FLOATER. Its
 * status works as a state machine advanced in update. From IDLE it starts chasing an evil player
 * within 4 units, or heads toward a good player within 3 units. A chase ends once the player is 50
 * units away, and an approach turns into PROTECTING at 0.5 units. At that point it registers with
 * the player as an orbiting friend and plays a join sound. While protecting it circles the player
 * every frame, and render draws the animation for its current state and status.
 */
package com.zenlebex.gamejam2014.world.entities;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.zenlebex.gamejam2014.data.Assets;
import com.zenlebex.gamejam2014.data.AudioManager;

public class OtherEntity extends BaseWorldEntity{
	
	private static final String TAG = OtherEntity.class.getName();
	
	/**
	 * Distances are in world units, compared with Vector2.dst against the player's location. The
	 * speeds below are in units per second.
	 */
	private static final float PLAYER_DISTANCE_THRESHOLD_TO_CHASE = 4.0f;
	private static final float PLAYER_DISTANCE_THRESHOLD_TO_GIVE_OUT_CHAISING = 50.0f;
	private static final float PLAYER_DISTANCE_THRESHOLD_TO_GOING_TO_PROTECT = 3.0f;
	private static final float PLAYER_DISTANCE_THRESHOLD_TO_PROTECT = 0.5f;
	private static final float PLAYER_CHAISING_SPEED = 2.0f;
	private static final float GOING_TO_PROTECT_SPEED = 3.0f;
	/**
	 * Added straight to rotation, which Math.cos and Math.sin then read as radians, so one orbit
	 * takes about 2π / 0.5 ≈ 12.6 seconds.
	 */
	private static final float ORBITING_RPS = 0.5f;
	
	private PlayerEntity player;
	private Array<Asteroid> asteroids;

	public OtherEntity(Vector2 location, float width, float height, PlayerEntity player, Array<Asteroid> asteroids) {
		super(location, width, height);
		// TODO check if floater as a inner class?
		this.setStatus(WorldEntityStatus.IDLE);
		this.setState(WorldEntityState.NEUTRAL);
		this.player = player;
		this.asteroids = asteroids;
	}
	
	@Override
	public void update(float delta) {
		if (player.getProfile().equals(PlayerProfile.FLOATER)){
			// The blocks below are separate ifs, not else-ifs, so a status set here is acted on by
			// the movement blocks in the same update.
			if (status.equals(WorldEntityStatus.IDLE)){
				if (player.isEvil()){
					if (location.dst(player.getLocation().x, player.getLocation().y) <= PLAYER_DISTANCE_THRESHOLD_TO_CHASE){
						this.setStatus(WorldEntityStatus.ATTACKING);
						Gdx.app.debug(TAG, "Entity attacking!!!");
					}
				}
				else if (player.isGood()){
					if (location.dst(player.getLocation().x, player.getLocation().y) <= PLAYER_DISTANCE_THRESHOLD_TO_GOING_TO_PROTECT){
						this.setStatus(WorldEntityStatus.GOINGTOPROTECT);
						Gdx.app.debug(TAG, "Entity going to protect!!!");
					}
				}
			}
			
			
			if (status.equals(WorldEntityStatus.ATTACKING)){
				float distance = location.dst(player.getLocation().x, player.getLocation().y);
				// This is the unit direction toward the player: e.g. a player 3 right and 4 up
				// gives distance 5 and direction (0.6, 0.8), and the entity then moves 2 * delta
				// along it. If the entity sits exactly on the player, distance is 0 and the
				// division yields NaN.
				float deltaX = (player.getLocation().x - location.x) / distance;
				float deltaY = (player.getLocation().y - location.y) / distance;
				location.x += delta * PLAYER_CHAISING_SPEED * deltaX;
				location.y += delta * PLAYER_CHAISING_SPEED * deltaY;
				// Measured after the move. Since the chase starts within 4 units and always steps
				// toward the player, reaching 50 needs the player to pull away faster than 2 units
				// per second.
				if (location.dst(player.getLocation().x, player.getLocation().y) >= PLAYER_DISTANCE_THRESHOLD_TO_GIVE_OUT_CHAISING){
					this.setStatus(WorldEntityStatus.IDLE);
					Gdx.app.debug(TAG, "Entity gave up chasing the player.");
				}
			}
			
			if (status.equals(WorldEntityStatus.GOINGTOPROTECT)){
				float distance = location.dst(player.getLocation().x, player.getLocation().y);
				float deltaX = (player.getLocation().x - location.x) / distance;
				float deltaY = (player.getLocation().y - location.y) / distance;
				location.x += delta * GOING_TO_PROTECT_SPEED * deltaX;
				location.y += delta * GOING_TO_PROTECT_SPEED * deltaY;
				// The post-move distance is checked once per frame. On reaching 0.5 units it
				// switches to PROTECTING, so setOrbiting runs only at this transition, and later
				// frames take the orbit branch below.
				if (location.dst(player.getLocation().x, player.getLocation().y) <= PLAYER_DISTANCE_THRESHOLD_TO_PROTECT){
					this.setStatus(WorldEntityStatus.PROTECTING);
					this.setOrbiting(player);
					Gdx.app.debug(TAG, "Entity is protecting the player.");
				}
			}
			
			if (status.equals(WorldEntityStatus.PROTECTING)){
				// rotation serves as the orbit angle: the entity is placed 0.5 units from the
				// player's current location at (cos, sin) of that angle, so it follows the player
				// as they move.
				rotation += delta * ORBITING_RPS % 360;
				this.location.x = player.getLocation().x + (float)Math.cos(rotation) * 0.5f;
				this.location.y = player.getLocation().y + (float)Math.sin(rotation) * 0.5f;
				// setOrigin multiplies by WORLD_UNITS_PER_PIXEL, so the player's world coordinates
				// are scaled here as if they were pixels.
				this.setOrigin(player.getLocation().x, player.getLocation().y);
			}
			
			if (status.equals(WorldEntityStatus.DYING)){
				
			}
		}
	}

	@Override
	public void render(SpriteBatch spriteBatch, float delta) {
		this.animationTime += delta;
		// While protecting, the draw adds the orbit offset again on top of a location already on
		// the circle, so the sprite lands about 1 unit from the player along the same direction.
		if (status.equals(WorldEntityStatus.PROTECTING))
			spriteBatch.draw(
					Assets.instance.getWorldEntityTexture(
							WorldEntityName.FLOATING_ENTITY, 
							state, 
							status, 
							animationTime), 
							this.location.x-this.width/2 + (float)Math.cos(rotation) * 0.5f, 
							this.location.y-this.height/2 + (float)Math.sin(rotation) * 0.5f, 
							this.origin.x, 
							this.origin.y, 
							this.width, 
							this.height, 
							this.scaleX, 
							this.scaleY, 
							this.rotation);
		else
			spriteBatch.draw(
					Assets.instance.getWorldEntityTexture(
							WorldEntityName.FLOATING_ENTITY, 
							state, 
							status, 
							animationTime), 
							this.location.x-this.width/2, 
							this.location.y-this.height/2, 
							this.origin.x, 
							this.origin.y, 
							this.width, 
							this.height, 
							this.scaleX, 
							this.scaleY, 
							this.rotation);
	}
	
	/**
	 * Adding itself to the player's list is what lets the player count, return and later remove
	 * this friend through loseOrbitingFriend.
	 */
	private void setOrbiting (PlayerEntity playerEntity){
		this.setOrigin(playerEntity.getLocation().x, playerEntity.getLocation().y);
		playerEntity.addOrbitingFriend(this);
		AudioManager.instance.playSound(Assets.instance.getEntityJoinSound(), 1.0f);
	}
}
