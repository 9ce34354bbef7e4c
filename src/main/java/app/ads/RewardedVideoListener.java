/*
 * Ties rewarded-video events to the spin screen stored in AdUtils.rewardActivity. Completion calls
 * that screen's spin with its own wheel, errors are logged under the Ads_FB tag, and the other
 * callbacks do nothing.
 */
package app.ads;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAdListener;

import app.video.ui.shared.Logger;

/**
 * A rewarded video watched to the end gives the spin screen that showed it one more spin.
 */
public class RewardedVideoListener implements RewardedVideoAdListener {

    @Override
    public void onRewardedVideoCompleted() {
        // The static field is read at completion time, so the reward goes to whichever spin screen
        // was stored last.
        AdUtils.rewardActivity.spin(AdUtils.rewardActivity.wheel);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Logger.log("Ads_FB", "Rewarded" + adError.getErrorMessage());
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
    public void onRewardedVideoClosed() {
    }
}
