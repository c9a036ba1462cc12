/*
 * Home screen that links five buttons to five screens. openOnClick gives each button a listener
 * that starts the given activity class from the application context, with no extras, so every
 * screen opens with its own defaults.
 */
package com.brilaDex.vlad.LiveChatCall.A4.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brilaDex.vlad.LiveChatCall.A4.R;
import com.brilaDex.vlad.LiveChatCall.A4.Waiting.IncomingCall;
import com.brilaDex.vlad.LiveChatCall.A4.Waiting.WaintingVideo;

import base.BaseActivity;

/**
 * Start and home screen: one button for each screen of the app.
 */
public class MainActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        openOnClick(R.id.contact_list_btn, ContactList.class);
        openOnClick(R.id.chat_room_btn, ChatRoom.class);
        openOnClick(R.id.chat_live_btn, ChatLive.class);
        openOnClick(R.id.incoming_call_btn, IncomingCall.class);
        openOnClick(R.id.video_call_btn, WaintingVideo.class);
    }

    /**
     * screen is final so the anonymous listener can capture it; the button must exist in
     * activity_main or findViewById returns null.
     */
    public final void openOnClick(int buttonId, final Class<?> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), screen));
            }
        });
    }
}
