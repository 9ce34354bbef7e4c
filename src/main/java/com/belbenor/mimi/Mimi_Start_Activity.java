/*
 * Builds a start screen of game tiles and ad slots whose images, visibility and click targets all
 * come from string values in services.preferences.sharedPreferences. onCreate reads image
 * locations into small arrays, picks one random entry per tile and loads it with Picasso, while a
 * Timer cycles the bigCards entries through gameView4 on the UI thread. Mode preferences decide
 * which tile groups and ad views are shown, and each tile click re-reads its group's mode to open
 * either gamezop_url or qureka_url as a Custom Tabs intent. Back presses route through AdUtils to
 * Mimi_AdViewExit, an optional ACTION_CLOSE broadcast finishes the activity, onResume starts a
 * version check, and onDestroy releases ads, the timer and the receiver.
 */
package com.belbenor.mimi;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.ads.NativeAdLayout;
import com.startapp.android.publish.ads.banner.Mrec;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import app.common.helper.AdHelper;
import app.ui.BaseActivity;
import app.ui.ConnectivityClickListener;
import app.ads.AdUtils;
import app.ui.update.ContextProvider;
import app.ui.update.VersionCheckTask;
import com.squareup.picasso.Picasso;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import pl.droidsonroids.gif.GifImageView;

/**
 * Implements ContextProvider by returning itself; all view and array fields are filled in onCreate
 * and stay null before it runs.
 */
public class Mimi_Start_Activity extends BaseActivity implements ContextProvider {
    /**
     * The first four fields are the ad containers handed to AdHelper in onCreate: nativeAdLayout,
     * adView and adChoicesContainer go to the native ad, and bannerContainer goes to the banner.
     */
    public NativeAdLayout nativeAdLayout;
    public FrameLayout adView;
    public LinearLayout adChoicesContainer;
    public LinearLayout bannerContainer;
    /**
     * Set from the installed package info in each onResume; it is the empty string until the first
     * successful lookup.
     */
    public String versionName = "";
    public ImageView startButton;
    /**
     * Each array below holds image locations read from preferences in onCreate, and each feeds one
     * tile with a randomly picked entry. Some keys repeat across arrays, e.g. squarecard_5 sits in
     * both squareCardsSet1 and squareCardsSet3, so two tiles can show the same image.
     */
    public String[] cards;
    public String[] buttonsSet1;
    public String[] squareCardsSet1;
    public String[] squareCardsSet2;
    public String[] squareCardsSet3;
    public String[] bigCards;
    public String[] squareCardsSet4;
    public String[] squareCardsSet5;
    public String[] buttonsSet2;
    public String[] buttonsSet3;
    public String[] bannerCards;
    public ImageView evenGameImage;
    public GifImageView oddGameGif;
    public ImageView gamezopView;
    public GifImageView threeGameGif;
    public RelativeLayout mainLayout;
    public ImageView gameView4, gameView5, gameView6, gameView7, gameView8, gameView9;
    public ImageView gameView11, gameView12, gameView13;
    public ImageView bannerCardImage;
    /**
     * Index of the bigCards entry last shown on gameView4; starting at -1 makes the first timer
     * tick, which runs at once, show entry 0.
     */
    public int pageIndex = -1;
    /**
     * Runs the big-card rotation on its own thread; created in onCreate and cancelled in
     * onDestroy.
     */
    public Timer timer;

    /**
     * Stays null unless check_localad is "true", which is why onDestroy unregisters it only when
     * set.
     */
    public CloseReceiver closeReceiver;

