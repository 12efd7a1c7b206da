package com.zenlebex.gamejam2014;

import static com.zenlebex.gamejam2014.GameHarness.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.zenlebex.gamejam2014.data.Assets;
import com.zenlebex.gamejam2014.world.World;
import com.zenlebex.gamejam2014.world.entities.PlayerEntity;
import com.zenlebex.gamejam2014.world.entities.PlayerProfile;
import com.zenlebex.gamejam2014.world.entities.WorldEntityState;
import org.junit.Test;

public class GameJam2014Test {

	@Test
	public void startLoadsTheAssetsPlaysTheMusicAndBuildsTheFloaterWorld() throws Exception {
		start();
		World world = world(firstScreen);
		onGame(() -> {
			PlayerEntity player = world.getPlayer();
			assertEquals(new Vector2(0, 0), player.getLocation());
			assertEquals(WorldEntityState.CONDON, player.getState());
			assertEquals(PlayerProfile.UNDEFINED, player.getProfile());
			assertEquals(50, ((Array<?>) field(world, "nebulas")).size);
			assertEquals(300, world.getOtherEntities().size);
			assertNotNull(Assets.instance.getStarsBackground());
			assertNotNull(Assets.instance.getFont());
			assertTrue(Assets.instance.getBackgroundMusic().isPlaying());
			return null;
		});
	}
}
