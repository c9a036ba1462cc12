/*
 * Launches the app and checks the main screen. It must be MainActivity, the helper's app context
 * must be the running application, and each of five buttons must be shown with a non-blank label.
 * Clicking each button must start its screen, and Host.next builds and sets up that screen, so
 * each target's onCreate must run without failing.
 */
package com.brilaDex.vlad.LiveChatCall.A4;

import android.app.Activity;
import android.widget.Button;

import com.brilaDex.vlad.LiveChatCall.A4.Activities.*;
import com.brilaDex.vlad.LiveChatCall.A4.MyApplication.ApplicationHelper;
import com.brilaDex.vlad.LiveChatCall.A4.Waiting.IncomingCall;
import com.brilaDex.vlad.LiveChatCall.A4.Waiting.WaintingVideo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launchShowsButtonsThatOpenEachScreen() {
        Host.setUp(true);
        // ChatLive's endless TimeAnimator would keep an auto-advancing choreographer's idle() busy forever
        ShadowChoreographer.setPaused(true);
        Activity main = Host.launch().get();
        // The same object proves the helper stored the application during app start.
        assertSame(RuntimeEnvironment.getApplication(), ApplicationHelper.getAppContext());
        assertEquals(MainActivity.class, main.getClass());
        int[] ids = {R.id.contact_list_btn, R.id.chat_room_btn, R.id.chat_live_btn, R.id.incoming_call_btn, R.id.video_call_btn};
        // Paired with ids by position: the button at index i must open the screen at index i.
        Class<?>[] screens = {ContactList.class, ChatRoom.class, ChatLive.class, IncomingCall.class, WaintingVideo.class};
        for (int i = 0; i < ids.length; i++) {
            Button button = main.findViewById(ids[i]);
            assertTrue(button.isShown());
            assertTrue(button.getText().toString().trim().length() > 0);
            button.performClick();
            // Host.next removes the started intent, so each pass sees only the screen its own
            // click started.
            assertEquals(screens[i], Host.next(main).get().getClass());
        }
    }
}
