/*
 * Application subclass that loads banner and interstitial ads at startup and keeps them for
 * activities to show, and that holds one shared MediaPlayer for one-shot and looping sounds.
 * Loading falls back through ad networks. An AdMob banner failure starts a Facebook banner load,
 * an AdMob interstitial failure starts a Facebook interstitial load, and a Facebook interstitial
 * error starts Unity Ads. showBanner and showInterstitial pick the first network that reports a
 * loaded ad, with Unity as the last choice. The sound methods share the static player field and
 * the static mute and speaker flags; the volume setters update these flags and the looping player
 * applies them again on each repeat.
 */
package com.brilaDex.vlad.LiveChatCall.A4.MyApplication;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.StrictMode;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.IUnityBannerListener;
import com.unity3d.services.banners.UnityBanners;

import app.chat.ChatConstants;

import codec.StringDecoder;

public class ApplicationHelper extends Application {


    /**
     * Set in onCreate to the application context; the ad and sound calls build their objects from
     * it, so it is null until the application has been created.
     */
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;

    public com.google.android.gms.ads.AdView adMobBanner;
    public InterstitialAd adMobInterstitial;

    /**
     * Set by the AdMob banner listener; showBanner reads it to choose which network's banner to
     * show.
     */
    public static boolean adMobBannerLoaded = false;

    public com.facebook.ads.InterstitialAd facebookInterstitial;
    public AdView facebookBanner;
    /**
     * Set true only when the Facebook banner loads; nothing in this class sets it back to false.
     */
    public static boolean facebookBannerLoaded = false;


    public static Context getAppContext() {
        return appContext;
    }

    public final void setAppContext(Context context) {
        appContext = context;
    }

    // Logging is disabled
    public final void log(String message) {
    }

    /**
     * The one shared player: playSound and playSoundLooping replace it, completion listeners set
     * it to null, and stopMusic and the volume setters act on it when it is non-null.
     */
    public static MediaPlayer mediaPlayer;

    /**
     * The last mute and speaker choices, applied again to each repeat of a looping sound. Stopping
     * a player clears them.
     */
    public static boolean muted = false, speaker = false;

    /**
     * Stops, resets and releases the current player and swallows any exception; the field keeps
     * pointing at the released player, and playSoundLooping assigns a new one right after calling
     * this.
     */
    public static void stopMusic() {
        try {
            if (mediaPlayer != null) {
                muted = speaker = false;
                mediaPlayer.stop();
                mediaPlayer.reset();
                mediaPlayer.release();
            }
        } catch ( Exception e ) {
        }
    }

    @Override
    public void onCreate() {


        super.onCreate();

        setAppContext(getApplicationContext());

        // From Android O, a VM policy with only file-URI-exposure detection replaces the current
        // VM policy.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            builder.detectFileUriExposure();
            StrictMode.setVmPolicy(builder.build());
        }

        // The created instance is not kept
        new MediaPlayer();

