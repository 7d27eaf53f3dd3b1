// Stand-in for the ad SDK's ad listener type: no ad service is reached.
package com.google.android.gms.ads;

public interface b_2 {
}
