package velvirel.game.icecubespuzzle;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs MainActivity under Robolectric with the device's part done by GameHost, then
 * prints what the screen shows. Not in the default test run: mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        MainActivity activity = GameHost.start().activity;
        StringBuilder screen = new StringBuilder("Screen after start:\n");
        View[] views = {activity.labelView, activity.playButton, activity.progressBar, activity.messageView,
                activity.levelButtons[1], activity.restartButton, activity.soundButton, activity.adView};
        for (View view : views) {
            screen.append(String.format("  %-14s %-8s", activity.getResources().getResourceEntryName(view.getId()),
                    view.getVisibility() == View.VISIBLE ? "visible" : "hidden"));
            if (view instanceof TextView)
                screen.append(" \"").append(((TextView) view).getText()).append('"');
            screen.append('\n');
        }
        System.out.print(screen);
    }
}
