/*
 * Loads and hands out every game asset through one shared instance. init queues both texture
 * atlases, the font, the sounds and the music on an AssetManager, then waits for all of them to
 * finish loading. After that it builds frame animations from the object atlas and picks named
 * regions out of the background atlas. Getters return those regions and animation frames, or fetch
 * sounds, music and the font from the manager. init must run before any getter, and nothing may be
 * fetched after dispose.
 */
package com.zenlebex.gamejam2014.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetErrorListener;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.zenlebex.gamejam2014.Constants;
import com.zenlebex.gamejam2014.world.entities.WorldEntityName;
import com.zenlebex.gamejam2014.world.entities.WorldEntityState;
import com.zenlebex.gamejam2014.world.entities.WorldEntityStatus;

import java.util.HashMap;
import java.util.Map;

public class Assets implements Disposable, AssetErrorListener {

    private static final String TAG = Assets.class.getName();
    /**
     * The single shared instance. The fields stay empty until init is called.
     */
    public static final Assets instance = new Assets();

    private AssetManager assetManager;
    /**
     * Keyed by atlas region name. Each key holds every region that shares that name, as frames in
     * atlas order.
     */
    private Map<String, Animation> animations;

    private TextureRegion starsBackground;
    private TextureRegion nebula1;
    private TextureRegion nebula2;
    private TextureRegion asteroid1;
    private TextureRegion asteroid2;
    private Array<TextureRegion> asteroid1Fragments;
    private Array<TextureRegion> asteroid2Fragments;

    /**
     * Everything is only queued until finishLoading. Both build steps after it call
     * assetManager.get, which needs the atlases already loaded, so the order must stay.
     */
    public void init(AssetManager assetManager) {
        this.assetManager = assetManager;

        // The listener is registered before anything is queued so that any loading failure reaches
        // error().
        assetManager.setErrorListener(this);

        assetManager.load(Constants.TEXTURE_ATLAS_OBJECTS, TextureAtlas.class);
        assetManager.load(Constants.TEXTURE_ATLAS_BACKGROUNDS, TextureAtlas.class);

        loadFont();
        loadSounds();
        loadMusic();

        assetManager.finishLoading();

        loadWorldEntitiesAnimations();
        loadBackgrounds();
    }

    private void loadWorldEntitiesAnimations() {
        animations = new HashMap<String, Animation>();
        Map<String, Array<TextureRegion>> worldEntityAnimationFrames = new HashMap<String, Array<TextureRegion>>();
        TextureAtlas atlas = assetManager.get(Constants.TEXTURE_ATLAS_OBJECTS);
        Array<TextureAtlas.AtlasRegion> regions = atlas.getRegions();
        // Regions with the same name, such as indexed frames of one animation, are gathered into
        // one list of frames.
        for (TextureAtlas.AtlasRegion region : regions) {
            Array<TextureRegion> animationFrames = worldEntityAnimationFrames.get(region.name);
            if (animationFrames == null) {
                animationFrames = new Array<TextureRegion>();
                worldEntityAnimationFrames.put(region.name, animationFrames);
            }
            animationFrames.add(region);
        }

        for (Map.Entry<String, Array<TextureRegion>> animationFrames : worldEntityAnimationFrames.entrySet()) {
            // Every animation runs at 1/12 s per frame, which is 12 frames per second. Names
            // starting with "crystal" play once and stop on the last frame, and all other names
            // loop.
            if (animationFrames.getKey().startsWith("crystal")) {
                animations.put(animationFrames.getKey(), new Animation(1f / 12f, animationFrames.getValue(), Animation.NORMAL));
            } else {
                animations.put(animationFrames.getKey(), new Animation(1f / 12f, animationFrames.getValue(), Animation.LOOP));
            }
        }
    }

    /**
     * The fragment lists are created anew on each call, so calling this again replaces earlier
     * results instead of adding to them. Region names that match no branch are ignored.
     */
    public void loadBackgrounds() {
        asteroid1Fragments = new Array<TextureRegion>();
        asteroid2Fragments = new Array<TextureRegion>();
        TextureAtlas atlas = assetManager.get(Constants.TEXTURE_ATLAS_BACKGROUNDS);
        Array<TextureAtlas.AtlasRegion> regions = atlas.getRegions();
        for (TextureAtlas.AtlasRegion region : regions) {
            // The whole-asteroid names are compared exactly, so "asteroid1_piece…" names never
            // take those branches and fall through to the fragment lists in atlas order.
            if (region.name.equals("background_stars")) {
                starsBackground = region;
            } else if (region.name.equals("nebula1")) {
                nebula1 = region;
            } else if (region.name.equals("nebula2")) {
                nebula2 = region;
            } else if (region.name.equals("asteroid1")) {
                asteroid1 = region;
            } else if (region.name.equals("asteroid2")) {
                asteroid2 = region;
            } else if (region.name.startsWith("asteroid1_piece")) {
                asteroid1Fragments.add(region);
            } else if (region.name.startsWith("asteroid2_piece")) {
                asteroid2Fragments.add(region);
            }
        }
    }

