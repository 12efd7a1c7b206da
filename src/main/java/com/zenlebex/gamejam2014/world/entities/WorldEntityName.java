/*
 * Keys naming the animation set that Assets.getWorldEntityTexture and isAnimationFinished look up.
 */
package com.zenlebex.gamejam2014.world.entities;

public enum WorldEntityName {
	ENTITY,
	FLOATING_ENTITY, 
	FLYING_ENTITY, 
	WALKING_ENTITY,
	NEBULA,
	GROUND,
	PLATFORM,
	CRYSTAL
}
