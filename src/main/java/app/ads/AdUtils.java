/*
 * Keeps one interstitial and a pending navigation in static fields. loadAds creates and loads the
 * ad. showAdAndStart either shows the ad and parks the context and intent, or starts the intent at
 * once. The dismiss callback later starts the parked intent. destroyAds drops the ad, so every
 * later showAdAndStart navigates directly; rewardActivity is the spin screen RewardedVideoListener
 * acts on.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.belbenor.mimi.Mimi_Spin_Activity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.RewardedVideoAd;

import app.video.ui.shared.AppServices;
import app.video.ui.shared.Logger;

/**
 * The interstitial shown between screens, and the spin screen's rewarded video.
 */
public class AdUtils {
    public static InterstitialAd interstitialAd;
    /**
     * Assigned only in showAdAndStart, when an ad is actually shown; the dismiss callback reads
     * it.
     */
    public static Context nextContext;
    public static Intent nextIntent;
    public static RewardedVideoAd rewardedAd;
    /**
     * Must hold a spin screen before a rewarded video completes, because RewardedVideoListener
     * calls spin on it.
     */
    public static Mimi_Spin_Activity rewardActivity;

    /**
     * Loads the interstitial whose id is the setting fb_splash_inter2.
     */
    public static void loadAds(Activity activity) {
        interstitialAd = new InterstitialAd(activity,
                AppServices.from(activity).preferences.sharedPreferences.getString("fb_splash_inter2", ""));
        // Loading is asynchronous; until it finishes, showAdAndStart finds no loaded ad and starts
        // the intent directly.
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // An error is only logged and nothing is retried here.
                Logger.log("Ads_FB", "Inter" + adError.getErrorMessage());
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // The screen waits behind the ad and opens once it is closed.
                if (nextIntent != null) {
                    nextContext.startActivity(nextIntent);
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }
        }).build());
    }

    /**
     * Shows the loaded interstitial and starts the intent when it is dismissed; with no ad loaded
     * the intent starts at once. A null intent starts nothing.
     */
    public static void showAdAndStart(Context context, Intent intent) {
        // Both checks are needed: loadAds may never have run, and a created ad may still be
        // loading or may have failed.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            nextContext = context;
            nextIntent = intent;
            // With a null intent an ad can still be shown; on dismissal nextIntent is null, so
            // nothing starts.
            interstitialAd.show();
        } else if (intent != null) {
            context.startActivity(intent);
        }
    }

    public static void destroyAds() {
        if (interstitialAd != null) {
            // Setting the field to null makes repeated calls do nothing and sends later
            // showAdAndStart calls to the direct start.
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }
}
