/*
 * Screen whose OK button ends the app's open screens: it sends an ACTION_CLOSE broadcast and calls
 * finishAffinity, showing an ad first through AdUtils.showAdAndStart with a null intent when
 * splashmode is "fb" or "admob". With "off" it skips the ad, and any other value, including the
 * empty default, makes the tap do nothing.
 */
package com.belbenor.mimi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import app.ui.BaseActivity;
import app.ads.AdUtils;

public class Mimi_ThankyouActivity extends BaseActivity {
    public ImageView okButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_activity_thankyou);
        okButton = findViewById(R.id.ok);
        AdUtils.loadAds(Mimi_ThankyouActivity.this);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (services.preferences.sharedPreferences.getString("splashmode", "").equals("fb")) {
                    // The broadcast goes out before finishAffinity, which finishes this activity
                    // and the ones below it in the task that share its affinity.
                    sendBroadcast(new Intent("ACTION_CLOSE"));
                    AdUtils.showAdAndStart(Mimi_ThankyouActivity.this, null);
                    finishAffinity();
                } else if (services.preferences.sharedPreferences.getString("splashmode", "").equals("admob")) {
                    sendBroadcast(new Intent("ACTION_CLOSE"));
                    AdUtils.showAdAndStart(Mimi_ThankyouActivity.this, null);
                    finishAffinity();
                } else if (services.preferences.sharedPreferences.getString("splashmode", "").equals("off")) {
                    sendBroadcast(new Intent("ACTION_CLOSE"));
                    finishAffinity();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        AdUtils.destroyAds();
        super.onDestroy();
    }

    @Override
    public Context provideContext() {
        return this;
    }
}
