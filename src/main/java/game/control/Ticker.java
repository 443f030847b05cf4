package game.control;

/** Converts time ticks to game sprite ticks. */
public class Ticker {

	private float remainder;
	private float interval;
	private int maxTicks;
	private long ticks;

	public Ticker(float refreshRate, int maxTicks) {
		this.interval = refreshRate;
		this.remainder = 0;
		this.maxTicks = maxTicks;
		this.ticks = 0;
	}

	/** Gets how many ticks shall be processed as written in last call to advance(). */
	public long getTicks() {
		return ticks;
	}

	/** Advances the Ticker with delta time. */
	public void advance(float delta) {
		// Leftover time carries over: interval 0.25 and delta 0.6 give 2 ticks and a remainder of
		// 0.1.
		delta += remainder;

		int ticksToAdvance = (int) (delta / interval);
		remainder = delta - interval * ticksToAdvance;

		// Ticks above maxTicks are dropped, not carried into later calls.
		ticks = Math.min(ticksToAdvance, maxTicks);
	}
}
