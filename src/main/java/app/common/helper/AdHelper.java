/*
 * Builds ads from unit ids kept in the app settings. loadNativeAd requests a native ad and, only
 * after it loads, renders it into one container and its ad-choices view into another. loadBannerAd
 * places a 50 dp banner in its container before loading, so the view is already in place while the
 * request runs. getColor reads a color resource through the given context.
 */
package app.common.helper;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;

import app.video.ui.shared.AppServices;
import app.video.ui.shared.Logger;

/**
 * The native and banner ads of the screens.
 */
public class AdHelper {

    /**
     * Loads the native ad whose id is the setting fb_splash_native; once loaded it is shown in
     * adView, with its ad choices in adChoicesContainer.
     */
    public static void loadNativeAd(final Activity activity, final NativeAdLayout nativeAdLayout,
                                    final FrameLayout adView, final LinearLayout adChoicesContainer) {
        // final so the listener can render the same instance that was loaded.
        final NativeAd nativeAd = new NativeAd(activity,
                AppServices.from(activity).preferences.sharedPreferences.getString("fb_splash_native", ""));
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // On error the two containers are left untouched.
                Logger.log("Ads_FB", "Native" + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                adView.addView(NativeAdView.render(activity, nativeAd));
                // nativeAdLayout is used only by the ad-choices view; the rendered ad itself goes
                // into adView.
                adChoicesContainer.addView(new AdOptionsView(activity, nativeAd, nativeAdLayout));
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        }).build());
    }

    /**
     * Adds the banner whose id is the setting fb_splash_banner to the container and loads it.
     */
    public static void loadBannerAd(Activity activity, LinearLayout bannerContainer) {
        AdView adView = new AdView(activity,
                AppServices.from(activity).preferences.sharedPreferences.getString("fb_splash_banner", ""),
                AdSize.BANNER_HEIGHT_50);
        // The banner is added before loadAd, and no listener is attached, so load failures are not
        // reported here.
        bannerContainer.addView(adView);
        adView.loadAd();
    }

    public static int getColor(Context context, int id) {
        // Uses the resources of whatever context is passed, here an activity.
        return context.getResources().getColor(id);
    }
}
