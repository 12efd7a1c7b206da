/*
 * A background nebula with a random image type and a random starting angle. Type 1 turns at
 * Constants.NEBULA_RPS, while type 2 stays fixed. render draws it at the constant nebula size, not
 * at the entity's own width and height.
 */
package com.zenlebex.gamejam2014.world.entities;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.zenlebex.gamejam2014.Constants;
import com.zenlebex.gamejam2014.data.Assets;
import com.zenlebex.gamejam2014.utils.MathUtils;

public class Nebula extends BaseWorldEntity{

	private int nebulaType;
	
	public Nebula (Vector2 location, float width, float height) {
		super(location, width, height);
		this.nebulaType = MathUtils.randomWithRange(1, 2);
		this.state = WorldEntityState.DEFAULT;
		this.status = WorldEntityStatus.IDLE;
		this.rotation = MathUtils.randomWithRange(0f, 360f);
	}

	@Override
	public void update(float delta) {
		// Only the per-frame step is reduced modulo 360, not the accumulated rotation.
		if (nebulaType == 1)
			this.rotation += delta * Constants.NEBULA_RPS % 360;
		
	}

	@Override
	public void render(SpriteBatch spriteBatch, float delta) {
		// The position still subtracts half of width and height, so the image is centred on
		// location only when those equal NEBULA_WIDTH and NEBULA_HEIGHT.
		spriteBatch.draw(
				Assets.instance.getNebulaBackground(nebulaType),
				this.location.x-this.width/2, 
				this.location.y-this.height/2, 
				this.origin.x, 
				this.origin.y, 
				Constants.NEBULA_WIDTH, 
				Constants.NEBULA_HEIGHT, 
				this.scaleX, 
				this.scaleY, 
				this.rotation);		
	}
}
