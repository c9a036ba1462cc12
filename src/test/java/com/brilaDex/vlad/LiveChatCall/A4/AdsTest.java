/*
 * Robolectric tests of the ad order in ApplicationHelper. Without initAds the banner slot holds a
 * plain TextView; with empty AdMob ids the Facebook banner and interstitial are used; with AdMob
 * ids AdMob comes first; with no Facebook interstitial id the Unity placement is shown. Each check
 * reaches ContactList through MainActivity's button and idles the main looper so posted ad work
 * has run before the views are read.
 */
package com.brilaDex.vlad.LiveChatCall.A4;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brilaDex.vlad.LiveChatCall.A4.MyApplication.ApplicationHelper;
import com.unity3d.ads.UnityAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.chat.ChatConstants;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Robolectric builds the manifest's application class, so the cast gives the app's own
     * ApplicationHelper.
     */
    private final ApplicationHelper app = (ApplicationHelper) RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Host.setUp(false);
        // The load flags are static and would carry over from the previous test unless reset.
        ApplicationHelper.adMobBannerLoaded = false;
        ApplicationHelper.facebookBannerLoaded = false;
    }

    private Activity contactList() {
        Activity main = Host.launch().get();
        main.findViewById(R.id.contact_list_btn).performClick();
        Activity list = Host.next(main).get();
        // Runs work posted while the list started, so the banner is attached before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    private static Object banner(Activity list) {
        // Whatever banner the app chose is the first child of the adView container.
        return ((ViewGroup) list.findViewById(R.id.adView)).getChildAt(0);
    }

    @Test
    public void startUpSkipsAdsAndScreenBannerComesFromUnity() {
        assertNull(app.adMobBanner);
        Object view = banner(contactList());
        assertEquals(TextView.class, view.getClass());
    }

    @Test
    public void failedAdMobFallsToFacebookAndLoadedAdMobComesFirst() {
        // Empty AdMob ids make AdMob fail; after idling only the Facebook banner counts as loaded.
        app.initAds("", "", "fb-banner", "fb-inter");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ApplicationHelper.adMobBannerLoaded);
        assertTrue(ApplicationHelper.facebookBannerLoaded);
        Activity list = contactList();
        assertSame(app.facebookBanner, banner(list));
        // Showing consumes the loaded Facebook interstitial; the next idle loads another one.
        app.showInterstitial(list);
        assertFalse(app.facebookInterstitial.isAdLoaded());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(app.facebookInterstitial.isAdLoaded());

        // With non-empty AdMob ids AdMob's banner fills the slot and its interstitial is shown
        // first, leaving Facebook's one loaded.
        app.initAds("b", "i", "fb-banner", "fb-inter");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ApplicationHelper.adMobBannerLoaded);
        list = contactList();
        assertSame(app.adMobBanner, banner(list));
        app.showInterstitial(list);
        assertFalse(app.adMobInterstitial.isLoaded());
        assertTrue(app.facebookInterstitial.isAdLoaded());
    }

    @Test
    public void failedFacebookInterstitialFallsToUnity() {
        // No Facebook interstitial id, so only the Unity placement is ready; showing the
        // interstitial consumes it.
        app.initAds("", "", "fb-banner", "");
        UnityAds.initialize(app, "game", false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(UnityAds.isReady(ChatConstants.interstitialPlacementId));
        app.showInterstitial(Host.launch().get());
        assertFalse(UnityAds.isReady(ChatConstants.interstitialPlacementId));
    }
}
