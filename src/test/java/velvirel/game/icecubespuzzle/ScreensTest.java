package velvirel.game.icecubespuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.opengl.GLES20;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.InterstitialAd;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

import velvirel.game.moveicecubes.R;

/** The screens, the buttons, settings, captions, render path and ads. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private static SharedPreferences settings() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Settings", Context.MODE_PRIVATE);
    }

    /**
     * The shadow reports the drawable resource id the background was created from, so it can be
     * compared with R.drawable ids.
     */
    private static int background(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /**
     * The interstitial is a private field of the activity, so it is read by reflection.
     */
    private static InterstitialAd interstitial(GameHost host) {
        return GameHost.field(host.activity, "interstitialAd");
    }

    @Test
    public void startShowsPlayAndTitleOnceTheSurfaceIsCreated() {
        // The surface has not been created yet, so the activity should still show the progress bar
        // and no Play button.
        GameHost host = new GameHost();
        host.idle();
        MainActivity activity = host.activity;
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        assertEquals(View.GONE, activity.playButton.getVisibility());

        host.createSurface();
        assertEquals(View.VISIBLE, activity.playButton.getVisibility());
        assertEquals(View.VISIBLE, activity.labelView.getVisibility());
        assertEquals("Ice Cubes", activity.labelView.getText().toString());
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertTrue(interstitial(host).isLoaded());
    }

    @Test
    public void playShowsTheLevelGridWithLockedLevelsUnnumbered() {
        MainActivity activity = GameHost.start().activity;
        activity.playButton.performClick();
        Button first = activity.levelButtons[1], second = activity.levelButtons[2];
        assertEquals(View.VISIBLE, first.getVisibility());
        assertEquals(View.GONE, activity.playButton.getVisibility());
        assertEquals("1", first.getText().toString());
        assertEquals(R.drawable.icon, background(first));
        // A locked level shows no number and a background other than the icon.
        assertEquals("", second.getText().toString());
        assertNotEquals(R.drawable.icon, background(second));
        assertEquals(1, settings().getInt("MaxLevel", 0));
    }

    @Test
    public void anUnlockedLevelButtonOpensTheLevelAndALockedOneDoesNothing() {
        GameHost host = GameHost.start();
        MainActivity activity = host.activity;
        activity.playButton.performClick();
        // Level 2 is still locked, so the click leaves the grid on screen and does not show
        // Restart.
        activity.levelButtons[2].performClick();
        assertEquals(View.VISIBLE, activity.levelButtons[2].getVisibility());
        assertEquals(View.GONE, activity.restartButton.getVisibility());

        activity.levelButtons[1].performClick();
        // A frame must be drawn before board() can read the cube positions for the level.
        host.frames(1);
        assertEquals(View.GONE, activity.levelButtons[1].getVisibility());
        assertEquals(View.VISIBLE, activity.restartButton.getVisibility());
        assertEquals(View.VISIBLE, activity.soundButton.getVisibility());
        assertEquals(PlayTest.LEVEL_1, host.board());
    }

    @Test
    public void soundButtonSwapsTheIconAndSilencesTheClips() {
        GameHost host = GameHost.start();
        host.openLevel(1);
        Button sound = host.activity.soundButton;
        assertEquals(R.drawable.sound, background(sound));
        sound.performClick();
        assertEquals(R.drawable.sound_dis, background(sound));

        // With sound off the cube still slides, but the kick clip does not start.
        host.drag(4, 1, 0, 1);
        assertEquals("4,3 3,3 5,3 2,4 4,4 5,4 3,5 4,5 5,5", host.board());
        assertFalse(host.playing("kickPlayer"));

        sound.performClick();
        assertEquals(R.drawable.sound, background(sound));
    }

    @Test
    public void backGoesFromPlayToTheGridWithTheAdAndFromTheGridToTheLogo() {
        GameHost host = GameHost.start();
        MainActivity activity = host.activity;
        host.openLevel(1);
        activity.soundButton.performClick();

        activity.onBackPressed();
        assertFalse(interstitial(host).isLoaded());
        assertEquals(View.VISIBLE, activity.levelButtons[1].getVisibility());
        assertEquals(View.GONE, activity.restartButton.getVisibility());
        assertFalse(settings().getBoolean("Sounds", true));

        activity.onBackPressed();
        assertEquals(View.GONE, activity.levelButtons[1].getVisibility());
        assertEquals(View.VISIBLE, activity.playButton.getVisibility());
    }

    @Test
    public void savedProgressIsRestoredAtStart() {
        // The values are committed before start so that the activity reads them when it is
        // created.
        settings().edit().putInt("MaxLevel", 5).putBoolean("Sounds", false).commit();
        GameHost host = GameHost.start();
        MainActivity activity = host.activity;
        assertEquals(R.drawable.sound_dis, background(activity.soundButton));

        activity.playButton.performClick();
        // Levels up to MaxLevel, which is 5 here, are numbered, and level 6 is not.
        assertEquals("5", activity.levelButtons[5].getText().toString());
        assertEquals("", activity.levelButtons[6].getText().toString());
        activity.levelButtons[5].performClick();
        assertEquals(5, host.game.currentLevel);
        assertEquals(View.VISIBLE, activity.restartButton.getVisibility());
    }

    @Test
    public void captionReadsTheLevelFromTheStrings() {
        GameHost host = GameHost.start();
        host.openLevel(1);
        assertEquals(View.VISIBLE, host.activity.messageView.getVisibility());
        assertEquals("Level 1", host.activity.messageView.getText().toString());
    }

    @Test
    @Config(qualifiers = "ru")
    public void captionIsRussianUnderARussianLocale() {
        GameHost host = GameHost.start();
        host.openLevel(1);
        assertEquals("Уровень 1", host.activity.messageView.getText().toString());
    }

    /** Keeps the pixels of the last texture uploaded with glTexImage2D. */
    @Implements(GLES20.class)
    public static class TexImageShadow extends ShadowGLES20 {
        /**
         * Static, so that a test can read the buffer after the renderer makes its GL calls. It
         * holds the buffer object that was passed in.
         */
        static ByteBuffer pixels;

        @Implementation
        protected static void glTexImage2D(int target, int level, int internalFormat, int width, int height,
                int border, int format, int type, Buffer data) {
            pixels = (ByteBuffer) data;
        }
    }

    @Test
    @Config(shadows = TexImageShadow.class)
    public void surfaceLoadsShadersTexturesAndClipsAndPauseReachesTheBanner() {
        GameHost host = GameHost.start();
        // Both shader sources are read through TextResources, and each attribute and uniform name
        // is checked in their joined text.
        String both = TextResources.readRawResource(host.activity, R.raw.per_pixel_vertex_shader_tex_and_light)
                + TextResources.readRawResource(host.activity, R.raw.per_pixel_fragment_shader_tex_and_light);
        for (String name : new String[] {"a_Position", "a_TexCoordinate", "u_MVPMatrix", "u_Texture"})
            assertTrue(name, both.contains(name));
        // A handle of 0 would mean the texture was never loaded.
        for (String texture : new String[] {"backgroundTexture", "background2Texture", "brickTexture", "arrowTexture"})
            assertNotEquals(texture, 0, (int) GameHost.<Integer>field(host.game, texture));
        assertNotNull(GameHost.field(host.game, "kickPlayer"));
        assertNotNull(GameHost.field(host.game, "missedPlayer"));
        // These are the pixels of the last texture uploaded while the surface was created. The
        // test checks only that their final byte is 0.
        ByteBuffer arrow = TexImageShadow.pixels;
        assertEquals(0, arrow.get(arrow.capacity() - 1));
        // Loading a drawable directly replaces the kept pixels, and byte index 3 is then checked.
        TextureLoader.loadTexture(host.activity, R.drawable.sound_dis);
        assertEquals((byte) 200, TexImageShadow.pixels.get(3));

        // Frames are drawn on the grid and in a level so that the render path runs through both
        // screens.
        host.activity.playButton.performClick();
        host.frames(2);
        host.activity.levelButtons[1].performClick();
        host.frames(2);

        host.controller.pause();
        assertTrue(GameHost.<Boolean>field(host.activity.adView, "paused"));
        host.controller.resume();
        assertFalse(GameHost.<Boolean>field(host.activity.adView, "paused"));
    }

    @Test
    public void interstitialTakesItsUnitIdFromTheStringsAndNeedsAContext() {
        GameHost host = GameHost.start();
        // Field "a" is the j82 that every InterstitialAd method forwards to.
        Object ad = GameHost.field(interstitial(host), "a");
        assertEquals(host.activity.getString(R.string.interstitial_ad_unit_id), GameHost.field(ad, "unitId"));
        assertTrue(interstitial(host).isLoaded());
        // b(false) is forwarded unchanged to j82's flag.
        interstitial(host).b(false);
        assertFalse(GameHost.<Boolean>field(ad, "flag"));

        // The constructor creates the j82 first and then checks the context, so a null context
        // throws from j.a with this message.
        NullPointerException e = assertThrows(NullPointerException.class, () -> new InterstitialAd(null));
        assertEquals("Context cannot be null", e.getMessage());
    }
}
