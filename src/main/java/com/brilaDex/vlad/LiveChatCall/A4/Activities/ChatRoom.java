/*
 * Runs a scripted chat screen in which each of up to thirty buttons, labelled from
 * ChatConstants.QuestionMessages, posts the user's line as a bubble and then, after delays on the
 * shared handler, shows a canned answer from ChatConstants.ChatReplies. onCreate binds the buttons
 * and header views, labels and styles the buttons, and hides any button whose question text is
 * empty. onClick hands every click to two dispatchers: onButtonClicked for the header and
 * end-of-chat icons, and onSendClicked for the message buttons. Each sent message hides its
 * button, and once all thirty are gone the repeat, call, video, rate and share icons slide in.
 * Leaving, calling, repeating or opening the camera goes through resetChat, which cancels what is
 * queued on handler, stops the music and empties the camera cache folder. A camera photo is
 * written to a FileProvider URI whose file name is kept in a static field until onActivityResult
 * posts the picture.
 */
package com.brilaDex.vlad.LiveChatCall.A4.Activities;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.brilaDex.vlad.LiveChatCall.A4.MyApplication.ApplicationHelper;
import com.brilaDex.vlad.LiveChatCall.A4.R;
import com.brilaDex.vlad.LiveChatCall.A4.Waiting.WaintingVideo;
import com.brilaDex.vlad.LiveChatCall.A4.Waiting.WaitingCall;
import com.squareup.picasso.Picasso;

import app.chat.ChatConstants;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;
import java.util.Random;

/**
 * The activity is its own View.OnClickListener, so every bound button and icon shares the single
 * onClick entry point. The public view fields below stay null until bindButtons and bindViews have
 * run in onCreate.
 */
public class ChatRoom extends AppCompatActivity implements View.OnClickListener {
    /**
     * Holds the animation most recently loaded by animateIn. Each call replaces it, so it only
     * refers to the latest slide-in.
     */
    public Animation animation;
    /**
     * typingView is the status line that the delayed reply steps rewrite while a reply is pending
     * and again once it has arrived.
     */
    public TextView nameView, typingView;
    /**
     * These are scratch references, not fixed views. The add*Row and add*Message methods reassign
     * them for every bubble, so after a call they point at the views of the last message added.
     */
    public TextView timeText, bodyText;
    public ImageView backIcon, videoIcon, callIcon, cameraIcon, repeatIcon, call2Icon, video2Icon,rateUsView,shareAppView;
    /**
     * Static so that the name chosen in openCamera is still available when onActivityResult
     * rebuilds the same URI. It is shared by all instances of this activity.
     */
    public static String cameraFileName;
    public LinearLayout chatLayout;
    public CircleImageView heroImage;
    /**
     * Reassigned twice per message, first to the avatar row and then to the bubble row. The bubble
     * row is the one addReceiverMessage can give a click action.
     */
    public TableRow currentRow;
    /**
     * Short-style time of the latest message, formatted in the default locale, for example 9:05 PM
     * in an English locale.
     */
    public String currentTime;
    /**
     * Last progress bar made by receiveImage or addSenderImage. Their delayed callbacks capture
     * their own final local copy, so a newer image overwriting this field does not disturb an
     * older one.
     */
    public ProgressBar loadingBar;
    public ScrollView scrollView;
    public Button sendButton1, sendButton2, sendButton3, sendButton4, sendButton5, sendButton6, sendButton7, sendButton8, sendButton9, sendButton10, sendButton11, sendButton12, sendButton13, sendButton14, sendButton15, sendButton16, sendButton17, sendButton18, sendButton19, sendButton20, sendButton21, sendButton22, sendButton23, sendButton24, sendButton25, sendButton26, sendButton27, sendButton28, sendButton29, sendButton30;
    /**
     * Delays in milliseconds, counted from the click. The typing status appears at 3000 ms and the
     * reply arrives at 6000 ms.
     */
    public int typingDelay = 3000;
    public int replyDelay = 6000;
    /**
     * Evaluated once when the activity is constructed, giving 6000 + 2000 = 8000. Later changes to
     * replyDelay do not update it.
     */
    public int imageDelay = replyDelay + 2000;
    /**
     * Every cancellable step is posted here, so resetChat can drop them all with one
     * removeCallbacksAndMessages(null) call. The no-argument constructor binds this handler to the
     * looper of the thread that builds the activity. pulseView, receiveImage and addSenderImage
     * post on fresh Handlers instead, so their callbacks survive a reset.
     */
    public Handler handler = new Handler();
    public ApplicationHelper appHelper;

