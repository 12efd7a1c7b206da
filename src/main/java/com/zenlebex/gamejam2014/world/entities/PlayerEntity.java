/*
 * The player's creature, whose profile decides how it grows. While the profile is UNDEFINED and
 * the creature is falling, update counts down a timer. When it runs out, the number of
 * increaseFearToGround calls fixes the profile as FLYER or WALKER, and the World is asked to build
 * the matching world. Under FLOATER the creature drifts by a speed that increaseSpeed pushes along
 * its facing, and it changes state when one-shot animations finish. Its evil level and orbiting
 * friends drive its looks and how OtherEntity reacts to it. render advances animationTime and
 * draws the ENTITY animation for the current state and status.
 */
package com.zenlebex.gamejam2014.world.entities;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.zenlebex.gamejam2014.Constants;
import com.zenlebex.gamejam2014.data.Assets;
import com.zenlebex.gamejam2014.world.World;

import java.util.ArrayList;
import java.util.List;

public class PlayerEntity extends BaseWorldEntity {
	
	private static final String TAG = PlayerEntity.class.getName();
	
	private World world;
	/**
	 * The constructor does not set this, so it stays null until setProfile is called. Until then
	 * update matches none of its branches.
	 */
	private PlayerProfile playerProfile;
	/**
	 * Raised by increaseFearToGround and compared with AFRAID_FROM_GROUND_COUNTER_THRESHOLD when
	 * the falling timer runs out.
	 */
	private int afraidOfGroundCounter;
	private float timeLeftToDecideAfraidOfGround;
	/**
	 * Raised by increaseEvil and lowered by decreaseEvil. 5 or more reads as evil, -5 or less as
	 * good, and anything in between as neither.
	 */
	private int evilLevel;
	private List<OtherEntity> orbitingFriends;
	private boolean reflection;
	private OtherEntity previousCollidedEntity;
	/**
	 * Holds the friend most recently removed by loseOrbitingFriend, after its status has been set
	 * to DYING.
	 */
	private OtherEntity dyingFriend;
	private CauseOfDeath causeOfDeath;
	private boolean inEndingSequence;

	public PlayerEntity(World world, Vector2 location, float width, float height) {
		super(location, width, height);
		this.world = world;
		this.afraidOfGroundCounter = 0;
		this.evilLevel = 0;
		this.orbitingFriends = new ArrayList<OtherEntity>();
		this.speed = new Vector2(0, 0);
		this.timeLeftToDecideAfraidOfGround = Constants.AFRAID_FROM_GROUND_TIME_THRESHOLD;
		setStatus(WorldEntityStatus.IDLE);
		setState(WorldEntityState.CONDON);
		// 256 by 128 pixels are converted to world units, and the origin at (192, 64) pixels sits
		// three quarters across and halfway up. setSize reads location, so this must follow the
		// super call.
		setSize(256, 128);
		setOrigin(192, 64);
	}

	@Override
	public void update(float delta) {
		// The decision runs only while falling. Once the timer reaches 0 or below, the profile
		// stops being UNDEFINED, so the choice is made exactly once.
		if (playerProfile == PlayerProfile.UNDEFINED && status == WorldEntityStatus.FALLING){
			timeLeftToDecideAfraidOfGround -= delta;
			Gdx.app.debug(TAG, "FALLING!!!");
			if (timeLeftToDecideAfraidOfGround <= 0.0f){
				Gdx.app.debug(TAG, "Your profile has been defined.");
				// Reaching the threshold counts as afraid: with a threshold of N, N calls choose
				// FLYER and N-1 calls choose WALKER.
				if (afraidOfGroundCounter >= Constants.AFRAID_FROM_GROUND_COUNTER_THRESHOLD){
					Gdx.app.debug(TAG, "You seem to be afraid of the ground, so try to fly.");
					playerProfile = PlayerProfile.FLYER;
					setStatus(WorldEntityStatus.IDLE);
					setState(WorldEntityState.ALAS1);
					world.createFlyerWorld();
				}
				else{
					Gdx.app.debug(TAG, "You seem not to be afraid of the ground, so trust your feet.");
					playerProfile = PlayerProfile.WALKER;
					setStatus(WorldEntityStatus.GROWING);
					setState(WorldEntityState.WALKER);
					setSize(256, 128);
					world.createWalkerWorld();
				}
			}
		}
		else if (playerProfile == PlayerProfile.FLOATER){
			// Floater movement applies speed on every frame whatever the status, and speed changes
			// only through increaseSpeed.
			this.location.x += delta * this.speed.x;
			this.location.y += delta * this.speed.y;
			
			if (status.equals(WorldEntityStatus.ECLOSIONING)){
				// animationTime grows in render and restarts on each real state or status change,
				// so this asks whether the current one-shot animation has played through before
				// settling into IDLE with a new look.
				if (Assets.instance.isAnimationFinished(WorldEntityName.ENTITY, this.state, this.status, this.animationTime)){
					this.setStatus(WorldEntityStatus.IDLE);
					this.setState(WorldEntityState.TENTACULOS);
				}
			}
			else if (status.equals(WorldEntityStatus.THORNING)){
				if (Assets.instance.isAnimationFinished(WorldEntityName.ENTITY, this.state, this.status, this.animationTime)){
					this.setStatus(WorldEntityStatus.IDLE);
					this.setState(WorldEntityState.CLOSCA);
				}
			}
		}
		else if (playerProfile == PlayerProfile.WALKER){
			if (status == WorldEntityStatus.GROWING){
				if (Assets.instance.isAnimationFinished(WorldEntityName.ENTITY, this.state, this.status, this.animationTime)){
					this.setStatus(WorldEntityStatus.IDLE);
					this.setState(WorldEntityState.GUSANO);
					this.setSize(256, 128);					
				}
			}
		}
	}

