/*
 * Handles a click on the start screen: it checks for an active network, then opens the second
 * start screen in the way set by the stored splashmode.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.ads.AdUtils;

import com.belbenor.mimi.Mimi_Start_Activity;
import com.belbenor.mimi.Mimi_Start_ActivityTWO;

public class ConnectivityClickListener implements View.OnClickListener {
    public final Mimi_Start_Activity activity;


    public ConnectivityClickListener(Mimi_Start_Activity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        boolean isConnected = false;
        try {
            // Any exception from the lookup is logged and counts as not connected.
            ConnectivityManager cm = (ConnectivityManager) activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            // Connected only when an active network exists and reports itself both available and
            // connected; a null network info means no connection.
            if (netInfo != null && netInfo.isAvailable()
                    && netInfo.isConnected()) {
                isConnected = true;
            }
        } catch (Exception e) {
            Log.e("Connectivity Exception", e.getMessage());

        }

        // Without a connection only a long toast is shown and no screen opens.
        if (!isConnected) {
            Toast.makeText(activity.getApplicationContext(),
                    "Connect Internet", Toast.LENGTH_LONG)
                    .show();
        } else {
            // In fb and admob mode the intent goes through AdUtils.showAdAndStart; off only starts
            // it. Any other value does nothing.
            if (activity.services.preferences.sharedPreferences.getString("splashmode", "").equals("fb")) {
                Intent startTwo = new Intent(activity, Mimi_Start_ActivityTWO.class);
                AdUtils.showAdAndStart(activity, startTwo);
            } else if (activity.services.preferences.sharedPreferences.getString("splashmode", "").equals("admob")) {
                Intent startTwo = new Intent(activity, Mimi_Start_ActivityTWO.class);
                AdUtils.showAdAndStart(activity, startTwo);
            } else if (activity.services.preferences.sharedPreferences.getString("splashmode", "").equals("off")) {
                Intent startTwo = new Intent(activity, Mimi_Start_ActivityTWO.class);
                activity.startActivity(startTwo);
            }
        }
    }
}
