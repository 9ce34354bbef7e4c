/*
 * Handles the spin screen's rewarded button; it acts only when nextbtnmode is fb.
 */
package app.ui;

import android.view.View;

import app.ads.AdUtils;

import com.belbenor.mimi.Mimi_Spin_Activity;

public class RewardedAdClickListener implements View.OnClickListener {
    public final Mimi_Spin_Activity activity;

    public  RewardedAdClickListener(Mimi_Spin_Activity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        if ((activity.services.preferences.sharedPreferences.getString("nextbtnmode", "").equals("fb"))) {
            activity.resultDialog.dismiss();
            // The activity is stored before any show; when no ad is loaded, the result dialog is
            // still dismissed and nothing else happens.
            AdUtils.rewardActivity = activity;
            if (AdUtils.rewardedAd != null && AdUtils.rewardedAd.isAdLoaded()) {
                AdUtils.rewardedAd.show();
            }
        }
    }
}
