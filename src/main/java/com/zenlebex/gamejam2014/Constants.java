/*
 * Holds the game's fixed settings: asset paths for atlases, sounds, music, font and preferences,
 * the world viewport size, entity sizes and speeds, and tuning thresholds. Its fields are read
 * straight from other classes. The two screen sizes are read from libGDX when the class is first
 * loaded.
 */
package com.zenlebex.gamejam2014;

import com.badlogic.gdx.Gdx;

public class Constants {

    // constants related to asset files
    public static final String TEXTURE_ATLAS_OBJECTS = "graphics/gamejam2014.atlas";
    public static final String TEXTURE_ATLAS_BACKGROUNDS = "graphics/backgrounds.atlas";
    public static final String PREFERENCES_FILE_PATH = "gamejam2014.prefs";
    public static final String BACKGROUND_MUSIC = "audio/music/music.mp3";
    public static final String SPAWN_TENTACLES_SOUND = "audio/sounds/spawn_tentacles.mp3";
    public static final String CRYSTAL_APPEARING_SOUND = "audio/sounds/crystal_appearing.mp3";
    public static final String ASTEROID_EXPLOSION_SOUND = "audio/sounds/asteroid_explosion.mp3";
    public static final String ENTITY_JOIN_SOUND = "audio/sounds/entity_join.mp3";
    public static final String ENTITY_KILLED_SOUND = "audio/sounds/entity_killed.mp3";
    public static final String FONT_PNG = "graphics/visitor_0.png";
    public static final String FONT_FNT = "graphics/visitor.fnt";

    // constants related to world view
    public static final float WORLD_VIEWPORT_WIDTH = 16.0f;
    public static final float WORLD_VIEWPORT_HEIGHT = 9.0f;
    /**
     * Gdx.graphics is set only once the libGDX backend is running, so this class must not be
     * loaded before the application has started.
     */
    public static final float SCREEN_WIDTH = Gdx.graphics.getWidth();
    public static final float SCREEN_HEIGHT = Gdx.graphics.getHeight();

    // constants related to world entities
    public static final float PLAYER_ENTITY_FLOATING_WITH_TENTACLES_WIDTH = 2.1333f;
    public static final float PLAYER_ENTITY_FLOATING_WITH_TENTACLES_HEIGHT = 1.066f;
    public static final float PLAYER_ENTITY_FLOATING_WITHOUT_TENTACLES_WIDTH = 1.066f;
    public static final float PLAYER_ENTITY_FLOATING_WITHOUT_TENTACLES_HEIGHT = 1.066f;
    public static final float NEBULA_WIDTH = 9.0f;
    public static final float NEBULA_HEIGHT = 9.0f;
    public static final float PLAYER_ENTITY_RPS = 90f;

    /**
     * The boost grows by this step each time it is raised, up to MAX_BOOST_SPEED. At 0.05 a step,
     * reaching 4.0 from zero takes 80 steps.
     */
    public static final float BOOST_SPEED_INCREASE = 0.05f;
    public static final float MAX_BOOST_SPEED = 4.0f;

    public static final float WORLD_UNITS_PER_PIXEL = 0.0083f;

    public static final int AFRAID_FROM_GROUND_COUNTER_THRESHOLD = 6;
    public static final float AFRAID_FROM_GROUND_TIME_THRESHOLD = 5f;

    public static final float NEBULA_RPS = 10f;

    public static final boolean DEBUG_COLLISION = false;
}
