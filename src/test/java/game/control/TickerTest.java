/*
 * Tests that Ticker turns frame deltas into whole ticks of 0.25, carries the remainder and caps
 * the ticks of one advance at 3.
 */
package game.control;

import org.junit.Test;

import static org.junit.Assert.*;

public class TickerTest {
    @Test
    public void carriesTheRemainderButDropsTicksAboveMax() {
        Ticker ticker = new Ticker(0.25f, 3);
        long[] ticks = new long[4];
        // 0.375 gives 1 tick and leaves 0.125. Adding 0.125 makes 0.25, so 1 tick. 1.125 is 4
        // ticks plus 0.125, but only 3 are kept. The kept 0.125 plus the last 0.125 gives 1 tick.
        float[] deltas = {0.375f, 0.125f, 1.125f, 0.125f};
        for (int i = 0; i < deltas.length; i++) {
            ticker.advance(deltas[i]);
            ticks[i] = ticker.getTicks();
        }
        assertArrayEquals(new long[]{1, 1, 3, 1}, ticks);
    }
}
