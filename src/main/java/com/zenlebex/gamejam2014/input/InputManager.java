package com.zenlebex.gamejam2014.input;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.utils.Timer;
import com.zenlebex.gamejam2014.data.Assets;
import com.zenlebex.gamejam2014.data.AudioManager;
import com.zenlebex.gamejam2014.world.World;
import com.zenlebex.gamejam2014.world.entities.PlayerEntity;
import com.zenlebex.gamejam2014.world.entities.PlayerProfile;
import com.zenlebex.gamejam2014.world.entities.WorldEntityState;
import com.zenlebex.gamejam2014.world.entities.WorldEntityStatus;

/**
 * Learns the control keys from the player's first presses. Bindings live in static fields, where
 * -1 means not yet assigned.
 */
public class InputManager extends InputAdapter {
	
	private static final String TAG = InputManager.class.getName();
	
	private World world;
	
	/**
	 * Whether the player already hit the first important key (rotate clockwise)
	 */
	private boolean firstKeyPressed;
	
	/**
	 * General control keys. Must be accessible from any class.
	 */
	public static int rotateCWKey, rotateCCWKey, boostKey, jumpKey;
	
	public InputManager(World world) {
		this.world = world;
		init();
	}
	
	/**
	 * Resets the shared static bindings, so building a new InputManager clears the keys for every
	 * class that reads them.
	 */
	public void init() {
		this.firstKeyPressed = false;
		// -1 marks a key that has not been defined yet
		InputManager.rotateCWKey = -1;
		InputManager.rotateCCWKey = -1;
		InputManager.boostKey = -1;
		InputManager.jumpKey = -1;
	}
	
	@Override
	public boolean keyDown (int keycode) {
		PlayerEntity player = world.getPlayer();
		

		
		// After the first key is pressed, we know you are a floater and have 
		// no ground to walk on.
		if (!this.firstKeyPressed) {
			// The very first key pressed, whatever it is, becomes the clockwise rotation key and
			// turns the player into a FLOATER.
			this.firstKeyPressed = true;
			Gdx.app.debug(TAG, "Your profile has been defined.");
			Gdx.app.debug(TAG, "You suit a world with no gravity, so rotate clockwise.");
			player.setStatus(WorldEntityStatus.IDLE);
			player.setProfile(PlayerProfile.FLOATER);
			player.setState(WorldEntityState.BOLA);
			player.setSize(256.0f, 128.0f);
			
			InputManager.rotateCWKey = keycode;
			
			// The first press is consumed here, so no other handler sees it.
			return true;
		}
		
		// Once key profile is defined, do nothing
		if (this.allKeysDefined()) return false;
		
		
		// If the rest of the inputs are undefined, assume we're still in the 
		// prologue, and you should press tentacles to break Europa.
		PlayerProfile playerProfile = player.getProfile();
		WorldEntityStatus playerStatus = player.getStatus();
		
		switch (playerProfile) {
		case UNDEFINED:
			
			switch (playerStatus) {	
				case FALLING:
					// Checks if you're trying to destroy Europa by pressing
					// the up arrow or W
					if (keycode == Keys.DPAD_UP || keycode == Keys.W) {
						// Only counts while the profile is UNDEFINED and the status is FALLING.
						// Other statuses ignore the key.
						player.increaseFearToGround();
					}
					break;
			}
			break;
			
		// Once you've learned how to float, you should be able to learn how
		// to make some speed boost and rotate counterclockwise.
		case FLOATER:
			// The counterclockwise key must differ from the clockwise one, so pressing the
			// clockwise key again assigns nothing.
			if ((InputManager.rotateCCWKey == -1)  && (keycode != InputManager.rotateCWKey)) {
				Gdx.app.debug(TAG, "Now you can also rotate counterclockwise.");
				InputManager.rotateCCWKey = keycode;
			
			} else if ((InputManager.boostKey == -1)  && (keycode != InputManager.rotateCWKey)
					&& (keycode != InputManager.rotateCCWKey)) {
				
				Gdx.app.debug(TAG, "This will give you a speed boost.");
				InputManager.boostKey = keycode;
				
				// Neither input is a rotating key, so perform boost action
				player.setState(WorldEntityState.FLOATER);
				player.setStatus(WorldEntityStatus.ECLOSIONING);
				
				// The tentacle sound plays 1.3 seconds after the boost key starts the eclosion.
				Timer.schedule(new Timer.Task() {

					@Override
					public void run() {
						AudioManager.instance.playSound(Assets.instance.getSpawnTentaclesSound(), 1);
					}
					
				}, 1.3f);
				
				player.setSize(256.0f, 128.0f);
			}
			break;
			
		// In this profile we tell the player that he can perform some jumps.
		case WALKER:
			// Left and right arrows can never become the jump key.
			if ((InputManager.jumpKey == -1) && (keycode != Keys.DPAD_LEFT)
					&& (keycode != Keys.DPAD_RIGHT)) {
			
				Gdx.app.debug(TAG, "You can jump now.");
				InputManager.jumpKey = keycode;
			}
			break;
		}
		
		
		
		// Returns false so the key can still reach other input processors.
		return false;
	}
	
	/**
	 * Only UNDEFINED, FLOATER with any of its three keys still at -1, or WALKER with no jump key,
	 * counts as incomplete. Every other profile counts as complete.
	 */
	private boolean allKeysDefined() {
		PlayerProfile profile = world.getPlayer().getProfile();
		
		if (profile.equals(PlayerProfile.UNDEFINED))
			return false;
		
		// The player is a FLOATER and rotateCCW, rotateCW 
		// and boost keys are all defined.
		else if (profile.equals(PlayerProfile.FLOATER) && (InputManager.rotateCWKey != -1) && 
				(InputManager.rotateCCWKey != -1) && (InputManager.boostKey != -1)) {
			return true;
			
		// The player is a WALKER and jump key is defined
		} else if (profile.equals(PlayerProfile.WALKER) && (InputManager.jumpKey != -1)) {
			return true;
			
		// The player has any other profile than FLOATER or WALKER
		} else if (!profile.equals(PlayerProfile.FLOATER) && !profile.equals(PlayerProfile.WALKER)) {
			return true;
		}
		
		return false;
	}

}
