package app;

import org.junit.Test;
import layout.PauseMenuScreen;

import static org.junit.Assert.*;

public class StartTest {
    @Test
    public void opensOnTheGameScreen() {
        HeadlessGame g = HeadlessGame.fresh();
        g.frames(60);
        assertTrue(g.screen() instanceof PauseMenuScreen);
    }
}
