// Stand-in for the ad SDK's banner view: no ad service is reached. It is a plain View that the
// layout inflates; it keeps the request it was given to load and whether it is paused.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public final class AdView extends View {
    private AdRequest request;
    private boolean paused;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads a banner for the request. */
    public final void loadAd(AdRequest request) {
        this.request = request;
    }

    /** Pauses the banner. */
    public final void pause() {
        paused = true;
    }

    /** Resumes the banner. */
    public final void resume() {
        paused = false;
    }
}
