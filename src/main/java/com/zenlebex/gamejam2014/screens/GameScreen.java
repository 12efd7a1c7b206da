/*
 * Runs the main play session. show loads settings and builds a World with null profile, state and
 * cause of death, a WorldController flagged false and a WorldRenderer; render then updates and
 * draws that world each frame on a white background.
 */
package com.zenlebex.gamejam2014.screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.zenlebex.gamejam2014.data.Settings;
import com.zenlebex.gamejam2014.world.World;
import com.zenlebex.gamejam2014.world.WorldController;
import com.zenlebex.gamejam2014.world.WorldRenderer;

public class GameScreen extends BaseScreen {
	
	private World world;
	private WorldController worldController;
	private WorldRenderer worldRenderer;
	
	public GameScreen(Game game) {
		super(game);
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
	
	/**
	 * Starts a two-second fade to black through the renderer, so it works only after show has
	 * created worldRenderer.
	 */
	public void fadeOut() {
		this.worldRenderer.fadeOut(Color.BLACK, 2.0f);
	}

	@Override
	public void show() {
		Settings.instance.load();
		
		this.world = new World(null, null, null);
		this.worldController = new WorldController(this.game, this.world, false);
		this.worldRenderer = new WorldRenderer(this.world);
	}

	@Override
	public void hide() {
		this.worldRenderer.dispose();
		
	}

}
