/*
 * Holds the fixed text lines for the ending sequence, each constant carrying one message that
 * getMessage returns. They are grouped as an intro, then profile lines by final movement type,
 * then lines for each type's behaviour. Next come death lines for each place (space, ground, sky)
 * and cause (life, asteroid or thorns, entities), then a closing line and the title.
 */
package com.zenlebex.gamejam2014.data;

public enum EndingWords {
    INTRO("You started alone, as everyone does."),

    // final origins
    PROFILE_FLOATER("Your deviant thoughts made you an errant being."),
    PROFILE_FALLER("Old school habits made you fall."),
    PROFILE_FLYER("Your fear made you fly."),
    PROFILE_WALKER("You enjoyed your way down, so you became a crawler."),

    // slots
    FLOATER_KILLER("You became someone to be afraid of."),
    FLOATER_PROTECTED("You deserved to be protected."),
    WALKER_KILLER("You crushed many under your feet."),
    WALKER_PROTECTED("You were kind and cooperative."),
    FLYER_AFRAID("You were still afraid of the unknown."),
    FLYER_PROTECTED("Othes helped you to overcome your fears."),

    /**
     * Each DEATH_BY_ constant pairs a place with a cause. Space has an asteroid line where ground
     * and sky have thorns.
     */
    DEATH_BY_SPACE_LIFE("You floated your life away."),
    DEATH_BY_SPACE_ASTEROID("Matter was harder than spirit."),
    DEATH_BY_SPACE_ENTITIES("But you were not the most fearsome."),
    DEATH_BY_GROUND_LIFE("You enjoyed the landscape."),
    DEATH_BY_GROUND_THORNS("Nasty, pointy, and deadly."),
    DEATH_BY_GROUND_ENTITIES("You rip what you sow."),
    DEATH_BY_SKY_LIFE("Clouds go by so slowly..."),
    DEATH_BY_SKY_THORNS("Gravity finally got you down."),
    DEATY_BY_SKY_ENTITIES("Others did what gravity could not."),

    ENDING("This is it. Alone again."),
    TITLE("CAUSEFFECT");

    /**
     * Set once by the constructor and never changed.
     */
    private String message;

    private EndingWords(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
