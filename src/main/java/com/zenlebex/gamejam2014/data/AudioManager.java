/*
 * Plays sounds and a single music track, both only when the saved settings enable audio. It
 * remembers the current track so that starting a new one stops the old one first.
 */
package com.zenlebex.gamejam2014.data;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

public class AudioManager {

    public static final AudioManager instance = new AudioManager();

    private Music currentMusic;

    private AudioManager() {
    }

    public void playSound(Sound sound, float volume) {
        if (Settings.instance.isAudioEnabled()) {
            sound.play(volume);
        }
    }

    /**
     * When audio is disabled nothing changes: no track is started and the current one is neither
     * replaced nor stopped.
     */
    public void playMusic(Music music, float volume, boolean loop) {
        if (Settings.instance.isAudioEnabled()) {
            stopMusic();
            currentMusic = music;
            currentMusic.setVolume(volume);
            currentMusic.setLooping(loop);
            currentMusic.play();
        }
    }

    public void stopMusic() {
        if (hasMusic()) {
            currentMusic.stop();
        }
    }

    /**
     * Stays true after stopMusic, because the track is stopped but never cleared.
     */
    public boolean hasMusic() {
        if (currentMusic != null) {
            return true;
        }
        return false;
    }
}
