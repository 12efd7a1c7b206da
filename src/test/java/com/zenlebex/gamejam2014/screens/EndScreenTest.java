/*
 * Plays a game out to its end: one render with 120 s elapsed runs the time out, and the screen
 * fades and is then replaced by an EndScreen. The EndScreen's world keeps the player's profile,
 * state and cause of death. The test then checks the order and timing of the crystal and the
 * reflection, and the text of the six ending labels, reading private fields by reflection.
 */
package com.zenlebex.gamejam2014.screens;

import static com.zenlebex.gamejam2014.GameHarness.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.zenlebex.gamejam2014.data.EndingWords;
import com.zenlebex.gamejam2014.world.World;
import com.zenlebex.gamejam2014.world.entities.CauseOfDeath;
import com.zenlebex.gamejam2014.world.entities.PlayerEntity;
import com.zenlebex.gamejam2014.world.entities.PlayerProfile;
import com.zenlebex.gamejam2014.world.entities.WorldEntityState;
import org.junit.Test;

public class EndScreenTest {

	@Test
	public void timeRunningOutFadesToTheEndScreenThatTellsTheStoryOfABolaPlayer() throws Exception {
		GameScreen screen = freshScreen();
		press(Keys.A);
		// The fade out to black leaves libGDX's shared black as it is.
		assertEquals(1f, onGame(() -> {
			screen.render(120f);
			return Color.BLACK.a;
		}), 0f);
		// The switch is not made within that frame; the fade carries on in the game loop, and the
		// end screen must appear within 4 s.
		assertSame(screen, onGame(() -> game.getScreen()));
		until("the end screen", 4, () -> game.getScreen() instanceof EndScreen);
		long shown = System.currentTimeMillis();
		EndScreen end = (EndScreen) onGame(() -> game.getScreen());
		World world = world(end);
		PlayerEntity player = world.getPlayer();
		assertEquals(PlayerProfile.FLOATER, player.getProfile());
		assertEquals(WorldEntityState.BOLA, player.getState());
		assertEquals(CauseOfDeath.SPACE_LIFE, player.getCauseOfDeath());

		until("the crystal", 8, () -> field(world, "crystal") != null);
		// shown is taken once the end screen is seen, so the crystal comes at least 5.5 s after it
		// and the reflection only later.
		assertTrue(System.currentTimeMillis() - shown > 5500);
		assertNull(onGame(() -> field(world, "reflection")));
		until("the reflection", 3, () -> field(world, "reflection") != null);

		Object renderer = field(end, "worldRenderer");
		until("the ending words", 4, () -> field(renderer, "titleLabel") != null);
		String[] words = { "intro", "profile", "behavior", "death", "ending", "title" };
		String[] expected = { EndingWords.INTRO.getMessage(), EndingWords.PROFILE_FLOATER.getMessage(),
				"You did not interact with anything.", EndingWords.DEATH_BY_SPACE_LIFE.getMessage(),
				EndingWords.ENDING.getMessage(), EndingWords.TITLE.getMessage() };
		for (int i = 0; i < words.length; i++) {
			// Each label field is named after its word plus Label, as introLabel.
			String name = words[i] + "Label";
			assertEquals(expected[i], onGame(() -> ((Label) field(renderer, name)).getText().toString()));
		}
		// The end screen goes on drawing its words.
		frames(2);
	}
}
