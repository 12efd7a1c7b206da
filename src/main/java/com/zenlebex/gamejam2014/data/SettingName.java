/*
 * Names the stored settings. Settings uses each constant's toString as its preferences key.
 */
package com.zenlebex.gamejam2014.data;

public enum SettingName {
    AUDIO_ENABLED,
    AUDIO_VOLUME;
}
