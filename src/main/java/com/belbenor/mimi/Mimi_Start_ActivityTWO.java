/*
 * Builds a start screen of image cards whose pictures and link targets come from string settings
 * in services.preferences.sharedPreferences. onCreate reads the URL settings into arrays, loads a
 * random entry into most cards with Picasso, and starts a Timer whose task hops to the UI thread
 * to cycle btnCard1 through bigCardUrls. Only when the device is online does it load ads and apply
 * the mode settings to view visibility. Click listeners re-read those mode settings at click time
 * and open a URL through openGamezop or openQureka. onDestroy cancels the timer, and onRestart
 * swaps in a new instance that reruns onCreate.
 */
package com.belbenor.mimi;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.ads.NativeAdLayout;
import com.startapp.android.publish.ads.banner.Mrec;

import app.common.helper.AdHelper;
import app.ui.BaseActivity;
import app.ui.MoreAppsClickListener;
import app.core.ui.PolicyClickListener;
import app.ui.VideoListClickListener;
import app.ads.AdUtils;
import com.squareup.picasso.Picasso;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import pl.droidsonroids.gif.GifImageView;

/**
 * Start screen that fills its image cards from string settings in services.preferences.sharedPreferences. The
 * "check_oddgamemode", "check_evengamemode" and "check_threegamemode" settings decide each card
 * group's visibility and click target.
 */
public class Mimi_Start_ActivityTWO extends BaseActivity {
    public GifImageView chhotaBheemIcon,goldDiggerIcon;
    public ImageView eightPoolIcon;
    /**
     * Every array holds URL strings read once in onCreate; an entry is the empty string when its
     * preference key is not set, since getString returns the given default.
     */
    public String[] cardUrls;
    public String[] bannerCardUrls;
    public String[] bigCardUrls;
    public String[] btn678Urls;
    public String[] btn912Urls;
    public String[] btn345Urls;
    public String[] btn123Urls;
    public String[] btn456Urls;
    public String[] btn789Urls;
    public NativeAdLayout nativeAdContainer;
    public FrameLayout adPlaceholder;
    public LinearLayout adLayout,bannerContainer;
    public ImageView bannerCardImage,linStart1,btnCard1,btnCard2,btnCard3,btnCard4,btnCard5,btnCard6,moreButton,policyButton,btnCard7;

    @Override
    public Context provideContext() {
        return this;
    }

    /**
     * Hosts the Mrec view added in onCreate; its visibility follows the startappnativemode
     * setting.
     */
    public RelativeLayout mainLayout;

    @Override
    public void onBackPressed() {
        // No super.onBackPressed call, so the default back action of finishing this screen does
        // not run here; back always hands an intent for Mimi_Start_Activity to
        // AdUtils.showAdAndStart.
        AdUtils.showAdAndStart(Mimi_Start_ActivityTWO.this, new Intent(Mimi_Start_ActivityTWO.this, Mimi_Start_Activity.class));
    }

    /**
     * Index into bigCardUrls of the image last put on btnCard1. Starting at -1 makes the first
     * timer tick, which has no delay, step to 0 and show the first entry.
     */
    public int currentIndex = -1;
    /**
     * Created in onCreate and cancelled in onDestroy; java.util.Timer runs its tasks on one
     * background thread, not the UI thread.
     */
    public Timer timer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, which is why this
        // call comes first; requesting one after that throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.live_startactivity2);

        // Entry order is display order for the rotating btnCard1 image: bigcard_3, then bigcard_4,
        // then bigcard_1, then back to the start.
        bigCardUrls= new String[]{
                services.preferences.sharedPreferences.getString("bigcard_3", ""),
                services.preferences.sharedPreferences.getString("bigcard_4", ""),
                services.preferences.sharedPreferences.getString("bigcard_1", ""),
        };

        bannerCardUrls= new String[]{
                services.preferences.sharedPreferences.getString("bannercard3", ""),
                services.preferences.sharedPreferences.getString("bannercard1", ""),
        };

