/*
 * The libGDX entry class that runs the startup sequence. It sets debug logging, loads every asset,
 * reads the saved settings, starts the looping background music, then shows the game screen.
 */
package com.zenlebex.gamejam2014;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.zenlebex.gamejam2014.data.Assets;
import com.zenlebex.gamejam2014.data.AudioManager;
import com.zenlebex.gamejam2014.data.Settings;
import com.zenlebex.gamejam2014.screens.GameScreen;

public class GameJam2014 extends Game {

    @Override
    public void create() {
        Gdx.app.setLogLevel(Application.LOG_DEBUG);
        // Assets.init blocks until every queued asset has loaded, so the music fetched two lines
        // below is already available.
        Assets.instance.init(new AssetManager());
        // The settings decide whether the music below plays.
        Settings.instance.load();
        AudioManager.instance.playMusic(Assets.instance.getBackgroundMusic(), 1.0f, true);
        setScreen(new GameScreen(this));
    }

    /**
     * The cast requires the current screen to be a GameScreen. Any other screen throws
     * ClassCastException.
     */
    public void fadeOut() {
        ((GameScreen) getScreen()).fadeOut();
    }

    @Override
    public void dispose() {
        // Releases everything the asset manager loaded.
        Assets.instance.dispose();
    }
}
