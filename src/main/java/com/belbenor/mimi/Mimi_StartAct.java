/*
 * Start screen that checks the active network, loads native, banner and other ads through AdHelper
 * and AdUtils when online, and sends the user on to Mimi_Username from the chat-video button. How
 * that button opens the next screen depends on the stored "splashmode" value. Back goes to
 * Mimi_VideoGirlList through AdUtils.showAdAndStart, onDestroy releases the ads, and each restart
 * relaunches the activity from its own intent.
 */
package com.belbenor.mimi;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.ads.NativeAdLayout;

import app.common.helper.AdHelper;
import app.ui.BaseActivity;
import app.ads.AdUtils;

public class Mimi_StartAct extends BaseActivity {
    public NativeAdLayout nativeAdContainer;
    public FrameLayout adPlaceholder;
    public LinearLayout adLayout;
    public LinearLayout bannerContainer;
    public ImageView chatVideoButton;

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so back always moves on to Mimi_VideoGirlList
        // rather than closing this screen.
        Intent skip = new Intent(Mimi_StartAct.this, Mimi_VideoGirlList.class);
        AdUtils.showAdAndStart(Mimi_StartAct.this, skip);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_start_act);

        nativeAdContainer = findViewById(R.id.native_ad_container);
        adPlaceholder = findViewById(R.id.fl_adplaceholder);
        adLayout = findViewById(R.id.ad_layout);
        bannerContainer = findViewById(R.id.banner_container);
        // Starts false, so an exception during the check is treated as offline.
        boolean isConnected = false;
        try {
            ConnectivityManager conMgr = (ConnectivityManager)
                    getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
            // getActiveNetworkInfo returns null when there is no default network, and that case
            // also counts as offline.
            if (netInfo != null && netInfo.isAvailable() && netInfo.isConnected()) {
                isConnected = true;
            } else {
                isConnected = false;
            }
        } catch (Exception e) {
            Log.e("Connectivity Exception", e.getMessage());
        }
        if (!isConnected) {
            // Offline only shows a toast. No ads are loaded, but the chat-video button below is
            // still wired up.
            Toast.makeText(getApplicationContext(), "Connect Internet", Toast.LENGTH_LONG).show();
        } else {
            AdUtils.loadAds(this);
            AdHelper.loadNativeAd(Mimi_StartAct.this, nativeAdContainer, adPlaceholder, adLayout);
            AdHelper.loadBannerAd(Mimi_StartAct.this, bannerContainer);
        }

        chatVideoButton = findViewById(R.id.chatvideo);
        chatVideoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // "fb" and "admob" both go through showAdAndStart, and "off" starts Mimi_Username
                // directly. Any other value, including the "" default when the key is missing,
                // makes a tap do nothing.
                if (services.preferences.sharedPreferences.getString("splashmode", "").equals("fb")) {
                    intent = new Intent(Mimi_StartAct.this, Mimi_Username.class);
                    AdUtils.showAdAndStart(Mimi_StartAct.this, intent);
                } else if (services.preferences.sharedPreferences.getString("splashmode", "").equals("admob")) {
                    intent = new Intent(Mimi_StartAct.this, Mimi_Username.class);
                    AdUtils.showAdAndStart(Mimi_StartAct.this, intent);
                } else if (services.preferences.sharedPreferences.getString("splashmode", "").equals("off")) {
                    startActivity(new Intent(Mimi_StartAct.this, Mimi_Username.class));
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Ads are released before the superclass tears the activity down.
        AdUtils.destroyAds();
        super.onDestroy();
    }
    @Override
    public void onRestart() {
        super.onRestart();
        // Each restart starts this activity's own intent again, in place of this copy.
        Intent intent = getIntent();
        // Reuses the same intent, so extras from the first launch are passed again.
        startActivity(intent);
        finish();
    }


    @Override
    public Context provideContext() {
        return this;
    }
}
