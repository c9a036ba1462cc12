/*
 * Shows a single-column list of contacts built from three resource arrays: names, numbers and
 * images. Tapping a row starts WaitingCall with the row position as an extra and closes this
 * screen. A static counter shared by all instances makes every third tap request an interstitial
 * ad. A banner is requested on every resume.
 */
package com.brilaDex.vlad.LiveChatCall.A4.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.ChatConstants;

import com.brilaDex.vlad.LiveChatCall.A4.MyApplication.ApplicationHelper;
import com.brilaDex.vlad.LiveChatCall.A4.R;
import com.brilaDex.vlad.LiveChatCall.A4.Waiting.WaitingCall;

import base.BaseActivity;

public class ContactList extends BaseActivity {

    public RecyclerView recyclerView;
    public RecyclerView.LayoutManager layoutManager;
    public ContactAdapter adapter;
    public ApplicationHelper appHelper;
    public ImageView backButton;
    public Intent callIntent;
    public String[] heroNames, phoneNumbers;
    public Drawable[] heroImages;
    /**
     * Static, so it survives across ContactList instances within the process. The one-in-three ad
     * cadence continues from one visit to the next.
     */
    public static int navigationCount = 0;
    /**
     * Returns the value before the increment. The only caller in this file ignores the result.
     */
    public static int nextCounter() {
        return navigationCount++;
    }
    public static int setCounter(int value) {
        navigationCount = value;
        return navigationCount;
    }
    public static int getCounter() {
        return navigationCount;
    }

    /**
     * Scales the view to 90% and restores it after 80 ms, a brief press effect.
     */
    public void animateView(final View view) {
        view.setScaleX(0.9f);
        view.setScaleY(0.9f);
        new Handler().postDelayed(new Runnable() {
            @Override public void run() {
                view.setScaleX(1.0f);
                view.setScaleY(1.0f);
            }
        }, 80);
    }

    public class ContactAdapter extends RecyclerView.Adapter<ContactViewHolder> {
        public String[] names, numbers;
        public Drawable[] images;

        public ContactAdapter(Context context, String[] names, String[] numbers, Drawable[] images) {
            this.names = names;
            this.numbers = numbers;
            this.images = images;
        }
        @Override public void onBindViewHolder(final ContactViewHolder holder, final int position) {
            // getItemCount uses names.length, so position indexes names directly. The modulo only
            // matters for numbers and images when they are shorter. With 6 names and 4 images,
            // position 5 gets image 1. Both arrays must be non-empty, since % by a zero length
            // throws ArithmeticException.
            String name = names[position % names.length];
            String number = numbers[position % numbers.length];
            Drawable image = images[position % images.length];
            holder.heroNameText.setText(name);
            holder.heroNumberText.setText(number);
            holder.heroImage.setImageDrawable(image);
            holder.callLayout.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // The bound position is the index the call screen receives in the extra.
                    startCall(position);
                    animateView(holder.callLayout);
                }
            });
        }
        @Override public ContactViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
            return new ContactViewHolder(layoutInflater, viewGroup);
        }
        @Override public int getItemCount() {
            return names.length;      // This method retrieves the size of the list that need to be displayed on the list.
        }
        public void startCall(int position){
            // Stored in the activity field. It is rebuilt on every tap.
            callIntent = new Intent(getApplicationContext(), WaitingCall.class);
            callIntent.putExtra(ChatConstants.callAction, position);
            // The call screen starts before the counter check, so it opens whether or not an ad is
            // requested.
            startActivity(callIntent);
            // At 1 or below the counter is only incremented. Above 1, it is reset to 0 and an
            // interstitial is requested, so one tap in three asks for one.
            if (getCounter() <= 1){
                nextCounter();
            } else{
                setCounter(0);
                showInterstitial();
            }
            // finish removes the list from the back stack, so leaving the call screen does not
            // return here.
            finish();
        }
    }

    public class ContactViewHolder extends RecyclerView.ViewHolder {
        public TextView heroNameText, heroNumberText;
        public ImageView heroImage;
        public RelativeLayout callLayout;

        /**
         * attachToRoot must be false here, because RecyclerView attaches item views itself.
         */
        public ContactViewHolder(LayoutInflater inflater, ViewGroup container) {
            super(inflater.inflate(R.layout.list_items, container, false));
            heroImage = (ImageView) itemView.findViewById(R.id.img_hero);
            heroNameText = (TextView) itemView.findViewById(R.id.hero_name);
            heroNumberText = (TextView) itemView.findViewById(R.id.num_hero);
            callLayout = (RelativeLayout) itemView.findViewById(R.id.call_contact);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_list);
        appHelper = (ApplicationHelper) getApplicationContext();
        Resources res = getApplicationContext().getResources();
        heroNames = res.getStringArray(R.array.items_name);
        phoneNumbers = res.getStringArray(R.array.items_numbers);
        // The image count comes from this array and may differ from the name count, which is why
        // onBindViewHolder wraps image indexes. The array is recycled once every drawable has been
        // copied out.
        TypedArray typedArray = res.obtainTypedArray(R.array.items_img);
        heroImages = new Drawable[typedArray.length()];
        for (int i = 0; i < heroImages.length; i++) {
            heroImages[i] = typedArray.getDrawable(i);
        }
        typedArray.recycle();
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
       // A span count of 1 lays the grid out as a single column.
       layoutManager = new GridLayoutManager(this, 1);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);       // It determines how the items are being displayed on the list.
        adapter = new ContactAdapter(getApplicationContext(), heroNames, phoneNumbers, heroImages);
        recyclerView.setAdapter(adapter);
        backButton = (ImageView) findViewById(R.id.back_to_home);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // finish is called before the press effect, so the effect runs while the screen is
                // closing.
                finish();
                animateView(backButton);
            }
        });
    }

    @Override public void onResume() {
        loadBannerAd();
        super.onResume();
    }

    public void showInterstitial(){
        // The application object is fetched again, so this works without relying on onCreate
        // having set appHelper.
        appHelper = (ApplicationHelper) getApplicationContext();
        appHelper.showInterstitial(ContactList.this);
    }

    public final void loadBannerAd(){
        appHelper = (ApplicationHelper) getApplicationContext();
        RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.adView);
        if (ChatConstants.bannersEnabled) appHelper.showBanner(ContactList.this, adContainer);
    }

}
