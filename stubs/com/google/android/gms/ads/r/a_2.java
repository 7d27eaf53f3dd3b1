// Stand-in for the ad SDK's ad metadata listener type: no ad service is reached.
package com.google.android.gms.ads.r;

public interface a_2 {
}
