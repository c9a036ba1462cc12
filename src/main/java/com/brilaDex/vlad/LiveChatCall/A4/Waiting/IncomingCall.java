/*
 * Shows a ringing incoming-call screen for one of eight preset heroes and lets the user answer or
 * decline it. The hero is chosen by the integer extra under ChatConstants.callAction. onCreate
 * reads the index, fills the picture, name and number views, starts a repeating vibration and
 * plays ring_call through ApplicationHelper. Answering passes the index on to AcceptCall under
 * ChatConstants.acceptAction, and declining first shows an interstitial. Every exit path (answer,
 * decline, back) calls stopMusic and finishes the screen, while onPause cancels the vibration.
 */
package com.brilaDex.vlad.LiveChatCall.A4.Waiting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilaDex.vlad.LiveChatCall.A4.Accepts.AcceptCall;
import com.brilaDex.vlad.LiveChatCall.A4.MyApplication.ApplicationHelper;
import com.brilaDex.vlad.LiveChatCall.A4.R;

import app.chat.ChatConstants;
import base.BaseActivity;

public class IncomingCall extends BaseActivity{
    public RelativeLayout  acceptButton, refuseButton;
    public TextView nameText,numberText;
    public ImageView heroImage;
    public Intent callIntent;
    public ApplicationHelper applicationHelper;
    /**
     * Caller index, 0 to 7 for the eight presets. It is read once in onCreate and becomes 0 when
     * the extra is absent; any other value is shown and forwarded as hero 0.
     */
    public int heroIndex;
    /**
     * Set by startVibration in onCreate and used again in onPause to stop the pattern.
     */
    public Vibrator vibrator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.coming_call);

        heroIndex = getIntent().getIntExtra(ChatConstants.callAction, 0);

        applicationHelper=(ApplicationHelper) getApplicationContext();

        heroImage=(ImageView)findViewById(R.id.img_hero_1);
        nameText=(TextView)findViewById(R.id.name_hero_1);
        numberText=(TextView)findViewById(R.id.num_hero_1);

        // The three views are looked up first because updateHeroViews writes into them.
        updateHeroViews();

        startVibration();

        ApplicationHelper.playSound(getApplicationContext(), R.raw.ring_call);

        acceptButton=(RelativeLayout) findViewById(R.id.accept_call);
        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                setAnimation(acceptButton);

                // Only indices 0 to 7 are forwarded unchanged; anything else, such as 9 or -1,
                // opens hero 0, matching the fallback in updateHeroViews.
                if(heroIndex==0)
                    openAcceptCall(0);
                else if(heroIndex==1)
                    openAcceptCall(1);
                else if(heroIndex==2)
                    openAcceptCall(2);
                else if(heroIndex==3)
                    openAcceptCall(3);
                else if(heroIndex==4)
                    openAcceptCall(4);
                else if(heroIndex==5)
                    openAcceptCall(5);
                else if(heroIndex==6)
                    openAcceptCall(6);
                else if(heroIndex==7)
                    openAcceptCall(7);
                else openAcceptCall(0);
            }
        });

        refuseButton=(RelativeLayout) findViewById(R.id.video_refus);
        refuseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                setAnimation(refuseButton);
                showInterstitial();
                applicationHelper.stopMusic();
                finish();

            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the pattern from startVibration, which otherwise repeats without end.
        vibrator.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        applicationHelper.stopMusic();
        finish();
    }

    /**
     * Maps the zero-based index to the one-based resource names: index 3 gives hero4, hero_name4
     * and hero_number4, and values outside 0 to 7 show the first hero.
     */
    public final void updateHeroViews(){
        if(heroIndex == 0){
            heroImage.setImageResource(R.drawable.hero1);
            nameText.setText(getString(R.string.hero_name1));
            numberText.setText(getString(R.string.hero_number1));
        } else if(heroIndex == 1){
            heroImage.setImageResource(R.drawable.hero2);
            nameText.setText(getString(R.string.hero_name2));
            numberText.setText(getString(R.string.hero_number2));
        } else if(heroIndex == 2){
            heroImage.setImageResource(R.drawable.hero3);
            nameText.setText(getString(R.string.hero_name3));
            numberText.setText(getString(R.string.hero_number3));
        } else if(heroIndex == 3){
            heroImage.setImageResource(R.drawable.hero4);
            nameText.setText(getString(R.string.hero_name4));
            numberText.setText(getString(R.string.hero_number4));
        } else if(heroIndex == 4){
            heroImage.setImageResource(R.drawable.hero5);
            nameText.setText(getString(R.string.hero_name5));
            numberText.setText(getString(R.string.hero_number5));
        } else if(heroIndex == 5){
            heroImage.setImageResource(R.drawable.hero6);
            nameText.setText(getString(R.string.hero_name6));
            numberText.setText(getString(R.string.hero_number6));
        } else if(heroIndex == 6){
            heroImage.setImageResource(R.drawable.hero7);
            nameText.setText(getString(R.string.hero_name7));
            numberText.setText(getString(R.string.hero_number7));
        } else if(heroIndex == 7){
            heroImage.setImageResource(R.drawable.hero8);
            nameText.setText(getString(R.string.hero_name8));
            numberText.setText(getString(R.string.hero_number8));
        }else{
            heroImage.setImageResource(R.drawable.hero1);
            nameText.setText(getString(R.string.hero_name1));
            numberText.setText(getString(R.string.hero_number1));
        }
    }

    /**
     * Gives tap feedback by shrinking the view to 90% and restoring full size 80 ms later, through
     * a Handler on the calling thread's looper. Callers go on at once without waiting for the
     * restore.
     */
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

    /**
     * The helper is fetched again from the application context, and this activity is passed so the
     * interstitial can be shown over it.
     */
    public void showInterstitial(){
        applicationHelper=(ApplicationHelper) getApplicationContext();
        applicationHelper.showInterstitial(this);
    }

    public final void startVibration(){
        vibrator =(Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
        // With repeat index 0 the pattern loops from its start until cancel: wait 60 ms, vibrate
        // 120, pause 180, vibrate 240, and so on up to vibrating 480 ms, then again.
        long[] pattern={60, 120, 180, 240, 300, 360, 420, 480};
        if(vibrator!=null)
            vibrator.vibrate(pattern, 0);
    }

    /**
     * The parameter shadows the heroIndex field. AcceptCall is started before finish, and it
     * receives the index under acceptAction, not the callAction key this screen reads.
     */
    public void openAcceptCall(int heroIndex){
        callIntent=new Intent(getApplicationContext(), AcceptCall.class);
        callIntent.putExtra(ChatConstants.acceptAction, heroIndex);
        startActivity(callIntent);

        applicationHelper.stopMusic();
        finish();
    }
}