        // Feeds eightPoolIcon only, through eightPoolIndex.
        cardUrls = new String[]{
                services.preferences.sharedPreferences.getString("card2", ""),
                services.preferences.sharedPreferences.getString("card3", ""),
                services.preferences.sharedPreferences.getString("card1", ""),
        };
        // btn678Urls feeds btnCard5 and btnCard2, btn912Urls feeds btnCard7 and btnCard3, and
        // btn345Urls feeds btnCard6 and btnCard4. Some keys appear in more than one array, for
        // example btn1 in both btn912Urls and btn123Urls, so one stored URL can show on several
        // cards.
        btn678Urls = new String[]{
                services.preferences.sharedPreferences.getString("btn6", ""),
                services.preferences.sharedPreferences.getString("btn7", ""),
                services.preferences.sharedPreferences.getString("btn8", ""),
        };
        btn912Urls = new String[]{
                services.preferences.sharedPreferences.getString("btn9", ""),
                services.preferences.sharedPreferences.getString("btn1", ""),
                services.preferences.sharedPreferences.getString("btn2", ""),
        };
        btn345Urls = new String[]{
                services.preferences.sharedPreferences.getString("btn3", ""),
                services.preferences.sharedPreferences.getString("btn4", ""),
                services.preferences.sharedPreferences.getString("btn5", ""),
        };
        btn123Urls = new String[]{
                services.preferences.sharedPreferences.getString("btn1", ""),
                services.preferences.sharedPreferences.getString("btn2", ""),
                services.preferences.sharedPreferences.getString("btn3", ""),
        };
        btn456Urls = new String[]{
                services.preferences.sharedPreferences.getString("btn4", ""),
                services.preferences.sharedPreferences.getString("btn5", ""),
                services.preferences.sharedPreferences.getString("btn6", ""),
        };
        btn789Urls = new String[]{
                services.preferences.sharedPreferences.getString("btn7", ""),
                services.preferences.sharedPreferences.getString("btn8", ""),
                services.preferences.sharedPreferences.getString("btn9", ""),
        };


        // Every view is looked up before the timer starts, because its first tick posts a load
        // into btnCard1 at once.
        nativeAdContainer = findViewById(R.id.native_ad_container);
        adPlaceholder = findViewById(R.id.fl_adplaceholder);
        adLayout = findViewById(R.id.ad_layout);
        bannerContainer = findViewById(R.id.banner_container);
        bannerCardImage = findViewById(R.id.bannercard_img);
        mainLayout = findViewById(R.id.mainLayout);
        chhotaBheemIcon = findViewById(R.id.ic_chhotabheem);
        eightPoolIcon = findViewById(R.id.ic_eigtpool);
        goldDiggerIcon = findViewById(R.id.ic_golddigger);
        btnCard1 = findViewById(R.id.btncard1);
        btnCard2 = findViewById(R.id.btncard2);
        btnCard3 = findViewById(R.id.btncard3);
        btnCard4 = findViewById(R.id.btncard4);
        btnCard5 = findViewById(R.id.btncard5);
        btnCard6 = findViewById(R.id.btncard6);
        btnCard7 = findViewById(R.id.btncard7);
        // Every button array holds three entries, so an index drawn from one array's length is
        // valid in any other; for example, card2Index comes from btn123Urls but is used on
        // btn678Urls. Keep the sizes equal if entries change.
        Random random = new Random();
        // nextInt(length) returns a value from 0 to length - 1, so 0, 1 or 2 for these three-entry
        // arrays; an empty array would make it throw IllegalArgumentException.
        int card5Index = random.nextInt(btn678Urls.length);
        int card7Index = random.nextInt(btn912Urls.length);
        int card6Index = random.nextInt(btn345Urls.length);
        int card2Index = random.nextInt(btn123Urls.length);
        int card3Index = random.nextInt(btn456Urls.length);
        int card4Index = random.nextInt(btn789Urls.length);
        // bannerCardUrls holds two entries, so this index is 0 or 1.
        int bannerImageIndex = random.nextInt(bannerCardUrls.length);
        int eightPoolIndex = random.nextInt(cardUrls.length);

