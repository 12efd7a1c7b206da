/*
 * An entity with a location and a size but no behaviour and no drawing. update and render are both
 * empty, so it contributes only what the base class holds.
 */
package com.zenlebex.gamejam2014.world.entities;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

public class Ground extends BaseWorldEntity {

	public Ground(Vector2 location, float width, float height) {
		super(location, width, height);
	}

	@Override
	public void update(float delta) {
		
	}

	@Override
	public void render(SpriteBatch batch, float delta) {
		
	}
	
}
