/*
 * Runs a prize-wheel screen: a start control appears after three seconds, each tap spins the wheel
 * to a random angle, and when the spin ends a full-screen dialog shows the prize label under the
 * pointer. onCreate wires the views, loads ads and keeps a per-day spin count in preferences. spin
 * builds the rotation, and the inner SpinAnimationListener plays a sound when it starts and builds
 * the result dialog when it ends. The rotation field is shared state: spin writes it,
 * onAnimationEnd reads it to pick the prize, and the next spin starts from its remainder. A mode
 * string in shared preferences decides whether game banners show and which URL a banner tap opens.
 */
package com.belbenor.mimi;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.ads.RewardedVideoAd;

import app.ads.AdUtils;
import app.ads.RewardedVideoListener;
import app.ui.BackKeyListener;
import app.common.helper.AdHelper;
import app.ui.BaseActivity;
import app.common.core.GameLayoutClickListener;
import app.ui.LoginClickListener;
import app.ui.RewardedAdClickListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class Mimi_Spin_Activity extends BaseActivity {

    /**
     * rotation holds the absolute end angle in degrees of the last spin, not the wheel's visible
     * angle; it is 0 until the first spin, so the first spin starts from 0.
     */
    public int rotation = 0, startAngle = 0;
    public MediaPlayer mediaPlayer;
    public ImageView spinButton;
    public ImageView wheel, spinStart, ring;
    public Dialog resultDialog;
    public TextView nextButton;
    public RelativeLayout gameLayout, oneMoreSpinButton;
    public ImageView boxMoney;
    /**
     * One generator is shared by every instance, so consecutive spins draw from the same sequence.
     */
    public static final Random random = new Random();
    /**
     * Twelve labels of 30 degrees each fill the wheel; their order must match the artwork, since
     * onAnimationEnd maps an angle to an index into this array.
     */
    public static final String[] prizeLabels = {"10", "20", "30", "00", "40", "20", "10", "30", "50", "00", "100", "00"};
    public LinearLayout gameBanner;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_spinact);
        AdUtils.loadAds(this);

        // The placement id comes from a preference and falls back to an empty string when it is
        // absent.
        String rewardedPlacementId = services.preferences.sharedPreferences.getString("fb_splash_reward", "");

        AdUtils.rewardedAd = new RewardedVideoAd(this, rewardedPlacementId);
        // The rewarded ad is stored in a static on AdUtils, so it replaces any ad that an earlier
        // screen left there.
        AdUtils.rewardedAd.loadAd(AdUtils.rewardedAd.buildLoadAdConfig().withAdListener(new RewardedVideoListener()).build());

        gameBanner = findViewById(R.id.gamesope1);
        Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ad_blink);
        gameBanner.startAnimation(anim);
        // This is set after setContentView and only for this window; the result dialog sets the
        // same flag on its own window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ImageView imageView = findViewById(R.id.my_bg);
        final SharedPreferences settings = getSharedPreferences("my_pref", MODE_PRIVATE);
        int isAddInDownload = settings.getInt("isadd_indownload", 0);
        // reset the daily counter on first run or on a new day
        SharedPreferences pref = getSharedPreferences("mypref1", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // The date is formatted as day-month-year text, so the stored value and today's value are
        // compared as strings.
        String today = new SimpleDateFormat("dd-MM-yyyy").
                format(new Date());
        String savedDate = pref.getString("date", "Aa");
        if (savedDate == "Aa") {
            editor.putString("date", today);
            editor.putInt("left", 10);
            editor.commit();
        }
        // Any date saved on an earlier day differs from today's string, so the remaining count
        // goes back to 10. On first run the default "Aa" differs too, so this also runs then.
        if (!savedDate.equals(today)) {
            editor.putString("date", today);
            editor.putInt("left", 10);
            editor.commit();
        }
        int times = pref.getInt("left", -1);


        spinStart = findViewById(R.id.spinStart);
        ImageView frameImage = findViewById(R.id.image);
        spinButton = findViewById(R.id.spinBtn);
        wheel = findViewById(R.id.wheel);
        ring = findViewById(R.id.ring);

        // The three images load from the app's assets through Glide, which sets them on the views
        // asynchronously.
        Glide.with(this)
                .load("file:///android_asset/triangle.png")
                .into(spinButton);
        Glide.with(this)
                .load("file:///android_asset/spinner_sp.png")
                .into(wheel);
        Glide.with(this)
                .load("file:///android_asset/ring.png")
                .into(ring);

        spinStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap while the wheel still turns is ignored.
                if (wheel.getAnimation() == null || wheel.getAnimation().hasEnded()) {
                    spin(wheel);
                }
            }
        });

        // The start control only becomes tappable once this runs three seconds after onCreate.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                spinStart.setVisibility(View.VISIBLE);
            }
        }, 3000);

        // Offline, the banner keeps its layout visibility. Online, "off" hides it, "gamezop" or
        // "qureka" shows it, and any other value leaves it unchanged.
        if (isNetworkAvailable()) {
            if (services.preferences.sharedPreferences.getString("check_threegamemode", "").equals("off")) {
                gameBanner.setVisibility(View.GONE);
            } else if (services.preferences.sharedPreferences.getString("check_threegamemode", "").equals("gamezop")) {

                gameBanner.setVisibility(View.VISIBLE);
            } else if (services.preferences.sharedPreferences.getString("check_threegamemode", "").equals("qureka")) {

                gameBanner.setVisibility(View.VISIBLE);
            }
        }


        // The mode is read again on each tap, so a preference changed after onCreate picks the
        // URL; with any other mode the tap does nothing.
        gameBanner.setOnClickListener(new View.OnClickListener() {

                                          @Override
                                          public void onClick(View v) {
                                              if (services.preferences.sharedPreferences.getString("check_threegamemode", "").equals("gamezop")) {
                                                  // open the game page in a Chrome custom tab
                                                  Intent intent = new Intent(Intent.ACTION_VIEW);
                                                  Bundle extras = new Bundle();
                                                  // A SESSION extra, even with a null binder, is what
                                                  // makes Chrome treat the intent as a custom tab
                                                  // rather than a plain browser view.
                                                  extras.putBinder("android.support.customtabs.extra.SESSION", null);
                                                  intent.putExtras(extras);
                                                  intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR",
                                                          AdHelper.getColor(Mimi_Spin_Activity.this, R.color.color_primary));
                                                  intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                                  // Pinning the package sends the intent only to
                                                  // Chrome; on a device without it, startActivity
                                                  // finds no handler and throws.
                                                  intent.setPackage("com.android.chrome");
                                                  intent.setData(Uri.parse(services.preferences.sharedPreferences.getString("gamezop_url", "")));
                                                  startActivity(intent, null);
                                              } else if (services.preferences.sharedPreferences.getString("check_threegamemode", "").equals("qureka")) {
                                                  // open the quiz page in a Chrome custom tab
                                                  Intent intent = new Intent(Intent.ACTION_VIEW);
                                                  Bundle extras = new Bundle();
                                                  extras.putBinder("android.support.customtabs.extra.SESSION", null);
                                                  intent.putExtras(extras);
                                                  intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR",
                                                          AdHelper.getColor(Mimi_Spin_Activity.this, R.color.color_primary));
                                                  intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                                  intent.setPackage("com.android.chrome");
                                                  intent.setData(Uri.parse(services.preferences.sharedPreferences.getString("qureka_url", "")));
                                                  startActivity(intent, null);
                                              }
                                          }
                                      }

        );
    }

    /**
     * The view argument is not used; the animation always runs on the wheel field.
     */
    public void spin(View view) {
        // Because the last animation kept its end state, starting from the old end angle modulo
        // 360 avoids a visible jump. For example, a previous end of 2500 gives a start of 340.
        startAngle = rotation % 360;
        // The end angle falls between 2160 and 3239 degrees, that is, six to just under nine full
        // turns. Only its remainder modulo 360 decides the prize.
        rotation = random.nextInt(1080) + 2160;

        RotateAnimation rotateAnimation = new RotateAnimation(
                startAngle,
                rotation,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f);

        rotateAnimation.setDuration(4800);
        // Keeping the end state leaves the wheel showing the prize position after the animation
        // stops.
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setInterpolator(new DecelerateInterpolator());
        rotateAnimation.setAnimationListener(new SpinAnimationListener(this));
        wheel.startAnimation(rotateAnimation);
    }

    /**
     * Bound to one activity, it is created anew for each spin, and all the views it builds are
     * stored back on that activity.
     */
    public class SpinAnimationListener implements Animation.AnimationListener {

        public final Mimi_Spin_Activity activity;

        public SpinAnimationListener(Mimi_Spin_Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onAnimationStart(Animation animation) {
            // A new player is created on every spin start; the last spin's player is released.
            if (activity.mediaPlayer != null) {
                activity.mediaPlayer.release();
            }
            activity.mediaPlayer = MediaPlayer.create(activity, R.raw.bicycle);
            activity.mediaPlayer.start();
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Each spin end builds a fresh dialog and overwrites resultDialog and the view fields,
            // so they always refer to the latest result.
            activity.resultDialog = new Dialog(activity, android.R.style.Theme_Translucent);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            activity.resultDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            activity.resultDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.resultDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
            activity.resultDialog.setContentView(R.layout.live_final_exit);

            activity.gameLayout = activity.resultDialog.findViewById(R.id.gamesope);
            activity.nextButton = activity.resultDialog.findViewById(R.id.btn_next);
            activity.boxMoney = activity.resultDialog.findViewById(R.id.box_money);
            activity.oneMoreSpinButton = activity.resultDialog.findViewById(R.id.btn_one_more_spin);
            activity.boxMoney.setVisibility(View.VISIBLE);
            TextView tvCoin = activity.resultDialog.findViewById(R.id.tv_coin);
            String reward = null;
            float sector = 15.0F;
            // get rewards
            float rot = activity.rotation;
            rot = rot % 360;
            // Turning the remainder into 360 minus it gives the clockwise offset under the
            // pointer, in the range 1 to 360. For example, an end of 2500 leaves 340, then 20,
            // which falls in [15, 45) and picks label 0, "10". An end of 2520 leaves 0, then 360,
            // which falls in [345, 375) and picks label 11.
            rot = 360 - rot;
            // sector is half of a label's 30 degrees: label i takes the offsets [15 + 30i, 45 + 30i).
            for (int i = 0; reward == null && i < activity.prizeLabels.length; i++) {
                // The reward == null test in the loop condition stops the search at the first
                // match. The ranges do not overlap, so at most one label matches.
                if ((rot >= sector * (i * 2 + 1)) && (rot < sector * (i * 2 + 3))) {

                    reward = activity.prizeLabels[i];

                }
            }


            // An offset below 15 is the rest of the last label, which runs on past 360.
            if (reward == null) {
                // For example, an end of 2510 leaves 350, then 10, which is below every range, so
                // the last label "00" is used.
                reward = activity.prizeLabels[activity.prizeLabels.length - 1];
            }

            tvCoin.setText(reward);
            // Sizing the window to the display's pixel size makes the translucent dialog cover the
            // whole screen.
            activity.resultDialog.getWindow().setLayout(displayMetrics.widthPixels, displayMetrics.heightPixels);
            activity.resultDialog.setCanceledOnTouchOutside(true);
            activity.resultDialog.setOnKeyListener(new BackKeyListener(activity));

            // Ads are reloaded and the game layout's visibility is set only when online. Offline,
            // the layout keeps its default visibility, and its click listener is still attached
            // below.
            if (activity.isNetworkAvailable()) {
                AdUtils.loadAds(activity);

                if (activity.services.preferences.sharedPreferences.getString("check_threegamemode", "").equals("off")) {
                    activity.gameLayout.setVisibility(View.GONE);
                } else if (activity.services.preferences.sharedPreferences.getString("check_threegamemode", "").equals("gamezop")) {
                    activity.gameLayout.setVisibility(View.VISIBLE);
                } else if (activity.services.preferences.sharedPreferences.getString("check_threegamemode", "").equals("qureka")) {
                    activity.gameLayout.setVisibility(View.VISIBLE);
                }
            }

            // These three listeners receive the activity, so they act on the fields set above for
            // this dialog.
            activity.nextButton.setOnClickListener(new LoginClickListener(activity));

            activity.oneMoreSpinButton.setOnClickListener(new RewardedAdClickListener(activity));

            activity.gameLayout.setOnClickListener(new GameLayoutClickListener(activity));

            activity.resultDialog.show();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    @Override
    public void onDestroy() {
        // Ads are torn down before the media player is released and before the superclass runs its
        // own teardown.
        AdUtils.destroyAds();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        super.onDestroy();
    }

    /**
     * Both onCreate and the spin-end dialog call this to decide whether ad and banner work is
     * done.
     */
    public boolean isNetworkAvailable() {
        boolean isOnline = false;
        try {
            ConnectivityManager cm =
                    (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            // The result is true only when there is an active network that reports both available
            // and connected.
            isOnline =
                    netInfo != null && netInfo.isAvailable() && netInfo.isConnected();

        } catch (Exception e) {
            // Any failure while querying connectivity is logged, and the method then returns
            // false.
            Log.e("Connectivity Exception", e.getMessage());
        }

        return isOnline;
    }

    @Override
    public Context provideContext() {
        return this;
    }
}