    /**
     * The order matters. bindButtons and bindViews must fill the fields before setButtonTexts and
     * updateButtonVisibility dereference them. Button labels are set only here, so hidden buttons
     * keep their text when showButtons brings them back.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_room);
        bindButtons();
        bindViews();
        setButtonTexts();
        updateButtonVisibility();
        appHelper = ((ApplicationHelper) this.getApplicationContext());
    }

    @Override
    public void onResume()
    {
        // The application object is fetched again on every resume, so appHelper is set even if
        // onCreate's assignment were skipped.
        appHelper = ((ApplicationHelper) this.getApplicationContext());
        super.onResume();
    }
    /**
     * Applies setButtonVisible to each of the thirty question and button pairs. A button whose
     * question constant is an empty string becomes GONE, and any other becomes VISIBLE again. It
     * runs at start-up and again at the end of showButtons.
     */
    public final void updateButtonVisibility() {
        setButtonVisible(ChatConstants.QuestionMessages.hiAFriend, sendButton1);
        setButtonVisible(ChatConstants.QuestionMessages.inOrderAndYou, sendButton2);
        setButtonVisible(ChatConstants.QuestionMessages.howOldYou, sendButton3);
        setButtonVisible(ChatConstants.QuestionMessages.whereFrom, sendButton4);
        setButtonVisible(ChatConstants.QuestionMessages.sendPhotos, sendButton5);
        setButtonVisible(ChatConstants.QuestionMessages.youLoveMe, sendButton6);
        setButtonVisible(ChatConstants.QuestionMessages.whichFoodLove, sendButton7);
        setButtonVisible(ChatConstants.QuestionMessages.favoriteSong, sendButton8);
        setButtonVisible(ChatConstants.QuestionMessages.gladMeeting, sendButton9);
        setButtonVisible(ChatConstants.QuestionMessages.sendAnotherPicture, sendButton10);
        setButtonVisible(ChatConstants.QuestionMessages.beautifulPicture, sendButton11);
        setButtonVisible(ChatConstants.QuestionMessages.tellJoke, sendButton12);
        setButtonVisible(ChatConstants.QuestionMessages.bigFanOfYou, sendButton13);
        setButtonVisible(ChatConstants.QuestionMessages.whereGroup, sendButton14);
        setButtonVisible(ChatConstants.QuestionMessages.educationLevelQuestion, sendButton15);
        setButtonVisible(ChatConstants.QuestionMessages.friendsQuestion, sendButton16);
        setButtonVisible(ChatConstants.QuestionMessages.talkLaterQuestion, sendButton17);
        setButtonVisible(ChatConstants.QuestionMessages.likeThisApp, sendButton18);
        setButtonVisible(ChatConstants.QuestionMessages.spareReply1, sendButton19);
        setButtonVisible(ChatConstants.QuestionMessages.spareReply2, sendButton20);
        setButtonVisible(ChatConstants.QuestionMessages.spareReply3, sendButton21);
        setButtonVisible(ChatConstants.QuestionMessages.spareReply4, sendButton22);
        setButtonVisible(ChatConstants.QuestionMessages.spareReply5, sendButton23);
        setButtonVisible(ChatConstants.QuestionMessages.spareReply6, sendButton24);
        setButtonVisible(ChatConstants.QuestionMessages.spareReply7, sendButton25);
        setButtonVisible(ChatConstants.QuestionMessages.spareReply8, sendButton26);
        setButtonVisible(ChatConstants.QuestionMessages.spareReply9, sendButton27);
        setButtonVisible(ChatConstants.QuestionMessages.spareReply10, sendButton28);
        setButtonVisible(ChatConstants.QuestionMessages.seeAgainReply, sendButton29);
        setButtonVisible(ChatConstants.QuestionMessages.thanksConversation, sendButton30);
    }
    /**
     * Request code 0 is the one used in openCamera. A cancelled capture posts nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A photo taken with the camera is posted as a sent image
        if (resultCode == RESULT_OK && requestCode == 0) {
            // cameraUri is called again with the stored name, so it returns the URI of the file
            // the camera app wrote. For example, a stored 12345.jpg gives the same 12345.jpg under
            // the camera cache folder.
            addSenderImage(cameraUri(cameraFileName));
        }
    }

    @Override
    public void onBackPressed() {
        // Queued replies are cancelled and the camera folder is emptied before the screen closes.
        // This keeps steps still waiting on handler from adding rows to a finishing activity.
        resetChat();
        finish();
        super.onBackPressed();
    }

    /**
     * Looks up send1 to send30 in chat_room and routes each one to onClick. Every id must exist in
     * that layout, because each lookup result is dereferenced straight away.
     */
    public final void bindButtons() {
        this.sendButton1 = (Button) findViewById(R.id.send1);
        this.sendButton2 = (Button) findViewById(R.id.send2);
        this.sendButton3 = (Button) findViewById(R.id.send3);
        this.sendButton4 = (Button) findViewById(R.id.send4);
        this.sendButton5 = (Button) findViewById(R.id.send5);
        this.sendButton6 = (Button) findViewById(R.id.send6);
        this.sendButton7 = (Button) findViewById(R.id.send7);
        this.sendButton8 = (Button) findViewById(R.id.send8);
        this.sendButton9 = (Button) findViewById(R.id.send9);
        this.sendButton10 = (Button) findViewById(R.id.send10);
        this.sendButton11 = (Button) findViewById(R.id.send11);
        this.sendButton12 = (Button) findViewById(R.id.send12);
        this.sendButton13 = (Button) findViewById(R.id.send13);
        this.sendButton14 = (Button) findViewById(R.id.send14);
        this.sendButton15 = (Button) findViewById(R.id.send15);
        this.sendButton16 = (Button) findViewById(R.id.send16);
        this.sendButton17 = (Button) findViewById(R.id.send17);
        this.sendButton18 = (Button) findViewById(R.id.send18);
        this.sendButton19 = (Button) findViewById(R.id.send19);
        this.sendButton20 = (Button) findViewById(R.id.send20);
        this.sendButton21 = (Button) findViewById(R.id.send21);
        this.sendButton22 = (Button) findViewById(R.id.send22);
        this.sendButton23 = (Button) findViewById(R.id.send23);
        this.sendButton24 = (Button) findViewById(R.id.send24);
        this.sendButton25 = (Button) findViewById(R.id.send25);
        this.sendButton26 = (Button) findViewById(R.id.send26);
        this.sendButton27 = (Button) findViewById(R.id.send27);
        this.sendButton28 = (Button) findViewById(R.id.send28);
        this.sendButton29 = (Button) findViewById(R.id.send29);
        this.sendButton30 = (Button) findViewById(R.id.send30);
        this.sendButton1.setOnClickListener(this);
        this.sendButton2.setOnClickListener(this);
        this.sendButton3.setOnClickListener(this);
        this.sendButton4.setOnClickListener(this);
        this.sendButton5.setOnClickListener(this);
        this.sendButton6.setOnClickListener(this);
        this.sendButton7.setOnClickListener(this);
        this.sendButton8.setOnClickListener(this);
        this.sendButton9.setOnClickListener(this);
        this.sendButton10.setOnClickListener(this);
        this.sendButton11.setOnClickListener(this);
        this.sendButton12.setOnClickListener(this);
        this.sendButton13.setOnClickListener(this);
        this.sendButton14.setOnClickListener(this);
        this.sendButton15.setOnClickListener(this);
        this.sendButton16.setOnClickListener(this);
        this.sendButton17.setOnClickListener(this);
        this.sendButton18.setOnClickListener(this);
        this.sendButton19.setOnClickListener(this);
        this.sendButton20.setOnClickListener(this);
        this.sendButton21.setOnClickListener(this);
        this.sendButton22.setOnClickListener(this);
        this.sendButton23.setOnClickListener(this);
        this.sendButton24.setOnClickListener(this);
        this.sendButton25.setOnClickListener(this);
        this.sendButton26.setOnClickListener(this);
        this.sendButton27.setOnClickListener(this);
        this.sendButton28.setOnClickListener(this);
        this.sendButton29.setOnClickListener(this);
        this.sendButton30.setOnClickListener(this);
    }