        try {

            // The four ad unit ids are stored encoded and decoded here; an exception from decoding
            // or from inside initAds is printed and stops ad setup at that point.
            initAds(StringDecoder.decode(ChatConstants.encryptedAdMobBannerId),//admob banner
                    StringDecoder.decode(ChatConstants.encryptedAdMobInterstitialId),//admob interstitial
                    StringDecoder.decode(ChatConstants.encryptedFacebookBannerId),//fb banner
                    StringDecoder.decode(ChatConstants.encryptedFacebookInterstitialId));//fb interstitial


        }catch (Exception e){
            e.printStackTrace();
        }


    }



    public final void initAds(String admobBanner, String admobInterstitial,
                         String facebookBanner, String facebookInterstitial) {

        // Size and unit id are set on the banner before it loads.
        adMobBanner = new com.google.android.gms.ads.AdView(appContext);

            adMobBanner.setAdSize(com.google.android.gms.ads.AdSize.BANNER);

            adMobBanner.setAdUnitId(admobBanner);



        adMobBanner.loadAd(buildAdRequest());

        // On failure the flag goes false and a Facebook banner is requested, so showBanner can
        // fall back to it.
        adMobBanner.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adMobBannerLoaded = true;
                log("Banner AdMob Loaded");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {

                super.onAdFailedToLoad(error);

                log("Banner AdMob failed to load cause :" + error.getMessage());
                log("switch to banner facebook");

                adMobBannerLoaded = false;

                loadFacebookBannerAd(facebookBanner);

            }
        });

        adMobInterstitial = new InterstitialAd(appContext);

        adMobInterstitial.setAdUnitId(admobInterstitial);

        adMobInterstitial.loadAd(buildAdRequest());

        adMobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Reloads after each close so that a later showInterstitial can find another ad
                // ready.
                adMobInterstitial.loadAd(buildAdRequest());
            }

            @Override
            public void onAdLoaded() {

                super.onAdLoaded();

                log("Interstitial AdMob Loaded");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                super.onAdFailedToLoad(error);

                log("Interstitial onAdFailedToLoad cause : " + error.getMessage());
                log("switch to Interstitial facebook");

                // Falls back to a Facebook interstitial with the id passed to initAds.
                loadFacebookInterstitialAd(facebookInterstitial);

            }
        });

    }


    //Facebook Interstitial ads

    public final void loadFacebookInterstitialAd(String facebookInterstitial) {

        // Each AdMob interstitial failure builds a new Facebook interstitial here, replacing any
        // earlier one in the field.
        this.facebookInterstitial = new com.facebook.ads.InterstitialAd(appContext, facebookInterstitial);

        this.facebookInterstitial.loadAd(this.facebookInterstitial.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {


            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback

                ApplicationHelper.this.facebookInterstitial.loadAd();


            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback

                log("Interstitial facebook on failed to load : " + adError.getErrorMessage());

                log("switch to Interstitial Unity");

                // Last fallback: Unity Ads is initialised, and showInterstitial then checks its
                // interstitial placement.
                initUnityAds();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                log("Interstitial Facebook Loaded");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback

            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback

            }
        }).build());
    }

    public final AdRequest buildAdRequest() {

        // A plain request with no extra settings, built fresh for every load.
        return new AdRequest.Builder().build();

    }



    //.................admob banner and interstitial and facebook banner............

    public void showBanner(final Activity activity, final RelativeLayout adContainer) {

        // AdMob is preferred, then Facebook, judged by the static loaded flags; with neither
        // loaded, a Unity banner load starts and puts its view into the container once it arrives.
        // Exceptions are printed.
        try {

            //show banner AdMob banner
            if (adMobBannerLoaded) {

                showAdMobBanner(adContainer);

            } else if (facebookBannerLoaded) {

                showFacebookBanner(adContainer);

                log("show banner facebook");

            } else {

                loadUnityBanner(activity, adContainer);

            }

        } catch (Exception e) {
            e.printStackTrace();
            log("banner wrong to show " + e);
        }

    }

    public final void showAdMobBanner(final RelativeLayout adContainer) {

        if (adMobBanner == null) {
            return;
        }

        // A view can have only one parent and addView throws if it already has one, so the banner
        // is first detached from any earlier container.
        if (adMobBanner.getParent() != null) {
            ((ViewGroup) adMobBanner.getParent()).removeView(adMobBanner);
        }

        // Clears whatever the container held before the banner goes in.
        adContainer.removeAllViews();

        adContainer.addView(adMobBanner);

        adContainer.invalidate();

    }


    //FB banner

    public final void loadFacebookBannerAd(String facebookBanner) {

        // Each call builds a new 50-dp-high Facebook banner and replaces the field.
        this.facebookBanner = new AdView(getAppContext(), facebookBanner, AdSize.BANNER_HEIGHT_50);

        this.facebookBanner.loadAd(this.facebookBanner.buildLoadAdConfig().withAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

                log("Banner facebook on failed to load : " + adError.getErrorMessage());

            }

            @Override
            public void onAdLoaded(Ad ad) {

                log("Banner Facebook on Loaded");

                // Set only on success; onError leaves the flag unchanged.
                facebookBannerLoaded = true;

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        }).build());


    }

    public final void showFacebookBanner(final RelativeLayout adContainer) {

        if (facebookBanner == null) {
            return;
        }

        // Detached from any earlier parent for the same one-parent reason as the AdMob banner.
        if (facebookBanner.getParent() != null) {
            ((ViewGroup) facebookBanner.getParent()).removeView(facebookBanner);
        }

        adContainer.removeAllViews();

        adContainer.addView(facebookBanner);

        adContainer.invalidate();

    }


    //UnityAds interstitial and banner

    public void showInterstitial(Activity activity) {

        try {

            // Checks AdMob, then Facebook, then Unity by its interstitial placement, and shows the
            // first ready ad; if none is ready, nothing is shown.
            if (adMobInterstitial.isLoaded()) {

                showAdMobInterstitial();

            } else if (facebookInterstitial.isAdLoaded()) {

                showFacebookInterstitial();

            } else if (UnityAds.isReady(ChatConstants.interstitialPlacementId)) {

                showUnityAd(activity, ChatConstants.interstitialPlacementId);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final void initUnityAds() {

        try {

            // The game id is decoded from stored constants, and test mode comes from
            // ChatConstants; a failure is printed and the listener below is still added.
            UnityAds.initialize(appContext, StringDecoder.decode(ChatConstants.encryptedUnityGameId), ChatConstants.testMode);

        }catch (Exception e){
            e.printStackTrace();
        }

        UnityAds.addListener(new IUnityAdsListener() {
            @Override
            public void onUnityAdsReady(String s) {
                log("Interstitial unityAds ready");
            }

            @Override
            public void onUnityAdsStart(String s) {

            }

            @Override
            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {

                log("Interstitial unityAds finish");

                // Runs Unity initialisation again after every finished ad.
                initUnityAds();

            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

                log("Interstitial unityAds failed loaded : " + s);

            }
        });

    }

    public final void showUnityAd(Activity activity, final String placementId) {

        UnityAds.show(activity, placementId);

    }

    public final void loadUnityBanner(final Activity activity, final RelativeLayout adContainer) {

        try {

            // Unity Ads is initialised before each banner load, and a failure is printed without
            // stopping the load.
            UnityAds.initialize(appContext, StringDecoder.decode(ChatConstants.encryptedUnityGameId), ChatConstants.testMode);

        }catch (Exception e){
            e.printStackTrace();
        }

        UnityBanners.loadBanner(activity, ChatConstants.bannerPlacementId);

        UnityBanners.setBannerListener(new IUnityBannerListener() {
            @Override
            public void onUnityBannerLoaded(String s, View view) {

                // A loaded banner that has no view is ignored.
                if (view == null) return;

                // Detached from any earlier parent so it can be added to this container.
                if (view.getParent() != null){

                    ((ViewGroup) view.getParent()).removeView(view);

                }

                adContainer.removeAllViews();
                adContainer.addView(view);
                adContainer.invalidate();

                log("show banner Unity");


            }

            @Override
            public void onUnityBannerUnloaded(String s) {

            }

            @Override
            public void onUnityBannerShow(String s) {

            }

            @Override
            public void onUnityBannerClick(String s) {

            }

            @Override
            public void onUnityBannerHide(String s) {

            }

            @Override
            public void onUnityBannerError(String s) {
                log("Banner UnityAds on Failed Loaded : " + s);

                // On error the banner is destroyed and loading starts over with the same activity
                // and container, repeating for each error.
                UnityBanners.destroy();

                loadUnityBanner(activity, adContainer);

            }
        });
    }

    public final void showAdMobInterstitial() {

        adMobInterstitial.show();

    }

    public final void showFacebookInterstitial() {

        this.facebookInterstitial.show();

    }

    /**
     * Plays the sound resource once, built from the application context at the play volume from
     * ChatConstants, and stores the player in the shared field so the volume setters can change it
     * while it plays.
     */
    public static void playSound(final Context context, int soundFile) {


        mediaPlayer = MediaPlayer.create(ApplicationHelper.getAppContext(), soundFile);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setVolume(ChatConstants.playVolumeLeft, ChatConstants.playVolumeRight);
        try {
            // An exception from prepare is printed and playback still starts below.
            mediaPlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Release on completion and clear the shared field if it still holds this player,
                // so stopMusic and the volume setters skip a finished player.
                mp.reset();
                mp.release();
                if (mediaPlayer == mp) mediaPlayer = null;
            }
        }); //setOnCompletionListener() for making mediaPlayer null

        mediaPlayer.start();
    }


    /**
     * Repeats the sound until stopMusic stops the current player; a stopped player does not reach
     * completion, so it builds no next player.
     */
    public static void playSoundLooping(final Context context, final int soundFile) {

        // A player still in the field is stopped and released first. On a repeat the field is
        // already null.
        stopMusic();
        mediaPlayer = MediaPlayer.create(ApplicationHelper.getAppContext(), soundFile);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setVolume(ChatConstants.playVolumeLeft, ChatConstants.playVolumeRight);
        try {
            mediaPlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.reset();
                mp.release();
                mediaPlayer = null;
                // Looping works by building a new player on each completion. Each repeat then gets
                // the last speaker and mute choices again.
                playSoundLooping(context, soundFile);  //calls the function again and again
                // The new player starts at the play volume, so speaker and then mute are applied
                // to it; mute comes last, so when both are set the repeat stays silent.
                setSpeakerVolume(speaker);
                if (muted) setMuted(true);
            }
        });

        mediaPlayer.start();

    }


    /**
     * Muted sets both channels to 0. Unmuted uses the same normal volume as leaving speaker mode.
     * With no player, only the choice is kept.
     */
    public static void setMuted(boolean muted) {
        // The choice is stored first so the next loop repeat sees it; any exception from setVolume
        // is swallowed.
        ApplicationHelper.muted = muted;
        if (muted) {
            try {
                if (mediaPlayer != null) {
                    mediaPlayer.setVolume(0, 0);
                }
            } catch (Exception e) {
            }
        } else {
            try {
                if (mediaPlayer != null) {
                    // Unmuting sets the normal volume whatever the speaker flag is, and the
                    // speaker flag stays unchanged.
                    mediaPlayer.setVolume(ChatConstants.normalVolumeLeft, ChatConstants.normalVolumeRight);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Speaker mode sets full volume on both channels. Otherwise it returns to the normal volume.
     */
    public static void setSpeakerVolume(boolean speaker) {
        // The choice is stored first so the next loop repeat applies it again; 1 is the
        // full-volume end of setVolume's 0 to 1 range, and any exception is swallowed.
        ApplicationHelper.speaker = speaker;
        if (speaker) {
            try {
                if (mediaPlayer != null) {
                    mediaPlayer.setVolume(1, 1);
                }
            } catch (Exception e) {
            }
        } else {
            try {
                if (mediaPlayer != null) {
                    mediaPlayer.setVolume(ChatConstants.normalVolumeLeft, ChatConstants.normalVolumeRight);
                }
            } catch (Exception e) {
            }
        }

    }


}
