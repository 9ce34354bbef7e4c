/*
 * Moves from the exit screen back to the start screen on click, always through
 * AdUtils.showAdAndStart.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import app.ads.AdUtils;

import com.belbenor.mimi.Mimi_AdViewExit;
import com.belbenor.mimi.Mimi_Start_Activity;

public class StartActivityListener implements View.OnClickListener {
    public final Mimi_AdViewExit activity;

    public StartActivityListener(Mimi_AdViewExit act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        // Always goes through AdUtils.showAdAndStart, whatever the splash mode, then closes the exit
        // dialog.
        Intent startScreen = new Intent(activity.context, Mimi_Start_Activity.class);
        AdUtils.showAdAndStart(activity.context, startScreen);
        // The exit dialog is dismissed after the start request, so it closes in every case.
        activity.exitDialog.dismiss();
    }

}
