/*
 * Shows a full-screen splash and starts the Firebase, ad and push libraries. It then waits five
 * seconds before a SplashTimerTask runs, while a Remote Config fetch copies server-side settings
 * into preferences in the background. onCreate starts the fetch first, then either schedules the
 * timer or asks for storage and camera permissions. onRequestPermissionsResult schedules the same
 * timer on a grant or closes the screen. The fetch and the timer do not wait for each other, so
 * the task can fire before any settings have been stored. The timer field is shared by every
 * scheduling path so onDestroy can cancel whichever one was started.
 */
package com.belbenor.mimi;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import app.ui.BaseActivity;
import app.ui.SplashTimerTask;
import app.common.core.data.AppData;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.onesignal.OneSignal;

import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The context and preferences members used below are not declared in this class, so they come from
 * the BaseActivity hierarchy.
 */
public class Mimi_SplashScreen extends BaseActivity {
    public FirebaseRemoteConfig remoteConfig;
    /**
     * FirebaseRemoteConfig.fetch reads this as seconds, so values fetched within the last 1000
     * seconds are served from the cache instead of a new network call.
     */
    public long minFetchInterval = 1 * 1000;
    /**
     * Static so other screens can read them after this activity is gone; both stay empty until a
     * fetch completes and activates. mimiCallJson holds the raw JSON that fetchRemoteConfig
     * parses.
     */
    public static String mimiCallJson = "";
    public static String videoCallValue = "";
    public InterstitialAd interstitialAd;
    public Dialog dialog;
    /**
     * Set by each path that schedules SplashTimerTask; it stays null while permissions are still
     * being asked for, which is why onDestroy checks it.
     */
    public Timer timer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, or it throws, so
        // this order must stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags
                (WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.live_activity_splash);
        // Initialised before fetchRemoteConfig, which calls FirebaseRemoteConfig.getInstance and
        // needs a default FirebaseApp.
        FirebaseApp.initializeApp(this);
        //Audience NetWork
        AudienceNetworkAds.initialize(this);
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID");

        // The static AppData.sharedPreferences is reassigned on every launch to the private
        // "VideoChatApp" file, and commit writes isinstall=false synchronously before the screen
        // carries on.
        AppData.sharedPreferences = getSharedPreferences("VideoChatApp", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = AppData.sharedPreferences.edit();
        editor.putBoolean("isinstall", false);
        editor.commit();

        // startapp ads
        StartAppSDK.init(Mimi_SplashScreen.this, "YOUR_STARTAPP_APP_ID", false);
        // Turns off the library's own splash and automatic interstitials so they do not appear
        // over this screen.
        StartAppAd.disableSplash();
        StartAppAd.disableAutoInterstitial();
        // Verbose logcat output and no on-screen alert dialogs; initWithContext runs before
        // setAppId here.
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);
        OneSignal.initWithContext(this);
        OneSignal.setAppId("YOUR_APP_ID");

        LinearLayout showingAd = findViewById(R.id.showingAd);
        RelativeLayout admobShowing = findViewById(R.id.admob_showing);
        ProgressBar progressBar = findViewById(R.id.splash_gif);

