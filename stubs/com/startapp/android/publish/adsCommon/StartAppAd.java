// Stand-in for the Start.io (StartApp) ad SDK (an ad service, not served): no ad ever shows.
package com.startapp.android.publish.adsCommon;

public class StartAppAd {
    public static boolean splashEnabled = true;
    public static boolean autoInterstitialEnabled = true;

    public static void disableSplash() {
        splashEnabled = false;
    }

    public static void disableAutoInterstitial() {
        autoInterstitialEnabled = false;
    }

    public static void enableAutoInterstitial() {
        autoInterstitialEnabled = true;
    }
}
