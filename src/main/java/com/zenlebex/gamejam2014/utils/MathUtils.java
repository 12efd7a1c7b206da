package com.zenlebex.gamejam2014.utils;

/**
 * Random ranges for the world and its entities, handed on to libGDX's own MathUtils.
 */
public class MathUtils {

	/**
	 * Both ends are included: randomWithRange(1, 2) gives 1 or 2.
	 */
	public static int randomWithRange(int min, int max) {
		return com.badlogic.gdx.math.MathUtils.random(min, max);
	}

	public static float randomWithRange(float min, float max) {
		return com.badlogic.gdx.math.MathUtils.random(min, max);
	}
}
