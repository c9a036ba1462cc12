// Stand-in for Unity Ads' UnityAds (not served): interstitial placements, ready once initialized.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

public final class UnityAds {
    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { NOT_INITIALIZED, INITIALIZE_FAILED, SHOW_ERROR }

    private static final List<IUnityAdsListener> LISTENERS = new ArrayList<>();
    // Placements shown since the last initialize: not ready until initialized again.
    private static final Set<String> SHOWN = new HashSet<>();
    private static boolean initialized;

    /**
     * Ready at once for any non-empty game id, unlike Unity Ads, which initializes over the
     * network.
     */
    public static void initialize(Context context, String gameId, boolean testMode) {
        if (gameId == null || gameId.isEmpty()) {
            later(l -> l.onUnityAdsError(UnityAdsError.INITIALIZE_FAILED, "Game id is empty"));
            return;
        }
        initialized = true;
        for (String placementId : SHOWN) {
            later(l -> l.onUnityAdsReady(placementId));
        }
        SHOWN.clear();
    }

    public static void addListener(IUnityAdsListener listener) {
        LISTENERS.add(listener);
    }

    public static boolean isReady(String placementId) {
        return initialized && placementId != null && !placementId.isEmpty()
                && !SHOWN.contains(placementId);
    }

    /**
     * Start and finish come at once, always COMPLETED, with no ad on screen, unlike Unity Ads.
     */
    public static void show(Activity activity, String placementId) {
        if (!isReady(placementId)) {
            UnityAdsError error = initialized ? UnityAdsError.SHOW_ERROR : UnityAdsError.NOT_INITIALIZED;
            each(l -> l.onUnityAdsError(error, "Placement not ready: " + placementId));
            return;
        }
        SHOWN.add(placementId);
        each(l -> l.onUnityAdsStart(placementId));
        each(l -> l.onUnityAdsFinish(placementId, FinishState.COMPLETED));
    }

    // A copy, as listeners may add listeners.
    private static void each(Consumer<IUnityAdsListener> report) {
        for (IUnityAdsListener listener : new ArrayList<>(LISTENERS)) {
            report.accept(listener);
        }
    }

    private static void later(Consumer<IUnityAdsListener> report) {
        new Handler(Looper.getMainLooper()).post(() -> each(report));
    }
}
