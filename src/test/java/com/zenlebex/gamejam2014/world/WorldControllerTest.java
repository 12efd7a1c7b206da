package com.zenlebex.gamejam2014.world;

import static com.zenlebex.gamejam2014.GameHarness.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.Vector2;
import com.zenlebex.gamejam2014.world.entities.PlayerEntity;
import com.zenlebex.gamejam2014.world.entities.WorldEntityStatus;
import org.junit.Test;

public class WorldControllerTest {

	@Test
	public void boostingSpeedsThePlayerUpAlongItsFacingAndLettingGoIdlesIt() throws Exception {
		World world = world(freshScreen());
		PlayerEntity player = tentacles(world);
		onGame(() -> world.getOtherEntities().clear());
		hold(Keys.A);
		frames(20);
		hold(Keys.D);
		frames(200);
		onGame(() -> {
			assertEquals(WorldEntityStatus.BOOSTING, player.getStatus());
			Vector2 speed = player.getSpeed();
			assertTrue(speed.toString(), speed.x > 1f && speed.x < 4f && speed.y < -1f && speed.y > -4f);
			assertTrue(player.getLocation().toString(), player.getLocation().x > 1f && player.getLocation().y < -1f);
			return null;
		});
		hold();
		frames(1);
		assertEquals(WorldEntityStatus.IDLE, player.getStatus());
	}
}
