/*
 * Robolectric tests of ChatLive, the fake live stream: 24 scripted messages arrive on a fixed
 * schedule, each with its own sound, a viewer count is rewritten every 3 s, only one reaction
 * animation shows at a time, and back, pause and destroy stop the camera or every pending task.
 * setUp opens the screen from MainActivity, makes its window visible and then steps the clock
 * until the first viewer tick, and t0 marks that moment. All later times are measured from t0 and
 * reached with idleTo in slices of at most 5 ms.
 */
package com.brilaDex.vlad.LiveChatCall.A4;

import android.app.Activity;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilaDex.vlad.LiveChatCall.A4.Activities.ChatLive;
import com.brilaDex.vlad.LiveChatCall.A4.MyApplication.ApplicationHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatLiveTest {
    /**
     * Hero of each message, 1-based into items_name; twenty-four entries, one per message.
     */
    private static final int[] HEROES = {1, 2, 3, 4, 5, 6, 1, 1, 3, 5, 2, 2, 4, 3, 5, 2, 1, 3, 6, 4, 3, 2, 1, 2};
    private ChatLive live;
    private ActivityController<? extends Activity> controller;
    private long t0;

    @Before
    public void setUp() {
        // Paused frames keep the clock from drifting except through the test's own idling.
        ShadowChoreographer.setPaused(true);
        Host.setUp(true);
        ApplicationHelper.mediaPlayer = null;
        Activity main = Host.launch().get();
        main.findViewById(R.id.chat_live_btn).performClick();
        controller = Host.next(main);
        live = (ChatLive) controller.get();
        // The decor view's parent is the window's root; telling it the app is visible lets the
        // views see a shown window, which the host otherwise reports as hidden.
        ReflectionHelpers.callInstanceMethod(live.getWindow().getDecorView().getParent(),
                "dispatchAppVisibility", ClassParameter.from(boolean.class, true));
        t0 = SystemClock.uptimeMillis();
        // Steps 1 ms at a time, at most 20 ms, until the first viewer tick has run; t0 is left at
        // that moment.
        long end = t0 + 20;
        while (live.viewerTicks == 0 && t0 < end) idleTo(++t0);
    }

    private static void idleTo(long t) {
        long now;
        // A t already reached does nothing; otherwise the clock moves by at most 5 ms per idle
        // until t.
        while ((now = SystemClock.uptimeMillis()) < t) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(5, t - now)));
        }
    }

    private void assertViewers() {
        int n = Integer.parseInt(live.counterText.getText().toString());
        // A tick must write a whole number from 0 to 129.
        assertTrue(n >= 0 && n < 130);
    }

    @Test
    public void messagesArriveOnTime() {
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(live.surfaceView).getFakeSurfaceHolder();
        // Created and changed are called by hand with a 480×800 size, which is what starts the
        // camera preview.
        for (SurfaceHolder.Callback c : holder.getCallbacks()) {
            c.surfaceCreated(holder);
            c.surfaceChanged(holder, 0, 480, 800);
        }
        assertTrue(shadowOf(live.camera).isPreviewing());
        ViewGroup rows = live.messageLayout;
        String[] names = live.getResources().getStringArray(R.array.items_name);
        MediaPlayer last = null;
        for (int i = 0; i < 24; i++) {
            // Message 0 is due at 2 s and message i at 6 s × i after that, e.g. i = 3 at 18 000
            // ms; 1 ms before it 2i rows exist, 16 ms after it two more.
            long at = t0 + (i == 0 ? 2000 : 6000L * i);
            idleTo(at - 1);
            assertEquals(2 * i, rows.getChildCount());
            idleTo(at + 16);
            assertEquals(2 * i + 2, rows.getChildCount());
            // Each message is a header row, whose second child names the hero, and a bubble
            // holding two non-empty texts.
            TextView name = (TextView) ((ViewGroup) rows.getChildAt(2 * i)).getChildAt(1);
            assertEquals(names[HEROES[i] - 1], name.getText().toString());
            ViewGroup bubble = (ViewGroup) rows.getChildAt(2 * i + 1);
            assertTrue(((TextView) bubble.getChildAt(0)).length() > 0);
            assertTrue(((TextView) bubble.getChildAt(1)).length() > 0);
            MediaPlayer player = ApplicationHelper.mediaPlayer;
            // A new player per message, already started.
            assertNotSame(last, player);
            assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
            last = player;
        }
        // The last message is due at 138 s; by 148 s nothing else has come and the chronometer
        // reads 02:2x.
        idleTo(t0 + 148000);
        assertEquals(48, rows.getChildCount());
        assertTrue(live.chronometer.getText().toString().startsWith("02:2"));
    }

    @Test
    public void oneReactionAtATime() {
        ImageView like = live.findViewById(R.id.like_live), love = live.findViewById(R.id.love_live);
        View anim = live.liveAnimation;
        // A second tap on the same reaction, or a tap on the other one while a reaction shows,
        // hides the animation; only a tap while none shows starts one, and the like icon follows
        // that state.
        like.performClick();
        assertEquals(View.VISIBLE, anim.getVisibility());
        assertEquals(R.drawable.like, shadowOf(live.liveAnimation.icon).getCreatedFromResId());
        assertEquals(R.drawable.live_like, shadowOf(like.getDrawable()).getCreatedFromResId());
        like.performClick();
        assertEquals(View.GONE, anim.getVisibility());
        assertEquals(R.drawable.live_like_off, shadowOf(like.getDrawable()).getCreatedFromResId());
        like.performClick();
        love.performClick();
        assertEquals(View.GONE, anim.getVisibility());
        love.performClick();
        assertEquals(View.VISIBLE, anim.getVisibility());
        assertEquals(R.drawable.love, shadowOf(live.liveAnimation.icon).getCreatedFromResId());
        assertEquals(R.drawable.live_like_off, shadowOf(like.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void viewerCountTicksAndBackCancelsAll() {
        // setUp stopped just after the first tick; a marker in counterText shows the next one is
        // not written by 2 999 ms but is by 3 016 ms.
        assertEquals(1, live.viewerTicks);
        assertViewers();
        live.counterText.setText("-");
        idleTo(t0 + 2999);
        assertEquals("-", live.counterText.getText().toString());
        idleTo(t0 + 3016);
        assertViewers();
        // The message due at 2 s is already shown; back cancels the other 23 and all further
        // viewer ticks.
        live.onBackPressed();
        assertTrue(live.isFinishing());
        live.counterText.setText("-");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(160));
        assertEquals(2, live.messageLayout.getChildCount());
        assertEquals("-", live.counterText.getText().toString());
    }

    @Test
    public void pauseReleasesCameraAndDestroyCancelsAll() {
        Camera camera = live.camera;
        controller.pause();
        // Pause releases the camera; resume opens another one and, with the surface still there,
        // previews at once.
        assertTrue(shadowOf(camera).isReleased());
        controller.resume();
        assertTrue(shadowOf(live.camera).isPreviewing());
        // Destroyed before 2 s, so not even the first message appears and the count is never
        // rewritten.
        controller.pause().stop().destroy();
        live.counterText.setText("-");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(160));
        assertEquals(0, live.messageLayout.getChildCount());
        assertEquals("-", live.counterText.getText().toString());
    }
}
