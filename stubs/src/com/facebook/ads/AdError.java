// Stand-in for Facebook Audience Network's AdError; every request here ends in NO_FILL.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public class AdError {
    public static final AdError NO_FILL = new AdError(1001);

    private final int code;

    private AdError(int code) {
        this.code = code;
    }

    public int getErrorCode() {
        return code;
    }

    // Reports "no fill" to the listener later on the main thread, as the SDK does.
    static void noFill(final Ad ad, final AdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(ad, NO_FILL));
    }
}
