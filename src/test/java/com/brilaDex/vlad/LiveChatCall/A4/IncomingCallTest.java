/*
 * Checks the incoming-call screen against the index passed in the callAction extra. Opened from
 * the main screen, it must show hero 1, vibrate with a repeating pattern and play ring_call
 * through the shared ApplicationHelper player. Accept and refuse must both stop that player and
 * finish the screen. Accept forwards the index to AcceptCall, and refuse also uses up a loaded
 * interstitial. Because the player is a static field shared by all screens, setUp clears it before
 * every test.
 */
package com.brilaDex.vlad.LiveChatCall.A4;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.ImageView;
import android.widget.TextView;
import com.brilaDex.vlad.LiveChatCall.A4.Accepts.AcceptCall;
import com.brilaDex.vlad.LiveChatCall.A4.MyApplication.ApplicationHelper;
import com.brilaDex.vlad.LiveChatCall.A4.Waiting.IncomingCall;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import app.chat.ChatConstants;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer.State;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IncomingCallTest {

    @Before
    public void setUp() {
        Host.setUp(true);
        // The field is static, so a player left by an earlier test could otherwise satisfy the
        // ring assertions below.
        ApplicationHelper.mediaPlayer = null;
    }

    @Test
    public void ringsAndAcceptCarriesTheIndex() {
        Activity main = Host.launch().get();
        main.findViewById(R.id.incoming_call_btn).performClick();
        Activity call = Host.next(main).get();
        assertHero(call, R.drawable.hero1, R.string.hero_name1);
        var vibrator = shadowOf(call.getSystemService(Vibrator.class));
        assertTrue(vibrator.isVibrating());
        assertNotNull(vibrator.getPattern());
        // A repeat index of 0 makes the pattern loop from its start until it is cancelled, whereas
        // -1 would play it once.
        assertEquals(0, vibrator.getRepeat());
        // The screen must have put its ring player in the shared static field, which is how
        // stopping it from elsewhere reaches it.
        var ring = shadowOf(ApplicationHelper.mediaPlayer);
        assertEquals(R.raw.ring_call, ring.getSourceResId());
        assertEquals(State.STARTED, ring.getState());

        call.findViewById(R.id.accept_call).performClick();
        assertTrue(call.isFinishing());
        // END is the state after release(), so accepting released the ring player and did not just
        // pause it.
        assertEquals(State.END, ring.getState());
        // Default -1 distinguishes a missing extra from index 0, the first hero.
        assertEquals(0, ((AcceptCall) Host.next(call).get()).getIntent().getIntExtra(ChatConstants.acceptAction, -1));
    }

    @Test
    public void indexFiveAndOutOfRange() {
        // Each row holds the index sent, the expected drawable, the expected name and the index
        // forwarded on accept. For index 5 the screen shows hero6, since heroes are numbered from
        // 1. Index 9 is out of range, so the screen falls back to hero1 and forwards 0.
        int[][] cases = {{5, R.drawable.hero6, R.string.hero_name6, 5}, {9, R.drawable.hero1, R.string.hero_name1, 0}};
        for (int[] c : cases) {
            Activity call = start(c[0]).get();
            assertHero(call, c[1], c[2]);
            call.findViewById(R.id.accept_call).performClick();
            assertEquals(c[3], Host.next(call).get().getIntent().getIntExtra(ChatConstants.acceptAction, -1));
        }
    }

    @Test
    public void refuseShowsAdStopsRingFinishes() {
        // Opened straight from an intent and not from the main screen, so the ring must start here
        // too.
        Activity call = start(0).get();
        var ring = shadowOf(ApplicationHelper.mediaPlayer);
        call.findViewById(R.id.video_refus).performClick();
        assertTrue(call.isFinishing());
        assertEquals(State.END, ring.getState());

        InterstitialAd ad = new InterstitialAd(call);
        ad.setAdUnitId("unit");
        ad.loadAd(new AdRequest.Builder().build());
        // loadAd only posts its result to the main looper, so the looper must be idled before the
        // ad counts as loaded.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ad.isLoaded());
        ((ApplicationHelper) call.getApplication()).adMobInterstitial = ad;
        // A fresh screen is started so that this refuse click finds the loaded ad in the
        // application field.
        start(0).get().findViewById(R.id.video_refus).performClick();
        // show() clears the loaded flag, so a false here proves that refusing showed the ad.
        assertFalse(ad.isLoaded());
    }

    @Test
    public void pauseCancelsVibration() {
        // Pausing a freshly set-up screen must cancel the repeating vibration started in onCreate
        // or onResume.
        assertFalse(shadowOf(start(0).pause().get().getSystemService(Vibrator.class)).isVibrating());
    }

    private static ActivityController<?> start(int index) {
        // Building the intent directly skips the main screen; the callAction extra carries the
        // hero index.
        return Host.start(new Intent(RuntimeEnvironment.getApplication(), IncomingCall.class)
                .putExtra(ChatConstants.callAction, index));
    }

    private static void assertHero(Activity call, int image, int name) {
        // getCreatedFromResId tells which drawable resource the ImageView was given.
        assertEquals(image, shadowOf(((ImageView) call.findViewById(R.id.img_hero_1)).getDrawable()).getCreatedFromResId());
        assertEquals(call.getString(name), ((TextView) call.findViewById(R.id.name_hero_1)).getText().toString());
    }
}
