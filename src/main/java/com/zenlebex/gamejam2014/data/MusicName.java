/*
 * Declares an enum type that has no constants yet.
 */
package com.zenlebex.gamejam2014.data;

public enum MusicName {
}
