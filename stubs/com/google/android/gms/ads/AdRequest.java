// Stand-in for the ad SDK's ad request and its builder: no ad service is reached.
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    /** What the ad stand-in receives when an ad is loaded for this request. */
    public final AdRequest a() {
        return this;
    }

    public static final class Builder {
        /** Builds the request. */
        public final AdRequest build() {
            return new AdRequest();
        }
    }
}
