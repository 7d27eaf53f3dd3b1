package velvirel.game.icecubespuzzle;

import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Runs MainActivity under Robolectric and does the device's part that Robolectric does not: it
 * registers the clips with the media player shadow, creates and sizes the renderer's surface
 * (720x1280), draws frames as the GL thread would, and runs the main looper for updateTask.
 */
class GameHost {
    static final int WIDTH = 720, HEIGHT = 1280;
    /** Screen points inside board columns and rows 1..7 at 720x1280 (index 0 unused). */
    static final float[] TILE_X = {0, 99, 186, 273, 360, 447, 534, 621};
    static final float[] TILE_Y = {0, 320, 395, 475, 560, 655, 760, 870};
    /** The width of a board tile in world units. */
    static final float CELL = 5.7f / 7;

    final ActivityController<MainActivity> controller;
    final MainActivity activity;
    final IceCubesRenderer game;

    /** MainActivity set up, before the GL thread has created the renderer's surface. */
    GameHost() {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        game = field(activity, "game");
    }

    /** MainActivity set up and its renderer's surface created: the logo screen after start. */
    static GameHost start() {
        GameHost host = new GameHost();
        host.createSurface();
        return host;
    }

    /** What the GL thread does once the view is on screen, then 200 ms of the main looper. */
    void createSurface() {
        game.onSurfaceCreated(null, null);
        game.onSurfaceChanged(null, WIDTH, HEIGHT);
        frames(1);
        idle();
    }

    /** Play, then the level's button, as the user opens a level. */
    void openLevel(int level) {
        activity.playButton.performClick();
        activity.levelButtons[level].performClick();
        frames(1);
        idle();
    }

    /** Draws n frames, as the GL thread does. */
    void frames(int n) {
        for (int i = 0; i < n; i++)
            game.onDrawFrame(null);
    }

    /** Runs the main looper long enough for updateTask to fire once. */
    void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** Sends a touch to MainActivity and waits until the GL thread has run what it queued. */
    void touch(int action, float x, float y) {
        activity.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        CountDownLatch done = new CountDownLatch(1);
        GLSurfaceView glView = field(activity, "glView");
        glView.queueEvent(done::countDown);
        try {
            if (!done.await(10, TimeUnit.SECONDS))
                throw new AssertionError("the GL thread ran no queued event");
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Drags a finger from the tile at (col, row) one tile by (dCol, dRow), lifts it, and draws
     * the frames of the slide that follows.
     */
    void drag(int col, int row, int dCol, int dRow) {
        touch(MotionEvent.ACTION_DOWN, TILE_X[col], TILE_Y[row]);
        touch(MotionEvent.ACTION_MOVE, TILE_X[col], TILE_Y[row]);
        frames(1);
        touch(MotionEvent.ACTION_MOVE, TILE_X[col + dCol], TILE_Y[row + dRow]);
        frames(1);
        touch(MotionEvent.ACTION_UP, TILE_X[col + dCol], TILE_Y[row + dRow]);
        frames(60);
    }

    /** Where each cube 1..9 is drawn, as "column,row" tiles separated by spaces. */
    String board() {
        float[] xs = field(game, "cubeXs"), ys = field(game, "cubeYs");
        StringBuilder tiles = new StringBuilder();
        for (int i = 1; i <= 9; i++)
            tiles.append(i > 1 ? " " : "").append(Math.round((xs[i] - 7.15f) / CELL + 0.5f))
                    .append(',').append(Math.round((2f - ys[i]) / CELL + 0.5f));
        return tiles.toString();
    }

    /** Whether the renderer's clip in this field is playing. */
    boolean playing(String player) {
        return GameHost.<MediaPlayer>field(game, player).isPlaying();
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) {
        try {
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
