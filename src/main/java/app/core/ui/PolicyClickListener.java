/*
 * Click handler for the Mimi_Start_ActivityTWO screen that opens the stored privacy policy address
 * with ACTION_VIEW, leaving it to whichever app handles that address.
 */
package app.core.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.belbenor.mimi.Mimi_Start_ActivityTWO;

public class PolicyClickListener implements View.OnClickListener {
    public final Mimi_Start_ActivityTWO activity;

    public PolicyClickListener(Mimi_Start_ActivityTWO act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        // The target is the link stored under privacypolicy.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.services.preferences.sharedPreferences.getString("privacypolicy", ""))));
    }
}
