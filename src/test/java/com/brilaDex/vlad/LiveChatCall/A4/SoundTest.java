/*
 * Tests ApplicationHelper's single static player. A looping sound starts one player; on each
 * completion a new player is started and the old one released. Starting another loop releases the
 * current player, and the mute setting carries over to each replacement. A one-shot sound clears
 * the field when it completes. After that, the volume setters and stopMusic must return quietly
 * with no player. setUp clears the field so no test inherits a player.
 */
package com.brilaDex.vlad.LiveChatCall.A4;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;

import com.brilaDex.vlad.LiveChatCall.A4.MyApplication.ApplicationHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer.State;

@RunWith(RobolectricTestRunner.class)
public class SoundTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // No camera is needed, but setUp also installs the media info that lets players prepare.
        Host.setUp(false);
        ApplicationHelper.mediaPlayer = null;
    }

    @Test
    public void loopingRestartsOnCompletionAndStopReleases() {
        ApplicationHelper.playSoundLooping(app, R.raw.call_voice);
        MediaPlayer first = ApplicationHelper.mediaPlayer;
        assertEquals(State.STARTED, shadowOf(first).getState());
        // Simulates the sound reaching its end, which triggers the looping logic.
        shadowOf(first).invokeCompletionListener();
        MediaPlayer second = ApplicationHelper.mediaPlayer;
        // Looping is done with a new player object, not by restarting the finished one.
        assertNotSame(first, second);
        assertEquals(State.END, shadowOf(first).getState());
        assertEquals(State.STARTED, shadowOf(second).getState());
        ApplicationHelper.stopMusic();
        assertEquals(State.END, shadowOf(second).getState());
    }

    @Test
    public void newLoopReleasesOldAndRepeatStaysMuted() {
        ApplicationHelper.playSoundLooping(app, R.raw.call_voice);
        MediaPlayer first = ApplicationHelper.mediaPlayer;
        ApplicationHelper.playSoundLooping(app, R.raw.call_voice);
        assertEquals(State.END, shadowOf(first).getState());
        ApplicationHelper.setMuted(true);
        shadowOf(ApplicationHelper.mediaPlayer).invokeCompletionListener();
        // Mute was set on the old player, and the replacement still has left volume 0, so muting
        // survives each restart.
        assertEquals(0f, shadowOf(ApplicationHelper.mediaPlayer).getLeftVolume(), 0);
        // Stops the loop so the released player is not left in the static field.
        ApplicationHelper.stopMusic();
    }

    @Test
    public void oneShotCompletionClearsPlayerAndSettersThenDoNothing() {
        ApplicationHelper.playSound(app, R.raw.ring_call);
        MediaPlayer player = ApplicationHelper.mediaPlayer;
        assertEquals(State.STARTED, shadowOf(player).getState());
        shadowOf(player).invokeCompletionListener();
        // A one-shot player clears the shared field on completion and releases itself.
        assertNull(ApplicationHelper.mediaPlayer);
        assertEquals(State.END, shadowOf(player).getState());
        // With the field null, each of these must return without throwing; the test fails if any
        // throws.
        ApplicationHelper.setMuted(true);
        ApplicationHelper.setMuted(false);
        ApplicationHelper.setSpeakerVolume(true);
        ApplicationHelper.setSpeakerVolume(false);
        ApplicationHelper.stopMusic();
        assertNull(ApplicationHelper.mediaPlayer);
    }
}
