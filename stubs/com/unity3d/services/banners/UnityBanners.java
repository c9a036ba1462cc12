// Stand-in for Unity Ads' UnityBanners (not served): a dark 50dp bar reading "Ad".
package com.unity3d.services.banners;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Every non-empty placement loads a local grey bar, and onUnityBannerShow, onUnityBannerClick,
 * onUnityBannerHide and onUnityBannerUnloaded are never called, whereas Unity Ads reports those
 * events for a real banner.
 */
public final class UnityBanners {
    private static IUnityBannerListener listener;
    private static TextView banner;

    // Reports later on the main looper, to the listener set by then. Needs no initialize.
    public static void loadBanner(final Activity activity, final String placementId) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (placementId == null || placementId.isEmpty()) {
                listener.onUnityBannerError("Placement id is empty");
                return;
            }
            banner = new TextView(activity);
            banner.setText("Ad");
            banner.setTextColor(Color.WHITE);
            banner.setGravity(Gravity.CENTER);
            banner.setBackgroundColor(Color.DKGRAY);
            int height = (int) (50 * activity.getResources().getDisplayMetrics().density);
            banner.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            listener.onUnityBannerLoaded(placementId, banner);
        });
    }

    public static void setBannerListener(IUnityBannerListener bannerListener) {
        listener = bannerListener;
    }

    public static void destroy() {
        if (banner != null && banner.getParent() instanceof ViewGroup) {
            ((ViewGroup) banner.getParent()).removeView(banner);
        }
        banner = null;
    }
}
