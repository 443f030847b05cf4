/*
 * Tests how Level reports enemy and player spawn positions from its tiles, whether the tiles come
 * from the layout array or are set later with setTile.
 */
package movement;

import org.junit.Test;

import static org.junit.Assert.*;

public class LevelTest {
    /** A spawn tile set on the map keeps the one-cell offset of the spawns the layout gives. */
    @Test
    public void spawnTilesSetLaterMatchTheLayoutsOwn() {
        Level level = new Level(new int[] {3, 3, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 2});
        // The spawn found is (1, 1). Clearing tile (2, 2) removes it, so the next call falls back
        // to Position.ORIGIN, and a player spawn set at tile (2, 1) is reported at (1, 0).
        assertEquals(new Position(1, 1), level.randomEnemySpawn());
        level.setTile(2, 2, Tile.EMPTY);
        assertEquals(Position.ORIGIN, level.randomEnemySpawn());
        level.setTile(2, 1, Tile.SPAWN_PLAYER);
        assertEquals(new Position(1, 0), level.randomPlayerSpawn());
    }
}
