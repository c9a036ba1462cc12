/*
 * Prepares Robolectric so the app's screens can be started as on a device, then builds each screen
 * from the intent that asked for it. Every test calls setUp first, before any screen or player
 * exists, and then drives screens through launch, next or start. Each of these funnels into start,
 * which loads the activity class named in the intent's component and runs it through setup().
 * Because next consumes the recorded intent, a test can click a button and read back exactly the
 * screen that click started.
 */
package com.brilaDex.vlad.LiveChatCall.A4;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.robolectric.Shadows.shadowOf;

/**
 * What a device gives the app and Robolectric does not: media info for every sound, a front
 * camera and Picasso's content provider; and the launcher's and the system's part in starting
 * screens.
 */
public class Host {

    /**
     * With frontCamera false no camera info is added, so Camera.getNumberOfCameras() reports 0;
     * VideoCallTest relies on this for its no-camera case.
     */
    public static void setUp(boolean frontCamera) {
        // Every data source gets a 1000 ms duration and zero preparation delay, so any player the
        // app creates prepares at once, whatever raw resource it names.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        if (frontCamera) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
            // The camera is registered as id 0, the first id a screen opening a camera would try.
            ShadowCamera.addCameraInfo(0, info);
        }
        // Registering Picasso's provider gives Picasso the application context it would otherwise
        // get at app start.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** Starts the manifest's LAUNCHER activity, as the launcher does. */
    public static ActivityController<? extends Activity> launch() {
        Context context = RuntimeEnvironment.getApplication();
        // The package manager resolves the activity with the MAIN/LAUNCHER filter from the merged
        // manifest.
        return start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    /** Starts the screen that the given one asked for last, from that very intent. */
    public static ActivityController<? extends Activity> next(Activity from) {
        // The intent is taken off the activity's record of started intents, so a second call does
        // not see the same intent again.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) throw new AssertionError("no screen started");
        return start(intent);
    }

    public static ActivityController<? extends Activity> start(Intent intent) {
        try {
            // Only explicit intents work here, because the screen class is loaded from the
            // component's class name.
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() runs create, start, postCreate, resume and visible, so the returned screen
            // is resumed with its views attached.
            return Robolectric.buildActivity(screen, intent).setup();
        } catch (ClassNotFoundException e) {
            // Rethrowing as an AssertionError makes a missing screen class fail the test instead
            // of being declared by every caller.
            throw new AssertionError(e);
        }
    }
}
