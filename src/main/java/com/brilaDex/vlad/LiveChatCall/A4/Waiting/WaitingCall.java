/*
 * Shows an outgoing-call waiting screen for one of eight preset heroes and later opens AcceptCall
 * as if the call were answered. The wait is one of five delays between 10 and 17 seconds, picked
 * at random. onCreate reads the index from the ChatConstants.callAction extra, fills the picture,
 * name and number views, plays ring_waiting and posts the auto-accept on the shared handler. The
 * only button is refuse, which shows an interstitial and closes the screen; back closes it without
 * the interstitial. A banner is loaded on each resume.
 */
package com.brilaDex.vlad.LiveChatCall.A4.Waiting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilaDex.vlad.LiveChatCall.A4.Accepts.AcceptCall;
import com.brilaDex.vlad.LiveChatCall.A4.MyApplication.ApplicationHelper;
import com.brilaDex.vlad.LiveChatCall.A4.R;

import app.chat.ChatConstants;
import base.BaseActivity;

import java.util.Random;

public class WaitingCall extends BaseActivity {
    public RelativeLayout refuseButton;

    public TextView nameText, numberText;
    public ImageView heroImage;

    public Intent callIntent;

    public ApplicationHelper applicationHelper;

    /**
     * Zero-based hero index: a missing extra gives 0, and values outside 0 to 7 are treated as
     * hero 0.
     */
    public int heroIndex;

    /**
     * Created when the activity is constructed, so its Runnable runs on the main thread. It only
     * ever holds the auto-accept, so removeCallbacksAndMessages(null) drops exactly that; the 80
     * ms restore in setAnimation uses its own Handler and is not removed.
     */
    public Handler handler = new Handler();

    /**
     * Must stay declared above delays, because field initializers run in order. With delays first,
     * delayBase would still be 0 and every wait would be 0 ms.
     */
    public int delayBase = 1000;
    /**
     * Candidate waits in milliseconds: 10000, 14000, 12000, 17000 and 15000. Their order does not
     * matter, since one is picked at random.
     */
    public int[] delays = {
            delayBase * 10,
            delayBase * 14,
            delayBase * 12,
            delayBase * 17,
            delayBase * 15
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.waiting_call);

        heroIndex = getIntent().getIntExtra(ChatConstants.callAction, 0);

        applicationHelper = (ApplicationHelper) getApplicationContext();

        heroImage = (ImageView) findViewById(R.id.img_hero_1);
        nameText = (TextView) findViewById(R.id.name_hero_1);
        numberText = (TextView) findViewById(R.id.num_hero_1);

        updateHeroViews();

        // Started before the timer, so the sound runs through the whole wait until stopMusic on
        // one of the exit paths.
        ApplicationHelper.playSound(getApplicationContext(), R.raw.ring_waiting);

