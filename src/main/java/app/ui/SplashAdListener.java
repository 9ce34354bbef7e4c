/*
 * Listens for the splash interstitial ad. A load error or closing the ad opens the start screen
 * and finishes the splash screen; a loaded ad puts up a loading dialog, and after a 2000 ms wait
 * the ad is shown. The dialog and the ad are shared with the splash screen through its fields.
 */
package app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.belbenor.mimi.Mimi_SplashScreen;
import com.belbenor.mimi.Mimi_Start_Activity;
import com.belbenor.mimi.R;

import app.video.ui.shared.Logger;

public class SplashAdListener implements InterstitialAdListener {
    public final Mimi_SplashScreen splashScreen;

    public SplashAdListener(Mimi_SplashScreen splash) {
        this.splashScreen = splash;
    }

    @Override
    public void onError(Ad ad, AdError adError) {

        // The error message is appended to the log text straight after "Splash Inter", with no
        // separator.
        Logger.log("Ads_FB", "Splash Inter" + adError.getErrorMessage());
        // Either value of check_localad opens the start screen and finishes the splash screen.
        if (splashScreen.services.preferences.sharedPreferences.getString("check_localad", "").equals("true")) {
            Intent in = new Intent(splashScreen, Mimi_Start_Activity.class);
            splashScreen.startActivity(in);
            splashScreen.finish();
        } else {
            Intent in = new Intent(splashScreen, Mimi_Start_Activity.class);
            splashScreen.startActivity(in);
            splashScreen.finish();
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Stored on the splash screen so that the waiting thread can dismiss it afterwards.
        splashScreen.dialog = new Dialog(splashScreen);
        splashScreen.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        splashScreen.dialog.setContentView(R.layout.fb_loading);
        // Not cancelable, so back does not close it during the wait.
        splashScreen.dialog.setCancelable(false);
        splashScreen.dialog.show();
        // The 2000 ms wait runs on a new thread so it does not block the caller. An exception from
        // show is printed and opens the start screen, and the dialog is still dismissed.
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2000);

                    // Reads interstitialAd from the splash screen, which SplashTimerTask set
                    // before the load began.
                    splashScreen.interstitialAd.show();
                } catch (Exception e) {

                    e.printStackTrace();
                    splashScreen.startActivity(new Intent(splashScreen, Mimi_Start_Activity.class));
                    splashScreen.finish();
                }

                // Runs after both the show path and the error path.
                splashScreen.dialog.dismiss();

            }
        });
        t.start();

    }

    @Override
    public void onAdClicked(Ad ad) {
        // Called when the ad is clicked.
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        // Called when the interstitial ad is displayed.
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

        // Closing the ad leads to the start screen, and finish takes the splash screen off the
        // back stack so that back does not return to it.
        if (splashScreen.services.preferences.sharedPreferences.getString("check_localad", "").equals("true")) {
            Intent in = new Intent(splashScreen, Mimi_Start_Activity.class);
            splashScreen.startActivity(in);
            splashScreen.finish();
        } else {
            Intent in = new Intent(splashScreen, Mimi_Start_Activity.class);
            splashScreen.startActivity(in);
            splashScreen.finish();
        }
    }
}
