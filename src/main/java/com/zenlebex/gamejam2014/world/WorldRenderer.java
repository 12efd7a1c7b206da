/*
 * Each frame this draws the world through a camera that follows the player, then optional red
 * collision outlines, then the ending text once it is ready, and last a one-colour overlay on top.
 * fadeIn and fadeOut set a colour, duration and direction flag. updateFading then moves the
 * overlay alpha by delta over duration on each frame. A Timer task builds the ending labels and
 * sets endingWordsCompiled, which render checks before drawing them. GUI text uses a separate
 * batch and a screen-sized camera, while everything else uses the world camera.
 */
package com.zenlebex.gamejam2014.world;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.Timer;
import com.zenlebex.gamejam2014.Constants;
import com.zenlebex.gamejam2014.data.Assets;
import com.zenlebex.gamejam2014.data.EndingWords;
import com.zenlebex.gamejam2014.world.entities.Asteroid;
import com.zenlebex.gamejam2014.world.entities.CauseOfDeath;
import com.zenlebex.gamejam2014.world.entities.OtherEntity;
import com.zenlebex.gamejam2014.world.entities.PlayerEntity;
import com.zenlebex.gamejam2014.world.entities.PlayerProfile;
import com.zenlebex.gamejam2014.world.entities.WorldEntityState;

public class WorldRenderer implements Disposable {

   private OrthographicCamera worldCamera;
   private OrthographicCamera guiCamera;
   private SpriteBatch spriteBatch;
   private SpriteBatch textBatch;
   private ShapeRenderer debugRenderer;
   private World world;
   /**
    * Set only by the timer task, after every ending label has been built, so renderEndingWords
    * never runs before the labels exist.
    */
   private boolean endingWordsCompiled;
   private Label introLabel;
   private Label profileLabel;
   private Label behaviorLabel;
   private Label deathLabel;
   private Label endingLabel;
   private Label titleLabel;
   /**
    * Once set, stays true, so the overlay is drawn every frame at its last alpha: 0 after a
    * finished fade in, 1 after a finished fade out.
    */
   private boolean fading;
   private boolean fadingIn;
   private boolean fadingOut;
   private Color fadeColor;
   /**
    * Seconds for a full alpha change; used as a divisor in updateFading.
    */
   private float fadeDuration;

   public WorldRenderer(World world) {
      this.world = world;
      init();
   }

   private void init() {
      // Starts with a five-second fade from opaque black. Only fields are set here, so it can run
      // before the batches are created.
      this.fadeIn(Color.BLACK, 5);
      spriteBatch = new SpriteBatch();
      textBatch = new SpriteBatch();
      debugRenderer = new ShapeRenderer();
      worldCamera = new OrthographicCamera(Constants.WORLD_VIEWPORT_WIDTH, Constants.WORLD_VIEWPORT_HEIGHT);
      worldCamera.position.set(0.0f, 0.0f, 0.0f);
      worldCamera.update();
      // The GUI camera spans SCREEN_WIDTH by SCREEN_HEIGHT and is centred on half of each, so GUI
      // coordinates run from 0 at the bottom-left corner.
      guiCamera = new OrthographicCamera(Constants.SCREEN_WIDTH,
          Constants.SCREEN_HEIGHT);
      guiCamera.position.set(Constants.SCREEN_WIDTH / 2.0f,
          Constants.SCREEN_HEIGHT / 2.0f, 0.0f);
      guiCamera.update();
   }

