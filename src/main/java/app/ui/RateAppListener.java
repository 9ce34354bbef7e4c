/*
 * Opens this app's store page with a market: link on click, using the activity's own package name
 * as the id.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.belbenor.mimi.Mimi_AdViewExit;

public class RateAppListener implements View.OnClickListener{
    public final Mimi_AdViewExit activity;

    public RateAppListener(Mimi_AdViewExit act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        Intent rate = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        try {
            activity.startActivity(rate);
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        }
    }
}
