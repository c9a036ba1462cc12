/*
 * Robolectric tests of the voice call path: a tap on a contact row opens WaitingCall for that hero
 * with a ring, which later hands over to AcceptCall for the same hero. Other tests cover the
 * interstitial on every third tap, refusing, destroying while waiting, back on the list and
 * out-of-range indices. Time moves only through idle, which advances the main looper by exact
 * spans, and contacts() lays the RecyclerView out at a fixed size so all eight rows bind without a
 * real window.
 */
package com.brilaDex.vlad.LiveChatCall.A4;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brilaDex.vlad.LiveChatCall.A4.Accepts.AcceptCall;
import com.brilaDex.vlad.LiveChatCall.A4.Activities.ContactList;
import com.brilaDex.vlad.LiveChatCall.A4.MyApplication.ApplicationHelper;
import com.brilaDex.vlad.LiveChatCall.A4.Waiting.WaitingCall;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer.State;

import java.time.Duration;

import app.chat.ChatConstants;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CallFlowTest {

    @Before
    public void setUp() {
        Host.setUp(true);
        // frames must not advance the clock during setup, or "not before 10 s" would drift
        ShadowChoreographer.setPaused(true);
        // The player is static on ApplicationHelper; clearing it keeps one from an earlier test
        // from passing the checks.
        ApplicationHelper.mediaPlayer = null;
        // Static counter, reset so each test counts its own navigations.
        ContactList.navigationCount = 0;
    }

    @Test
    public void contactTapCallsThatHeroUntilEnd() {
        ContactList list = contacts();
        RecyclerView rows = list.recyclerView;
        // All eight heroes are bound because contacts() lays the list out 4000 px tall.
        assertEquals(8, rows.getChildCount());
        for (int i = 0; i < 8; i++) {
            ContactList.ContactViewHolder row = (ContactList.ContactViewHolder) rows.findViewHolderForAdapterPosition(i);
            assertHero(list, i, row.heroNameText, row.heroNumberText, row.heroImage);
        }
        // Tapping row 5 finishes the list, counts one navigation and gives WaitingCall 5 in
        // callAction.
        Activity waiting = tap(list, 5);
        assertTrue(list.isFinishing());
        assertEquals(1, ContactList.navigationCount);
        assertEquals(WaitingCall.class, waiting.getClass());
        assertEquals(5, waiting.getIntent().getIntExtra(ChatConstants.callAction, -1));
        assertHero(waiting, 5);
        assertTrue(ApplicationHelper.mediaPlayer.isPlaying());
        assertEquals(R.raw.ring_waiting, shadowOf(ApplicationHelper.mediaPlayer).getSourceResId());

        // 9 999 ms: still ringing. Another 7 002 ms makes 17 001 ms in all, by which time
        // WaitingCall has finished and started AcceptCall with the same index.
        idle(9_999);
        assertNull(shadowOf(waiting).getNextStartedActivity());
        idle(7_002);
        assertTrue(waiting.isFinishing());
        Activity call = Host.next(waiting).get();
        assertEquals(AcceptCall.class, call.getClass());
        assertEquals(5, call.getIntent().getIntExtra(ChatConstants.acceptAction, -1));
        assertHero(call, 5);

        TextView timer = call.findViewById(R.id.call_timer);
        idle(1_000);
        // the host's first traversal reports the window GONE; a device shows it, and so the timer ticks
        timer.getRootView().dispatchWindowVisibilityChanged(View.VISIBLE);
        // 1 000 ms before the window turns visible plus 2 100 ms after gives 3.1 s since the
        // chronometer started, shown as 00:03.
        idle(2_100);
        assertEquals("00:03", timer.getText().toString());

        MediaPlayer first = ApplicationHelper.mediaPlayer;
        assertTrue(first.isPlaying());
        assertEquals(R.raw.call_voice, shadowOf(first).getSourceResId());
        // Completion leads ApplicationHelper to install a new, playing player rather than restart
        // the old one.
        shadowOf(first).invokeCompletionListener();
        MediaPlayer player = ApplicationHelper.mediaPlayer;
        assertNotSame(first, player);
        assertTrue(player.isPlaying());

        View mute = call.findViewById(R.id.mute_call), speaker = call.findViewById(R.id.speaker_call);
        // click first sets both volumes to 0.5, so each reading shows only what the toggle set:
        // mute on gives 0, off the normal level; speaker on gives 1, off the normal level.
        assertEquals(0f, click(mute, player), 0);
        assertEquals(ChatConstants.normalVolumeLeft, click(mute, player), 0);
        assertEquals(1f, click(speaker, player), 0);
        assertEquals(ChatConstants.normalVolumeLeft, click(speaker, player), 0);

        // Ending releases the player (END state); 5 s later no new player has replaced it, so the
        // completion chain stopped with it.
        call.findViewById(R.id.end_call).performClick();
        assertEquals(State.END, shadowOf(player).getState());
        assertTrue(call.isFinishing());
        idle(5_000);
        assertSame(player, ApplicationHelper.mediaPlayer);
    }

    @Test
    public void contactTapsAskForAnInterstitialOneInThree() {
        ApplicationHelper app = (ApplicationHelper) RuntimeEnvironment.getApplication();
        // Only a Facebook interstitial id is given, so that is the ad a tap may show.
        app.initAds("", "", "", "fb-inter");
        shadowOf(Looper.getMainLooper()).idle();
        for (int tap = 1; tap <= 3; tap++) {
            ContactList list = contacts();
            assertTrue(app.facebookInterstitial.isAdLoaded());
            ((ContactList.ContactViewHolder) list.recyclerView.findViewHolderForAdapterPosition(0)).callLayout.performClick();
            // The first two taps leave the ad loaded and the third consumes it: one ad per three
            // taps.
            assertEquals(tap < 3, app.facebookInterstitial.isAdLoaded());
        }
        // With ads set up, none of the three taps is counted as a navigation.
        assertEquals(0, ContactList.navigationCount);
    }

    @Test
    public void refuseCancelsCallAndBackLeavesList() {
        Activity waiting = tap(contacts(), 2);
        MediaPlayer ring = ApplicationHelper.mediaPlayer;
        // Refusing releases the ring and finishes; 20 s later no AcceptCall was started, so the
        // pending hand-over was cancelled.
        waiting.findViewById(R.id.video_refus).performClick();
        assertEquals(State.END, shadowOf(ring).getState());
        assertTrue(waiting.isFinishing());
        idle(20_000);
        assertNull(shadowOf(waiting).getNextStartedActivity());

        // rotated or closed by the system while waiting
        var controller = Host.start(new Intent(RuntimeEnvironment.getApplication(), WaitingCall.class));
        // Destroying while waiting, without a refuse, must also cancel the hand-over.
        controller.pause().stop().destroy();
        idle(20_000);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());

        ContactList list = contacts();
        // Back on the list finishes it without opening another screen.
        list.backButton.performClick();
        assertTrue(list.isFinishing());
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void indexOutOfRangeCallsFirstHero() {
        // 8 is one past the last of the eight heroes and -1 is below the first; both fall back to
        // hero 0, and AcceptCall also gets 0.
        for (int index : new int[] {8, -1}) {
            Activity waiting = Host.start(new Intent(RuntimeEnvironment.getApplication(), WaitingCall.class)
                    .putExtra(ChatConstants.callAction, index)).get();
            assertHero(waiting, 0);
            idle(17_001);
            assertEquals(0, shadowOf(waiting).getNextStartedActivity().getIntExtra(ChatConstants.acceptAction, -1));
        }
    }

    private static ContactList contacts() {
        Activity main = Host.launch().get();
        main.findViewById(R.id.contact_list_btn).performClick();
        ContactList list = (ContactList) Host.next(main).get();
        // An exact measure and layout make the RecyclerView bind its rows without a visible
        // window.
        list.recyclerView.measure(makeMeasureSpec(480, EXACTLY), makeMeasureSpec(4000, EXACTLY));
        list.recyclerView.layout(0, 0, 480, 4000);
        return list;
    }

    private static Activity tap(ContactList list, int row) {
        ((ContactList.ContactViewHolder) list.recyclerView.findViewHolderForAdapterPosition(row)).callLayout.performClick();
        return Host.next(list).get();
    }

    private static float click(View button, MediaPlayer player) {
        // Resetting to 0.5 first makes each reading independent of the previous toggle.
        player.setVolume(0.5f, 0.5f);
        button.performClick();
        return shadowOf(player).getLeftVolume();
    }

    private static void idle(long ms) {
        // Runs every task due within ms and moves the paused clock by exactly that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void assertHero(Activity screen, int hero) {
        assertHero(screen, hero, screen.findViewById(R.id.name_hero_1), screen.findViewById(R.id.num_hero_1),
                screen.findViewById(R.id.img_hero_1));
    }

    private static void assertHero(Activity screen, int hero, TextView name, TextView number, ImageView image) {
        Resources res = screen.getResources();
        assertEquals(res.getStringArray(R.array.items_name)[hero], name.getText().toString());
        assertEquals(res.getStringArray(R.array.items_numbers)[hero], number.getText().toString());
        TypedArray images = res.obtainTypedArray(R.array.items_img);
        // Drawables can't be compared by content, so the resource id Robolectric records at
        // creation is compared instead.
        assertEquals(images.getResourceId(hero, 0), shadowOf(image.getDrawable()).getCreatedFromResId());
        images.recycle();
    }
}
