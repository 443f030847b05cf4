package game.control;

/** Provides reset function to soft-reset current game. */
public interface GameControl {
	/** Resets the current active game. */
    void reset();

	/** Selects a mode to run. */
    void select(int group, int index);
}
