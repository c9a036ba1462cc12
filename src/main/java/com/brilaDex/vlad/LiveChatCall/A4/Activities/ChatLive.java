/*
 * Runs a simulated live-chat screen: the front camera preview fills a surface, a chronometer runs,
 * a counter shows a random number every three seconds, and a fixed cast of six characters posts
 * scripted messages on a timer. Every timed step except the button press effect goes through the
 * single handler field, so onBackPressed and onDestroy can cancel it in one call. The camera is
 * opened in initSurfaceView during onCreate, released in onPause and reopened in onResume, and the
 * preview itself is started from surfaceChanged. A repeating loop calls scheduleScriptedMessages
 * five times, 150 s apart. Each call queues 24 messages, and addMessage turns each one into an
 * avatar row plus a text row at the bottom of messageLayout, then scrolls and plays a sound.
 */
package com.brilaDex.vlad.LiveChatCall.A4.Activities;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;

import com.brilaDex.vlad.LiveChatCall.A4.Helper.LiveAnimation;
import com.brilaDex.vlad.LiveChatCall.A4.MyApplication.ApplicationHelper;
import com.brilaDex.vlad.LiveChatCall.A4.R;

import app.chat.ChatConstants;

import base.BaseActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DateFormat;
import java.util.Date;
import java.util.Random;

public class ChatLive extends BaseActivity implements SurfaceHolder.Callback {

    public SurfaceView surfaceView;
    /**
     * Null until openFrontCamera succeeds and again after onPause. It also stays null when the
     * device has no front camera that opens, which is why several methods check it.
     */
    public Camera camera;
    /**
     * Set by openFrontCamera on every call to the number of cameras the platform reports. It is
     * read only by that method's loop.
     */
    public int cameraCount;
    /**
     * Overwritten by each addAvatarMessage, so it holds only the avatar of the most recent
     * message.
     */
    public CircleImageView receiverImage;
    /**
     * Chat rows are only ever appended here. Nothing in this class removes them, so the list grows
     * for the whole session.
     */
    public LinearLayout messageLayout;
    public TextView counterText;
    public Chronometer chronometer;
    public ApplicationHelper appHelper;
    public ImageView loveButton, likeButton, laughButton;
    public ScrollView discussionScroll;
    public String userName;
    public LiveAnimation liveAnimation;
    /**
     * Created while the activity is constructed on the main thread, so every runnable posted to it
     * runs on the UI thread and may touch views directly.
     */
    public final Handler handler = new Handler();
    /**
     * Counts how many times the message loop has run. The loop stops once it reaches 5.
     */
    public int cycleCount = 0;
    /**
     * Counts viewer-counter ticks.
     */
    public int viewerTicks = 0;
    /**
     * One flag is shared by all three reaction buttons. Tapping any button while a reaction is
     * active clears the flag, turns all three off and hides the animation, whichever button was
     * tapped.
     */
    public boolean reactionSelected = false;

    @Override
    public void onBackPressed() {
        // Drops every pending runnable before the activity finishes, so no scripted message or
        // counter tick lands while it closes. onDestroy drops them too.
        handler.removeCallbacksAndMessages(null);
        ApplicationHelper.stopMusic();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_live);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The stored name is spliced into several of the scripted messages built in
        // scheduleScriptedMessages.
        userName = preferences.getString("","");
        appHelper = (ApplicationHelper) getApplicationContext();
        // initViews must run first: it binds the views the click listeners below use and starts
        // the counter and message timers.
        initViews();
        initSurfaceView();
        // The banner container only exists after setContentView. onResume calls this again, so the
        // first start requests the banner twice.
        loadBannerAd();

