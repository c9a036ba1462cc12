// Stand-in for AdMob's InterstitialAd (not served).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Fetches nothing: any non-empty unit id loads later on the main looper, and show displays no ad
 * but only reports closed.
 */
public class InterstitialAd {
    private String adUnitId;
    private AdListener listener = new AdListener();
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    // Reports later, to the listener set by then.
    public void loadAd(AdRequest request) {
        final String id = adUnitId;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (id == null || id.isEmpty()) {
                listener.onAdFailedToLoad(new LoadAdError("Ad unit id is empty"));
            } else {
                loaded = true;
                listener.onAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    // The ad is used up and reports closed.
    public void show() {
        if (loaded) {
            loaded = false;
            listener.onAdClosed();
        }
    }
}
