/*
 * The reasons a player's death can be recorded as, stored through PlayerEntity.setCauseOfDeath.
 */
package com.zenlebex.gamejam2014.world.entities;

public enum CauseOfDeath {
	SPACE_KILLED,
	SPACE_LIFE,
	SPACE_ASTEROID
}
