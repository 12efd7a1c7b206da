/*
 * The growth paths a player can take. PlayerEntity.update resolves UNDEFINED into FLYER or WALKER.
 */
package com.zenlebex.gamejam2014.world.entities;

public enum PlayerProfile {
	UNDEFINED,
	FLOATER,
	FLYER,
	WALKER
}
