/*
 * Keeps the audio settings in libGDX preferences through one shared instance. The constructor sets
 * defaults and opens the preferences file. load replaces the fields with stored values, and save
 * writes them back and flushes.
 */
package com.zenlebex.gamejam2014.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.zenlebex.gamejam2014.Constants;

public class Settings {

    public static final Settings instance = new Settings();

    private boolean audioEnabled;
    private float audioVolume;
    private Preferences preferences;

    /**
     * The preferences are opened here, so Gdx.app must already exist the first time instance is
     * touched.
     */
    private Settings() {
        audioEnabled = true;
        audioVolume = 1.0f;
        preferences = Gdx.app.getPreferences(Constants.PREFERENCES_FILE_PATH);
    }

    public void load() {
        // Missing keys fall back to the same defaults the constructor set: audio on at full
        // volume.
        audioEnabled = preferences.getBoolean(SettingName.AUDIO_ENABLED.toString(), true);
        audioVolume = preferences.getFloat(SettingName.AUDIO_VOLUME.toString(), 1.0f);
    }

    public void save() {
        preferences.putBoolean(SettingName.AUDIO_ENABLED.toString(), audioEnabled);
        preferences.putFloat(SettingName.AUDIO_VOLUME.toString(), audioVolume);
        // The put calls only change values in memory, and flush writes them to storage.
        preferences.flush();
    }

    public boolean isAudioEnabled() {
        return audioEnabled;
    }
}