	@Override
	public void render(SpriteBatch spriteBatch, float delta) {
		this.animationTime += delta;
		// The ending sequence draws 2 world units further right, and otherwise both branches
		// match. A negative width when reflection is set mirrors the sprite horizontally.
		if (inEndingSequence)
			spriteBatch.draw(
					Assets.instance.getWorldEntityTexture(
							WorldEntityName.ENTITY, 
							state, 
							status, 
							animationTime), 
							this.location.x-this.width/2+2, 
							this.location.y-this.height/2, 
							this.origin.x, 
							this.origin.y, 
							this.reflection ? -this.width : this.width, 
							this.height, 
							this.scaleX, 
							this.scaleY, 
							this.rotation);			
		else
			spriteBatch.draw(
					Assets.instance.getWorldEntityTexture(
							WorldEntityName.ENTITY, 
							state, 
							status, 
							animationTime), 
							this.location.x-this.width/2, 
							this.location.y-this.height/2, 
							this.origin.x, 
							this.origin.y, 
							this.reflection ? -this.width : this.width, 
							this.height, 
							this.scaleX, 
							this.scaleY, 
							this.rotation);		
	}
	
	public PlayerProfile getProfile (){
		return playerProfile;
	}
	
	public void setProfile (PlayerProfile profile){
		this.playerProfile = profile;
	}
	
	public void increaseFearToGround(){
		Gdx.app.debug(TAG, "Are you afraid???");
		afraidOfGroundCounter++;
		// The state changes at exactly 2 and 4 and at 6 or more: e.g. counts 1, 3 and 5 keep the
		// previous state. From 6 on, each call sets the same state again, which setState ignores,
		// so the animation keeps running.
		if (afraidOfGroundCounter == 2)
			setState(WorldEntityState.BULTITOS1);
		else if (afraidOfGroundCounter == 4)
			setState(WorldEntityState.BULTITOS2);
		else if (afraidOfGroundCounter >= 6)
			setState(WorldEntityState.BULTITOS3);
	}
	
	public float getTimeLeftToDecideAfraidOfGround(){
		return timeLeftToDecideAfraidOfGround;
	}
	
	/**
	 * Adds the boost along the current facing, read in degrees: e.g. rotation 90 and boost 1 add
	 * about (0, 1). Each axis is checked alone, so a component whose magnitude would reach
	 * MAX_BOOST_SPEED is skipped while the other can still change.
	 */
	public void increaseSpeed (float speedIncrease){
		float increaseX = speedIncrease * (float) Math.cos(Math.toRadians(this.rotation));
		float increaseY = speedIncrease * (float) Math.sin(Math.toRadians(this.rotation));
		if (Math.abs(this.speed.x + increaseX) < Constants.MAX_BOOST_SPEED) this.speed.x += increaseX;
		if (Math.abs(this.speed.y + increaseY) < Constants.MAX_BOOST_SPEED) this.speed.y += increaseY;
	}
	
	public void increaseEvil(){
		this.evilLevel ++;
		// Only the step onto exactly 5 triggers the thorny floater look. Going higher, or dropping
		// back through 5 with decreaseEvil, changes no state.
		if (evilLevel == 5){
			this.setState(WorldEntityState.FLOATER);
			this.setStatus(WorldEntityStatus.THORNING);
		}
	}
	
	public void decreaseEvil(){
		this.evilLevel --;
	}
	
	public boolean isEvil(){
		if (this.evilLevel >= 5) return true;
		return false;
	}
	
	public boolean isGood(){
		if (this.evilLevel <= -5) return true;
		return false;
	}
	
	public int getNumberOfOrbitingFriends(){
		return orbitingFriends.size();
	}
	
	public void addOrbitingFriend(OtherEntity entity){
		orbitingFriends.add(entity);
	}
	
	public List<OtherEntity> getOrbitingFriends (){
		return orbitingFriends;
	}

	public boolean isReflection() {
		return reflection;
	}

	public void setReflection(boolean reflection) {
		this.reflection = reflection;
	}

	public boolean collidesViolently (Vector2 colliderLocation){
		return true;
	}

	public void setPreviousCollidedEntity(OtherEntity previousCollidedEntity) {
		this.previousCollidedEntity = previousCollidedEntity;
	}

	public OtherEntity getPreviousCollidedEntity() {
		return previousCollidedEntity;
	}
	
	public boolean hasOrbitingFriends() {
		if (orbitingFriends.size() > 0) return true;
		return false;
	}
	
	/**
	 * Removes the earliest added friend first. With no friends, remove(0) throws
	 * IndexOutOfBoundsException, so check hasOrbitingFriends first.
	 */
	public void loseOrbitingFriend(){
		dyingFriend = orbitingFriends.remove(0);
		dyingFriend.setStatus(WorldEntityStatus.DYING);
	}
	
	public void kill(){
		// Sets health to 0 directly rather than going through damage.
		health = 0;
	}

	public void setCauseOfDeath(CauseOfDeath causeOfDeath) {
		this.causeOfDeath = causeOfDeath;
	}

	public CauseOfDeath getCauseOfDeath() {
		return causeOfDeath;
	}

	public void setInEndingSequence(boolean inEndingSequence) {
		this.inEndingSequence = inEndingSequence;		
	}
}
