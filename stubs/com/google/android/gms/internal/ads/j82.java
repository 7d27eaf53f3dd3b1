// Stand-in for the ad SDK's interstitial ad behind com.google.android.gms.ads.InterstitialAd: no ad
// service is reached. It keeps the unit id, the listeners and the flags; a load once a unit id is
// set makes the ad loaded, and showing it uses it up.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.b_2;
import com.google.android.gms.ads.r.a_2;
import com.google.android.gms.ads.r.c;

public final class j82 {
    private final Bundle metadata = new Bundle();
    private String unitId;
    private b_2 adListener;
    private z42 clickListener;
    private a_2 metadataListener;
    private c rewardListener;
    private boolean immersive;
    private boolean flag;
    private boolean loaded;

    public j82(Context context) {
    }

    /** The ad's metadata. */
    public final Bundle a() {
        return metadata;
    }

    public final void a(b_2 listener) {
        adListener = listener;
    }

    public final void a(z42 listener) {
        clickListener = listener;
    }

    /** Loads an ad; only an ad with a unit id can load. */
    public final void a(AdRequest request) {
        loaded = unitId != null;
    }

    public final void a(a_2 listener) {
        metadataListener = listener;
    }

    public final void a(c listener) {
        rewardListener = listener;
    }

    /** Sets the unit id. */
    public final void a(String unitId) {
        this.unitId = unitId;
    }

    public final void a(boolean immersive) {
        this.immersive = immersive;
    }

    public final void b(boolean flag) {
        this.flag = flag;
    }

    /** Whether an ad is loaded and not yet shown. */
    public final boolean b() {
        return loaded;
    }

    /** Shows the loaded ad; it must be loaded again before it shows again. */
    public final void c() {
        loaded = false;
    }
}
