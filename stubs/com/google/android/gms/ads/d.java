// Stand-in for the ad SDK's ad request and its builder a_2: no ad service is reached.
package com.google.android.gms.ads;

public final class d {

    private d() {
    }

    /** What the ad stand-in receives when an ad is loaded for this request. */
    public final d a() {
        return this;
    }

    public static final class a_2 {
        /** Builds the request. */
        public final d a() {
            return new d();
        }
    }
}
