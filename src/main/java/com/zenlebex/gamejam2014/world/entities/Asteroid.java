/*
 * Drifting, spinning asteroid sprite. The constructor picks a random image type, spin rate and
 * drift velocity, update moves location and turns rotation by delta, and render draws the chosen
 * image centred on location, rotated about its middle.
 */
package com.zenlebex.gamejam2014.world.entities;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.zenlebex.gamejam2014.data.Assets;
import com.zenlebex.gamejam2014.utils.MathUtils;

public class Asteroid extends BaseWorldEntity {
	
	private int asteroidType;
	private float RPS;
	
	public Asteroid (Vector2 location, float width, float height) {
		super(location, new Vector2(width/2, height/2), width, height, 1.0f, 1.0f, 0);
		asteroidType = MathUtils.randomWithRange(1, 2);
		// RPS is added to the rotation that SpriteBatch.draw reads in degrees, so it is a spin
		// rate in degrees per second.
		this.RPS = MathUtils.randomWithRange(10f, 90f);
		speed = new Vector2(MathUtils.randomWithRange(-1f, 1f), MathUtils.randomWithRange(-1f, 1f));
	}
	
	public int getAsteroidType() {
		return asteroidType;
	}

	@Override
	public void update(float delta) {
		this.location.x += delta * speed.x;
		this.location.y += delta * speed.y;
		// % binds with * before +=, so only this frame's step is wrapped: e.g. RPS 45 and delta
		// 0.02 add 0.9 degrees, and rotation itself keeps growing past 360.
		this.rotation += RPS * delta % 360;
	}

	@Override
	public void render(SpriteBatch spriteBatch, float delta) {
		spriteBatch.draw(
				Assets.instance.getAsteroid(asteroidType),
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
