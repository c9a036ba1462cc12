package com.brilaDex.vlad.LiveChatCall.A4;

import android.hardware.Camera;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * What a device gives the app and Robolectric does not: media info for every sound, a front
 * camera and Picasso's content provider.
 */
public class Host {

    public static void setUp(boolean frontCamera) {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        if (frontCamera) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
            ShadowCamera.addCameraInfo(0, info);
        }
        Robolectric.setupContentProvider(PicassoProvider.class);
    }
}
