/*
 * Carries one list of button layouts per game mode. The list is set through a Lombok builder whose
 * setter is setButtons, and both getters return that same list object.
 */
package app.config;

import app.settings.ButtonsLayout;
import lombok.Builder;

import java.util.Collections;
import java.util.List;

/**
 * What a game mode asks of the game screen: the button layouts it cannot be played with. The game
 * screen picks another layout while such a mode runs, and the options screen shows them disabled.
 */
@Builder(setterPrefix = "set")
public class ScreenConfig {

    /** A mode that can be played with every layout. */
    public static final ScreenConfig DEFAULT = builder().build();

    /**
     * With Builder.Default, a builder that never calls setButtons yields an empty list, which is
     * how DEFAULT ends up with no layouts.
     */
    @Builder.Default
    private final List<ButtonsLayout> buttons = Collections.emptyList();

    public List<ButtonsLayout> getLayouts() {
        return buttons;
    }

    public List<ButtonsLayout> getDisabledLayouts() {
        return buttons;
    }
}