    private void loadFont() {
        assetManager.load(Constants.FONT_FNT, BitmapFont.class);
    }

    /**
     * The key is the three enum names in lower case joined by "_": name N, state S and status T
     * give "n_s_t". A combination with no region of that name makes get return null, and the call
     * then throws NullPointerException.
     */
    public TextureRegion getWorldEntityTexture(WorldEntityName name, WorldEntityState state, WorldEntityStatus status, float stateTime) {
        boolean looping = true;
        // Crystal frames do not wrap. Once stateTime passes the end, the last frame is returned,
        // which matches the run-once mode set when the animations were built.
        if (name.equals(WorldEntityName.CRYSTAL)) {
            looping = false;
        }

        return animations.get(name.toString().toLowerCase() + "_" + state.toString().toLowerCase() + "_" + status.toString().toLowerCase()).getKeyFrame(stateTime, looping);
    }

    /**
     * Uses the same key as getWorldEntityTexture. It turns true once stateTime has run past every
     * frame at 1/12 s each. This is mainly useful for the crystal animations that play only once.
     */
    public boolean isAnimationFinished(WorldEntityName name, WorldEntityState state, WorldEntityStatus status, float stateTime) {
        return animations.get(name.toString().toLowerCase() + "_" + state.toString().toLowerCase() + "_" + status.toString().toLowerCase()).isAnimationFinished(stateTime);
    }

    public TextureRegion getStarsBackground() {
        return starsBackground;
    }

    /**
     * Only types 1 and 2 exist, and any other value returns null.
     */
    public TextureRegion getNebulaBackground(int nebulaType) {
        switch (nebulaType) {
            case 1:
                return nebula1;
            case 2:
                return nebula2;
            default:
                return null;
        }
    }

    public TextureRegion getAsteroid(int asteroidType) {
        switch (asteroidType) {
            case 1:
                return asteroid1;
            case 2:
                return asteroid2;
            default:
                return null;
        }
    }

    /**
     * index must lie within the matching fragment list, whose length comes from the atlas. Types
     * other than 1 and 2 return null.
     */
    public TextureRegion getAsteroidFragment(int asteroidType, int index) {
        switch (asteroidType) {
            case 1:
                return asteroid1Fragments.get(index);
            case 2:
                return asteroid2Fragments.get(index);
            default:
                return null;
        }
    }

    /**
     * Only queues the track. It can be fetched only after the manager has finished loading.
     */
    public void loadMusic() {
        assetManager.load(Constants.BACKGROUND_MUSIC, Music.class);
    }

    public void loadSounds() {
        assetManager.load(Constants.SPAWN_TENTACLES_SOUND, Sound.class);
        assetManager.load(Constants.CRYSTAL_APPEARING_SOUND, Sound.class);
        assetManager.load(Constants.ASTEROID_EXPLOSION_SOUND, Sound.class);
        assetManager.load(Constants.ENTITY_JOIN_SOUND, Sound.class);
        assetManager.load(Constants.ENTITY_KILLED_SOUND, Sound.class);
    }

    /**
     * The sound and music getters all look the asset up by path in the manager. They are valid
     * only after init and before dispose.
     */
    public Music getBackgroundMusic() {
        return assetManager.get(Constants.BACKGROUND_MUSIC);
    }

    public Sound getSpawnTentaclesSound() {
        return assetManager.get(Constants.SPAWN_TENTACLES_SOUND);
    }

    public Sound getCrystalAppearingSound() {
        return assetManager.get(Constants.CRYSTAL_APPEARING_SOUND);
    }

    public Sound getEntityKilledSound() {
        return assetManager.get(Constants.ENTITY_KILLED_SOUND);
    }

    public Sound getEntityJoinSound() {
        return assetManager.get(Constants.ENTITY_JOIN_SOUND);
    }

    public Sound getAsteroidExplosionSound() {
        return assetManager.get(Constants.ASTEROID_EXPLOSION_SOUND);
    }

    public BitmapFont getFont() {
        return assetManager.get(Constants.FONT_FNT, BitmapFont.class);
    }

    @Override
    public void error(AssetDescriptor asset, Throwable throwable) {
        Gdx.app.error(TAG, "Couldn't load asset '" + asset.fileName + "'", throwable);
    }

    @Override
    public void dispose() {
        // Unloads everything the manager holds, so the regions and animations built from the
        // atlases must not be used afterwards.
        assetManager.dispose();
    }
}
