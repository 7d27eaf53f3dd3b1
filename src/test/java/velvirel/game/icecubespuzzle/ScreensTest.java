package velvirel.game.icecubespuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.android.gms.ads.h;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 1: the start. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private static h interstitial(GameHost host) {
        return GameHost.field(host.activity, "interstitialAd");
    }

    @Test
    public void startShowsPlayAndTitleOnceTheSurfaceIsCreated() {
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
        assertTrue(interstitial(host).b());
    }
}
