/*
 * Splash screen that passes the game to BaseScreen and adds nothing else.
 */
package com.zenlebex.gamejam2014.screens;

import com.badlogic.gdx.Game;

public class SplashScreen extends BaseScreen {

	public SplashScreen(Game game) {
		super(game);
	}

}