   /**
    * Draw order sets layering: world, then debug outlines, then ending text, then the fade overlay
    * over all of them.
    */
   public void render(float delta) {
      updateCamera();
      renderWorld(delta);
      if (Constants.DEBUG_COLLISION) {
         renderCollisionInfo();
      }
      if (world.isEnding()) {
         // Ending text is built after a delay and drawn once ready
         Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
               prepareEndingWords();
               // The flag is set after the labels are built, so a frame never sees it true with
               // labels still missing.
               endingWordsCompiled = true;
            }
         }, 10);
         if (endingWordsCompiled) {
            renderEndingWords(delta);
         }
      }
      if (fading) {
         updateFading(delta);
         // A 1x1 texture filled with the current fade colour is built, stretched over the area and
         // disposed in the same frame.
         Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
         pixmap.setColor(fadeColor);
         pixmap.fill();
         Texture fadeTexture = new Texture(pixmap);
         // The overlay uses the world camera with a fixed rectangle of SCREEN_WIDTH by
         // SCREEN_HEIGHT centred on the world origin.
         spriteBatch.setProjectionMatrix(worldCamera.combined);
         spriteBatch.begin();
         spriteBatch.draw(fadeTexture,
             -(Constants.SCREEN_WIDTH / 2.0f), -(Constants.SCREEN_HEIGHT / 2.0f),
             Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT);
         spriteBatch.end();
         fadeTexture.dispose();
         pixmap.dispose();
      }
   }

   public void fadeIn(Color c, float duration) {
      // A copy is faded, so the caller's Color, such as the shared Color.BLACK, stays as it is.
      fadeColor = c.cpy();
      // Fading in starts fully opaque; updateFading lowers alpha toward 0.
      fadeColor.a = 1.0f;
      fadeDuration = duration;
      fadingIn = true;
      fading = true;
   }

   public void fadeOut(Color c, float duration) {
      fadeColor = c.cpy();
      // Fading out starts fully transparent; updateFading raises alpha toward 1.
      fadeColor.a = 0.0f;
      fadeDuration = duration;
      fadingOut = true;
      fading = true;
   }

   /**
    * Alpha changes by delta / fadeDuration per frame. For example, with duration 5 and delta 1/60,
    * each step is 1/300, so 0 is reached after about 300 frames. Overshoot is clamped and the
    * direction flag cleared. fadingIn is checked first when both flags are set.
    */
   private void updateFading(float delta) {
      if (fadingIn) {
         fadeColor.a -= delta / fadeDuration;
         if (fadeColor.a < 0.0f) {
            fadeColor.a = 0.0f;
            fadingIn = false;
         }
      } else if (fadingOut) {
         fadeColor.a += delta / fadeDuration;
         if (fadeColor.a > 1.0f) {
            fadeColor.a = 1.0f;
            fadingOut = false;
         }
      }
   }

   private void updateCamera() {
      // Centres the view on the player's location with z at 0, so the world scrolls around the
      // player.
      worldCamera.position.set(world.getPlayer().getLocation(), 0.0f);
      worldCamera.update();
   }

   private void renderWorld(float delta) {
      spriteBatch.setProjectionMatrix(worldCamera.combined);
      spriteBatch.begin();
      // World draws itself into the already begun batch; begin and end stay here.
      world.render(spriteBatch, delta);
      spriteBatch.end();
   }

   /**
    * Builds six white labels from the player's profile, state and cause of death, each chosen by a
    * switch, and places them on the left edge of the GUI.
    */
   private void prepareEndingWords() {
      PlayerProfile profile = world.getPlayer().getProfile();
      WorldEntityState state = world.getPlayer().getState();
      CauseOfDeath causeOfDeath = world.getPlayer().getCauseOfDeath();
      introLabel = new Label(EndingWords.INTRO.getMessage(),
          new LabelStyle(Assets.instance.getFont(), Color.WHITE));
      // UNDEFINED uses a fixed sentence; the other profiles use their matching EndingWords
      // message.
      switch (profile) {
         case UNDEFINED:
            profileLabel = new Label("You did nothing at all.",
                new LabelStyle(Assets.instance.getFont(), Color.WHITE));
            break;
         case FLOATER:
            profileLabel = new Label(EndingWords.PROFILE_FLOATER.getMessage(),
                new LabelStyle(Assets.instance.getFont(), Color.WHITE));
            break;
         case FLYER:
            profileLabel = new Label(EndingWords.PROFILE_FLYER.getMessage(),
                new LabelStyle(Assets.instance.getFont(), Color.WHITE));
            break;
         case WALKER:
            profileLabel = new Label(EndingWords.PROFILE_WALKER.getMessage(),
                new LabelStyle(Assets.instance.getFont(), Color.WHITE));
            break;
      }
      // CONDON and BOLA share one fixed sentence; the other states each map to an EndingWords
      // message.
      switch (state) {
         case CONDON:
         case BOLA:
            behaviorLabel = new Label("You did not interact with anything.",
                new LabelStyle(Assets.instance.getFont(), Color.WHITE));
            break;
         case TENTACULOS:
            behaviorLabel = new Label(EndingWords.FLOATER_PROTECTED.getMessage(),
                new LabelStyle(Assets.instance.getFont(), Color.WHITE));
            break;
         case CLOSCA:
            behaviorLabel = new Label(EndingWords.FLOATER_KILLER.getMessage(),
                new LabelStyle(Assets.instance.getFont(), Color.WHITE));
            break;
         case PATAS:
            behaviorLabel = new Label(EndingWords.WALKER_PROTECTED.getMessage(),
                new LabelStyle(Assets.instance.getFont(), Color.WHITE));
            break;
         case PATASMALO:
            behaviorLabel = new Label(EndingWords.WALKER_KILLER.getMessage(),
                new LabelStyle(Assets.instance.getFont(), Color.WHITE));
            break;
      }
      switch (causeOfDeath) {
         case SPACE_KILLED:
            deathLabel = new Label(EndingWords.DEATH_BY_SPACE_ENTITIES.getMessage(),
                new LabelStyle(Assets.instance.getFont(), Color.WHITE));
            break;
         case SPACE_LIFE:
            deathLabel = new Label(EndingWords.DEATH_BY_SPACE_LIFE.getMessage(),
                new LabelStyle(Assets.instance.getFont(), Color.WHITE));
            break;
         case SPACE_ASTEROID:
            deathLabel = new Label(EndingWords.DEATH_BY_SPACE_ASTEROID.getMessage(),
                new LabelStyle(Assets.instance.getFont(), Color.WHITE));
            break;

      }
      endingLabel = new Label(EndingWords.ENDING.getMessage(),
          new LabelStyle(Assets.instance.getFont(), Color.WHITE));
      titleLabel = new Label(EndingWords.TITLE.getMessage(),
          new LabelStyle(Assets.instance.getFont(), Color.WHITE));
      // Heights are fractions of SCREEN_HEIGHT. With a height of 600, intro sits at 210 and the
      // title at 30, all at x 50.
      introLabel.setPosition(50, Constants.SCREEN_HEIGHT * 0.35f);
      profileLabel.setPosition(50, Constants.SCREEN_HEIGHT * 0.3f);
      behaviorLabel.setPosition(50, Constants.SCREEN_HEIGHT * 0.25f);
      deathLabel.setPosition(50, Constants.SCREEN_HEIGHT * 0.2f);
      endingLabel.setPosition(50, Constants.SCREEN_HEIGHT * 0.15f);
      titleLabel.setPosition(50, Constants.SCREEN_HEIGHT * 0.05f);
   }

   private void renderEndingWords(float delta) {
      // Labels are drawn directly into textBatch at full opacity, without a Stage.
      guiCamera.update();
      textBatch.setProjectionMatrix(guiCamera.combined);
      textBatch.begin();
      introLabel.draw(textBatch, 1.0f);
      profileLabel.draw(textBatch, 1.0f);
      behaviorLabel.draw(textBatch, 1.0f);
      deathLabel.draw(textBatch, 1.0f);
      endingLabel.draw(textBatch, 1.0f);
      titleLabel.draw(textBatch, 1.0f);
      textBatch.end();
   }

   private void renderCollisionInfo() {
      debugRenderer.setProjectionMatrix(worldCamera.combined);
      debugRenderer.setColor(Color.RED);
      debugRenderer.begin(ShapeRenderer.ShapeType.Line);
      PlayerEntity player = world.getPlayer();
      // Locations are treated as centres: a width of 4 at x 10 gives a rectangle starting at x 8.
      // The shape is rotated by the entity's rotation around its origin.
      debugRenderer.rect(
          player.getLocation().x - player.getWidth() / 2.0f,
          player.getLocation().y - player.getHeight() / 2.0f,
          player.getWidth(), player.getHeight(),
          player.getOrigin().x, player.getOrigin().y,
          player.getRotation());
      // The lists are checked for null before iterating, so a world without other entities or
      // asteroids still draws the player outline.
      if (world.getOtherEntities() != null) {
         for (OtherEntity otherEntity : world.getOtherEntities()) {
            debugRenderer.rect(
                otherEntity.getLocation().x - otherEntity.getWidth() / 2.0f,
                otherEntity.getLocation().y - otherEntity.getHeight() / 2.0f,
                otherEntity.getWidth(), otherEntity.getHeight(),
                otherEntity.getOrigin().x, otherEntity.getOrigin().y,
                otherEntity.getRotation());
         }
      }
      if (world.getAsteroids() != null) {
         for (Asteroid asteroid : world.getAsteroids()) {
            debugRenderer.rect(
                asteroid.getLocation().x - asteroid.getWidth() / 2.0f,
                asteroid.getLocation().y - asteroid.getHeight() / 2.0f,
                asteroid.getWidth(), asteroid.getHeight(),
                asteroid.getOrigin().x, asteroid.getOrigin().y,
                asteroid.getRotation());
         }
      }
      debugRenderer.end();
   }

   @Override
   public void dispose() {
      // Releases the three batches and the shape renderer created in init.
      spriteBatch.dispose();
      textBatch.dispose();
      debugRenderer.dispose();
   }
}
