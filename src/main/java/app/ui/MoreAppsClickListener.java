/*
 * Opens the link stored under the moreapps preference with an ACTION_VIEW intent.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.belbenor.mimi.Mimi_Start_ActivityTWO;

public class MoreAppsClickListener implements View.OnClickListener {
    public final Mimi_Start_ActivityTWO activity;

    public MoreAppsClickListener(Mimi_Start_ActivityTWO act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        try {

            // The link is read on each click, so a newly stored value takes effect at once; a
            // missing key yields an empty string.
            Intent marketintent = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.services.preferences.sharedPreferences.getString("moreapps", "")));

            activity.startActivity(marketintent);
        } catch (ActivityNotFoundException e) {
            // Nothing on the device opens the link, so the screen stays as it is.
            e.printStackTrace();
        }
    }
}