    /**
     * Binds the header icons, the name and status views, the scroll container, the chat list and
     * the five end-of-chat icons, and registers this activity as their click listener. It ends
     * with setChatName, which needs nameView to be bound already.
     */
    public void bindViews() {
        this.callIcon = (ImageView) findViewById(R.id.mCall);
        this.videoIcon = (ImageView) findViewById(R.id.mVideo);
        this.cameraIcon = (ImageView) findViewById(R.id.camera_btn);
        this.backIcon = (ImageView) findViewById(R.id.mBack);
        this.typingView = (TextView) findViewById(R.id.mTyping);
        this.nameView = (TextView) findViewById(R.id.mName);
        this.scrollView = (ScrollView) findViewById(R.id.mScrollView);
        this.chatLayout = (LinearLayout) findViewById(R.id.mLinearLayout);
        this.repeatIcon = (ImageView) findViewById(R.id.repeat);
        this.call2Icon = (ImageView) findViewById(R.id.call2);
        this.video2Icon = (ImageView) findViewById(R.id.video2);
        this.rateUsView = (ImageView) findViewById(R.id.rate_us2);
        this.shareAppView = (ImageView) findViewById(R.id.share_app2);
        this.callIcon.setOnClickListener(this);
        this.videoIcon.setOnClickListener(this);
        this.cameraIcon.setOnClickListener(this);
        this.callIcon.setOnClickListener(this);
        this.backIcon.setOnClickListener(this);
        this.rateUsView.setOnClickListener(this);
        this.shareAppView.setOnClickListener(this);
        this.repeatIcon.setOnClickListener(this);
        this.call2Icon.setOnClickListener(this);
        this.video2Icon.setOnClickListener(this);
        setChatName();
    }

    public final void setChatName() {
        this.nameView.setText(getString(R.string.chat_name));
    }

