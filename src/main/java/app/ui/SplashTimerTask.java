/*
 * Runs once the splash delay is over and picks the next step from the stored splashmode. For fb,
 * it builds an interstitial with the unit id from fb_splash_inter1 and loads it with a
 * SplashAdListener, which then moves on; for any other value it opens the start screen and
 * finishes the splash screen.
 */
package app.ui;

import android.content.Intent;
import android.util.Log;

import com.facebook.ads.InterstitialAd;
import com.belbenor.mimi.Mimi_SplashScreen;
import com.belbenor.mimi.Mimi_Start_Activity;

import java.util.TimerTask;

public class SplashTimerTask extends TimerTask {
    public final Mimi_SplashScreen splashScreen;

    public SplashTimerTask(Mimi_SplashScreen splash) {
        this.splashScreen = splash;
    }

    @Override
    public void run() {

        if (splashScreen.services.preferences.sharedPreferences.getString("splashmode", "").equals("fb")) {

            splashScreen.interstitialAd = new InterstitialAd(splashScreen.getApplicationContext(),
                    splashScreen.services.preferences.sharedPreferences.getString("fb_splash_inter1", ""));
            try {
                // The new ad is stored on the splash screen before loading, so the listener can
                // show it later.
                splashScreen.interstitialAd.loadAd(
                        splashScreen.interstitialAd.buildLoadAdConfig()
                                .withAdListener(new SplashAdListener(splashScreen))
                                .build());
            } catch (Exception e) {
                Log.d("Chack290", "Error Aave Che");

            }
        } else {
            Intent in = new Intent(splashScreen, Mimi_Start_Activity.class);
            splashScreen.startActivity(in);
            splashScreen.finish();
        }
    }
}
