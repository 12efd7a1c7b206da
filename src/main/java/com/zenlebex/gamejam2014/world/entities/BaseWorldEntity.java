/*
 * Shared base for every world object. It holds position, draw size, origin, scale, rotation,
 * velocity, health and a state/status pair that selects animations. Subclasses move in update and
 * draw in render, and several of their renders add delta to animationTime. setState and setStatus
 * reset animationTime to zero only when the value actually changes, so each new animation starts
 * from its first frame. setSize and setOrigin take pixels and convert them to world units, while
 * the constructors take world units directly.
 */
package com.zenlebex.gamejam2014.world.entities;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.zenlebex.gamejam2014.Constants;

public abstract class BaseWorldEntity {
	
	/**
	 * The centre point: subclasses draw at location minus half the size, and collides builds its
	 * boxes around it.
	 */
	protected Vector2 location;
	// TODO see what is for
	protected Vector2 origin;
	protected float width, height;
	protected float scaleX, scaleY;
	protected float rotation;
	/**
	 * Set to (0, 0, width, height) at construction and replaced only by setSize. collides does not
	 * read it.
	 */
	protected Rectangle boundingBox;
	protected WorldEntityStatus status;
	protected WorldEntityState state;
	protected float animationTime;
	/**
	 * Left null here. Subclasses that move assign it, so getSpeed returns null for the others.
	 */
	protected Vector2 speed;
	protected float health;
	
	public BaseWorldEntity(Vector2 location, Vector2 origin, float width, float height, float scaleX, float scaleY, float rotation) {
		this.location = location;
		this.origin = origin;
		this.width = width;
		this.height = height;
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		this.rotation = rotation;
		this.boundingBox = new Rectangle(0, 0, width, height);
		this.animationTime = 0;
		// Every entity starts at 100. damage subtracts without any clamping, so health can go
		// below zero.
		this.health = 100;
	}
	
	public BaseWorldEntity(Vector2 location, float width, float height){
		// The default origin is the centre: e.g. width 2 and height 1 give origin (1, 0.5), with
		// unit scale and no rotation.
		this(location, new Vector2(width/2, height/2), width, height, 1.0f, 1.0f, 0);
	}
	
	public WorldEntityState getState() {
		return state;
	}

	public void setState(WorldEntityState state) {
		// Comparing first means repeated calls with the same state leave animationTime running
		// instead of restarting the animation on each frame.
		if (this.state != state){
			this.state = state;
			this.animationTime = 0; // reset animation time counter
		}
	}

	public WorldEntityStatus getStatus() {
		return status;
	}

	public void setStatus(WorldEntityStatus status) {
		if (this.status != status){
			this.status = status;
			this.animationTime = 0; // reset animation time counter
		}
	}

	public Vector2 getLocation() {
		return location;
	}

	public void setLocation(Vector2 location) {
		this.location = location;
	}

	public float getRotation() {
		return rotation;
	}

	public void setRotation(float rotation) {
		this.rotation = rotation;
	}
	
	public void setWidth (float width){
		this.width = width;
	}
	
	public float getWidth (){
		return width;
	}
	
	public void setHeight (float height){
		this.height = height;
	}
	
	public float getHeight (){
		return height;
	}
	
	public void setSize(float width, float height){
		// Takes pixels: with WORLD_UNITS_PER_PIXEL equal to k, a call with 256 by 128 stores 256k
		// by 128k world units.
		this.width = width * Constants.WORLD_UNITS_PER_PIXEL;
		this.height = height * Constants.WORLD_UNITS_PER_PIXEL;
		// Reads location, so location must already be set. The box uses location as its corner,
		// unlike the centred boxes that collides builds.
		this.boundingBox = new Rectangle(location.x, location.y, this.width, this.height);		
	}
	
	public void setOrigin (float x, float y){
		// Writes into the existing origin vector, so any reference obtained from getOrigin sees
		// the new values.
		this.origin.x = x * Constants.WORLD_UNITS_PER_PIXEL;
		this.origin.y = y * Constants.WORLD_UNITS_PER_PIXEL;
	}
		
	public Vector2 getOrigin (){
		return origin;
	}
	
	public Rectangle getBoundingBox(){
		return boundingBox;
	}
	
	/**
	 * Builds new rectangles from location and size on every call, centred on location as the
	 * sprites are drawn; the stored boundingBox is not used.
	 */
	public boolean collides (BaseWorldEntity entity){
		Rectangle myBoundingBox = new Rectangle(this.location.x - this.width/2, this.location.y - this.height/2, this.width, this.height);
		Rectangle entityBoundingBox = new Rectangle(entity.getLocation().x - entity.getWidth()/2, entity.getLocation().y - entity.getHeight()/2, entity.getWidth(), entity.getHeight());
		return myBoundingBox.overlaps(entityBoundingBox);
	}
	
	public float getHealth (){
		return health;
	}

	public void damage (float powerDamage){
		this.health -= powerDamage;
	}

	public Vector2 getSpeed() {
		return speed;
	}

	public float getAnimationTime() {
		return animationTime;
	}

	public void setAnimationTime(float animationTime) {
		this.animationTime = animationTime;
	}

	public abstract void update (float delta);

	public abstract void render (SpriteBatch spriteBatch, float delta);
}
