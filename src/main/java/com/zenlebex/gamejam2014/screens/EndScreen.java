/*
 * Shows the closing scene. show builds a World from the profile, state and cause of death passed
 * to the constructor, wraps it in a WorldController created with true and in a WorldRenderer, and
 * render then updates and draws that world each frame on a white background. show has to run
 * before render, because the controller and renderer exist only after it.
 */
package com.zenlebex.gamejam2014.screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.zenlebex.gamejam2014.world.World;
import com.zenlebex.gamejam2014.world.WorldController;
import com.zenlebex.gamejam2014.world.WorldRenderer;
import com.zenlebex.gamejam2014.world.entities.CauseOfDeath;
import com.zenlebex.gamejam2014.world.entities.PlayerProfile;
import com.zenlebex.gamejam2014.world.entities.WorldEntityState;

public class EndScreen extends BaseScreen {

	private World world;
	private WorldController worldController;
	private WorldRenderer worldRenderer;
	
	private WorldEntityState playerState;
	private PlayerProfile playerProfile;
	private CauseOfDeath causeOfDeath;
	
	
	public EndScreen(Game game, PlayerProfile playerProfile, WorldEntityState playerState, 
			CauseOfDeath causeOfDeath) {
		super(game);
		this.playerProfile = playerProfile;
		this.playerState = playerState;
		this.causeOfDeath = causeOfDeath;
	}
	
	@Override
	public void render(float deltaTime) {
		// Update world and check for collisions
		this.worldController.update(deltaTime);
		
		// Clear to white
		Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		// Render graphics
		this.worldRenderer.render(deltaTime);
	}

	@Override
	public void show() {
		// End screens are built from the final profile, state and cause of death
		this.world = new World(this.playerProfile, this.playerState, this.causeOfDeath);
		this.worldController = new WorldController(this.game, this.world, true);
		this.worldRenderer = new WorldRenderer(this.world);
	}

	/**
	 * Disposes only the renderer; calling show again creates a new world, controller and renderer.
	 */
	@Override
	public void hide() {
		this.worldRenderer.dispose();
	}

}
