/*
 * Shows the front camera's preview full screen during an accepted video call, with a button that
 * closes the screen. onCreate opens the camera and registers the activity as its own surface
 * callback; surfaceChanged applies the first supported preview size and a portrait rotation and
 * starts the preview. The camera field is shared by all lifecycle methods, and null means no
 * usable camera, so every use checks it first.
 */
package com.brilaDex.vlad.LiveChatCall.A4.Accepts;

import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

import com.brilaDex.vlad.LiveChatCall.A4.R;

import base.BaseActivity;

/**
 * Accepted video call: the front camera preview on a SurfaceView, as in WaintingVideo, and an end
 * button. The camera is released in onPause and opened again in onResume.
 */
public class AcceptVideo extends BaseActivity implements SurfaceHolder.Callback {
    public SurfaceView surfaceView;
    public Camera camera;
    public RelativeLayout endButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.accept_video);

        surfaceView = (SurfaceView) findViewById(R.id.surfaceVideo);
        surfaceView.getHolder().addCallback(this);
        // Ignored on newer platforms; older ones need push buffers for a camera preview surface.
        surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // Opened before the surface exists; the preview only starts once surfaceChanged hands over
        // the holder.
        openFrontCamera();

        endButton = (RelativeLayout) findViewById(R.id.end_call);
        endButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Null when no front camera was found, opening failed, or it was already released.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            // Clearing the field makes onResume reopen the camera and keeps onDestroy from
            // releasing it again.
            camera = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (camera == null) {
            openFrontCamera();
            // The surface may have stayed while paused, so the preview is started here as well.
            surfaceChanged(surfaceView.getHolder(), 0, 0, 0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (camera != null)
            camera.release();
    }

    /** Opens the front camera, if there is one; camera stays null otherwise. */
    public void openFrontCamera() {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        // Takes the first front-facing camera; a later front camera is tried only if opening an
        // earlier one throws.
        for (int camIdx = 0; camIdx < Camera.getNumberOfCameras(); camIdx++) {
            Camera.getCameraInfo(camIdx, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                try {
                    camera = Camera.open(camIdx);
                    break;
                } catch (RuntimeException e) {
                    // The camera is in use or gone: no preview
                }
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        // Without a camera the SurfaceView simply stays empty.
        if (camera == null) return;
        try {
            Camera.Parameters parameters = camera.getParameters();
            // The first listed supported size is used, not one matched to w and h, which are
            // ignored here; onResume passes zeros for them.
            Camera.Size size = parameters.getSupportedPreviewSizes().get(0);
            parameters.setPreviewSize(size.width, size.height);
            camera.setParameters(parameters);
            // Rotates the preview 90 degrees for a portrait screen.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            // Any failure is only logged; the screen stays open without a preview.
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the preview stops with the surface; the camera itself is held until onPause.
        if (camera != null)
            camera.stopPreview();
    }
}
