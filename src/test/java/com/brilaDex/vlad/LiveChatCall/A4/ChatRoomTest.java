/*
 * Robolectric tests of ChatRoom, a scripted chat driven by thirty send buttons. A tap hides its
 * button, adds the question to mLinearLayout, switches the status to the typing text at 3 s and
 * adds a reply at 6 s; some questions bring a picture that is revealed later, and the last button
 * shows five end icons. Other tests cover the camera, market and share intents, the call and video
 * icons, and back cancelling pending replies. click stores t0 and at(ms) idles the main looper to
 * t0 + ms, so every time in the tests counts from the latest click or result.
 */
package com.brilaDex.vlad.LiveChatCall.A4;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.brilaDex.vlad.LiveChatCall.A4.Activities.ChatRoom;
import com.brilaDex.vlad.LiveChatCall.A4.Waiting.WaintingVideo;
import com.brilaDex.vlad.LiveChatCall.A4.Waiting.WaitingCall;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

import app.chat.ChatConstants.ChatReplies;

import static app.chat.ChatConstants.QuestionMessages.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatRoomTest {
    /**
     * Status text the screen shows while a reply is pending.
     */
    private static final String TYPING = "Печатать...";
    /**
     * Icons shown only once send30 has been used, and hidden again by repeat.
     */
    private static final String[] ICONS = {"repeat", "call2", "video2", "rate_us2", "share_app2"};
    private Activity a;
    private long t0;

    @Before
    public void setUp() throws Exception {
        Host.setUp(true);
        // FileProvider caches its roots statically; each test has another external cache dir.
        Field paths = FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();
        // Static name of the last camera file; reset so a name from an earlier test can't match.
        ChatRoom.cameraFileName = null;
        Activity main = Host.launch().get();
        main.findViewById(R.id.chat_room_btn).performClick();
        a = Host.next(main).get();
    }

    private View v(String id) {
        // Looks ids up by name, so the tests need no import of each generated id.
        return a.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName()));
    }

    private void click(String id) {
        t0 = SystemClock.uptimeMillis();
        v(id).performClick();
    }

    /** Robolectric moves the clock 15 ms per frame, so "after" checks allow 100 ms. */
    private void at(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(t0 + ms - SystemClock.uptimeMillis()));
    }

    private ViewGroup row(int i) {
        // Each message takes two children of mLinearLayout; its content sits in the odd one.
        return (ViewGroup) ((ViewGroup) v("mLinearLayout")).getChildAt(i);
    }

    private int rows() {
        return ((ViewGroup) v("mLinearLayout")).getChildCount();
    }

    private String text(int i) {
        return ((TextView) row(i).getChildAt(0)).getText().toString();
    }

    private String typing() {
        return ((TextView) v("mTyping")).getText().toString();
    }

    private void useButtons(int last) {
        // Presses buttons 1..last in order, skipping any hidden at the moment the loop reaches it.
        for (int i = 1; i <= last; i++) if (v("send" + i).getVisibility() == View.VISIBLE) click("send" + i);
    }

    private void handle(Intent intent) {
        ResolveInfo r = new ResolveInfo();
        r.activityInfo = new ActivityInfo();
        r.activityInfo.applicationInfo = new ApplicationInfo();
        // A made-up handler in another package so the intent resolves to an app that can be
        // started.
        r.activityInfo.packageName = r.activityInfo.applicationInfo.packageName = "other.app";
        r.activityInfo.name = "other.app.Main";
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(intent, r);
    }

    private void assertPicture(int i, long reveal) {
        ImageView image = (ImageView) row(i).getChildAt(0);
        // Until reveal the picture is hidden and the second child shows; checked 1 ms before and
        // 100 ms after.
        assertEquals(View.GONE, image.getVisibility());
        assertEquals(View.VISIBLE, row(i).getChildAt(1).getVisibility());
        at(reveal - 1);
        assertEquals(View.GONE, image.getVisibility());
        at(reveal + 100);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertEquals(View.GONE, row(i).getChildAt(1).getVisibility());
    }

    @Test
    public void textExchangeWithTiming() {
        String[] q = {hiAFriend, inOrderAndYou, howOldYou, whereFrom, sendPhotos, youLoveMe, whichFoodLove,
                favoriteSong, gladMeeting, sendAnotherPicture, beautifulPicture, tellJoke, bigFanOfYou, whereGroup,
                educationLevelQuestion, friendsQuestion, talkLaterQuestion, likeThisApp, "", "", "", "", "", "", "",
                "", "", "", seeAgainReply, thanksConversation};
        for (int i = 1; i <= 30; i++) {
            assertEquals(q[i - 1], ((TextView) v("send" + i)).getText().toString());
            // Buttons 19 to 28 start hidden and empty; 29 and 30 are visible from the start.
            assertEquals(i > 18 && i < 29 ? View.GONE : View.VISIBLE, v("send" + i).getVisibility());
        }
        click("send1");
        assertEquals(View.GONE, v("send1").getVisibility());
        assertEquals(2, rows());
        assertEquals(hiAFriend, text(1));
        // The typing status appears at 3 s and the reply at 6 s, after which the status returns to
        // its online text.
        at(2999);
        assertNotEquals(TYPING, typing());
        at(3100);
        assertEquals(TYPING, typing());
        at(5999);
        assertEquals(2, rows());
        at(6100);
        assertEquals(4, rows());
        assertEquals(ChatReplies.greetFriend, text(3));
        assertEquals("онлайн", typing());
    }

    @Test
    public void imageFlow() throws InterruptedException {
        click("send5");
        assertEquals(sendPhotos, text(1));
        at(5999);
        assertEquals(2, rows());
        at(6100);
        assertEquals(ChatReplies.friendGiveMinute, text(3));
        at(11999);
        assertEquals(4, rows());
        // The picture arrives as the third message, 12 s after the click.
        at(12100);
        assertEquals(6, rows());
        ImageView image = (ImageView) row(5).getChildAt(0);
        for (int i = 0; i < 60 && image.getDrawable() == null; i++) {
            // Sleeping real time lets work on other threads finish; up to 60 rounds, about 3 s.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertNotNull(image.getDrawable());
        // Revealed 20 s after the click; the next question follows at 24 s.
        assertPicture(5, 20000);
        at(23999);
        assertEquals(6, rows());
        at(24100);
        assertEquals(whatThinkAboutMe, text(7));
    }

    @Test
    public void cameraResult() {
        handle(new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
        click("camera_btn");
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.getAction());
        // Request code 0, with EXTRA_OUTPUT a FileProvider content uri whose last segment is the
        // new camera file.
        assertEquals(0, started.requestCode);
        String uri = started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT).toString();
        assertTrue(uri, uri.startsWith("content://com.brilaDex.vlad.LiveChatCall.A4.provider/"));
        assertTrue(uri, uri.endsWith("/" + ChatRoom.cameraFileName));
        // Times now count from the result: the picture is revealed at 8 s, and one of
        // pictureReplies arrives at 24 s.
        t0 = SystemClock.uptimeMillis();
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertEquals(2, rows());
        assertPicture(1, 8000);
        at(23999);
        assertEquals(2, rows());
        at(24100);
        assertTrue(Arrays.asList(ChatReplies.pictureReplies).contains(text(3)));
    }

    @Test
    public void endIconsAfterLastButtonAndRepeat() {
        useButtons(29);
        for (String icon : ICONS) assertEquals(View.GONE, v(icon).getVisibility());
        click("send30");
        // Button 30 alone shows the five icons; repeat hides them and restores the first
        // visibility pattern of all thirty buttons.
        for (String icon : ICONS) assertEquals(View.VISIBLE, v(icon).getVisibility());
        click("repeat");
        for (String icon : ICONS) assertEquals(View.GONE, v(icon).getVisibility());
        for (int i = 1; i <= 30; i++)
            assertEquals(i > 18 && i < 29 ? View.GONE : View.VISIBLE, v("send" + i).getVisibility());
    }

    @Test
    public void send18ReplyOpensMarketElseWebPage() {
        // Unresolved intents now fail to start, so only a registered handler can be opened.
        shadowOf(a.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + a.getPackageName()));
        handle(web);
        click("send18");
        at(6100);
        // Row 3 is the reply; with only the web intent handled, the web page opens, and once the
        // market intent is handled it is chosen instead.
        row(3).performClick();
        assertTrue(web.filterEquals(shadowOf(a).getNextStartedActivity()));
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + a.getPackageName()));
        handle(market);
        row(3).performClick();
        assertTrue(market.filterEquals(shadowOf(a).getNextStartedActivity()));
    }

    @Test
    public void cameraAndShareNeedAnApp() {
        // With no camera app registered a toast appears and nothing starts; share behaves the same
        // until a text/plain handler exists.
        click("camera_btn");
        assertEquals("Can't Open Camera", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        useButtons(30);
        click("share_app2");
        assertEquals("There is no app available for this task", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        handle(new Intent(Intent.ACTION_SEND).setType("text/plain"));
        click("share_app2");
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text links to the app's own store id.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=" + a.getPackageName()));
    }

    @Test
    public void callAndVideoIconsOpenTheirScreens() {
        String[] ids = {"mCall", "mVideo", "call2", "video2"};
        Class<?>[] screens = {WaitingCall.class, WaintingVideo.class, WaitingCall.class, WaintingVideo.class};
        for (int i = 0; i < 4; i++) {
            // Each tap finishes the screen, so every round opens a new ChatRoom; call2 and video2
            // appear only after all buttons are used.
            if (i > 0) a = Host.start(new Intent(a, ChatRoom.class)).get();
            if (i > 1) useButtons(30);
            click(ids[i]);
            assertEquals(screens[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
            assertTrue(a.isFinishing());
        }
    }

    @Test
    public void backCancelsPendingReplies() {
        click("send1");
        at(1000);
        click("mBack");
        assertTrue(a.isFinishing());
        at(30000);
        assertEquals(2, rows());
        // Back 1 s after sending removes the pending typing status and reply, so 30 s later the
        // chat and status are unchanged.
        assertEquals("online", typing());

        a = Host.start(new Intent(a, ChatRoom.class)).get();
        click("send2");
        at(1000);
        // The system back key cancels the pending reply the same way.
        a.onBackPressed();
        assertTrue(a.isFinishing());
        at(30000);
        assertEquals(2, rows());
    }

    @Test
    public void overlappingPicturesEachReveal() {
        // send10 comes 1 s after send5: at 12.1 s after send10 both pictures are in, send5's in
        // row 9 revealed at 19 s (20 s after its own click) and send10's in row 11 at 20 s.
        click("send5");
        at(1000);
        click("send10");
        at(12100);
        assertEquals(12, rows());
        assertPicture(9, 19000);
        assertPicture(11, 20000);
    }
}
