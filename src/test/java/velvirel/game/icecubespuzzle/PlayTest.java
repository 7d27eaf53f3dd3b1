/*
 * Each test starts from the logo screen with level 1 opened by the @Before method, then drags
 * cubes, taps and clicks buttons through GameHost. It checks the result by comparing board()
 * strings, which list cubes 1..9 in order as "column,row" tiles, so the entry that changed shows
 * which cube moved. It also reads the renderer's kick and missed clips, its level counters and the
 * caption.
 */
package velvirel.game.icecubespuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Drag, solve and restart, and the sliding rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {
    /**
     * Level 1 as board() reports it: cube 1 at column 4 row 1, cube 5 at the centre 4,4, and so on
     * up to cube 9 at 5,5.
     */
    static final String LEVEL_1 = "4,1 3,3 5,3 2,4 4,4 5,4 3,5 4,5 5,5";

    GameHost host;

    @Before
    public void openLevel1() {
        host = GameHost.start();
        host.openLevel(1);
    }

    /** Cube 1 down to cube 5, then cube 4 right to cube 5: the moves the hint arrows show. */
    private void solveLevel1() {
        // Cube 1 slides down column 4 until it is next to cube 5 at 4,4, stopping at 4,3. Cube 4
        // then slides right along row 4 to 3,4, beside cube 5, which solves the level.
        host.drag(4, 1, 0, 1);
        host.drag(2, 4, 1, 0);
    }

    @Test
    public void dragSlidesToTheNextCubeOrOffTheBoard() {
        assertEquals(LEVEL_1, host.board());
        host.drag(4, 1, 0, 1);
        assertEquals("4,3 3,3 5,3 2,4 4,4 5,4 3,5 4,5 5,5", host.board());
        assertTrue(host.playing("kickPlayer"));

        // No cube lies left of cube 4 in row 4, so it slides off the board. The missed clip plays,
        // and the whole level is laid out again, so cube 1's earlier move is undone too.
        host.drag(2, 4, -1, 0);
        assertTrue(host.playing("missedPlayer"));
        assertEquals(LEVEL_1, host.board());
    }

    @Test
    public void solvingShowsDoneAndTheNextTapLoadsTheNextLevel() {
        solveLevel1();
        // Runs the main looper so that updateTask can bring the caption up to date.
        host.idle();
        assertEquals("Done!", host.activity.messageView.getText().toString());
        assertEquals(2, host.game.unlockedLevel);

        // Once the level is solved, a tap (here on the centre tile) loads the next level. A frame
        // is drawn so the new cube positions are set.
        host.touch(MotionEvent.ACTION_DOWN, GameHost.TILE_X[4], GameHost.TILE_Y[4]);
        host.frames(1);
        host.idle();
        assertEquals("3,1 4,3 5,3 1,4 4,4 7,4 3,5 4,5 5,7", host.board());
        assertEquals("Level 2", host.activity.messageView.getText().toString());
    }

    @Test
    public void restartPutsTheLevelBackAndAfterASolveReloadsTheSolvedLevel() {
        host.drag(4, 1, 0, 1);
        host.activity.restartButton.performClick();
        assertEquals(LEVEL_1, host.board());

        // After a solve, unlockedLevel becomes 2 but currentLevel stays 1, so restart lays out
        // level 1 again rather than level 2.
        solveLevel1();
        host.activity.restartButton.performClick();
        assertEquals(1, host.game.currentLevel);
        assertEquals(LEVEL_1, host.board());
    }

    @Test
    public void slideStopsNextToTheCubeItMeetsAlongEachAxisAndDirection() {
        solveLevel1();
        // The tap opens level 2, and the drags that follow test each direction in turn. Cube 6
        // moves left from 7,4 to 5,4. Cube 9 moves up from 5,7 to 5,5, under cube 6. Cube 4 moves
        // right from 1,4 to 3,4. Cube 1 moves down from 3,1 to 3,3, which solves level 2.
        host.touch(MotionEvent.ACTION_DOWN, GameHost.TILE_X[4], GameHost.TILE_Y[4]);
        host.frames(1);
        host.drag(7, 4, -1, 0);
        assertEquals("3,1 4,3 5,3 1,4 4,4 5,4 3,5 4,5 5,7", host.board());
        host.drag(5, 7, 0, -1);
        assertEquals("3,1 4,3 5,3 1,4 4,4 5,4 3,5 4,5 5,5", host.board());
        host.drag(1, 4, 1, 0);
        assertEquals("3,1 4,3 5,3 3,4 4,4 5,4 3,5 4,5 5,5", host.board());
        host.drag(3, 1, 0, 1);
        assertEquals(3, host.game.unlockedLevel);
    }

    /** On level 16, cube 8 slides down to cube 1 though cube 2 lies above where it started. */
    @Test
    public void aCubeAboveDoesNotStopASlideDown() {
        // unlockedLevel is set directly so that the button for level 16 is unlocked. Back goes
        // from play to the grid.
        host.game.unlockedLevel = 16;
        host.activity.onBackPressed();
        host.activity.levelButtons[16].performClick();
        host.frames(1);
        host.drag(5, 1, 1, 0);
        host.drag(1, 3, 0, 1);
        host.drag(1, 1, 0, 1);
        host.drag(3, 7, 1, 0);
        host.drag(6, 7, 0, -1);
        host.drag(1, 5, 1, 0);
        // Cube 8 now sits at 6,2 with cube 2 at 6,1 above it. Sliding down, it must ignore the
        // cube above and stop at 6,4, over cube 1 at 6,5.
        assertEquals("6,5 6,1 7,1 1,6 4,4 7,5 1,7 6,2 7,7", host.board());
        host.drag(6, 2, 0, 1);
        assertEquals("6,5 6,1 7,1 1,6 4,4 7,5 1,7 6,4 7,7", host.board());
    }

    @Test
    public void centreCubesAndDiagonalStepsDoNotMove() {
        // Cube 5 sits on the centre tile and does not move. The second drag goes diagonally from
        // 4,1 to 5,2, and that cube does not move either.
        host.drag(4, 4, -1, 0);
        host.drag(4, 1, 1, 1);
        assertEquals(LEVEL_1, host.board());
        assertFalse(host.playing("kickPlayer"));
    }

    @Test
    public void leavingTheBoardUpwardAlsoPutsTheLevelBack() {
        // Column 2 has no cube above cube 4, so it leaves through the top edge.
        host.drag(2, 4, 0, -1);
        assertTrue(host.playing("missedPlayer"));
        assertEquals(LEVEL_1, host.board());
    }
}
