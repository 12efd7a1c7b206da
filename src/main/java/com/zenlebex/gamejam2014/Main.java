/*
 * Desktop launcher that opens a 1280 by 720 window and runs GameJam2014 on the LWJGL backend.
 */
package com.zenlebex.gamejam2014;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;

public class Main {
    public static void main (String[] args) {
        LwjglApplicationConfiguration cfg = new LwjglApplicationConfiguration();
        cfg.title = "Game Jam 2014";
        cfg.useGL20 = true;
        cfg.width = 1280;
        cfg.height = 720;

        new LwjglApplication(new GameJam2014(), cfg);
    }
}
