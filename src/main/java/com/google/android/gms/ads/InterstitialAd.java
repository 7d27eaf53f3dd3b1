/*
 * Wraps one j82 built from the given Context and forwards every public call to it: setAdUnitId,
 * loadAd with the request's a() value, isLoaded, show and the a and b overloads pass straight
 * through.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.internal.ads.j82;
import com.google.android.gms.internal.ads.z42;

/**
 * Sistema de anuncio publicitario intermedios.
 */
public final class InterstitialAd {
    private final j82 a;

    public InterstitialAd(Context context) {
        this.a = new j82(context);
        com.google.android.gms.common.internal.j.a(context, "Context cannot be null");
    }

    public final Bundle a() {
        return this.a.a();
    }

    /**
     * The listener always goes to the first overload; it is also passed as z42 when it implements
     * that type, and null is forwarded there too, while any other listener skips that second call.
     */
    public final void a(b_2 listener) {
        this.a.a(listener);
        if (listener != null && (listener instanceof z42)) {
            this.a.a((z42) listener);
        } else if (listener == null) {
            this.a.a((z42) null);
        }
    }

    public final void loadAd(AdRequest request) {
        this.a.a(request.a());
    }

    public final void a(com.google.android.gms.ads.r.a_2 callback) {
        this.a.a(callback);
    }

    public final void a(com.google.android.gms.ads.r.c listener) {
        this.a.a(listener);
    }

    public final void setAdUnitId(String str) {
        this.a.a(str);
    }

    public final void a(boolean z) {
        this.a.a(z);
    }

    public final void b(boolean z) {
        this.a.b(z);
    }

    public final boolean isLoaded() {
        return this.a.b();
    }

    public final void show() {
        this.a.c();
    }
}
