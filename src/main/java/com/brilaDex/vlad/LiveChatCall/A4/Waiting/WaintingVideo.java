package com.brilaDex.vlad.LiveChatCall.A4.Waiting;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

import com.brilaDex.vlad.LiveChatCall.A4.Accepts.AcceptVideo;
import com.brilaDex.vlad.LiveChatCall.A4.Activities.MainActivity;
import com.brilaDex.vlad.LiveChatCall.A4.MyApplication.ApplicationHelper;
import com.brilaDex.vlad.LiveChatCall.A4.R;

import base.BaseActivity;

/**
 * Incoming video-call screen that shows the front camera preview behind the accept and refuse
 * buttons. It registers as SurfaceHolder.Callback so the preview attaches once the surface exists.
 */
public class WaintingVideo extends BaseActivity implements SurfaceHolder.Callback{
    public RelativeLayout  acceptButton, refuseButton;
    public SurfaceView surfaceView;
    public Camera camera;
    public int cameraCount;
    public ApplicationHelper applicationHelper;
    public Vibrator vibrator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.waiting_video);

        // The camera is opened here, before the surface exists. The preview is attached later in
        // surfaceCreated and surfaceChanged.
        setupSurface();

        applicationHelper=(ApplicationHelper) getApplicationContext();

        startVibration();

        acceptButton=(RelativeLayout) findViewById(R.id.video_accpt);
        refuseButton=(RelativeLayout) findViewById(R.id.video_refus);

        ApplicationHelper.playSound(getApplicationContext(), R.raw.ring_waiting);

        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                setAnimation(acceptButton);

                // Accept opens AcceptVideo with no extras.
                startActivity(new Intent(getApplicationContext(), AcceptVideo.class));

                applicationHelper.stopMusic();
                finish();

            }
        });

        refuseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                setAnimation(refuseButton);

                // Refuse goes back to MainActivity, then requests the interstitial before stopping
                // the ringtone.
                startActivity(new Intent(getApplicationContext(), MainActivity.class));

                showInterstitial();
                applicationHelper.stopMusic();
                finish();

            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // camera is null when there is no front camera or opening it threw. The camera is
        // released here, so the next screen or another app can open it; onResume opens it again.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        vibrator.cancel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (camera != null)
            camera.release();
        vibrator.cancel();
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

    public void showInterstitial(){
        applicationHelper=(ApplicationHelper) getApplicationContext();
        applicationHelper.showInterstitial(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finish();
        vibrator.cancel();
        applicationHelper.stopMusic();

    }

    public void setAnimation(final View view){
        view.setScaleX(.9f);
        view.setScaleY(.9f);

        Handler h =  new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setScaleX(1f);
                view.setScaleY(1f);
            }
        }, 80);
    }

    public final void startVibration(){
        vibrator =(Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
        long[] pattern={60, 120, 180, 240, 300, 360, 420, 480};
        if(vibrator!=null)
            vibrator.vibrate(pattern, 0);
    }

    public void setupSurface(){
        surfaceView = (SurfaceView) findViewById(R.id.surfaceVideo);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this); //Add this activity as the Callback used by the surfaceHolder
        // On older Android versions, camera previews need this surface type. Newer versions ignore
        // it.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        openFrontCamera();
    }

    /** Opens the front camera, if there is one. */
    public void openFrontCamera() {

        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        cameraCount = Camera.getNumberOfCameras(); //Get the number of cameras

        // camera stays null if no camera faces front or every open attempt throws.
        for ( int camIdx = 0; camIdx < cameraCount; camIdx++ ) {
            Camera.getCameraInfo( camIdx, cameraInfo ); //Get the info of the current camera
            if ( cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ) { //Try to get a front camera
                try {
                    camera = Camera.open( camIdx ); //Attempt to get a Camera instance
                    break;
                }
                catch (RuntimeException e) {
                    //If the camera is not available or doesn't exist
                    //The OS will throw a Runtime Exception
                }
            }
        }
    }

    //This will callback immediately after the surface is first created
    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        try {
            // If no camera was opened, the resulting exception is caught and printed here.
            camera.setPreviewDisplay(surfaceView.getHolder()); //Give the Camera the surface to draw the preview on
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //This is called immediately before a surface is destroyed
    @Override
    public void surfaceDestroyed( SurfaceHolder holder ) {}

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        try {
            Camera.Parameters parameters = camera.getParameters(); //Get the camera's default parameters that we can change

            // The first supported size is used as is; it is not matched to the surface's w and h.
            final Camera.Size cameraSize = parameters.getSupportedPreviewSizes().get(0); //Use the first supported preview size

            parameters.setPreviewSize(cameraSize.width, cameraSize.height); //Change the Camera.Parameters.PreviewSize
            camera.setParameters(parameters); //Give the Camera its new parameters
            // A fixed 90-degree rotation for portrait. It does not account for device rotation or
            // sensor orientation.
            camera.setDisplayOrientation(90); //Make sure that the orientation of the camera is portrait
            camera.setPreviewDisplay(holder);
            // Any exception in this block, including one from a null camera, is swallowed, which
            // leaves the surface without a preview.
            camera.startPreview(); //Start the preview on the surface
        } catch (Exception e){}
    }
}
