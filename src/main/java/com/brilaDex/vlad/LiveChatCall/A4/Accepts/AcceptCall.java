/*
 * Shows an active voice call for one hero chosen by an int extra: name, number and image come from
 * three parallel resource arrays, then the chronometer starts and ApplicationHelper plays a
 * looping sound. The mute and speaker buttons each flip a boolean field, hand it to
 * ApplicationHelper and swap their own icon. The end button and the back key both go through
 * endCall, which stops the timer and the shared sound before the activity finishes.
 */
package com.brilaDex.vlad.LiveChatCall.A4.Accepts;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilaDex.vlad.LiveChatCall.A4.MyApplication.ApplicationHelper;
import com.brilaDex.vlad.LiveChatCall.A4.R;

import app.chat.ChatConstants;
import base.BaseActivity;

/**
 * Accepted voice call with the hero given by the ChatConstants.acceptAction extra: a running call
 * timer, the looping call sound, mute and speaker toggles and an end button.
 */
public class AcceptCall extends BaseActivity {
    public ImageView heroImage, muteButton, speakerButton;
    public TextView nameText, numberText;
    public Chronometer callTimer;
    public RelativeLayout endButton;
    public int heroIndex;
    /**
     * Both start false on every creation, matching the off icons the layout is expected to show
     * first.
     */
    public boolean muted = false, speaker = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.accept_call);

        // A missing extra gives 0, the first hero; updateHeroViews clamps any other out-of-range
        // value.
        heroIndex = getIntent().getIntExtra(ChatConstants.acceptAction, 0);

        heroImage = (ImageView) findViewById(R.id.img_hero_1);
        nameText = (TextView) findViewById(R.id.name_hero_1);
        numberText = (TextView) findViewById(R.id.num_hero_1);
        callTimer = (Chronometer) findViewById(R.id.call_timer);
        muteButton = (ImageView) findViewById(R.id.mute_call);
        speakerButton = (ImageView) findViewById(R.id.speaker_call);
        endButton = (RelativeLayout) findViewById(R.id.end_call);

        // Must run after the findViewById calls above, since it writes into those views.
        updateHeroViews();

        callTimer.start();

        // The sound is app-wide and outlives this activity unless endCall stops it.
        ApplicationHelper.playSoundLooping(getApplicationContext(), R.raw.call_voice);

        muteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap inverts the flag and pushes the new value, so icon and
                // ApplicationHelper change together.
                muted = !muted;
                ApplicationHelper.setMuted(muted);
                muteButton.setImageResource(muted ? R.drawable.mute_on : R.drawable.mute_off);
            }
        });

        speakerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                speaker = !speaker;
                ApplicationHelper.setSpeakerVolume(speaker);
                speakerButton.setImageResource(speaker ? R.drawable.speaker_on : R.drawable.speaker_off);
            }
        });

        endButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                endCall();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back ends the call the same way as the end button, so the looping sound does not keep
        // playing.
        endCall();
    }

    /**
     * Index outside the hero arrays: the first hero, as in IncomingCall and WaitingCall.
     */
    public final void updateHeroViews() {
        Resources res = getResources();
        String[] names = res.getStringArray(R.array.items_name);
        // Only the names array bounds the index; the number and image arrays must be at least as
        // long. Example: with eight names, 8 and -1 both become 0.
        if (heroIndex < 0 || heroIndex >= names.length) heroIndex = 0;
        TypedArray images = res.obtainTypedArray(R.array.items_img);
        heroImage.setImageDrawable(images.getDrawable(heroIndex));
        // The drawable is already fetched, so the TypedArray can be recycled before the texts are
        // set.
        images.recycle();
        nameText.setText(names[heroIndex]);
        numberText.setText(res.getStringArray(R.array.items_numbers)[heroIndex]);
    }

    public void endCall() {
        // Timer and sound stop before finish so neither keeps running once the screen leaves.
        callTimer.stop();
        ApplicationHelper.stopMusic();
        finish();
    }
}
