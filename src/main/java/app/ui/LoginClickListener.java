/*
 * Handles the next button on the spin screen by the stored nextbtnmode: fb dismisses the result
 * dialog and opens login through AdUtils.showAdAndStart, and off dismisses it and starts login
 * directly.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import app.ads.AdUtils;

import com.belbenor.mimi.Live_activities.Mimi_LoginActivity;
import com.belbenor.mimi.Mimi_Spin_Activity;

public class LoginClickListener implements View.OnClickListener {
    public final Mimi_Spin_Activity activity;

    public  LoginClickListener(Mimi_Spin_Activity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        // Any other value, including a missing key (default ""), does nothing and leaves the
        // result dialog open.
        if (activity.services.preferences.sharedPreferences.getString("nextbtnmode", "").equals("fb")) {
            activity.resultDialog.dismiss();
            Intent login = new Intent(activity, Mimi_LoginActivity.class);
            AdUtils.showAdAndStart(activity, login);
        } else if (activity.services.preferences.sharedPreferences.getString("nextbtnmode", "").equals("off")) {
            activity.resultDialog.dismiss();
            Intent login = new Intent(activity, Mimi_LoginActivity.class);
            activity.startActivity(login);
        }
    }
}
