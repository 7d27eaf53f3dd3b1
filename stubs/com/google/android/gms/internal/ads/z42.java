// Stand-in for the ad SDK's internal ad-click listener type: no ad service is reached.
package com.google.android.gms.internal.ads;

public interface z42 {
}