        timer = new Timer();
        // The task body runs on the timer thread, and Android views may only be changed on the UI
        // thread, so all work is posted there with runOnUiThread.
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // Update the UI on the main thread
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Update the image index and load the next image
                        currentIndex++;
                        // The wrap uses btn123Urls.length but indexes bigCardUrls; both hold three
                        // entries, giving the sequence 0, 1, 2, 0, 1 and so on, so bigCardUrls
                        // must stay at least as long as btn123Urls.
                        if (currentIndex >= btn123Urls.length) {
                            currentIndex = 0;
                        }
                        Picasso.with(context).load(bigCardUrls[currentIndex]).into(btnCard1,null);
                    }
                });
            }
        };
        // A delay of 0 shows the first big card at once; the task keeps running until timer.cancel
        // in onDestroy.
        timer.schedule(task, 0, 2000); // Repeat every 2 seconds

        // Two random picks fall on each of btn678Urls, btn912Urls and btn345Urls, so cards 5 and 2
        // show the same entry whenever card5Index equals card2Index.
        Picasso.with(context).load(btn678Urls[card5Index]).into(btnCard5, null);
        Picasso.with(context).load(cardUrls[eightPoolIndex]).into(eightPoolIcon, null);
        Picasso.with(context).load(btn912Urls[card7Index]).into(btnCard7, null);
        Picasso.with(context).load(btn345Urls[card6Index]).into(btnCard6, null);
        Picasso.with(context).load(btn678Urls[card2Index]).into(btnCard2, null);
        Picasso.with(context).load(btn912Urls[card3Index]).into(btnCard3, null);
        Picasso.with(context).load(btn345Urls[card4Index]).into(btnCard4, null);
        // bannerCardImage draws from bannerCardUrls; chhotaBheemIcon and goldDiggerIcon get no
        // image from this method.
        Picasso.with(context).load(bannerCardUrls[bannerImageIndex]).into(bannerCardImage,null);

        // Starts as true, but every path below sets it, so its value comes only from the check.
        boolean isConnected = true;
        try {
            ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo returns null when no network is active; the null check and the
            // catch turn that case, or any exception, into offline.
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

        // Offline, only a toast appears: no ads load and the mode block below is skipped, so every
        // card keeps the visibility set in the layout while still getting its click listener.
        if (!isConnected) {
            Toast.makeText(getApplicationContext(), "Connect Internet", Toast.LENGTH_LONG).show();
        } else {
            AdUtils.loadAds(Mimi_Start_ActivityTWO.this);
            AdHelper.loadNativeAd(Mimi_Start_ActivityTWO.this, nativeAdContainer, adPlaceholder, adLayout);
            AdHelper.loadBannerAd(Mimi_Start_ActivityTWO.this, bannerContainer);
            // "start" shows mainLayout and adds a new Mrec; "off" hides it; any other value,
            // including the empty default, leaves mainLayout as the layout sets it.
            if (services.preferences.sharedPreferences.getString("startappnativemode", "").equals("start")) {
                mainLayout.setVisibility(View.VISIBLE);
                Mrec mrec = new Mrec(this);
        // Define the layout parameters
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

            // Add the MREC view to your layout
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            // CENTER_HORIZONTAL with ALIGN_PARENT_TOP puts the wrap-content Mrec at the top middle
            // of mainLayout; a fresh one is added each time onCreate runs.
            mainLayout.addView(mrec, layoutParams);
            } else if (services.preferences.sharedPreferences.getString("startappnativemode", "").equals("off")) {
                mainLayout.setVisibility(View.GONE);
            }

            // Each mode setting governs one view group: check_oddgamemode covers chhotaBheemIcon
            // with btnCard1, 4 and 6; check_evengamemode covers eightPoolIcon, btnCard2, btnCard7
            // and bannerCardImage; check_threegamemode covers goldDiggerIcon with btnCard3 and 5.
            // "off" hides a group, either of the other two known values shows it, and any other
            // value changes nothing.
            if (services.preferences.sharedPreferences.getString("check_oddgamemode", "").equals("off")) {
                chhotaBheemIcon.setVisibility(View.GONE);
                btnCard1.setVisibility(View.GONE);
                btnCard4.setVisibility(View.GONE);
                btnCard6.setVisibility(View.GONE);
            } else if (services.preferences.sharedPreferences.getString("check_oddgamemode", "").equals("gamezop")) {
                btnCard1.setVisibility(View.VISIBLE);
                btnCard6.setVisibility(View.VISIBLE);
                btnCard4.setVisibility(View.VISIBLE);
                chhotaBheemIcon.setVisibility(View.VISIBLE);
            } else if (services.preferences.sharedPreferences.getString("check_oddgamemode", "").equals("qureka")) {
                chhotaBheemIcon.setVisibility(View.VISIBLE);
                btnCard1.setVisibility(View.VISIBLE);
                btnCard4.setVisibility(View.VISIBLE);
                btnCard6.setVisibility(View.VISIBLE);
            }

            if (services.preferences.sharedPreferences.getString("check_evengamemode", "").equals("off")) {
                eightPoolIcon.setVisibility(View.GONE);
                btnCard2.setVisibility(View.GONE);
                btnCard7.setVisibility(View.GONE);
                bannerCardImage.setVisibility(View.GONE);
            } else if (services.preferences.sharedPreferences.getString("check_evengamemode", "").equals("gamezop")) {
                eightPoolIcon.setVisibility(View.VISIBLE);
                btnCard2.setVisibility(View.VISIBLE);
                btnCard7.setVisibility(View.VISIBLE);
                bannerCardImage.setVisibility(View.VISIBLE);
            } else if (services.preferences.sharedPreferences.getString("check_evengamemode", "").equals("qureka")) {
                eightPoolIcon.setVisibility(View.VISIBLE);
                btnCard2.setVisibility(View.VISIBLE);
                btnCard7.setVisibility(View.VISIBLE);
                bannerCardImage.setVisibility(View.VISIBLE);
            }
            if (services.preferences.sharedPreferences.getString("check_threegamemode", "").equals("off")) {
                goldDiggerIcon.setVisibility(View.GONE);
                btnCard3.setVisibility(View.GONE);
                btnCard5.setVisibility(View.GONE);
            } else if (services.preferences.sharedPreferences.getString("check_threegamemode", "").equals("gamezop")) {
                goldDiggerIcon.setVisibility(View.VISIBLE);
                btnCard3.setVisibility(View.VISIBLE);
                btnCard5.setVisibility(View.VISIBLE);
            } else if (services.preferences.sharedPreferences.getString("check_threegamemode", "").equals("qureka")) {
                goldDiggerIcon.setVisibility(View.VISIBLE);
                btnCard3.setVisibility(View.VISIBLE);
                btnCard5.setVisibility(View.VISIBLE);
            }
        }

        // Each card listener reads its group's mode setting again on every click, so a setting
        // changed after onCreate changes the target even though visibility was applied once. With
        // "off", an unknown value or the empty default, the click does nothing.
        chhotaBheemIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (services.preferences.sharedPreferences.getString("check_oddgamemode", "").equals("gamezop")) {
                    openGamezop();
                } else if (services.preferences.sharedPreferences.getString("check_oddgamemode", "").equals("qureka")) {
                    openQureka();
                }
            }
        });

        btnCard1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (services.preferences.sharedPreferences.getString("check_oddgamemode", "").equals("gamezop")) {
                    openGamezop();
                } else if (services.preferences.sharedPreferences.getString("check_oddgamemode", "").equals("qureka")) {
                    openQureka();
                }
            }
        });
        btnCard4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (services.preferences.sharedPreferences.getString("check_oddgamemode", "").equals("gamezop")) {
                    openGamezop();
                } else if (services.preferences.sharedPreferences.getString("check_oddgamemode", "").equals("qureka")) {
                    openQureka();
                }
            }
        });
        // btnCard7 follows check_evengamemode, the same setting that shows or hides it above.
        btnCard7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (services.preferences.sharedPreferences.getString("check_evengamemode", "").equals("gamezop")) {
                    openGamezop();
                } else if (services.preferences.sharedPreferences.getString("check_evengamemode", "").equals("qureka")) {
                    openQureka();
                }
            }
        });
        eightPoolIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (services.preferences.sharedPreferences.getString("check_evengamemode", "").equals("gamezop")) {
                    openGamezop();
                } else if (services.preferences.sharedPreferences.getString("check_evengamemode", "").equals("qureka")) {
                    openQureka();
                }
            }
        });
        btnCard2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (services.preferences.sharedPreferences.getString("check_evengamemode", "").equals("gamezop")) {
                    openGamezop();
                } else if (services.preferences.sharedPreferences.getString("check_evengamemode", "").equals("qureka")) {
                    openQureka();
                }
            }
        });
        // btnCard5, like goldDiggerIcon and btnCard3, follows check_threegamemode.
        btnCard5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (services.preferences.sharedPreferences.getString("check_threegamemode", "").equals("gamezop")) {
                    openGamezop();
                } else if (services.preferences.sharedPreferences.getString("check_threegamemode", "").equals("qureka")) {
                    openQureka();
                }
            }
        });
        bannerCardImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (services.preferences.sharedPreferences.getString("check_evengamemode", "").equals("gamezop")) {
                    openGamezop();
                } else if (services.preferences.sharedPreferences.getString("check_evengamemode", "").equals("qureka")) {
                    openQureka();
                }
            }
        });
        goldDiggerIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (services.preferences.sharedPreferences.getString("check_threegamemode", "").equals("gamezop")) {
                    openGamezop();
                } else if (services.preferences.sharedPreferences.getString("check_threegamemode", "").equals("qureka")) {
                    openQureka();
                }
            }
        });
        btnCard3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (services.preferences.sharedPreferences.getString("check_threegamemode", "").equals("gamezop")) {
                    openGamezop();
                } else if (services.preferences.sharedPreferences.getString("check_threegamemode", "").equals("qureka")) {
                    openQureka();
                }
            }
        });
        // btnCard6 belongs to the check_oddgamemode group along with chhotaBheemIcon, btnCard1 and
        // btnCard4.
        btnCard6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (services.preferences.sharedPreferences.getString("check_oddgamemode", "").equals("gamezop")) {
                    openGamezop();
                } else if (services.preferences.sharedPreferences.getString("check_oddgamemode", "").equals("qureka")) {
                    openQureka();
                }
            }
        });



        // These three buttons do not depend on connectivity or on any mode setting; each gets a
        // listener object built with this activity.
        linStart1 = findViewById(R.id.lin_start1);
        linStart1.setOnClickListener(new VideoListClickListener(Mimi_Start_ActivityTWO.this));
        policyButton = findViewById(R.id.policy);
        policyButton.setOnClickListener(new PolicyClickListener(Mimi_Start_ActivityTWO.this));
        moreButton = findViewById(R.id.more);
        moreButton.setOnClickListener(new MoreAppsClickListener(Mimi_Start_ActivityTWO.this));
    }


    @Override
    public void onDestroy() {
        // Cancelling the timer stops the repeating task; without it the timer thread keeps posting
        // image loads every two seconds for a screen that is gone.
        AdUtils.destroyAds();
        timer.cancel();
        super.onDestroy();
    }

    /**
     * Starts a new copy of this activity from its own launch intent whenever the user returns to
     * it, and finishes this instance.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        // The new instance gets no saved state and runs onCreate again, so settings are re-read,
        // fresh random cards are picked and a new Timer starts, while this instance's timer stops
        // in its onDestroy.
        Intent intent = getIntent();
        startActivity(intent);
        finish();
    }

    /**
     * Opens the gamezop_url setting as a Custom Tabs view intent. The session key is put with a
     * null binder because its presence, not its value, marks the intent as a Custom Tabs request;
     * the toolbar takes R.color.color_primary.
     */
    public void openGamezop() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Bundle b = new Bundle();
        b.putBinder("android.support.customtabs.extra.SESSION", null);
        intent.putExtras(b);
        int color = AdHelper.getColor(Mimi_Start_ActivityTWO.this,R.color.color_primary);
        intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", color);
        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
        // Pins the intent to one browser package; if that package is not installed, startActivity
        // throws ActivityNotFoundException.
        intent.setPackage("com.android.chrome");
        intent.setData(Uri.parse(services.preferences.sharedPreferences.getString("gamezop_url", "")));
        startActivity(intent, null);
    }

    /**
     * Identical to openGamezop except that the URL comes from the qureka_url setting.
     */
    public void openQureka() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Bundle b = new Bundle();
        b.putBinder("android.support.customtabs.extra.SESSION", null);
        intent.putExtras(b);
        int color = AdHelper.getColor(Mimi_Start_ActivityTWO.this,R.color.color_primary);
        intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", color);
        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
        intent.setPackage("com.android.chrome");
        intent.setData(Uri.parse(services.preferences.sharedPreferences.getString("qureka_url", "")));
        startActivity(intent, null);
    }
}
