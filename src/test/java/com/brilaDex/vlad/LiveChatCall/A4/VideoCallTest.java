/*
 * Tests the camera handling of WaintingVideo and its accepted screen, AcceptVideo. A camera is
 * opened but previews only once the SurfaceView's surface has been created. Accept starts
 * AcceptVideo and refuse starts MainActivity, and both finish the screen. Each screen releases its
 * camera on pause or destroy and previews again on resume. Without a camera, both screens keep a
 * null camera and survive surface and lifecycle calls. Robolectric never creates surfaces, so the
 * surface helper plays the callbacks a device would send.
 */
package com.brilaDex.vlad.LiveChatCall.A4;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import com.brilaDex.vlad.LiveChatCall.A4.Accepts.AcceptVideo;
import com.brilaDex.vlad.LiveChatCall.A4.Activities.MainActivity;
import com.brilaDex.vlad.LiveChatCall.A4.Waiting.WaintingVideo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoCallTest {

    @Test
    public void previewAcceptAndRefuse() {
        Host.setUp(true);
        Activity main = Host.launch().get();
        WaintingVideo video = videoCall(main);
        // The camera is open, but preview must wait for the surface.
        assertFalse(shadowOf(video.camera).isPreviewing());
        surface(video);
        assertTrue(shadowOf(video.camera).isPreviewing());
        video.findViewById(R.id.video_accpt).performClick();
        assertTrue(video.isFinishing());
        // The intent is read directly and not through Host.next, so AcceptVideo is not built here.
        assertEquals(AcceptVideo.class.getName(), shadowOf(video).getNextStartedActivity().getComponent().getClassName());

        // A second call from the same main screen; its first started intent was already taken off
        // the record.
        video = videoCall(main);
        video.findViewById(R.id.video_refus).performClick();
        assertTrue(video.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(video).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void acceptedVideoPreviewEndRelease() {
        Host.setUp(true);
        WaintingVideo video = videoCall(Host.launch().get());
        video.findViewById(R.id.video_accpt).performClick();
        var controller = Host.next(video);
        AcceptVideo accepted = (AcceptVideo) controller.get();
        surface(accepted);
        // The field is kept in a local because the screen may clear it on teardown.
        Camera camera = accepted.camera;
        assertTrue(shadowOf(camera).isPreviewing());
        accepted.findViewById(R.id.end_call).performClick();
        assertTrue(accepted.isFinishing());
        // Only after destroy is the camera expected to be released.
        controller.pause().stop().destroy();
        assertTrue(shadowOf(camera).isReleased());
    }

    @Test
    public void pauseReleasesCameraAndResumeReopensIt() {
        Host.setUp(true);
        Activity main = Host.launch().get();
        main.findViewById(R.id.video_call_btn).performClick();
        var controller = Host.next(main);
        WaintingVideo video = (WaintingVideo) controller.get();
        Camera camera = video.camera;
        controller.pause();
        assertTrue(shadowOf(camera).isReleased());
        // Pause releases the camera and clears the field, so code after pause must handle a null
        // camera.
        assertNull(video.camera);
        controller.resume();
        // Resume reopens the camera and previews without new surface callbacks.
        assertTrue(shadowOf(video.camera).isPreviewing());

        video.findViewById(R.id.video_accpt).performClick();
        var accepted = Host.next(video);
        camera = ((AcceptVideo) accepted.get()).camera;
        accepted.pause();
        assertTrue(shadowOf(camera).isReleased());
        accepted.resume();
        assertTrue(shadowOf(((AcceptVideo) accepted.get()).camera).isPreviewing());
    }

    @Test
    public void noCameraNoCrash() {
        Host.setUp(false);
        // setUp(false) added no camera info, so the count is 0.
        assertEquals(0, Camera.getNumberOfCameras());
        WaintingVideo video = videoCall(Host.launch().get());
        // With no camera, the screen keeps the field null instead of failing to open one.
        assertNull(video.camera);
        surface(video);
        video.findViewById(R.id.video_accpt).performClick();
        var controller = Host.next(video);
        assertNull(((AcceptVideo) controller.get()).camera);
        surface(controller.get());
        // Surface callbacks and the full teardown must also cope with a null camera.
        controller.pause().stop().destroy();
    }

    private static WaintingVideo videoCall(Activity main) {
        main.findViewById(R.id.video_call_btn).performClick();
        return (WaintingVideo) Host.next(main).get();
    }

    private static void surface(Activity screen) {
        // Robolectric's fake holder does not call its callbacks by itself.
        var holder = shadowOf((SurfaceView) screen.findViewById(R.id.surfaceVideo)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            // Each callback gets created then changed, as a device sends them, at 720×1280 in
            // RGBA_8888.
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, PixelFormat.RGBA_8888, 720, 1280);
        }
    }
}