        // This pending auto-accept is removed on refuse, on back, in openAcceptCall and in
        // onDestroy, so it cannot open AcceptCall after the screen is closed.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Indices 0 to 7 pass through unchanged; anything else, such as 8, accepts as hero
                // 0, matching updateHeroViews.
                if (heroIndex == 0)
                    openAcceptCall(0);
                else if (heroIndex == 1)
                    openAcceptCall(1);
                else if (heroIndex == 2)
                    openAcceptCall(2);
                else if (heroIndex == 3)
                    openAcceptCall(3);
                else if (heroIndex == 4)
                    openAcceptCall(4);
                else if (heroIndex == 5)
                    openAcceptCall(5);
                else if (heroIndex == 6)
                    openAcceptCall(6);
                else if (heroIndex == 7)
                    openAcceptCall(7);
                else openAcceptCall(0);
            }
        }, pickRandomDelay(delays));

        refuseButton = (RelativeLayout) findViewById(R.id.video_refus);
        refuseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                setAnimation(refuseButton);
                showInterstitial();

                handler.removeCallbacksAndMessages(null);

                applicationHelper.stopMusic();
                finish();
            }

        });

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        // The banner is only shown when ChatConstants.bannersEnabled is set.
        loadAdView();
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        applicationHelper.stopMusic();

        handler.removeCallbacksAndMessages(null);
        finish();
    }

    /**
     * Index i shows the one-based resources numbered i plus one: index 0 gives hero1 and index 7
     * gives hero8. Other values fall back to hero1.
     */
    public final void updateHeroViews() {
        if (heroIndex == 0) {
            heroImage.setImageResource(R.drawable.hero1);
            nameText.setText(getString(R.string.hero_name1));
            numberText.setText(getString(R.string.hero_number1));
        } else if (heroIndex == 1) {
            heroImage.setImageResource(R.drawable.hero2);
            nameText.setText(getString(R.string.hero_name2));
            numberText.setText(getString(R.string.hero_number2));
        } else if (heroIndex == 2) {
            heroImage.setImageResource(R.drawable.hero3);
            nameText.setText(getString(R.string.hero_name3));
            numberText.setText(getString(R.string.hero_number3));
        } else if (heroIndex == 3) {
            heroImage.setImageResource(R.drawable.hero4);
            nameText.setText(getString(R.string.hero_name4));
            numberText.setText(getString(R.string.hero_number4));
        } else if (heroIndex == 4) {
            heroImage.setImageResource(R.drawable.hero5);
            nameText.setText(getString(R.string.hero_name5));
            numberText.setText(getString(R.string.hero_number5));
        } else if (heroIndex == 5) {
            heroImage.setImageResource(R.drawable.hero6);
            nameText.setText(getString(R.string.hero_name6));
            numberText.setText(getString(R.string.hero_number6));
        } else if (heroIndex == 6) {
            heroImage.setImageResource(R.drawable.hero7);
            nameText.setText(getString(R.string.hero_name7));
            numberText.setText(getString(R.string.hero_number7));
        } else if (heroIndex == 7) {
            heroImage.setImageResource(R.drawable.hero8);
            nameText.setText(getString(R.string.hero_name8));
            numberText.setText(getString(R.string.hero_number8));
        } else {
            heroImage.setImageResource(R.drawable.hero1);
            nameText.setText(getString(R.string.hero_name1));
            numberText.setText(getString(R.string.hero_number1));
        }
    }

    /**
     * Shrinks the view to 90% and restores it 80 ms later on a fresh Handler. The caller finishes
     * the screen right away, so the restore may run after finish.
     */
    public void setAnimation(final View view) {
        view.setScaleX(.9f);
        view.setScaleY(.9f);

        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setScaleX(1f);
                view.setScaleY(1f);
            }
        }, 80);
    }

    /**
     * Fetches the helper again from the application context and passes this activity as the host
     * of the interstitial.
     */
    public void showInterstitial() {
        applicationHelper = (ApplicationHelper) getApplicationContext();
        applicationHelper.showInterstitial(this);
    }

    /**
     * Runs from every onResume, so the helper and the adView container are looked up again on each
     * resume.
     */
    public final void loadAdView() {
        applicationHelper = (ApplicationHelper) getApplicationContext();
        RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.adView);

        if (ChatConstants.bannersEnabled)
            applicationHelper.showBanner(this, adContainer);
    }

    /**
     * Returns one entry chosen uniformly: if nextInt(5) returns 3, the wait is 17000 ms. An empty
     * array makes nextInt throw IllegalArgumentException.
     */
    public int pickRandomDelay(int[] delays) {
        return delays[new Random().nextInt(delays.length)];
    }

    /**
     * The parameter shadows the field. AcceptCall is started first, then the sound is stopped and
     * the handler cleared, and finish removes this screen from the back stack.
     */
    public void openAcceptCall(int heroIndex) {
        callIntent = new Intent(getApplicationContext(), AcceptCall.class);
        callIntent.putExtra(ChatConstants.acceptAction, heroIndex);
        startActivity(callIntent);

        applicationHelper.stopMusic();
        handler.removeCallbacksAndMessages(null);

        finish();
    }
}
