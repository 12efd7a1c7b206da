/*
 * A crystal that stays still and only plays its appearing animation. update does nothing, while
 * render advances animationTime and draws the CRYSTAL frame for that time, centred on location.
 */
package com.zenlebex.gamejam2014.world.entities;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.zenlebex.gamejam2014.data.Assets;

public class Crystal extends BaseWorldEntity {

	public Crystal(Vector2 location, float width, float height) {
		super(location, new Vector2(width/2, height/2), width, height, 1.0f, 1.0f, 0);
		setStatus(WorldEntityStatus.APPEARING);
		setState(WorldEntityState.DEFAULT);
	}

	@Override
	public void update(float delta) {
		
	}

	@Override
	public void render(SpriteBatch spriteBatch, float delta) {
		this.animationTime += delta;
		// The draw always asks for DEFAULT and APPEARING instead of reading the state and status
		// fields. Later setState or setStatus calls can therefore only restart the animation
		// through the animationTime reset, not switch to another one.
		spriteBatch.draw(
				Assets.instance.getWorldEntityTexture(
						WorldEntityName.CRYSTAL, 
						WorldEntityState.DEFAULT, 
						WorldEntityStatus.APPEARING, 
						animationTime), 
						this.location.x-this.width/2, 
						this.location.y-this.height/2, 
						this.origin.x, 
						this.origin.y, 
						this.width, 
						this.height, 
						this.scaleX, 
						this.scaleY, 
						this.rotation);
	}
	
}
