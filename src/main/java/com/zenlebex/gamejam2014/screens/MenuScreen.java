/*
 * Menu screen that passes the game to BaseScreen and adds nothing else.
 */
package com.zenlebex.gamejam2014.screens;

import com.badlogic.gdx.Game;

public class MenuScreen extends BaseScreen {

	public MenuScreen(Game game) {
		super(game);
	}
	
}