    @Override
    public void onClick(View view) {
        // Both dispatchers see every click. Their id sets do not overlap, and each one ignores
        // unknown ids through its default case, so only one of them acts on a given view.
        onButtonClicked(view);
        onSendClicked(view);
    }
    /**
     * Tries the store app's market scheme first. When no activity can take that URI, startActivity
     * throws ActivityNotFoundException, and the same package id is opened as a store web page
     * instead.
     */
    public void rateApp()
    {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+this.getPackageName()));
            startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id="+this.getPackageName()));
            startActivity(intent);
        }
    }

    /**
     * Builds a plain-text ACTION_SEND containing the app name, a fixed line and a store link for
     * this package. It starts the intent only when canHandleIntent finds a receiver and otherwise
     * shows a short toast.
     */
    public final void shareApp() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + " : " + "Make funny chat and prank with your friends & family" + "\n\nDownload Link : \n\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
        sendIntent.setType("text/plain");
        if (canHandleIntent(sendIntent)) {
            startActivity(sendIntent);
        } else {
            Toast.makeText(getApplicationContext(), "There is no app available for this task", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Handles the header and end-of-chat icons. Each branch that leaves the screen calls resetChat
     * and finish, so nothing queued on handler outlives the activity. The call2, mVideo, repeat
     * and video2 branches also call registerHelper, while mCall does not.
     */
    public final void onButtonClicked(View view) {
        switch (view.getId()) {
            // The end-of-chat call icon gives this activity to the application helper before it
            // opens WaitingCall.
            case R.id.call2:
                registerHelper();
                pulseView(this.call2Icon);
                startActivity(new Intent(getApplicationContext(), WaitingCall.class));
                resetChat();
                finish();
                return;
            case R.id.camera_btn:
                // resetChat runs before openCamera. It cancels any reply still queued for an
                // earlier message and empties the camera folder, and only then is a new file name
                // chosen in that folder.
                pulseView(this.cameraIcon);
                resetChat();
                openCamera();
                return;
            case R.id.mBack:
                pulseView(this.backIcon);
                finish();
                resetChat();
                return;
            case R.id.mCall:
                pulseView(this.callIcon);
                startActivity(new Intent(getApplicationContext(), WaitingCall.class));
                resetChat();
                finish();
                return;
            case R.id.mVideo:
                pulseView(this.videoIcon);
                // Opens WaintingVideo, the same target that the end-of-chat video2 icon uses.
                startActivity(new Intent(getApplicationContext(), WaintingVideo.class));
                resetChat();
                registerHelper();
                finish();
                return;
            case R.id.rate_us2:
                pulseView(this.rateUsView);
                rateApp();
                return;
            case R.id.repeat:
                // Restarts the script in place. Queued replies are dropped, the five end icons are
                // hidden, and every button is animated back. Earlier bubbles remain in chatLayout,
                // because nothing here removes them.
                registerHelper();
                pulseView(this.repeatIcon);
                resetChat();
                hideView(this.repeatIcon);
                hideView(this.call2Icon);
                hideView(this.video2Icon);
                hideView(this.rateUsView);
                hideView(this.shareAppView);
                showButtons();
                return;
            case R.id.share_app2:
                pulseView(this.shareAppView);
                shareApp();
                return;
            case R.id.video2:
                registerHelper();
                pulseView(this.video2Icon);
                startActivity(new Intent(getApplicationContext(), WaintingVideo.class));
                resetChat();
                finish();
                return;
            default:
                return;
        }
    }

    /**
     * Drops every runnable and message on handler, since a null token matches all of them. It then
     * stops the shared music and deletes the files in the camera cache folder. Callbacks posted on
     * the separate Handlers in pulseView, receiveImage and addSenderImage are left untouched.
     */
    public final void resetChat() {
        this.handler.removeCallbacksAndMessages(null);
        ApplicationHelper.stopMusic();
        clearCameraCache(getApplicationContext());
    }

    /**
     * Shrinks the view to 90 percent for 50 ms as press feedback. The restore runs on a fresh
     * Handler that resetChat does not clear, so the view always returns to full size.
     */
    public final void pulseView(final View view) {
        view.setScaleY(0.9f);
        view.setScaleX(0.9f);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                view.setScaleY(1.0f);
                view.setScaleX(1.0f);
            }
        }, 50);
    }

    /**
     * Loads bottom_up afresh on each call and makes the view visible while the animation plays. A
     * view that is already visible is simply animated again.
     */
    public final void animateIn(View view) {
        this.animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_up);
        view.startAnimation(this.animation);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Names the file after the current millisecond count, so a count of 12345 gives 12345.jpg. The
     * file's FileProvider URI goes to the capture app as EXTRA_OUTPUT, so the full-size photo is
     * written there. Request code 0 is the value onActivityResult checks for.
     */
    public final void openCamera() {
        cameraFileName = System.currentTimeMillis() + ".jpg";
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri(cameraFileName));
        // resolveActivity returns null when no installed app handles ACTION_IMAGE_CAPTURE. In that
        // case only the failure toast is shown, and cameraFileName keeps the new, unused name.
        if (intent.resolveActivity(getPackageManager()) != null) {
            Toast.makeText(getApplicationContext(), "Open Camera", Toast.LENGTH_SHORT).show();
            startActivityForResult(intent, 0);
            return;
        }
        Toast.makeText(getApplicationContext(), "Can't Open Camera", Toast.LENGTH_SHORT).show();
    }
    /**
     * Passes this activity to the application object before the screen is left for a call or
     * video, or before the chat restarts.
     */
    public void registerHelper() {
        appHelper = ((ApplicationHelper) this.getApplicationContext());
        appHelper.setAppContext(this);
    }
    /**
     * Maps each send id to its question and canned reply. Most buttons use sendMessageWithReply
     * with an empty type. The case labels are ordered as strings, but each id still reaches only
     * its own branch.
     */
    public final void onSendClicked(View view) {
        switch (view.getId()) {
            case R.id.send1:
                sendMessageWithReply(ChatConstants.QuestionMessages.hiAFriend, ChatConstants.ChatReplies.greetFriend, this.sendButton1, "");
                return;
            case R.id.send10:
                // send10, like send5, goes through sendImageMessage. Besides the text reply, it
                // adds the sender_img2 picture and then the memorialPhoto line as a follow-up.
                sendImageMessage(ChatConstants.QuestionMessages.sendAnotherPicture, ChatConstants.ChatReplies.waitCamera, R.drawable.sender_img2, ChatConstants.QuestionMessages.memorialPhoto, this.sendButton10);
                return;
            case R.id.send11:
                sendMessageWithReply(ChatConstants.QuestionMessages.beautifulPicture, ChatConstants.ChatReplies.pleaseWait, this.sendButton11, "");
                return;
            case R.id.send12:
                sendMessageWithReply(ChatConstants.QuestionMessages.tellJoke, ChatConstants.ChatReplies.notJoke, this.sendButton12, "");
                return;
            case R.id.send13:
                sendMessageWithReply(ChatConstants.QuestionMessages.bigFanOfYou, ChatConstants.ChatReplies.reallyLoveYou, this.sendButton13, "");
                return;
            case R.id.send14:
                sendMessageWithReply(ChatConstants.QuestionMessages.whereGroup, ChatConstants.ChatReplies.dontKnowMorocco, this.sendButton14, "");
                return;
            case R.id.send15:
                sendMessageWithReply(ChatConstants.QuestionMessages.educationLevelQuestion, ChatConstants.ChatReplies.middleSchoolParis, this.sendButton15, "");
                return;
            case R.id.send16:
                sendMessageWithReply(ChatConstants.QuestionMessages.friendsQuestion, ChatConstants.ChatReplies.yesLetsBeFriends, this.sendButton16, "");
                return;
            case R.id.send17:
                sendMessageWithReply(ChatConstants.QuestionMessages.talkLaterQuestion, ChatConstants.ChatReplies.simpleCharacterName, this.sendButton17, "");
                return;
            case R.id.send18:
                // The type "true" makes the reply bubble open the store page when tapped. The
                // package name is appended to the reply text, so the shown line ends with this
                // app's id.
                sendMessageWithReply(ChatConstants.QuestionMessages.likeThisApp, ChatConstants.ChatReplies.loveThisAppRate + getPackageName(), this.sendButton18, "true");
                return;
            case R.id.send19:
                sendMessageWithReply(ChatConstants.QuestionMessages.spareReply1, ChatConstants.ChatReplies.spareText1, this.sendButton19, "");
                return;
            case R.id.send2:
                sendMessageWithReply(ChatConstants.QuestionMessages.inOrderAndYou, ChatConstants.ChatReplies.niceToTalk, this.sendButton2, "");
                return;
            case R.id.send20:
                sendMessageWithReply(ChatConstants.QuestionMessages.spareReply2, ChatConstants.ChatReplies.spareText2, this.sendButton20, "");
                return;
            case R.id.send21:
                sendMessageWithReply(ChatConstants.QuestionMessages.spareReply3, ChatConstants.ChatReplies.spareText3, this.sendButton21, "");
                return;
            case R.id.send22:
                sendMessageWithReply(ChatConstants.QuestionMessages.spareReply4, ChatConstants.ChatReplies.spareText4, this.sendButton22, "");
                return;
            case R.id.send23:
                sendMessageWithReply(ChatConstants.QuestionMessages.spareReply5, ChatConstants.ChatReplies.spareText5, this.sendButton23, "");
                return;
            case R.id.send24:
                sendMessageWithReply(ChatConstants.QuestionMessages.spareReply6, ChatConstants.ChatReplies.spareText6, this.sendButton24, "");
                return;
            case R.id.send25:
                sendMessageWithReply(ChatConstants.QuestionMessages.spareReply7, ChatConstants.ChatReplies.spareText7, this.sendButton25, "");
                return;
            case R.id.send26:
                sendMessageWithReply(ChatConstants.QuestionMessages.spareReply8, ChatConstants.ChatReplies.spareText8, this.sendButton26, "");
                return;
            case R.id.send27:
                sendMessageWithReply(ChatConstants.QuestionMessages.spareReply9, ChatConstants.ChatReplies.spareText9, this.sendButton27, "");
                return;
            case R.id.send28:
                sendMessageWithReply(ChatConstants.QuestionMessages.spareReply10, ChatConstants.ChatReplies.spareText10, this.sendButton28, "");
                return;
            case R.id.send29:
                sendMessageWithReply(ChatConstants.QuestionMessages.seeAgainReply, ChatConstants.ChatReplies.thanksChatRepeat, this.sendButton29, "");
                return;
            case R.id.send3:
                sendMessageWithReply(ChatConstants.QuestionMessages.howOldYou, ChatConstants.ChatReplies.ageNextMonth, this.sendButton3, "");
                return;
            case R.id.send30:
                sendMessageWithReply(ChatConstants.QuestionMessages.thanksConversation, ChatConstants.ChatReplies.welcomeToday, this.sendButton30, "");
                return;
            case R.id.send4:
                sendMessageWithReply(ChatConstants.QuestionMessages.whereFrom, ChatConstants.ChatReplies.loveParisHome, this.sendButton4, "");
                return;
            case R.id.send5:
                sendImageMessage(ChatConstants.QuestionMessages.sendPhotos, ChatConstants.ChatReplies.friendGiveMinute, R.drawable.sender_img1, ChatConstants.QuestionMessages.whatThinkAboutMe, this.sendButton5);
                return;
            case R.id.send6:
                sendMessageWithReply(ChatConstants.QuestionMessages.youLoveMe, ChatConstants.ChatReplies.touchedThanks, this.sendButton6, "");
                return;
            case R.id.send7:
                sendMessageWithReply(ChatConstants.QuestionMessages.whichFoodLove, ChatConstants.ChatReplies.loveDonut, this.sendButton7, "");
                return;
            case R.id.send8:
                sendMessageWithReply(ChatConstants.QuestionMessages.favoriteSong, ChatConstants.ChatReplies.favoriteCartoon, this.sendButton8, "");
                return;
            case R.id.send9:
                sendMessageWithReply(ChatConstants.QuestionMessages.gladMeeting, ChatConstants.ChatReplies.gladToTalkAgain, this.sendButton9, "");
                return;
            default:
                return;
        }
    }

    public final void hideView(View view) {
        view.setVisibility(View.GONE);
    }

    /**
     * Visibility comes from animateIn, which sets VISIBLE whatever the question text is.
     * showButtons corrects this afterwards for empty questions.
     */
    public final void showButton(Button button) {
        animateIn(button);
    }

    /**
     * Every hide rechecks all thirty buttons, so the end icons slide in on the hide that removes
     * the last visible button.
     */
    public final void hideButton(Button button) {
        button.setVisibility(View.GONE);
        showIconsWhenButtonsGone();
    }

    /**
     * Every button is animated in first, and only then does updateButtonVisibility hide those with
     * empty questions. Reversing the two steps would leave unused slots showing.
     */
    public final void showButtons() {
        showButton(this.sendButton1);
        showButton(this.sendButton2);
        showButton(this.sendButton3);
        showButton(this.sendButton4);
        showButton(this.sendButton5);
        showButton(this.sendButton6);
        showButton(this.sendButton7);
        showButton(this.sendButton8);
        showButton(this.sendButton9);
        showButton(this.sendButton10);
        showButton(this.sendButton11);
        showButton(this.sendButton12);
        showButton(this.sendButton13);
        showButton(this.sendButton14);
        showButton(this.sendButton15);
        showButton(this.sendButton16);
        showButton(this.sendButton17);
        showButton(this.sendButton18);
        showButton(this.sendButton19);
        showButton(this.sendButton20);
        showButton(this.sendButton21);
        showButton(this.sendButton22);
        showButton(this.sendButton23);
        showButton(this.sendButton24);
        showButton(this.sendButton25);
        showButton(this.sendButton26);
        showButton(this.sendButton27);
        showButton(this.sendButton28);
        showButton(this.sendButton29);
        showButton(this.sendButton30);
        updateButtonVisibility();
    }

    /**
     * Buttons hidden because their question is empty count as done too. For example, with twenty
     * non-empty questions the five icons animate in after the twentieth message.
     */
    public void showIconsWhenButtonsGone() {
        if (this.sendButton1.getVisibility() == View.GONE && this.sendButton2.getVisibility() == View.GONE && this.sendButton3.getVisibility() == View.GONE && this.sendButton4.getVisibility() == View.GONE && this.sendButton5.getVisibility() == View.GONE && this.sendButton6.getVisibility() == View.GONE && this.sendButton7.getVisibility() == View.GONE && this.sendButton8.getVisibility() == View.GONE && this.sendButton9.getVisibility() == View.GONE && this.sendButton10.getVisibility() == View.GONE && this.sendButton11.getVisibility() == View.GONE && this.sendButton12.getVisibility() == View.GONE && this.sendButton13.getVisibility() == View.GONE && this.sendButton14.getVisibility() == View.GONE && this.sendButton15.getVisibility() == View.GONE && this.sendButton16.getVisibility() == View.GONE && this.sendButton17.getVisibility() == View.GONE && this.sendButton18.getVisibility() == View.GONE && this.sendButton19.getVisibility() == View.GONE && this.sendButton20.getVisibility() == View.GONE && this.sendButton21.getVisibility() == View.GONE && this.sendButton22.getVisibility() == View.GONE && this.sendButton23.getVisibility() == View.GONE && this.sendButton24.getVisibility() == View.GONE && this.sendButton25.getVisibility() == View.GONE && this.sendButton26.getVisibility() == View.GONE && this.sendButton27.getVisibility() == View.GONE && this.sendButton28.getVisibility() == View.GONE && this.sendButton29.getVisibility() == View.GONE && this.sendButton30.getVisibility() == View.GONE) {
            animateIn(this.repeatIcon);
            animateIn(this.call2Icon);
            animateIn(this.video2Icon);
            animateIn(this.rateUsView);
            animateIn(this.shareAppView);
        }
    }

    /**
     * question must be non-null, because isEmpty is called on it directly. An empty string marks
     * the slot as unused.
     */
    public final void setButtonVisible(String question, Button button) {

        if (!question.isEmpty()) {
            button.setVisibility(View.VISIBLE);
        } else {
            button.setVisibility(View.GONE);
        }
    }

    /**
     * nextInt(strings.length) yields an index from 0 to length − 1, for example 0 to 3 for four
     * replies. An empty array makes nextInt throw IllegalArgumentException. A new Random is
     * created on each call.
     */
    public String pickRandom(String[] strings) {
        return strings[new Random().nextInt(strings.length)];
    }

    /**
     * Labels the thirty buttons in the same question order that updateButtonVisibility uses, then
     * gives each its own rounded background.
     */
    public final void setButtonTexts() {
        this.sendButton1.setText(ChatConstants.QuestionMessages.hiAFriend);
        this.sendButton2.setText(ChatConstants.QuestionMessages.inOrderAndYou);
        this.sendButton3.setText(ChatConstants.QuestionMessages.howOldYou);
        this.sendButton4.setText(ChatConstants.QuestionMessages.whereFrom);
        this.sendButton5.setText(ChatConstants.QuestionMessages.sendPhotos);
        this.sendButton6.setText(ChatConstants.QuestionMessages.youLoveMe);
        this.sendButton7.setText(ChatConstants.QuestionMessages.whichFoodLove);
        this.sendButton8.setText(ChatConstants.QuestionMessages.favoriteSong);
        this.sendButton9.setText(ChatConstants.QuestionMessages.gladMeeting);
        this.sendButton10.setText(ChatConstants.QuestionMessages.sendAnotherPicture);
        this.sendButton11.setText(ChatConstants.QuestionMessages.beautifulPicture);
        this.sendButton12.setText(ChatConstants.QuestionMessages.tellJoke);
        this.sendButton13.setText(ChatConstants.QuestionMessages.bigFanOfYou);
        this.sendButton14.setText(ChatConstants.QuestionMessages.whereGroup);
        this.sendButton15.setText(ChatConstants.QuestionMessages.educationLevelQuestion);
        this.sendButton16.setText(ChatConstants.QuestionMessages.friendsQuestion);
        this.sendButton17.setText(ChatConstants.QuestionMessages.talkLaterQuestion);
        this.sendButton18.setText(ChatConstants.QuestionMessages.likeThisApp);
        this.sendButton19.setText(ChatConstants.QuestionMessages.spareReply1);
        this.sendButton20.setText(ChatConstants.QuestionMessages.spareReply2);
        this.sendButton21.setText(ChatConstants.QuestionMessages.spareReply3);
        this.sendButton22.setText(ChatConstants.QuestionMessages.spareReply4);
        this.sendButton23.setText(ChatConstants.QuestionMessages.spareReply5);
        this.sendButton24.setText(ChatConstants.QuestionMessages.spareReply6);
        this.sendButton25.setText(ChatConstants.QuestionMessages.spareReply7);
        this.sendButton26.setText(ChatConstants.QuestionMessages.spareReply8);
        this.sendButton27.setText(ChatConstants.QuestionMessages.spareReply9);
        this.sendButton28.setText(ChatConstants.QuestionMessages.spareReply10);
        this.sendButton29.setText(ChatConstants.QuestionMessages.seeAgainReply);
        this.sendButton30.setText(ChatConstants.QuestionMessages.thanksConversation);
        styleButton(this.sendButton1);
        styleButton(this.sendButton2);
        styleButton(this.sendButton3);
        styleButton(this.sendButton4);
        styleButton(this.sendButton5);
        styleButton(this.sendButton6);
        styleButton(this.sendButton7);
        styleButton(this.sendButton8);
        styleButton(this.sendButton9);
        styleButton(this.sendButton10);
        styleButton(this.sendButton11);
        styleButton(this.sendButton12);
        styleButton(this.sendButton13);
        styleButton(this.sendButton14);
        styleButton(this.sendButton15);
        styleButton(this.sendButton16);
        styleButton(this.sendButton17);
        styleButton(this.sendButton18);
        styleButton(this.sendButton19);
        styleButton(this.sendButton20);
        styleButton(this.sendButton21);
        styleButton(this.sendButton22);
        styleButton(this.sendButton23);
        styleButton(this.sendButton24);
        styleButton(this.sendButton25);
        styleButton(this.sendButton26);
        styleButton(this.sendButton27);
        styleButton(this.sendButton28);
        styleButton(this.sendButton29);
        styleButton(this.sendButton30);
    }


    /**
     * Each button gets its own GradientDrawable filled with bg_app2. The eight radii are x and y
     * pairs for the four corners, all 30 px, so every corner is rounded alike.
     */
    public void styleButton(Button button) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(getResources().getColor(R.color.bg_app2));
        gradientDrawable.setCornerRadii(new float[]{30.0f, 30.0f, 30.0f, 30.0f, 30.0f, 30.0f, 30.0f, 30.0f});
        button.setBackground(gradientDrawable);
    }


    /**
     * Appends the avatar row shown above a sent bubble. The empty body text goes at index 0 and
     * the user picture at index 1, which puts the picture on the right. It leaves currentRow and
     * bodyText on this row until addSenderMessage reassigns them.
     */
    public void addSenderRow() {
        this.currentRow = (TableRow) getLayoutInflater().inflate(R.layout.sender_row, this.chatLayout, false);
        this.bodyText = (TextView) getLayoutInflater().inflate(R.layout.sender_body_txt, this.currentRow, false);
        this.heroImage = (CircleImageView) getLayoutInflater().inflate(R.layout.profile_sender, this.currentRow, false);
        this.heroImage.setImageResource(R.drawable.user);
        this.bodyText.setTextColor(getResources().getColor(R.color.chat_text));
        this.currentRow.addView(this.bodyText, 0);
        this.currentRow.addView(this.heroImage, 1);
        this.chatLayout.addView(this.currentRow);
    }

    /**
     * Mirrors addSenderRow for incoming messages. The hero1 picture goes at index 0 and the empty
     * text at index 1, which puts the picture on the left.
     */
    public void addReceiverRow() {
        this.currentRow = (TableRow) getLayoutInflater().inflate(R.layout.receiver_row, this.chatLayout, false);
        this.bodyText = (TextView) getLayoutInflater().inflate(R.layout.sender_body_txt, this.currentRow, false);
        this.heroImage = (CircleImageView) getLayoutInflater().inflate(R.layout.receiver_images, this.currentRow, false);
        this.heroImage.setImageResource(R.drawable.hero1);
        this.bodyText.setTextColor(getResources().getColor(R.color.chat_text));
        this.currentRow.addView(this.heroImage, 0);
        this.currentRow.addView(this.bodyText, 1);
        this.chatLayout.addView(this.currentRow);
    }

    /**
     * Deletes the files directly inside the camera subfolder of the external cache. The folder
     * itself stays, so cameraUri can reuse it. The method is static and works from any Context
     * passed in.
     */
    public static void clearCameraCache(Context context) {
        File cameraDir = new File(context.getExternalCacheDir(), "camera");
        if (cameraDir.exists() && cameraDir.isDirectory()) {
            for (File childFile : cameraDir.listFiles()) {
                childFile.delete();
            }
        }
    }

    /**
     * Adds the receiver avatar row, then a second row holding the message and its time. That row
     * gets the receiver bubble shape, the view scrolls down and the incoming sound plays. type
     * must be non-null, and any value other than "true" leaves the row without a click action.
     */
    public void addReceiverMessage(String message, final String type) {
        addReceiverRow();
        currentTime = DateFormat.getTimeInstance(DateFormat.SHORT).format(new Date());
        // currentRow and bodyText are replaced here, so the avatar row added just above keeps its
        // empty text, and the message goes into this separate bubble row.
        currentRow = (TableRow) getLayoutInflater().inflate(R.layout.receiver_row1, chatLayout, false);
        bodyText = (TextView) getLayoutInflater().inflate(R.layout.sender_msg_txt, currentRow, false);
        timeText = (TextView) getLayoutInflater().inflate(R.layout.sender_time, currentRow, false);
        bodyText.setText(message);
        bodyText.setTextColor(getResources().getColor(R.color.receiver_text));
        timeText.setText(currentTime);
        timeText.setTextColor(getResources().getColor(R.color.receiver_text_time));
        currentRow.addView(bodyText, 0);
        currentRow.addView(timeText, 1);
        // "receive" squares the top-left corner of the bubble, the corner on the side of the
        // avatar row above it.
        applyBubbleBackground(this.currentRow, R.color.receiver, "receive");
        chatLayout.addView(currentRow);
        scrollToBottom();
        ApplicationHelper.playSound(getApplicationContext(), R.raw.ring_msg_reveiver);
        // A "true" type makes the reply open the store page when tapped
        if (type.equals("true")) {
            // The listener goes on the bubble row rather than the avatar row, so only the message
            // itself responds to a tap.
            currentRow.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    ChatRoom.this.pulseView(view);
                    ChatRoom.this.rateApp();
                }
            });
        }
    }
    /**
     * Posts the user's line at once and removes its button. It then queues two steps on handler.
     * At typingDelay (3000 ms) typingView gets the first escaped string. At replyDelay (6000 ms)
     * the reply is added and typingView gets the second escaped string. resetChat within those
     * 6000 ms cancels whichever steps are still pending.
     */
    @SuppressLint("SetTextI18n")
    public final void sendMessageWithReply(String senderMessage, final String reply, Button button, final String type) {
        addSenderMessage(senderMessage);
        pulseView(button);
        hideButton(button);
        this.handler.postDelayed(new Runnable() {
            public void run() {
                ChatRoom.this.typingView.setText("\u041f\u0435\u0447\u0430\u0442\u0430\u0442\u044c...");
            }
        }, this.typingDelay);

        this.handler.postDelayed(new Runnable() {
            public void run() {
                ChatRoom.this.addReceiverMessage(reply, type);
                ChatRoom.this.typingView.setText("\u043e\u043d\u043b\u0430\u0439\u043d");
            }
        }, this.replyDelay);
    }

    /**
     * Sets typingView at once, without the 3000 ms wait used for text replies. The reply arrives
     * at replyDelay (6000 ms) and receiveImage at replyDelay * 2 (12000 ms). receiveImage reveals
     * the picture 8000 ms later, at 20000 ms. The follow-up line and the "online" status arrive at
     * imageDelay * 3 (24000 ms). The three queued steps are on handler, but the reveal inside
     * receiveImage is not.
     */
    @SuppressLint("SetTextI18n")
    public final void sendImageMessage(String question, final String reply, final int image, final String followUp, Button button) {
        addSenderMessage(question);
        pulseView(button);
        hideButton(button);
        this.typingView.setText("\u041f\u0435\u0447\u0430\u0442\u0430\u0442\u044c...");
        this.handler.postDelayed(new Runnable() {
            public void run() {
                ChatRoom.this.addReceiverMessage(reply,"");
            }
        }, this.replyDelay);

        this.handler.postDelayed(new Runnable() {
            public void run() {
                ChatRoom.this.receiveImage(image);
            }
        }, this.replyDelay * 2);

        this.handler.postDelayed(new Runnable() {
            public void run() {
                ChatRoom.this.addReceiverMessage(followUp,"");
                ChatRoom.this.typingView.setText("online");
            }
        }, this.imageDelay * 3);
    }

    /**
     * Adds the receiver avatar row and then a row holding the image. Picasso loads the drawable,
     * resized to the _170sdp by _180sdp dimensions with centerCrop. The image is placed at index 0
     * but kept GONE while the progress bar shows.
     */
    public void receiveImage(int imageResId) {
        addReceiverRow();
        TableRow row = (TableRow) getLayoutInflater().inflate(R.layout.receiver_row1, this.chatLayout, false);
        final ImageView iv = (ImageView) getLayoutInflater().inflate(R.layout.image_items, row, false);
        final ProgressBar bar = this.loadingBar = (ProgressBar) getLayoutInflater().inflate(R.layout.image_loading, row, false);
        int width = getResources().getDimensionPixelSize(R.dimen._170sdp);
        int height = getResources().getDimensionPixelSize(R.dimen._180sdp);
        Picasso.get().load(imageResId)
                .resize(width, height)
                .centerCrop()
                .into(iv);
        row.addView(this.loadingBar);
        row.addView(iv, 0);
        iv.setVisibility(View.GONE);
        // After imageDelay (8000 ms) the progress bar is hidden, the picture is shown and the
        // bubble is recoloured to bg_image_sender. Before that, the loading bubble keeps the
        // receiver colour set below.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                bar.setVisibility(View.GONE);
                iv.setVisibility(View.VISIBLE);
                ChatRoom.this.applyBubbleBackground(row, R.color.bg_image_sender, "receive");
            }
        }, this.imageDelay);
        applyBubbleBackground(row, R.color.receiver, "receive");
        this.chatLayout.addView(row);
        scrollToBottom();
        ApplicationHelper.playSound(getApplicationContext(), R.raw.ring_msg_reveiver);
    }

    public void addSenderMessage(String message) {
        addSenderRow();
        currentTime = DateFormat.getTimeInstance(DateFormat.SHORT).format(new Date());
        this.currentRow = (TableRow) getLayoutInflater().inflate(R.layout.sender_row1, this.chatLayout, false);
        this.bodyText = (TextView) getLayoutInflater().inflate(R.layout.sender_msg_txt, this.currentRow, false);
        this.timeText = (TextView) getLayoutInflater().inflate(R.layout.sender_time, this.currentRow, false);
        this.bodyText.setText(message);
        this.bodyText.setTextColor(getResources().getColor(R.color.sender_text));
        this.timeText.setText(this.currentTime);
        this.timeText.setTextColor(getResources().getColor(R.color.sender_text_time));
        this.currentRow.addView(this.bodyText, 0);
        this.currentRow.addView(this.timeText, 1);
        applyBubbleBackground(this.currentRow, R.color.bg_app2, "sender");
        this.chatLayout.addView(this.currentRow);
        scrollToBottom();
        ApplicationHelper.playSound(getApplicationContext(), R.raw.ring_msg_send);
    }

    /**
     * Shows a camera photo with the same two-stage reveal as receiveImage. Picasso rotates the
     * photo by 90 degrees before resizing and cropping it to the same dimensions.
     */
    public void addSenderImage(Uri imageUri) {
        addSenderRow();
        final TableRow row = (TableRow) getLayoutInflater().inflate(R.layout.sender_row1, this.chatLayout, false);
        final ImageView iv = (ImageView) getLayoutInflater().inflate(R.layout.image_items, row, false);
        final ProgressBar bar = this.loadingBar = (ProgressBar) getLayoutInflater().inflate(R.layout.image_loading, row, false);
        int width = getResources().getDimensionPixelSize(R.dimen._170sdp);
        int height = getResources().getDimensionPixelSize(R.dimen._180sdp);
        Picasso.get().load(imageUri)
                .rotate(90.0f)
                .resize(width, height)
                .centerCrop()
                .into(iv);
        row.addView(this.loadingBar);
        row.addView(iv, 0);
        iv.setVisibility(View.GONE);
        // When the picture appears after imageDelay (8000 ms), typingView shows "Typing...". A
        // random pictureReplies line is then queued on handler for imageDelay * 2 (16000 ms)
        // later, which is 24000 ms after the photo was added. Only that inner step can be
        // cancelled by resetChat, and only once it has been queued.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                bar.setVisibility(View.GONE);
                iv.setVisibility(View.VISIBLE);
                ChatRoom.this.applyBubbleBackground(row, R.color.bg_image_sender, "sender");
                ChatRoom.this.handler.postDelayed(new Runnable() {
                    public void run() {
                        ChatRoom.this.addReceiverMessage(ChatRoom.this.pickRandom(ChatConstants.ChatReplies.pictureReplies),"");
                        ChatRoom.this.typingView.setText("online");
                    }
                }, ChatRoom.this.imageDelay * 2);
                ChatRoom.this.typingView.setText("Typing...");
            }
        }, this.imageDelay);
        applyBubbleBackground(row, R.color.bg_app2, "sender");
        this.chatLayout.addView(row);
        scrollToBottom();
        ApplicationHelper.playSound(getApplicationContext(), R.raw.ring_msg_send);
    }

    /**
     * The radii array holds x and y pairs in the order top-left, top-right, bottom-right,
     * bottom-left. "receive" squares the top-left corner and "sender" squares the top-right, each
     * on the side where that party's avatar sits. Any other type leaves all four corners square.
     */
    public void applyBubbleBackground(TableRow row, int colorResId, String type) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(getResources().getColor(colorResId));
        if (type.equals("receive")) {
            drawable.setCornerRadii(new float[]{0.0f, 0.0f, 30.0f, 30.0f, 30.0f, 30.0f, 30.0f, 30.0f});
        } else if (type.equals("sender")) {
            drawable.setCornerRadii(new float[]{30.0f, 30.0f, 0.0f, 0.0f, 30.0f, 30.0f, 30.0f, 30.0f});
        }
        row.setBackground(drawable);
    }

    public void scrollToBottom() {
        // The 100 ms delay gives the new row a layout pass first, so the scroll reaches the real
        // bottom.
        this.scrollView.postDelayed(new Runnable() {
            public void run() {
                ChatRoom.this.scrollView.fullScroll(View.FOCUS_DOWN);
            }
        }, 100);
    }

    /**
     * shareApp relies on this check so that startActivity is called only when at least one
     * activity matches the intent.
     */
    public boolean canHandleIntent(Intent intent) {
        // MATCH_DEFAULT_ONLY counts only activities that can handle an implicit startActivity.
        return getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }

    /**
     * Creates the camera subfolder of the external cache on first use and returns a content URI
     * for the named file through FileProvider, using the package name plus ".provider" as the
     * authority. The file itself is not created here, because the capture app writes it.
     * getUriForFile throws IllegalArgumentException if the folder is not among the paths
     * configured for that provider.
     */
    public final Uri cameraUri(String fileName) {
        File cameraDir = new File(getExternalCacheDir(), "camera");
        if (!cameraDir.exists()) {
            cameraDir.mkdirs();
        }
        return FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(cameraDir, fileName));
    }
}