        // Called before the permission branch, so the fetch runs even while the permission dialog
        // is showing.
        fetchRemoteConfig();
        // Any exception in this block is caught and ignored below, and the splash then stays up
        // with no timer scheduled.
        try {
            // Only API levels above 21 reach the permission check. On 21 and below the
            // permissions come with the install, so SplashTimerTask is scheduled at once.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                boolean shouldProceed;
                // All three checks must fail for the dialog to be shown. If any one of write, read
                // or camera is already granted, shouldProceed is true; for example, camera granted
                // but both storage permissions denied schedules the timer directly.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    shouldProceed = false;
                } else {
                    shouldProceed = true;
                }
                if (shouldProceed) {
                    SplashTimerTask timerTask = new SplashTimerTask(Mimi_SplashScreen.this);
                    timer = new Timer();
                    // The delay is 5000 ms, and Timer runs the task on its own background thread,
                    // not the main thread.
                    timer.schedule(timerTask, 5000);
                } else {
                    // Request code 1 is the one onRequestPermissionsResult matches. The order of
                    // this array fixes which permission sits at each of the indexes 0 to 2 checked
                    // there.
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1);
                }
            } else {
                timer = new Timer();
                timer.schedule(new SplashTimerTask(Mimi_SplashScreen.this), 5000);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public Context provideContext() {
        return this;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            // The timer starts only when all three results are granted. Any denial, or an empty
            // result when the request is cancelled, finishes the activity instead.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                SplashTimerTask timerTask = new SplashTimerTask(Mimi_SplashScreen.this);
                timer = new Timer();
                timer.schedule(timerTask, 5000);
            } else {
                finish();
            }
        }
    }

    /**
     * Does nothing beyond the superclass; the timer is not rescheduled on resume.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // A splash left before its 5 s opens nothing.
        if (timer != null) {
            // cancel drops the scheduled task but does not interrupt one that is already running.
            timer.cancel();
        }
        super.onDestroy();
    }


    /**
     * Chains fetch, then activate, then reads two keys. Only the empty-string case calls this
     * method again, so a failed fetch or activate leaves the statics and preferences unchanged and
     * nothing is retried.
     */
    public final void fetchRemoteConfig() {
        // Kept in remoteConfig, so the callback reads the same object it fetched from.
        remoteConfig = FirebaseRemoteConfig.getInstance();
        // onSuccessTask skips the continuation when fetch fails, and that failure passes through
        // to the complete listener as an unsuccessful task.
        remoteConfig.fetch(minFetchInterval).onSuccessTask(new SuccessContinuation<Void, Boolean>() {
            @Override
            public Task<Boolean> then(Void fetched) {
                // activate the fetched values; the listener below reads them once they are active
                return remoteConfig.activate();
            }
        }).addOnCompleteListener(new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                if (task.isSuccessful()) {
                    // getString returns an empty string for a key that has no value.
                    mimiCallJson = remoteConfig.getString("new_mimi_call");
                    videoCallValue = remoteConfig.getString("videocall_1");
                    // An empty new_mimi_call value restarts the whole fetch and activate, and this
                    // repeats for as long as the key stays empty. Each round may be answered from
                    // the cache within minFetchInterval.
                    if (mimiCallJson.equalsIgnoreCase("")) {
                        fetchRemoteConfig();
                    } else {
                        try {
                            // Expects an object with a "data" array of objects. Every element
                            // writes the same keys, so with two elements the second one's values
                            // replace the first one's.
                            JSONObject mimiCall = new JSONObject(mimiCallJson);
                            JSONArray jsonArray = mimiCall.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject sub = jsonArray.getJSONObject(i);
                                // Each key is committed before the next getString. If an element
                                // lacks one key, say "splashmode", the keys before it stay saved
                                // and the JSONException ends this element and the loop. commit
                                // writes synchronously on the listener's thread, which is the main
                                // thread when no executor is given.
                                preferences.editor.putString("check_localad", sub.getString("check_localad"));
                                preferences.editor.commit();
                                preferences.editor.putString("startappmode", sub.getString("startappmode"));
                                preferences.editor.commit();
                                preferences.editor.putString("startappnativemode", sub.getString("startappnativemode"));
                                preferences.editor.commit();
                                preferences.editor.putString("spinmode", sub.getString("spinmode"));
                                preferences.editor.commit();
                                // Mimi_StartAct reads "splashmode" to choose whether the next
                                // screen opens through an ad or directly.
                                preferences.editor.putString("splashmode", sub.getString("splashmode"));
                                preferences.editor.commit();
                                preferences.editor.putString("nextbtnmode", sub.getString("nextbtnmode"));
                                preferences.editor.commit();
                                preferences.editor.putString("callcutmode", sub.getString("callcutmode"));
                                preferences.editor.commit();
                                preferences.editor.putString("startappid", sub.getString("startappid"));
                                preferences.editor.commit();
                                preferences.editor.putString("check_oddgamemode", sub.getString("check_oddgamemode"));
                                preferences.editor.commit();
                                preferences.editor.putString("check_evengamemode", sub.getString("check_evengamemode"));
                                preferences.editor.commit();
                                preferences.editor.putString("check_threegamemode", sub.getString("check_threegamemode"));
                                preferences.editor.commit();
                                preferences.editor.putString("game_intermode", sub.getString("game_intermode"));
                                preferences.editor.commit();
                                // Stored as a string like every other value here; no number is
                                // parsed at this point.
                                preferences.editor.putString("interad_duration", sub.getString("interad_duration"));
                                preferences.editor.commit();
                                preferences.editor.putString("gamezop_url", sub.getString("gamezop_url"));
                                preferences.editor.commit();
                                preferences.editor.putString("qureka_url", sub.getString("qureka_url"));
                                preferences.editor.commit();
                                preferences.editor.putString("three_url", sub.getString("three_url"));
                                preferences.editor.commit();
                                preferences.editor.putString("image1", sub.getString("image1"));
                                preferences.editor.commit();
                                preferences.editor.putString("image2", sub.getString("image2"));
                                preferences.editor.commit();
                                preferences.editor.putString("image3", sub.getString("image3"));
                                preferences.editor.commit();
                                preferences.editor.putString("btn1", sub.getString("btn1"));
                                preferences.editor.commit();
                                preferences.editor.putString("btn2", sub.getString("btn2"));
                                preferences.editor.commit();
                                preferences.editor.putString("btn3", sub.getString("btn3"));
                                preferences.editor.commit();
                                preferences.editor.putString("btn4", sub.getString("btn4"));
                                preferences.editor.commit();
                                preferences.editor.putString("btn5", sub.getString("btn5"));
                                preferences.editor.commit();
                                preferences.editor.putString("btn6", sub.getString("btn6"));
                                preferences.editor.commit();
                                preferences.editor.putString("btn7", sub.getString("btn7"));
                                preferences.editor.commit();
                                preferences.editor.putString("btn8", sub.getString("btn8"));
                                preferences.editor.commit();
                                preferences.editor.putString("btn9", sub.getString("btn9"));
                                preferences.editor.commit();
                                preferences.editor.putString("bigcard_1", sub.getString("bigcard_1"));
                                preferences.editor.commit();
                                preferences.editor.putString("bigcard_2", sub.getString("bigcard_2"));
                                preferences.editor.commit();
                                preferences.editor.putString("bigcard_3", sub.getString("bigcard_3"));
                                preferences.editor.commit();
                                preferences.editor.putString("bigcard_4", sub.getString("bigcard_4"));
                                preferences.editor.commit();
                                preferences.editor.putString("squarecard_1", sub.getString("squarecard_1"));
                                preferences.editor.commit();
                                preferences.editor.putString("squarecard_2", sub.getString("squarecard_2"));
                                preferences.editor.commit();
                                preferences.editor.putString("squarecard_3", sub.getString("squarecard_3"));
                                preferences.editor.commit();
                                preferences.editor.putString("squarecard_4", sub.getString("squarecard_4"));
                                preferences.editor.commit();
                                preferences.editor.putString("squarecard_5", sub.getString("squarecard_5"));
                                preferences.editor.commit();
                                preferences.editor.putString("card1", sub.getString("card1"));
                                preferences.editor.commit();
                                preferences.editor.putString("card2", sub.getString("card2"));
                                preferences.editor.commit();
                                preferences.editor.putString("card3", sub.getString("card3"));
                                preferences.editor.commit();
                                preferences.editor.putString("bannercard1", sub.getString("bannercard1"));
                                preferences.editor.commit();
                                preferences.editor.putString("bannercard2", sub.getString("bannercard2"));
                                preferences.editor.commit();
                                preferences.editor.putString("bannercard3", sub.getString("bannercard3"));
                                preferences.editor.commit();
                                preferences.editor.putString("admob_appid", sub.getString("admob_appid"));
                                preferences.editor.commit();
                                preferences.editor.putString("admob_interid1", sub.getString("admob_interid1"));
                                preferences.editor.commit();
                                preferences.editor.putString("admob_interid2", sub.getString("admob_interid2"));
                                preferences.editor.commit();
                                preferences.editor.putString("admob_interid3", sub.getString("admob_interid3"));
                                preferences.editor.commit();
                                preferences.editor.putString("admob_bannerid", sub.getString("admob_bannerid"));
                                preferences.editor.commit();
                                preferences.editor.putString("admob_nativeid", sub.getString("admob_nativeid"));
                                preferences.editor.commit();
                                preferences.editor.putString("admob_reward", sub.getString("admob_reward"));
                                preferences.editor.commit();
                                preferences.editor.putString("fb_splash_inter1", sub.getString("fb_splash_inter1"));
                                preferences.editor.commit();
                                preferences.editor.putString("fb_splash_inter2", sub.getString("fb_splash_inter2"));
                                preferences.editor.commit();
                                preferences.editor.putString("fb_splash_inter3", sub.getString("fb_splash_inter3"));
                                preferences.editor.commit();
                                preferences.editor.putString("fb_splash_banner", sub.getString("fb_splash_banner"));
                                preferences.editor.commit();
                                preferences.editor.putString("fb_splash_native", sub.getString("fb_splash_native"));
                                preferences.editor.commit();
                                preferences.editor.putString("fb_splash_nativebanner", sub.getString("fb_splash_nativebanner"));
                                preferences.editor.commit();
                                preferences.editor.putString("fb_splash_reward", sub.getString("fb_splash_reward"));
                                preferences.editor.commit();
                                preferences.editor.putString("moreapps", sub.getString("moreapps"));
                                preferences.editor.commit();
                                preferences.editor.putString("privacypolicy", sub.getString("privacypolicy"));
                                preferences.editor.commit();
                                // Last key of each element; the loop then moves to the next array
                                // entry, if any.
                                preferences.editor.putString("agoraid", sub.getString("agoraid"));
                                preferences.editor.commit();
                            }
                        } catch (JSONException e) {
                            // Reached on malformed JSON, a missing "data" array or a missing key.
                            // The error is only logged, and keys committed before it stay in
                            // preferences.
                            e.printStackTrace();
                            Log.d("-------error", e.getMessage());
                        }
                    }
                }
            }
        });
    }
}
