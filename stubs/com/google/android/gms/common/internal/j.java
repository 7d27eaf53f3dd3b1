// Stand-in for the ad SDK's argument check: returns the value, or throws NullPointerException with
// the message when the value is null.
package com.google.android.gms.common.internal;

public final class j {

    public static <T> T a(T value, Object message) {
        if (value == null)
            throw new NullPointerException(String.valueOf(message));
        return value;
    }
}
