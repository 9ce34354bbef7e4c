/*
 * Opens the video list from the second start screen by the stored splashmode: fb and admob go
 * through AdUtils.showAdAndStart, and off starts it directly.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import app.ads.AdUtils;

import com.belbenor.mimi.Mimi_Start_ActivityTWO;
import com.belbenor.mimi.Mimi_VideoGirlList;

public class VideoListClickListener implements View.OnClickListener {
    public final Mimi_Start_ActivityTWO activity;


    public VideoListClickListener(Mimi_Start_ActivityTWO act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        // Any other value, including a missing key (default ""), does nothing on click.
        if (activity.services.preferences.sharedPreferences.getString("splashmode", "").equals("fb")) {
            Intent videoList = new Intent(activity, Mimi_VideoGirlList.class);
            AdUtils.showAdAndStart(activity, videoList);
        } else if (activity.services.preferences.sharedPreferences.getString("splashmode", "").equals("admob")) {
            Intent videoList = new Intent(activity, Mimi_VideoGirlList.class);
            AdUtils.showAdAndStart(activity, videoList);
        } else if (activity.services.preferences.sharedPreferences.getString("splashmode", "").equals("off")) {
            Intent videoList = new Intent(activity, Mimi_VideoGirlList.class);
            activity.startActivity(videoList);
        }
    }
}
