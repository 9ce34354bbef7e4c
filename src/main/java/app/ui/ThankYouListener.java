package app.ui;

import android.content.Intent;
import android.view.View;

import app.ads.AdUtils;

import com.belbenor.mimi.Mimi_AdViewExit;
import com.belbenor.mimi.Mimi_ThankyouActivity;

public class ThankYouListener implements View.OnClickListener {
    public final Mimi_AdViewExit activity;

    public ThankYouListener(Mimi_AdViewExit act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        // fb and admob both go through AdUtils.showAdAndStart, and off starts the screen directly.
        // Any other value, including a missing key (default ""), does nothing and leaves the exit
        // dialog open.
        if (activity.services.preferences.sharedPreferences.getString("splashmode", "").equals("fb")) {
            Intent thankYou = new Intent(activity.context, Mimi_ThankyouActivity.class);
            AdUtils.showAdAndStart(activity.context, thankYou);
            activity.exitDialog.dismiss();
        } else if (activity.services.preferences.sharedPreferences.getString("splashmode", "").equals("admob")) {
            Intent thankYou = new Intent(activity.context, Mimi_ThankyouActivity.class);
            AdUtils.showAdAndStart(activity.context, thankYou);
            activity.exitDialog.dismiss();
        } else if (activity.services.preferences.sharedPreferences.getString("splashmode", "").equals("off")) {
            Intent thankYou = new Intent(activity.context, Mimi_ThankyouActivity.class);
            activity.startActivity(thankYou);
            activity.exitDialog.dismiss();
        }
    }
}
