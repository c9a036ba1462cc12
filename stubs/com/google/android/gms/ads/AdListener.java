// Stand-in for AdMob's AdListener (not served): no-op callbacks to override.
package com.google.android.gms.ads;

/**
 * Only three callbacks, unlike AdMob's AdListener, which also has onAdOpened and onAdClicked.
 */
public class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
