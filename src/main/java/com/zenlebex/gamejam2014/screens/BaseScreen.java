package com.zenlebex.gamejam2014.screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Screen;

/**
 * Keeps the game for its screens; every Screen method does nothing unless a screen overrides it.
 */
public abstract class BaseScreen implements Screen {

	protected Game game;

	public BaseScreen(Game game) {
		this.game = game;
	}

	@Override
	public void render(float deltaTime) {
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void show() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}
}
