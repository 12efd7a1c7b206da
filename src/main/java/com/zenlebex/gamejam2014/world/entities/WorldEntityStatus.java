package com.zenlebex.gamejam2014.world.entities;

/**
 * What an entity is doing; its lower-case name is the last part of an animation key.
 */
public enum WorldEntityStatus {
	IDLE,
	FALLING,
	ECLOSIONING,
	THORNING,
	GROWING,
	BOOSTING,
	DYING,
	APPEARING,
	ATTACKING,
	GOINGTOPROTECT,
	PROTECTING
}
