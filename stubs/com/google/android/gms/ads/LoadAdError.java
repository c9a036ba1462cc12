// Stand-in for AdMob's LoadAdError (not served): carries the error text.
package com.google.android.gms.ads;

/**
 * Only a message, unlike AdMob's LoadAdError, which also gives a code and a domain.
 */
public class LoadAdError {
    private final String message;

    public LoadAdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