        // The three listeners share one shape. They differ only in which button is lit and which
        // icon the animation gets.
        loveButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (reactionSelected){
                    reactionSelected = false;
                    loveButton.setImageResource(R.drawable.live_love_off);
                    laughButton.setImageResource(R.drawable.live_laugh_off);
                    likeButton.setImageResource(R.drawable.live_like_off);
                    liveAnimation.setVisibility(View.GONE);
                } else {
                    reactionSelected = true;
                    // Gives the tapped button a brief shrink-and-restore press effect before its
                    // image changes.
                    animateButton(loveButton);
                    loveButton.setImageResource(R.drawable.live_love);
                    laughButton.setImageResource(R.drawable.live_laugh_off);
                    likeButton.setImageResource(R.drawable.live_like_off);
                    // The icon is set before the view is made visible, so the animation never
                    // shows with the icon of the previous reaction.
                    liveAnimation.setIcon(R.drawable.love);
                    liveAnimation.setVisibility(View.VISIBLE);
                }
            }
        });
        likeButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (reactionSelected){
                    reactionSelected = false;
                    likeButton.setImageResource(R.drawable.live_like_off);
                    laughButton.setImageResource(R.drawable.live_laugh_off);
                    loveButton.setImageResource(R.drawable.live_love_off);
                    liveAnimation.setVisibility(View.GONE);
                } else {
                    reactionSelected = true;
                    animateButton(likeButton);
                    likeButton.setImageResource(R.drawable.live_like);
                    laughButton.setImageResource(R.drawable.live_laugh_off);
                    loveButton.setImageResource(R.drawable.live_love_off);
                    liveAnimation.setIcon(R.drawable.like);
                    liveAnimation.setVisibility(View.VISIBLE);
                }
            }
        });
        laughButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (reactionSelected){
                    reactionSelected = false;
                    laughButton.setImageResource(R.drawable.live_laugh_off);
                    likeButton.setImageResource(R.drawable.live_like_off);
                    loveButton.setImageResource(R.drawable.live_love_off);
                    liveAnimation.setVisibility(View.GONE);
                } else {
                    reactionSelected = true;
                    animateButton(laughButton);
                    laughButton.setImageResource(R.drawable.live_laugh);
                    likeButton.setImageResource(R.drawable.live_like_off);
                    loveButton.setImageResource(R.drawable.live_love_off);
                    liveAnimation.setIcon(R.drawable.laugh);
                    liveAnimation.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Drops every pending runnable, as back does, and releases a camera still held.
     */
    @Override public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        if (camera != null) {
            // The reference is not set to null here because the activity is being destroyed
            // anyway.
            camera.release();
        }
    }

    /**
     * Stops the preview and releases the camera, so other apps can use it; onResume opens it again.
     */
    @Override public void onPause() {
        super.onPause();
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override public void onResume() {
        // The banner is requested on every resume, so an ad is requested again after returning
        // from another app.
        loadBannerAd();
        super.onResume();
        // The camera is null here after onPause released it, or when no front camera could be
        // opened. In the second case this retries the open on every resume.
        if (camera == null) {
            openFrontCamera();
            // The surface may have stayed while paused, so the preview is started here as well.
            surfaceChanged(surfaceView.getHolder(), 0, 0, 0);
        }
    }

    public void initSurfaceView() {
        surfaceView = (SurfaceView) findViewById(R.id.surfaceLive);
        surfaceView.getHolder().addCallback(this);
        surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // The camera is opened before the surface exists, so it is ready when surfaceCreated and
        // surfaceChanged arrive.
        openFrontCamera();
    }

    /**
     * This is where the preview starts, and it restarts when the surface comes back after being
     * destroyed and when onResume opens the camera again. If no front camera was opened, camera is
     * null and the exception is swallowed, leaving the surface blank.
     */
    @Override public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        try {
            Camera.Parameters parameters = camera.getParameters();
            // Takes whichever preview size the device lists first. No size is matched to the
            // surface's width and height.
            Camera.Size size = parameters.getSupportedPreviewSizes().get(0);
            parameters.setPreviewSize(size.width, size.height);
            camera.setParameters(parameters);
            // The angle is fixed, not computed from the camera's mounting orientation, so it
            // assumes the screen is held in portrait.
            camera.setDisplayOrientation(90); // Rotate the preview to portrait mode
            camera.setPreviewDisplay(holder);
            camera.startPreview(); // Start the camera preview
        } catch (Exception e) {
        }
    }

    @Override public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Only binds the holder. The preview is started when the system follows up with
            // surfaceChanged. If camera is null, the resulting exception is printed and the
            // surface stays empty.
            camera.setPreviewDisplay(surfaceView.getHolder());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            // Only stops the preview and keeps the camera open. Releasing it is left to onPause
            // and onDestroy.
            camera.stopPreview();
        }
    }

    /**
     * Posts a self-repeating runnable that shows a number from 0 to 129, first at once and then
     * every 3 s. The check passes for viewerTicks 0 through 149, so the text changes 150 times,
     * the last one at about 447 s, and the 151st run stops the chain.
     */
    public void startViewerCounter(){
        final Random random = new Random();
        Runnable counterRunnable = new Runnable() {
            @Override public void run() {
                // Re-posting before the text update keeps the 3 s rhythm independent of how long
                // the update takes. Once the check fails, nothing re-posts and the counter freezes
                // on its last value.
                if (viewerTicks++ < 150) {
                    handler.postDelayed(this, 3000);
                    // random viewer count
                    counterText.setText(String.valueOf(random.nextInt(130)));
                }
            }
        };
        handler.post(counterRunnable);
    }

    public final void initViews(){
        discussionScroll = (ScrollView) findViewById(R.id.liveDiscussion);
        messageLayout = (LinearLayout) findViewById(R.id.msgLinear);
        likeButton = (ImageView) findViewById(R.id.like_live);
        loveButton = (ImageView) findViewById(R.id.love_live);
        laughButton = (ImageView) findViewById(R.id.laugh_live);
        counterText = (TextView) findViewById(R.id.counterK);
        chronometer = (Chronometer) findViewById(R.id.chronometer);
        // The timer starts as soon as the views are bound, so it measures time since the screen
        // opened, not time since the camera began.
        chronometer.start();
        liveAnimation = (LiveAnimation) findViewById(R.id.live_animation);
        startViewerCounter();

        // Runs at once and then every 150 s while cycleCount is 0 to 4, giving five rounds that
        // start at 0, 150, 300, 450 and 600 s. That is 120 messages in all.
        Runnable loopRunnable = new Runnable() {
            @Override public void run() {
                if (cycleCount++ < 5) {
                    handler.postDelayed(this, 150000);
                    // A round's last message comes 138 s after it starts, before the next round
                    // begins at 150 s, so rounds never overlap.
                    scheduleScriptedMessages();
                }
            }
        };
        handler.post(loopRunnable);
    }
    /**
     * Queues 24 one-shot runnables with delays counted from this call. The first comes at 2 s,
     * then one every 6 s from 6 s to 138 s. Each message names one of six characters through the
     * hero_name1 to hero_name6 strings and the matching hero1 to hero6 drawables.
     */
    public final void scheduleScriptedMessages(){
        // msg 01
        handler.postDelayed(new Runnable() {
            @Override public void run() {
                // The name string is looked up when the runnable fires, not when it is queued.
                addMessage("Здравствуй " + userName, getString(R.string.hero_name1), R.drawable.hero1);
            }
        }, 2000);
        // msg 02
        handler.postDelayed(new Runnable() {
            @Override public void run() {
                addMessage("Здравствуйте " + userName, getString(R.string.hero_name2), R.drawable.hero2);
            }
        }, 6000);
        // msg 03
        handler.postDelayed(new Runnable() {
            @Override public void run() {
                addMessage( userName + " Привет", getString(R.string.hero_name3), R.drawable.hero3);
            }
        }, 12000);
        // msg 04
        handler.postDelayed(new Runnable() {
            @Override public void run() {
                addMessage( userName + " добро пожаловать", getString(R.string.hero_name4), R.drawable.hero4);
            }
        }, 18000);
        // msg 05
        handler.postDelayed(new Runnable() {
            @Override public void run() {
                addMessage( ChatConstants.GreetingMessages.itsCool, getString(R.string.hero_name5), R.drawable.hero5);
            }
        }, 24000);
        // msg 06
        handler.postDelayed(new Runnable() {
            @Override public void run() {
                addMessage( ChatConstants.GreetingMessages.goodDayGreeting, getString(R.string.hero_name6), R.drawable.hero6);
            }
        }, 30000);
        // msg 07
        handler.postDelayed(new Runnable() {
            @Override public void run() {
                addMessage( "как поживаешь "+ userName + " ?", getString(R.string.hero_name1), R.drawable.hero1);
            }
        }, 36000);
        // msg 08
        handler.postDelayed(new Runnable() {
            @Override public void run() {
                addMessage( "Я хорошо спасибо " + userName, getString(R.string.hero_name1), R.drawable.hero1);
            }
        }, 42000);
        // msg 09
        handler.postDelayed(new Runnable() {
            @Override public void run() {
                addMessage( "Сколько тебе лет ? ", getString(R.string.hero_name3), R.drawable.hero3);
            }
        }, 48000);
        // msg 10
        handler.postDelayed(new Runnable() {
            @Override public void run() {
                addMessage( ChatConstants.GreetingMessages.youAreAwesome, getString(R.string.hero_name5), R.drawable.hero5);
            }
        }, 54000);
        // msg 11
        handler.postDelayed(new Runnable() {
            @Override public void run() {
                addMessage( userName + " откуда вы ?", getString(R.string.hero_name2), R.drawable.hero2);
            }
        }, 60000);
        // msg 12
        handler.postDelayed(new Runnable() {
            @Override public void run() {
                addMessage( ChatConstants.GreetingMessages.fromCalifornia, getString(R.string.hero_name2), R.drawable.hero2);
            }
        }, 66000);
        // msg 13
        handler.postDelayed(new Runnable() {
            @Override public void run() {
                addMessage(ChatConstants.GreetingMessages.loveYou, getString(R.string.hero_name4), R.drawable.hero4);
            }
        }, 72000);
        // msg 14
        handler.postDelayed(new Runnable() {
            @Override public void run() {
                addMessage( ChatConstants.GreetingMessages.gladToTalk, getString(R.string.hero_name3), R.drawable.hero3);
            }
        }, 78000);
        // msg 15
        handler.postDelayed(new Runnable() {
            @Override public void run() {
                addMessage(ChatConstants.GreetingMessages.showBooks, getString(R.string.hero_name5), R.drawable.hero5);
            }
        }, 84000);
        // msg 16
        handler.postDelayed(new Runnable() {
            @Override public void run() {
                addMessage( ChatConstants.GreetingMessages.whereParents, getString(R.string.hero_name2), R.drawable.hero2);
            }
        }, 90000);
        // msg 17
        handler.postDelayed(new Runnable() {
            @Override public void run() {
                addMessage( ChatConstants.GreetingMessages.goingToSchool, getString(R.string.hero_name1), R.drawable.hero1);
            }
        }, 96000);
        // msg 18
        handler.postDelayed(new Runnable() {
            @Override public void run() {
                addMessage( ChatConstants.GreetingMessages.educationLevel, getString(R.string.hero_name3), R.drawable.hero3);
            }
        }, 102000);
        // msg 19
        handler.postDelayed(new Runnable() {
            @Override public void run() {
                addMessage( ChatConstants.GreetingMessages.beFriends, getString(R.string.hero_name6), R.drawable.hero6);
            }
        }, 108000);

        // msg 20
        handler.postDelayed(new Runnable() {
            @Override public void run() {
                addMessage(ChatConstants.GreetingMessages.gladToSeeYou, getString(R.string.hero_name4), R.drawable.hero4);
            }
        }, 114000);
        // msg 21
        handler.postDelayed(new Runnable() {
            @Override public void run() {
                addMessage( ChatConstants.GreetingMessages.mathAndCartoons, getString(R.string.hero_name3), R.drawable.hero3);
            }
        }, 120000);
        // msg 22
        handler.postDelayed(new Runnable() {
            @Override public void run() {
                addMessage( ChatConstants.GreetingMessages.areYouAlone, getString(R.string.hero_name2), R.drawable.hero2);
            }
        }, 126000);
        // msg 23
        handler.postDelayed(new Runnable() {
            @Override public void run() {
                addMessage( ChatConstants.GreetingMessages.loveThisApp, getString(R.string.hero_name1), R.drawable.hero1);
            }
        }, 132000);
        // msg 24
        handler.postDelayed(new Runnable() {
            @Override public void run() {
                addMessage( ChatConstants.GreetingMessages.fiveStarsChat, getString(R.string.hero_name2), R.drawable.hero2);
            }
        }, 138000);

    }

    public void addMessage(String message, String contactName, int heroImage){
        // The timestamp uses the default locale's short time format and is taken when the message
        // is posted. Every row therefore shows the real clock time of its arrival.
        String currentTime = DateFormat.getTimeInstance(DateFormat.SHORT).format(new Date());
        // The avatar row is added first, so each message takes two rows: the character's picture
        // and name, then the text with its time.
        addAvatarMessage(contactName, heroImage);
        // Inflating with attachToRoot false uses the parent only for layout parameters. The row is
        // attached explicitly further down, after it is filled.
        TableRow tableRow = (TableRow) getLayoutInflater().inflate(R.layout.receiver_row1, messageLayout, false);
        TextView receiverMsg = (TextView) getLayoutInflater().inflate(R.layout.sender_msg_txt, tableRow, false);
        TextView receiverTime = (TextView) getLayoutInflater().inflate(R.layout.sender_time, tableRow, false);
        receiverMsg.setText(message);
        receiverMsg.setTextColor(Color.BLACK);
        receiverTime.setText(currentTime);
        // The fixed indexes put the text first and the time second within the row.
        tableRow.addView(receiverMsg, 0);
        tableRow.addView(receiverTime, 1);
        // "receive" selects the bubble whose top-left corner is square, the corner next to the
        // avatar row above it.
        setBubbleBackground(tableRow, R.color.receiver, "receive");
        messageLayout.addView(tableRow);
        tableRow.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {

            }
        });
        // Runs after the row is added, so the scroll targets the new bottom of the list.
        scrollToBottom();
        // One sound plays per message, so the sound repeats every 6 s while a round is running.
        ApplicationHelper.playSound(getApplicationContext(), R.raw.ring_msg_live);
    }

    public void addAvatarMessage(String contactName, int heroImage){
        TableRow tableRow = (TableRow) getLayoutInflater().inflate(R.layout.receiver_row, messageLayout, false);
        // Stored in the field rather than a local, replacing the previous avatar reference each
        // time.
        receiverImage = (CircleImageView) getLayoutInflater().inflate(R.layout.receiver_images, tableRow, false);
        TextView messageReceiver = (TextView) getLayoutInflater().inflate(R.layout.receiver_txt, tableRow, false);
        messageReceiver.setText(contactName);
        receiverImage.setImageResource(heroImage);
        messageReceiver.setTextColor(Color.WHITE);
        // getDimension already returns pixels, so COMPLEX_UNIT_PX keeps the size from being scaled
        // a second time.
        messageReceiver.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen._5sdp));
        tableRow.addView(receiverImage, 0);
        tableRow.addView(messageReceiver, 1);
        messageLayout.addView(tableRow);
    }

    /**
     * cornerRadii holds four (x, y) pairs for top-left, top-right, bottom-right and bottom-left,
     * in pixels. "receive" squares the top-left corner and "sender" squares the top-right. Any
     * other direction keeps square corners.
     */
    public void setBubbleBackground(TableRow view, int colorResId, String direction) {
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);
        background.setColor(getResources().getColor(colorResId));
        if (direction.equals("receive")) {
            float[] cornersRadii = new float[]{0, 0, 20, 20, 20, 20, 20, 20};
            background.setCornerRadii(cornersRadii);
        } else if (direction.equals("sender")) {
            float[] cornersRadii = new float[]{20, 20, 0, 0, 20, 20, 20, 20};
            background.setCornerRadii(cornersRadii);
        }
        // The drawable is built fresh for each row, so changing one bubble's colour or corners
        // never affects another.
        view.setBackground(background);
    }

    public void openFrontCamera() {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        // Stops at the first front-facing camera that opens. If one fails to open, its
        // RuntimeException is swallowed and the loop moves on to the next front-facing index. If
        // none open, camera keeps its previous value.
        cameraCount = Camera.getNumberOfCameras(); // get cameras number

        for ( int camIdx = 0; camIdx < cameraCount; camIdx++ ) {
            Camera.getCameraInfo( camIdx, cameraInfo ); // get camerainfo
            if ( cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ) {
                try {
                    camera = Camera.open( camIdx );
                    break;
                } catch (RuntimeException e) {
                }
            }
        }
    }

    public void scrollToBottom() {
        // The 100 ms delay lets the newly added rows be laid out first. Otherwise fullScroll would
        // stop at the old bottom.
        discussionScroll.postDelayed(new Runnable() {
            @Override public void run() {
                discussionScroll.fullScroll(View.FOCUS_DOWN);
            }
        }, 100);
    }

    public void animateButton(final ImageView button) {
        button.setScaleX(0.9f);
        button.setScaleY(0.9f);
        // This uses a new Handler, not the field, so the 80 ms restore is not cancelled by
        // removeCallbacksAndMessages in onBackPressed or onDestroy.
        new Handler().postDelayed(new Runnable() {
            @Override public void run() {
                button.setScaleX(1.0f);
                button.setScaleY(1.0f);
            }
        }, 80);
    }

    /**
     * The banner is requested only when ChatConstants.bannersEnabled is true. appHelper is fetched
     * again so this method does not depend on onCreate having set it.
     */
    public final void loadBannerAd(){
        appHelper = (ApplicationHelper) getApplicationContext();
        RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.adView);
        if (ChatConstants.bannersEnabled) appHelper.showBanner(ChatLive.this, adContainer);
    }
}
