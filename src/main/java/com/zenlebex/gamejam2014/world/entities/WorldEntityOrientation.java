/*
 * Eight compass directions, listed counter-clockwise starting from north.
 */
package com.zenlebex.gamejam2014.world.entities;

public enum WorldEntityOrientation {
	N, 
	NW, 
	W, 
	SW, 
	S, 
	SE, 
	E, 
	NE	
}
