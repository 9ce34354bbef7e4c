/*
 * Collects a username and password and, once both are non-empty, moves on to Mimi_LoginActivity.
 * onCreate hides the soft keyboard, checks connectivity and loads ads only when online, then wires
 * the next button. The splashmode setting decides whether the move goes through
 * AdUtils.showAdAndStart or a plain startActivity. Back goes to Mimi_StartAct through an ad, and
 * onRestart swaps in a fresh copy of the screen.
 */
package com.belbenor.mimi;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.ads.NativeAdLayout;
import com.belbenor.mimi.Live_activities.Mimi_LoginActivity;

import app.common.helper.AdHelper;
import app.ui.BaseActivity;
import app.ads.AdUtils;

public class Mimi_Username extends BaseActivity {

    public NativeAdLayout nativeAdContainer;
    public FrameLayout adPlaceholder;
    public LinearLayout adLayout, bannerContainer;

    @Override
    public Context provideContext() {
        return this;
    }

    @Override
    public void onBackPressed() {
        // As on the start screen, super.onBackPressed is not called; back goes through
        // AdUtils.showAdAndStart to Mimi_StartAct.
        AdUtils.showAdAndStart(Mimi_Username.this, new Intent(Mimi_Username.this, Mimi_StartAct.class));
    }

    public ImageView nextButton;

    public EditText usernameField;
    public EditText passwordField;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_activity_username);
        usernameField = findViewById(R.id.username);
        passwordField = findViewById(R.id.password_nm);

        nativeAdContainer = findViewById(R.id.native_ad_container);
        adPlaceholder = findViewById(R.id.fl_adplaceholder);
        adLayout = findViewById(R.id.ad_layout);
        bannerContainer = findViewById(R.id.banner_container);

        // Keeps the keyboard hidden when the window gains focus; the user can still open it by
        // tapping a field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        boolean isConnected = true;
        try {
            ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isAvailable() && netInfo.isConnected()) {
                isConnected = true;
            } else {
                isConnected = false;
            }
        } catch (Exception e) {
            Log.e("Connectivity Exception", e.getMessage());
            isConnected = false;
        }

        // Offline, the toast replaces all ad loading, but the next button is still wired below and
        // works.
        if (!isConnected) {
            Toast.makeText(getApplicationContext(), "Connect Internet", Toast.LENGTH_LONG).show();
        } else {
            AdUtils.loadAds(Mimi_Username.this);
            AdHelper.loadNativeAd(Mimi_Username.this, nativeAdContainer, adPlaceholder, adLayout);
            AdHelper.loadBannerAd(Mimi_Username.this, bannerContainer);
        }

        nextButton = findViewById(R.id.next);

        // Both fields are checked with TextUtils.isEmpty, so a single space passes; either empty
        // field gives the same toast and keeps the user on this screen. Only "fb", "admob" and
        // "off" act: the first two route through AdUtils.showAdAndStart, "off" calls startActivity
        // directly, and any other value, including the empty default, ignores the tap with no
        // check at all.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (services.preferences.sharedPreferences.getString("splashmode", "").equals("fb")) {
                    if (TextUtils.isEmpty(usernameField.getText().toString())) {
                        Toast.makeText(getApplicationContext(), "All Field Must Be Required..!!!", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(passwordField.getText().toString())) {
                        Toast.makeText(getApplicationContext(), "All Field Must Be Required..!!!", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(Mimi_Username.this, Mimi_LoginActivity.class);
                        AdUtils.showAdAndStart(Mimi_Username.this, intent);
                    }
                } else if (services.preferences.sharedPreferences.getString("splashmode", "").equals("admob")) {
                    if (TextUtils.isEmpty(usernameField.getText().toString())) {
                        Toast.makeText(getApplicationContext(), "All Field Must Be Required..!!!", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(passwordField.getText().toString())) {
                        Toast.makeText(getApplicationContext(), "All Field Must Be Required..!!!", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(Mimi_Username.this, Mimi_LoginActivity.class);
                        AdUtils.showAdAndStart(Mimi_Username.this, intent);
                    }
                } else if (services.preferences.sharedPreferences.getString("splashmode", "").equals("off")) {
                    if (TextUtils.isEmpty(usernameField.getText().toString())) {
                        Toast.makeText(getApplicationContext(), "All Field Must Be Required..!!!", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(passwordField.getText().toString())) {
                        Toast.makeText(getApplicationContext(), "All Field Must Be Required..!!!", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(Mimi_Username.this, Mimi_LoginActivity.class);
                        // With "off" no ad is shown before Mimi_LoginActivity starts.
                        startActivity(intent);
                    }
                }
            }
        });

    }

    @Override
    public void onDestroy() {
        AdUtils.destroyAds();
        super.onDestroy();
    }

    /**
     * Same as the start screen: on return, this relaunches its own intent in place of this
     * instance.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        // The new instance starts without saved state, so anything typed in the two fields is
        // lost, and the connectivity check and ad loads run again.
        Intent intent = getIntent();
        startActivity(intent);
        finish();
    }
}
