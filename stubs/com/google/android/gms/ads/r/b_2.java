// Stand-in for the ad SDK's reward item type, handed to c.a(b_2): no ad service is reached.
package com.google.android.gms.ads.r;

public interface b_2 {
}