    @Override
    public void onBackPressed() {
        // Any splashmode other than fb, admob or off, including the empty default, leaves back
        // presses with no effect, because no branch calls super.onBackPressed.
        if (services.preferences.sharedPreferences.getString("splashmode", "").equals("fb")) {
            // The fb and admob branches make the same call: AdUtils.showAdAndStart receives this
            // activity and the exit screen intent to start.
            AdUtils.showAdAndStart(
                    Mimi_Start_Activity.this, new Intent(Mimi_Start_Activity.this, Mimi_AdViewExit.class));
        } else if (services.preferences.sharedPreferences.getString("splashmode", "").equals("admob")) {
            AdUtils.showAdAndStart(
                    Mimi_Start_Activity.this, new Intent(Mimi_Start_Activity.this, Mimi_AdViewExit.class));
        } else if (services.preferences.sharedPreferences.getString("splashmode", "").equals("off")) {

            // With splashmode off the exit screen starts directly, with no ad, and this activity
            // is not finished here.
            Intent mainIntent = new Intent(this, Mimi_AdViewExit.class);
            startActivity(mainIntent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, because window features
        // cannot be requested once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.live_taptostartactivity);

        nativeAdLayout = findViewById(R.id.native_ad_container);
        adView = findViewById(R.id.fl_adplaceholder);
        adChoicesContainer = findViewById(R.id.ad_layout);
        bannerContainer = findViewById(R.id.banner_container);
        // AdUtils.loadAds gets the activity itself, while AdHelper receives the three native-ad
        // containers and the banner container; those views must be looked up first, as done just
        // above.
        AdUtils.loadAds(this);
        AdHelper.loadNativeAd(this, nativeAdLayout, adView, adChoicesContainer);

        AdHelper.loadBannerAd(this, bannerContainer);
        bannerCards = new String[]{services.preferences.sharedPreferences.getString("bannercard1", ""), services.preferences.sharedPreferences.getString("bannercard2", "")};

        cards = new String[]{services.preferences.sharedPreferences.getString("card1", ""), services.preferences.sharedPreferences.getString("card2", ""), services.preferences.sharedPreferences.getString("card3", "")
        };

        buttonsSet1 = new String[]{services.preferences.sharedPreferences.getString("btn1", ""), services.preferences.sharedPreferences.getString("btn2", ""), services.preferences.sharedPreferences.getString("btn3", "")};
        squareCardsSet1 = new String[]{services.preferences.sharedPreferences.getString("squarecard_5", ""), services.preferences.sharedPreferences.getString("squarecard_1", "")};
        squareCardsSet2 = new String[]{services.preferences.sharedPreferences.getString("squarecard_2", ""), services.preferences.sharedPreferences.getString("squarecard_3", "")};
        squareCardsSet3 = new String[]{services.preferences.sharedPreferences.getString("squarecard_4", ""), services.preferences.sharedPreferences.getString("squarecard_5", "")};

        bigCards = new String[]{services.preferences.sharedPreferences.getString("bigcard_1", ""), services.preferences.sharedPreferences.getString("bigcard_2", ""), services.preferences.sharedPreferences.getString("bigcard_4", "")};

        squareCardsSet4 = new String[]{services.preferences.sharedPreferences.getString("squarecard_1", ""), services.preferences.sharedPreferences.getString("squarecard_2", "")};
        squareCardsSet5 = new String[]{services.preferences.sharedPreferences.getString("squarecard_3", ""), services.preferences.sharedPreferences.getString("squarecard_4", "")};
        buttonsSet2 = new String[]{services.preferences.sharedPreferences.getString("btn4", ""), services.preferences.sharedPreferences.getString("btn5", ""), services.preferences.sharedPreferences.getString("btn6", "")};
        buttonsSet3 = new String[]{services.preferences.sharedPreferences.getString("btn7", ""), services.preferences.sharedPreferences.getString("btn8", ""), services.preferences.sharedPreferences.getString("btn9", "")};

        mainLayout = findViewById(R.id.mainLayout);
        gamezopView = findViewById(R.id.gamesope);
        oddGameGif = findViewById(R.id.ic_blockpuzzlegem);
        evenGameImage = findViewById(R.id.ic_bubblespop);
        threeGameGif = findViewById(R.id.ic_candysweet);
        gameView4 = findViewById(R.id.btngame4);
        gameView5 = findViewById(R.id.btngame5);
        gameView6 = findViewById(R.id.btngame6);
        gameView7 = findViewById(R.id.btngame7);
        gameView8 = findViewById(R.id.btngame8);
        gameView9 = findViewById(R.id.btngame9);
        gameView11 = findViewById(R.id.btngame11);
        gameView12 = findViewById(R.id.btngame12);
        gameView13 = findViewById(R.id.btngame13);

        bannerCardImage = findViewById(R.id.bannercard_img);

        // Each index is drawn from a fresh Random bound to its array's length. The arrays are
        // built above with two or three entries, so nextInt never gets a zero bound and every
        // index is in range, e.g. squareCardsSet4 has two entries and yields 0 or 1.
        int buttonsSet1Index = new Random().nextInt(buttonsSet1.length);


        int squareCardsSet4Index = new Random().nextInt(squareCardsSet4.length);
        int squareCardsSet5Index = new Random().nextInt(squareCardsSet5.length);
        int squareCardsSet1Index = new Random().nextInt(squareCardsSet1.length);
        int squareCardsSet2Index = new Random().nextInt(squareCardsSet2.length);
        int squareCardsSet3Index = new Random().nextInt(squareCardsSet3.length);
        int bannerCardsIndex = new Random().nextInt(bannerCards.length);

        int buttonsSet2Index = new Random().nextInt(buttonsSet2.length);
        int buttonsSet3Index = new Random().nextInt(buttonsSet3.length);


        int cardsIndex = new Random().nextInt(cards.length);

        // Cycle through the big cards on gameView4 every two seconds
        timer = new Timer();
        // Scheduled with no initial delay and a two-second delay between runs; the task only posts
        // work, because views may be changed only on the UI thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Wraps after the last entry: with three bigCards the index goes -1 to 0,
                        // then 1, then 2, then 3 is reset to 0.
                        pageIndex++;
                        if (pageIndex >= bigCards.length) {
                            pageIndex = 0;
                        }
                        // pageIndex is changed only inside this UI-thread runnable, so the counter
                        // is never touched from two threads at once.
                        Picasso.with(context).load(bigCards[pageIndex]).into(gameView4, null);
                    }
                });

            }

        }, 0, 2000);

        // Each remaining tile gets one image chosen once per onCreate: gameView8 from buttonsSet3,
        // gameView7 from buttonsSet1, evenGameImage from cards, gameView9 from buttonsSet2,
        // gameView5, gameView6, gameView11, gameView12 and gameView13 from the square card sets,
        // and bannerCardImage from bannerCards.
        Picasso.with(context).load(buttonsSet3[buttonsSet3Index]).into(gameView8, null);


        Picasso.with(context).load(buttonsSet1[buttonsSet1Index]).into(gameView7, null);
        Picasso.with(context).load(cards[cardsIndex]).into(evenGameImage, null);

        Picasso.with(context).load(buttonsSet2[buttonsSet2Index]).into(gameView9, null);

        Picasso.with(context).load(squareCardsSet4[squareCardsSet4Index]).into(gameView5, null);

        Picasso.with(context).load(squareCardsSet5[squareCardsSet5Index]).into(gameView6, null);

        Picasso.with(context).load(squareCardsSet1[squareCardsSet1Index]).into(gameView11, null);


        Picasso.with(context).load(squareCardsSet2[squareCardsSet2Index]).into(gameView12, null);

        Picasso.with(context).load(squareCardsSet3[squareCardsSet3Index]).into(gameView13, null);

        Picasso.with(context).load(bannerCards[bannerCardsIndex]).into(bannerCardImage, null);

        // Only "start" adds the Mrec, centred at the top of mainLayout, and only "off" hides the
        // layout; any other value leaves mainLayout with the visibility given in its layout file.
        if (services.preferences.sharedPreferences.getString("startappnativemode", "").equals("start")) {
            mainLayout.setVisibility(View.VISIBLE);
            Mrec startAppBanner = new Mrec(this);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            mainLayout.addView(startAppBanner, params);
        } else if (services.preferences.sharedPreferences.getString("startappnativemode", "").equals("off")) {
            mainLayout.setVisibility(View.GONE);
        }



        if (services.preferences.sharedPreferences.getString("startappmode", "").equals("start")) {
            // The SDK is initialised before auto interstitials are enabled; any other startappmode
            // value skips both.
            StartAppSDK.init(this, null, false);
            StartAppAd.enableAutoInterstitial();
        }

        // gamezopView is shown for gamezop, qureka or three. The three-game tiles further down
        // react only to off, gamezop and qureka, so with three they keep their layout visibility.
        if (services.preferences.sharedPreferences.getString("check_threegamemode", "").equals("off")) {
            gamezopView.setVisibility(View.GONE);
        } else if (services.preferences.sharedPreferences.getString("check_threegamemode", "").equals("gamezop")) {
            gamezopView.setVisibility(View.VISIBLE);
        } else if (services.preferences.sharedPreferences.getString("check_threegamemode", "").equals("qureka")) {
            gamezopView.setVisibility(View.VISIBLE);
        } else if (services.preferences.sharedPreferences.getString("check_threegamemode", "").equals("three")) {
            gamezopView.setVisibility(View.VISIBLE);
        }

        // Each tile group follows one mode key. check_oddgamemode covers oddGameGif, gameView4,
        // gameView9, bannerCardImage and gameView11: off hides them, gamezop or qureka shows them,
        // and any other value leaves the layout defaults.
        if (services.preferences.sharedPreferences.getString("check_oddgamemode", "").equals("off")) {
            oddGameGif.setVisibility(View.GONE);
            gameView4.setVisibility(View.GONE);
            gameView9.setVisibility(View.GONE);
            bannerCardImage.setVisibility(View.GONE);
            gameView11.setVisibility(View.GONE);
        } else if (services.preferences.sharedPreferences.getString("check_oddgamemode", "").equals("gamezop")) {
            oddGameGif.setVisibility(View.VISIBLE);
            gameView4.setVisibility(View.VISIBLE);
            gameView9.setVisibility(View.VISIBLE);
            bannerCardImage.setVisibility(View.VISIBLE);
            gameView11.setVisibility(View.VISIBLE);
        } else if (services.preferences.sharedPreferences.getString("check_oddgamemode", "").equals("qureka")) {
            oddGameGif.setVisibility(View.VISIBLE);
            gameView4.setVisibility(View.VISIBLE);
            gameView9.setVisibility(View.VISIBLE);
            bannerCardImage.setVisibility(View.VISIBLE);
            gameView11.setVisibility(View.VISIBLE);
        }

        // The even group, driven by check_evengamemode, is evenGameImage, gameView5, gameView7 and
        // gameView12.
        if (services.preferences.sharedPreferences.getString("check_evengamemode", "").equals("off")) {
            evenGameImage.setVisibility(View.GONE);
            gameView5.setVisibility(View.GONE);
            gameView7.setVisibility(View.GONE);
            gameView12.setVisibility(View.GONE);
        } else if (services.preferences.sharedPreferences.getString("check_evengamemode", "").equals("gamezop")) {
            evenGameImage.setVisibility(View.VISIBLE);
            gameView5.setVisibility(View.VISIBLE);
            gameView7.setVisibility(View.VISIBLE);
            gameView12.setVisibility(View.VISIBLE);
        } else if (services.preferences.sharedPreferences.getString("check_evengamemode", "").equals("qureka")) {
            evenGameImage.setVisibility(View.VISIBLE);
            gameView5.setVisibility(View.VISIBLE);
            gameView7.setVisibility(View.VISIBLE);
            gameView12.setVisibility(View.VISIBLE);
        }

        // The three group is threeGameGif, gameView6, gameView8 and gameView13; the same key was
        // read above for gamezopView.
        if (services.preferences.sharedPreferences.getString("check_threegamemode", "").equals("off")) {
            threeGameGif.setVisibility(View.GONE);
            gameView6.setVisibility(View.GONE);
            gameView8.setVisibility(View.GONE);
            gameView13.setVisibility(View.GONE);
        } else if (services.preferences.sharedPreferences.getString("check_threegamemode", "").equals("gamezop")) {
            threeGameGif.setVisibility(View.VISIBLE);
            gameView6.setVisibility(View.VISIBLE);
            gameView8.setVisibility(View.VISIBLE);
            gameView13.setVisibility(View.VISIBLE);
        } else if (services.preferences.sharedPreferences.getString("check_threegamemode", "").equals("qureka")) {
            threeGameGif.setVisibility(View.VISIBLE);
            gameView6.setVisibility(View.VISIBLE);
            gameView8.setVisibility(View.VISIBLE);
            gameView13.setVisibility(View.VISIBLE);
        }

        // Storage permissions are requested only when both of them are missing
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Both permissions go in one request with code 1, which onRequestPermissionsResult
            // matches. The check runs only on API levels above LOLLIPOP.
            String[] necessaryPermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
            ActivityCompat.requestPermissions(this, necessaryPermissions, 1);

        }
        // Click handling for the start button is delegated to a ConnectivityClickListener
        // constructed with this activity.
        startButton = findViewById(R.id.lin_start);
        startButton.setOnClickListener(new ConnectivityClickListener(this));
        if (services.preferences.sharedPreferences.getString("check_localad", "").equals("true")) {
            // Registration happens only when check_localad is exactly "true"; the filter matches
            // the action string ACTION_CLOSE.
            IntentFilter localIntentFilter = new IntentFilter("ACTION_CLOSE");
            closeReceiver = new Mimi_Start_Activity.CloseReceiver();
            registerReceiver(closeReceiver, localIntentFilter);

        }

        // Every tile listener re-reads its group's mode at click time rather than using the value
        // read above, so a mode changed while the screen is open takes effect on the next click. A
        // mode other than gamezop or qureka makes the click do nothing.
        oddGameGif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (services.preferences.sharedPreferences.getString("check_oddgamemode", "").equals("gamezop")) {
                    openGamezop();
                } else if (services.preferences.sharedPreferences.getString("check_oddgamemode", "").equals("qureka")) {
                    openQureka();
                }

            }
        });
        // gameView4 shares the odd mode with oddGameGif, gameView9, bannerCardImage and
        // gameView11.
        gameView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (services.preferences.sharedPreferences.getString("check_oddgamemode", "").equals("gamezop")) {
                    openGamezop();
                } else if (services.preferences.sharedPreferences.getString("check_oddgamemode", "").equals("qureka")) {
                    openQureka();
                }

            }
        });

        // gameView7 follows check_evengamemode, like the rest of the even group.
        gameView7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (services.preferences.sharedPreferences.getString("check_evengamemode", "").equals("gamezop")) {
                    openGamezop();
                } else if (services.preferences.sharedPreferences.getString("check_evengamemode", "").equals("qureka")) {
                    openQureka();
                }

            }
        });


        // The banner card follows the odd mode rather than a key of its own.
        bannerCardImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (services.preferences.sharedPreferences.getString("check_oddgamemode", "").equals("gamezop")) {
                    openGamezop();
                } else if (services.preferences.sharedPreferences.getString("check_oddgamemode", "").equals("qureka")) {
                    openQureka();
                }

            }
        });

        gameView11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (services.preferences.sharedPreferences.getString("check_oddgamemode", "").equals("gamezop")) {
                    openGamezop();
                } else if (services.preferences.sharedPreferences.getString("check_oddgamemode", "").equals("qureka")) {
                    openQureka();
                }

            }
        });


        evenGameImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (services.preferences.sharedPreferences.getString("check_evengamemode", "").equals("gamezop")) {
                    openGamezop();
                } else if (services.preferences.sharedPreferences.getString("check_evengamemode", "").equals("qureka")) {
                    openQureka();
                }

            }
        });

        gameView5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (services.preferences.sharedPreferences.getString("check_evengamemode", "").equals("gamezop")) {
                    openGamezop();
                } else if (services.preferences.sharedPreferences.getString("check_evengamemode", "").equals("qureka")) {
                    openQureka();
                }

            }
        });

        // gameView8 follows check_threegamemode, though a three value, which shows gamezopView,
        // makes this click do nothing.
        gameView8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (services.preferences.sharedPreferences.getString("check_threegamemode", "").equals("gamezop")) {
                    openGamezop();
                } else if (services.preferences.sharedPreferences.getString("check_threegamemode", "").equals("qureka")) {
                    openQureka();
                }

            }
        });
        gameView12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (services.preferences.sharedPreferences.getString("check_evengamemode", "").equals("gamezop")) {
                    openGamezop();
                } else if (services.preferences.sharedPreferences.getString("check_evengamemode", "").equals("qureka")) {
                    openQureka();
                }

            }
        });

        threeGameGif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (services.preferences.sharedPreferences.getString("check_threegamemode", "").equals("gamezop")) {
                    openGamezop();
                } else if (services.preferences.sharedPreferences.getString("check_threegamemode", "").equals("qureka")) {
                    openQureka();
                }

            }
        });

        gameView6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (services.preferences.sharedPreferences.getString("check_threegamemode", "").equals("gamezop")) {
                    openGamezop();
                } else if (services.preferences.sharedPreferences.getString("check_threegamemode", "").equals("qureka")) {
                    openQureka();
                }
            }
        });
        gameView9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (services.preferences.sharedPreferences.getString("check_oddgamemode", "").equals("gamezop")) {
                    openGamezop();
                } else if (services.preferences.sharedPreferences.getString("check_oddgamemode", "").equals("qureka")) {
                    openQureka();
                }
            }
        });
        gameView13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (services.preferences.sharedPreferences.getString("check_threegamemode", "").equals("gamezop")) {
                    openGamezop();
                } else if (services.preferences.sharedPreferences.getString("check_threegamemode", "").equals("qureka")) {
                    openQureka();
                }
            }
        });

        // gamezopView always opens gamezop_url, whatever check_threegamemode holds, and builds the
        // same intent as openGamezop.
        gamezopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Bundle b = new Bundle();
                b.putBinder("android.support.customtabs.extra.SESSION", null);
                intent.putExtras(b);
                intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", AdHelper.getColor(Mimi_Start_Activity.this, R.color.color_primary));
                intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                intent.setPackage("com.android.chrome");
                intent.setData(Uri.parse(services.preferences.sharedPreferences.getString("gamezop_url", "")));
                startActivity(intent, null);

            }
        });


    }

    @Override
    public void onDestroy() {
        // Ads are released and the big card stops before the superclass tears the activity down.
        AdUtils.destroyAds();
        // Cancelling the timer stops further ticks from posting image loads into views of a
        // destroyed activity.
        timer.cancel();
        super.onDestroy();
        // The null check skips unregistering when onCreate never registered the receiver, since
        // unregisterReceiver throws IllegalArgumentException for an unregistered one.
        if (closeReceiver != null) {
            unregisterReceiver(closeReceiver);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 1 is the one used for the storage permission request in onCreate; results
        // for other codes are ignored.
        if (requestCode == 1) {

            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                int yes = grantResults[1];

            }
        }

    }

    @Override
    public Context provideContext() {
        // Satisfies ContextProvider by handing out this activity itself.
        return this;

    }

    /**
     * An inner, non-static class, so finish() closes the enclosing activity. Instances exist only
     * when check_localad enabled registration in onCreate.
     */
    public class CloseReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Logs at error level on every delivered broadcast, before the action is checked.
            Log.e("FirstReceiver", "FirstReceiver");
            // Only the action ACTION_CLOSE finishes the activity; the filter registered in
            // onCreate already limits deliveries to it.
            if (intent.getAction().equals("ACTION_CLOSE")) {
                finish();
            }
        }
    }

    @Override
    public void onRestart() {
        // Each restart from the stopped state launches this activity's own starting intent again,
        // in place of this instance.
        super.onRestart();
        // The new instance runs onCreate again, re-picking random images, reloading ads and
        // creating a new timer. Finishing this one then leads to its onDestroy, which cancels the
        // old timer.
        startActivity(getIntent());
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Reads this package's own installed info with no flags; a NameNotFoundException is
            // only printed, leaving versionName at its prior value.
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // A new VersionCheckTask is created and executed on every resume, given this activity, the
        // package name and the current versionName.
        new VersionCheckTask(Mimi_Start_Activity.this, getPackageName()).execute(versionName);
    }

    public void openGamezop() {
        // The Custom Tabs SESSION key is added even with a null binder, because its presence is
        // what marks an ACTION_VIEW intent as a Custom Tab request. The toolbar colour is
        // color_primary resolved through AdHelper.getColor.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Bundle b = new Bundle();
        b.putBinder("android.support.customtabs.extra.SESSION", null);
        intent.putExtras(b);
        intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", AdHelper.getColor(Mimi_Start_Activity.this, R.color.color_primary));
        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
        // Restricting the intent to the com.android.chrome package keeps other browsers from
        // handling it. If nothing in that package can, startActivity throws
        // ActivityNotFoundException.
        intent.setPackage("com.android.chrome");
        // The target is read from gamezop_url at call time, so a changed preference applies to the
        // next click.
        intent.setData(Uri.parse(services.preferences.sharedPreferences.getString("gamezop_url", "")));
        startActivity(intent, null);

    }

    /**
     * Builds the same Custom Tabs intent as openGamezop and differs only in reading qureka_url.
     */
    public void openQureka() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Bundle b = new Bundle();
        b.putBinder("android.support.customtabs.extra.SESSION", null);
        intent.putExtras(b);
        intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", AdHelper.getColor(Mimi_Start_Activity.this, R.color.color_primary));
        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
        intent.setPackage("com.android.chrome");
        intent.setData(Uri.parse(services.preferences.sharedPreferences.getString("qureka_url", "")));
        startActivity(intent, null);
    }
}
