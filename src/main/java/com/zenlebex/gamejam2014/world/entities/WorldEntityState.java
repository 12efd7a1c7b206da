package com.zenlebex.gamejam2014.world.entities;

/**
 * Entity forms grouped by stage; setState restarts animationTime only when the value actually
 * changes.
 */
public enum WorldEntityState {
	DEFAULT,
	
	// Egg
	CONDON,
	
	// Floater
	BOLA,
	TENTACULOS,
	CLOSCA,
	
	// Balloons Floater
	BULTITOS1,
	BULTITOS2,
	BULTITOS3,
	
	// Flyer
	ALAS1,
	ALAS2,
	ALAS3,
	
	// Walker
	WALKER,
	GUSANO,
	PATAS,
	
	// Evil Walker
	PATASMALO,
	
	NEUTRAL, GOOD, BAD,
	
	// Floater evil
	FLOATER
}
