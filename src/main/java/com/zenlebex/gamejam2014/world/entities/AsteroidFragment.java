/*
 * A smaller, faster piece of an asteroid. It keeps the parent's image type and adds a random
 * fragment index, spins at a rate drawn from 10 to 120, drifts at a velocity drawn from -5 to 5 on
 * each axis, and draws the matching fragment image centred on location.
 */
package com.zenlebex.gamejam2014.world.entities;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.zenlebex.gamejam2014.data.Assets;
import com.zenlebex.gamejam2014.utils.MathUtils;

public class AsteroidFragment extends BaseWorldEntity {

	private float RPS;
	/**
	 * asteroidType selects the fragment set and index the image inside it. Both are fixed at
	 * construction and are read only by render.
	 */
	int asteroidType, index;
	
	public AsteroidFragment (int asteroidType, Vector2 location, float width, float height) {
		super(location, new Vector2(width/2, height/2), width, height, 1.0f, 1.0f, 0);
		this.RPS = MathUtils.randomWithRange(10f, 120f);
		speed = new Vector2(MathUtils.randomWithRange(-5f, 5f), MathUtils.randomWithRange(-5f, 5f));		
		this.asteroidType = asteroidType;
		// Type 1 picks among 6 fragment images, any other type among 4, counted from 0 as
		// Assets.getAsteroidFragment reads them.
		this.index = MathUtils.randomWithRange(0, (asteroidType == 1 ? 6 : 4) - 1);
	}

	@Override
	public void update(float delta) {
		this.location.x += delta * speed.x;
		this.location.y += delta * speed.y;
		// Only the per-frame step is wrapped to 360: e.g. RPS 100 and delta 0.05 add 5 degrees,
		// while rotation itself is never reduced.
		this.rotation += RPS * delta % 360;
	}

	@Override
	public void render(SpriteBatch spriteBatch, float delta) {
		spriteBatch.draw(
				Assets.instance.getAsteroidFragment(asteroidType, index),
				this.location.x - this.width/2, 
				this.location.y - this.height/2, 
				this.origin.x,
				this.origin.y,
				this.width,
				this.height,
				this.scaleX,
				this.scaleY,
				this.rotation
		);
	}
}
