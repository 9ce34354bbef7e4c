/*
 * Builds an exit and promotion screen. On create it reads image URLs from shared preferences,
 * picks one at random from each small group, and loads it into a tile with Picasso. When a network
 * connection is active it requests ads and shows or hides tile groups according to three mode
 * preferences. Each tile click rereads its group's mode and opens one of two stored URLs through
 * openGamezopUrl or openQurekaUrl. A rating dialog is posted 1500 ms after creation, the back key
 * opens a confirmation dialog, and onDestroy releases ads and drops the pending post.
 */
package com.belbenor.mimi;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.ads.NativeAdLayout;

import app.common.helper.AdHelper;
import app.ui.BaseActivity;
import app.ui.ExitDismissListener;
import app.ui.RateAppListener;
import app.ui.StartActivityListener;
import app.ui.ThankYouListener;
import app.ads.AdUtils;
import com.squareup.picasso.Picasso;

import java.util.Random;

import pl.droidsonroids.gif.GifImageView;

/**
 * The views and URL arrays are public fields assigned once in onCreate. The click listeners and
 * the delayed runnable registered there read them later through the enclosing instance.
 */
public class Mimi_AdViewExit extends BaseActivity {
    /**
     * exitDialog is replaced by a new Dialog each time onBackPressed runs. rateDialog is assigned
     * only inside the delayed runnable, so it stays null for the first 1500 ms after onCreate.
     */
    public Dialog exitDialog,rateDialog;
    /**
     * Created during construction on the main thread, so the rating runnable posted to it runs on
     * the UI thread; onDestroy clears its queue.
     */
    public Handler rateHandler = new Handler();
    public LinearLayout gameZopLayout;
    public GifImageView playExitButton,cardGame2Gif;
    public FrameLayout adPlaceholder;
    public NativeAdLayout nativeAdContainer;
    public LinearLayout adLayout;
    public ImageView bubblePopIcon,candyMakeupIcon,templeRunIcon,cardGame1Image,game5Image,game6Image,game11Image,game12Image,game13Image;
    /**
     * Each array is filled in onCreate with three URLs from three preference keys. Exactly one
     * entry per array is shown on each launch.
     */
    public String[] bubbleImageUrls,candyImageUrls,cardImageUrls,templeImageUrls;
    /**
     * These are two-element pairs, and some keys appear in two pairs, so one image can fill two
     * tiles at once; for example squarecard_3 can land on both game12Image and game6Image.
     * squareCard5Urls holds the same URL twice, so its pick always yields squarecard_5.
     */
    public String[] squareCard12Urls,squareCard34Urls,squareCard5Urls,squareCard23Urls,squareCard45Urls;
    @Override
    public Context provideContext()
    {
        // Hands BaseActivity the activity itself as its Context.
        return this;
    }
    @Override
    public void onBackPressed()
    {
        // Does not call super, so the back key never closes the activity directly; the dialog's
        // buttons decide what happens next.
        exitDialog = new Dialog(Mimi_AdViewExit.this);
         // A transparent window background lets only the artwork in the dialog layout show, with
         // no default dialog frame.
         exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        exitDialog.setContentView(R.layout.live_layout_exitdialog);
        // Non-cancelable, so the back key and touches outside the dialog do not dismiss it; only
        // the two buttons act.
        exitDialog.setCancelable(false);
        exitDialog.show();
        // The buttons are looked up after setContentView, because the dialog's views exist only
        // once its layout is inflated.
        ImageView btnyes = exitDialog.findViewById(R.id.btnyes);
        ImageView btnno = exitDialog.findViewById(R.id.btnno);
        btnyes.setOnClickListener(new ThankYouListener(Mimi_AdViewExit.this));
        btnno.setOnClickListener(new StartActivityListener(Mimi_AdViewExit.this));
    }
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must run before setContentView; requesting a window feature after content is added
        // throws an AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.live_adview_layout_exit);
        // getString with an empty default returns "" rather than null for any key that was never
        // stored, so every array entry below is a non-null String.
        String card1Url = services.preferences.sharedPreferences.getString("card1", "");
        String card2Url = services.preferences.sharedPreferences.getString("card2", "");
        String card3Url = services.preferences.sharedPreferences.getString("card3", "");
        String candy4Url = services.preferences.sharedPreferences.getString("btn4", "");
        String candy5Url = services.preferences.sharedPreferences.getString("btn5", "");
        String candy6Url = services.preferences.sharedPreferences.getString("btn6", "");
        String bubble1Url = services.preferences.sharedPreferences.getString("btn1", "");
        String bubble2Url = services.preferences.sharedPreferences.getString("btn2", "");
        String bubble3Url = services.preferences.sharedPreferences.getString("btn3", "");
        String squareCard5Url = services.preferences.sharedPreferences.getString("squarecard_5", "");
        String squareCard2Url = services.preferences.sharedPreferences.getString("squarecard_2", "");
        String squareCard3Url = services.preferences.sharedPreferences.getString("squarecard_3", "");
        String squareCard4Url = services.preferences.sharedPreferences.getString("squarecard_4", "");
        String squareCard1Url = services.preferences.sharedPreferences.getString("squarecard_1", "");
        String temple7Url = services.preferences.sharedPreferences.getString("btn7", "");
        String temple8Url = services.preferences.sharedPreferences.getString("btn8", "");
        String temple9Url = services.preferences.sharedPreferences.getString("btn9", "");
        // Group i of each array maps to one tile, and this grouping decides which preference URLs
        // can ever appear on which tile.
        bubbleImageUrls = new String[] { bubble1Url,bubble2Url,bubble3Url };
        candyImageUrls = new String[] { candy4Url,candy5Url,candy6Url };
        cardImageUrls = new String[] { card1Url,card2Url,card3Url };
        templeImageUrls = new String[]{temple7Url,temple8Url,temple9Url };
        squareCard5Urls= new String[] {squareCard5Url,squareCard5Url };
        squareCard23Urls= new String[] {squareCard2Url,squareCard3Url };
        squareCard45Urls= new String[] {squareCard4Url,squareCard5Url };
        squareCard12Urls= new String[] {squareCard1Url,squareCard2Url };
        squareCard34Urls= new String[] {squareCard3Url,squareCard4Url };
        nativeAdContainer = findViewById(R.id.native_ad_container);
        adPlaceholder = findViewById(R.id.fl_adplaceholder);
        adLayout = findViewById(R.id.ad_layout);
        gameZopLayout = findViewById(R.id.gamesope);
        bubblePopIcon = findViewById(R.id.ic_bubblepop);
        candyMakeupIcon = findViewById(R.id.ic_candymakeup);
        templeRunIcon = findViewById(R.id.ic_templerun);
        playExitButton=findViewById(R.id.btn_playexit);
        cardGame1Image=findViewById(R.id.cardegame1);
        cardGame2Gif=findViewById(R.id.cardegame2);
        game5Image=findViewById(R.id.btngame5);
        game6Image=findViewById(R.id.btngame6);
        game11Image=findViewById(R.id.btngame11);
        game12Image=findViewById(R.id.btngame12);
        game13Image=findViewById(R.id.btngame13);
        // nextInt(length) returns 0 to length minus 1. For a three-URL array the result is 0, 1 or
        // 2; for the pairs below it is 0 or 1. Each call uses its own Random.
        int bubbleIndex = new Random().nextInt(bubbleImageUrls.length);
        int candyIndex = new Random().nextInt(candyImageUrls.length);
        int cardIndex = new Random().nextInt(cardImageUrls.length);
        int templeIndex = new Random().nextInt(templeImageUrls.length);
        int square12Index = new Random().nextInt(squareCard12Urls.length);
        int square34Index = new Random().nextInt(squareCard34Urls.length);
        int square5Index = new Random().nextInt(squareCard5Urls.length);
        int square23Index = new Random().nextInt(squareCard23Urls.length);
        int square45Index = new Random().nextInt(squareCard45Urls.length);
        // Picasso loads asynchronously with no callback, so the image appears later. These loads
        // run before the connectivity check and are requested even when offline.
        Picasso.with(context).load(bubbleImageUrls[bubbleIndex]).into(bubblePopIcon, null);
        Picasso.with(context).load(candyImageUrls[candyIndex]).into(candyMakeupIcon, null);
        Picasso.with(context).load(templeImageUrls[templeIndex]).into(templeRunIcon, null);
        Picasso.with(context).load(cardImageUrls[cardIndex]).into(cardGame1Image, null);
        Picasso.with(context).load(squareCard5Urls[square5Index]).into(game11Image, null);
        Picasso.with(context).load(squareCard23Urls[square23Index]).into(game12Image, null);
        Picasso.with(context).load(squareCard45Urls[square45Index]).into(game13Image, null);
        Picasso.with(context).load(squareCard12Urls[square12Index]).into(game5Image, null);
        Picasso.with(context).load(squareCard34Urls[square34Index]).into(game6Image, null);
        // Stays false unless an active network is both available and connected, and it also stays
        // false if the lookup throws.
        boolean isInternetAvailable = false;
        try {
            ConnectivityManager conMgr = (ConnectivityManager)getApplicationContext().getSystemService(CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo returns null when there is no default network, which the null
            // test on the next condition covers before any method call.
            NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();

            if (activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnected()) {
                isInternetAvailable = true;
            }
        } catch (Exception e) {
            // The exception is only logged, so the screen continues down the offline branch.
            Log.e("Connectivity Exception", e.getMessage());
        }
        // On the offline path no ads are requested and none of the visibility blocks run, so every
        // tile keeps the visibility set in the layout XML.
        if (!isInternetAvailable) {
            // Internet is not available
             Toast.makeText(getApplicationContext(), "Connect Internet",Toast.LENGTH_LONG).show();

        } else {
            // Internet is available
            AdUtils.loadAds(this);
            // Native ad loading is given the container, placeholder and layout views, so these
            // three findViewById results must already be assigned above.
            AdHelper.loadNativeAd(this,nativeAdContainer,adPlaceholder,adLayout);
            // Visibility is decided once here at creation. Each mode preference recognises off,
            // gamezop and qureka; any other value, including a missing key, leaves that group's
            // views as the layout defines them.
            if(services.preferences.sharedPreferences.getString("check_threegamemode", "").equals("off"))
            {
                gameZopLayout.setVisibility(View.GONE);
            }
            else if(services.preferences.sharedPreferences.getString("check_threegamemode", "").equals("gamezop"))
            {
                gameZopLayout.setVisibility(View.VISIBLE);
            }
            else if(services.preferences.sharedPreferences.getString("check_threegamemode", "").equals("qureka"))
            {
                gameZopLayout.setVisibility(View.VISIBLE);
            }
            // The odd group is bubblePopIcon, playExitButton, game5Image and game12Image. The two
            // non-off values show the same views and differ only in which URL a click opens.
            if(services.preferences.sharedPreferences.getString("check_oddgamemode", "").equals("off"))
            {
                bubblePopIcon.setVisibility(View.GONE);
                playExitButton.setVisibility(View.GONE);
                game5Image.setVisibility(View.GONE);
                game12Image.setVisibility(View.GONE);
            }
            else if(services.preferences.sharedPreferences.getString("check_oddgamemode", "").equals("gamezop"))
            {
                bubblePopIcon.setVisibility(View.VISIBLE);
                playExitButton.setVisibility(View.VISIBLE);
                game5Image.setVisibility(View.VISIBLE);
                game12Image.setVisibility(View.VISIBLE);
            }
            else if(services.preferences.sharedPreferences.getString("check_oddgamemode", "").equals("qureka"))
            {
                bubblePopIcon.setVisibility(View.VISIBLE);
                playExitButton.setVisibility(View.VISIBLE);
                game5Image.setVisibility(View.VISIBLE);
                game12Image.setVisibility(View.VISIBLE);
            }
            // The even group is candyMakeupIcon, cardGame1Image, game6Image and game13Image, all
            // driven by check_evengamemode.
            if(services.preferences.sharedPreferences.getString("check_evengamemode", "").equals("off"))
            {
                candyMakeupIcon.setVisibility(View.GONE);
                cardGame1Image.setVisibility(View.GONE);
                game6Image.setVisibility(View.GONE);
                game13Image.setVisibility(View.GONE);
            }
            else if(services.preferences.sharedPreferences.getString("check_evengamemode", "").equals("gamezop"))
            {
                candyMakeupIcon.setVisibility(View.VISIBLE);
                cardGame1Image.setVisibility(View.VISIBLE);
                game6Image.setVisibility(View.VISIBLE);
                game13Image.setVisibility(View.VISIBLE);
            }
            else if(services.preferences.sharedPreferences.getString("check_evengamemode", "").equals("qureka"))
            {
                candyMakeupIcon.setVisibility(View.VISIBLE);
                cardGame1Image.setVisibility(View.VISIBLE);
                game13Image.setVisibility(View.VISIBLE);
                game6Image.setVisibility(View.VISIBLE);
            }
            // This second check_threegamemode block covers templeRunIcon, cardGame2Gif and
            // game11Image. gameZopLayout was handled by the first block above, so one preference
            // controls four views.
            if(services.preferences.sharedPreferences.getString("check_threegamemode", "").equals("off"))
            {
                templeRunIcon.setVisibility(View.GONE);
                cardGame2Gif.setVisibility(View.GONE);
                game11Image.setVisibility(View.GONE);
            }
            else if(services.preferences.sharedPreferences.getString("check_threegamemode", "").equals("gamezop"))
            {
                templeRunIcon.setVisibility(View.VISIBLE);
                cardGame2Gif.setVisibility(View.VISIBLE);
                game11Image.setVisibility(View.VISIBLE);
            }
            else if(services.preferences.sharedPreferences.getString("check_threegamemode", "").equals("qureka"))
            {
                templeRunIcon.setVisibility(View.VISIBLE);
                cardGame2Gif.setVisibility(View.VISIBLE);
                game11Image.setVisibility(View.VISIBLE);
            }
        }
        // Show the rating dialog shortly after the screen opens
        rateHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                rateDialog = new Dialog(Mimi_AdViewExit.this);
                rateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                rateDialog.setContentView(R.layout.rate_dialog);
                ImageView closeButton = rateDialog.findViewById(R.id.ic_close);
                ImageView rateButton = rateDialog.findViewById(R.id.btn_rating);
                closeButton.setOnClickListener(new ExitDismissListener(Mimi_AdViewExit.this));
                rateButton.setOnClickListener(new RateAppListener(Mimi_AdViewExit.this));
                // With cancel disabled, the rating dialog closes only through the close or rate
                // button listeners.
                rateDialog.setCancelable(false);
                rateDialog.show();
            }
        }, 1500);
        // Unlike the tile listeners, this one does not consult check_threegamemode. It always
        // builds the same intent that openGamezopUrl builds.
        gameZopLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i7 = new Intent(Intent.ACTION_VIEW);
                Bundle b7 = new Bundle();
                // Under the Custom Tabs protocol, the mere presence of the session extra, even
                // with a null binder, asks the browser to open the URL as a custom tab.
                b7.putBinder("android.support.customtabs.extra.SESSION", null);
                i7.putExtras(b7);
                // The toolbar colour extra tints the custom tab with the app's color_primary
                // resource, resolved through AdHelper.getColor.
                i7.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", AdHelper.getColor(Mimi_AdViewExit.this, R.color.color_primary));
                i7.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                // Restricting the intent to one package means startActivity throws
                // ActivityNotFoundException when that package is not installed, because no other
                // handler may answer.
                i7.setPackage("com.android.chrome");
                i7.setData(Uri.parse(services.preferences.sharedPreferences.getString("gamezop_url", "")));
                startActivity(i7, null);
            }
        });
        // The listeners reread the mode preference at click time rather than using the value read
        // in onCreate. When the mode is off or unrecognised, a click does nothing.
        bubblePopIcon.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                if(services.preferences.sharedPreferences.getString("check_oddgamemode", "").equals("gamezop"))
                {
                    openGamezopUrl();
                }
                else if(services.preferences.sharedPreferences.getString("check_oddgamemode", "").equals("qureka"))
                {
                    openQurekaUrl();
                }
            }
        });
        // Same rule as the other odd-group tiles, so all four odd-group views always open the same
        // destination.
        playExitButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                if(services.preferences.sharedPreferences.getString("check_oddgamemode", "").equals("gamezop"))
                {
                    openGamezopUrl();
                }
                else if(services.preferences.sharedPreferences.getString("check_oddgamemode", "").equals("qureka"))
                {
                    openQurekaUrl();
                }
            }
        });
        // Odd-group tile; it follows check_oddgamemode exactly like bubblePopIcon.
        game5Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (services.preferences.sharedPreferences.getString("check_oddgamemode", "").equals("gamezop")) {
                    openGamezopUrl();
                } else if (services.preferences.sharedPreferences.getString("check_oddgamemode", "").equals("qureka")) {
                    openQurekaUrl();
                }
            }
        });
        // Odd-group tile; its image comes from the squarecard_2 or squarecard_3 pair.
        game12Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (services.preferences.sharedPreferences.getString("check_oddgamemode", "").equals("gamezop")) {
                    openGamezopUrl();
                } else if (services.preferences.sharedPreferences.getString("check_oddgamemode", "").equals("qureka")) {
                    openQurekaUrl();
                }
            }
        });
        // The even-group listeners mirror the odd ones but read check_evengamemode, so the two
        // groups can point to different destinations at once.
        candyMakeupIcon.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                if(services.preferences.sharedPreferences.getString("check_evengamemode", "").equals("gamezop"))
                {
                    openGamezopUrl();
                }
                else if(services.preferences.sharedPreferences.getString("check_evengamemode", "").equals("qureka"))
                {
                    openQurekaUrl();
                }
            }
        });
        // Even-group tile; its image was picked from the card1 to card3 URLs.
        cardGame1Image.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                if(services.preferences.sharedPreferences.getString("check_evengamemode", "").equals("gamezop"))
                {
                    openGamezopUrl();
                }
                else if(services.preferences.sharedPreferences.getString("check_evengamemode", "").equals("qureka"))
                {
                    openQurekaUrl();
                }
            }
        });
        // Even-group tile; its image comes from the squarecard_3 or squarecard_4 pair.
        game6Image.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                if(services.preferences.sharedPreferences.getString("check_evengamemode", "").equals("gamezop"))
                {
                    openGamezopUrl();
                }
                else if(services.preferences.sharedPreferences.getString("check_evengamemode", "").equals("qureka"))
                {
                    openQurekaUrl();
                }
            }
        });
        // Even-group tile; its image comes from the squarecard_4 or squarecard_5 pair.
        game13Image.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                if(services.preferences.sharedPreferences.getString("check_evengamemode", "").equals("gamezop"))
                {
                    openGamezopUrl();
                }
                else if(services.preferences.sharedPreferences.getString("check_evengamemode", "").equals("qureka"))
                {
                    openQurekaUrl();
                }
            }
        });
        // The three-group listeners read check_threegamemode, the same key that sets the
        // visibility of gameZopLayout.
        templeRunIcon.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                if(services.preferences.sharedPreferences.getString("check_threegamemode", "").equals("gamezop"))
                {
                    openGamezopUrl();
                }
                else if(services.preferences.sharedPreferences.getString("check_threegamemode", "").equals("qureka"))
                {
                    openQurekaUrl();
                }
            }
        });
        // The GIF tile takes part in the three group. No Picasso load targets it in onCreate, so
        // its content comes from the layout.
        cardGame2Gif.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                if(services.preferences.sharedPreferences.getString("check_threegamemode", "").equals("gamezop"))
                {
                    openGamezopUrl();
                }
                else if(services.preferences.sharedPreferences.getString("check_threegamemode", "").equals("qureka"))
                {
                    openQurekaUrl();
                }
            }
        });
        // Three-group tile whose image is always the squarecard_5 URL, because both entries of its
        // array are equal.
        game11Image.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                if(services.preferences.sharedPreferences.getString("check_threegamemode", "").equals("gamezop"))
                {
                    openGamezopUrl();
                }
                else if(services.preferences.sharedPreferences.getString("check_threegamemode", "").equals("qureka"))
                {
                    openQurekaUrl();
                }
            }
        });
    }
    @Override
    public void onRestart()
    {
        // super.onRestart must run first, as the framework requires, before the activity restarts
        // itself.
        super.onRestart();
        // Relaunch this screen when returning to it, in place of this copy
        startActivity(getIntent());
        // Finishing after startActivity leaves only the new instance on the back stack. The old
        // instance then reaches onDestroy, which calls AdUtils.destroyAds and clears its own
        // pending rating post.
        finish();
    }
    /**
     * Builds a custom-tab view intent from the gamezop_url preference and starts it. Used by every
     * tile whose mode preference equals gamezop.
     */
    public void openGamezopUrl()
    {
        Intent i7 = new Intent(Intent.ACTION_VIEW);
        Bundle b7 = new Bundle();
        b7.putBinder("android.support.customtabs.extra.SESSION", null);
        i7.putExtras(b7);
        // The colour is resolved on each call, so a change to the color_primary resource applies
        // without further edits here.
        i7.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", AdHelper.getColor(Mimi_AdViewExit.this, R.color.color_primary));
        i7.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
        i7.setPackage("com.android.chrome");
        // The URL is read at click time, so a preference updated after onCreate is picked up on
        // the next click.
        i7.setData(Uri.parse(services.preferences.sharedPreferences.getString("gamezop_url", "")));
        startActivity(i7, null);
    }
    /**
     * Identical to openGamezopUrl except that the address comes from the qureka_url preference.
     * Any change to the intent extras has to be made in both methods and in the gameZopLayout
     * listener.
     */
    public void openQurekaUrl()
    {
        Intent i7 = new Intent(Intent.ACTION_VIEW);
        Bundle b7 = new Bundle();
        b7.putBinder("android.support.customtabs.extra.SESSION", null);
        i7.putExtras(b7);
        i7.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", AdHelper.getColor(Mimi_AdViewExit.this, R.color.color_primary));
        i7.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
        i7.setPackage("com.android.chrome");
        // Read at click time like the other URL, so a value stored after this screen opened is
        // used on the next click.
        i7.setData(Uri.parse(services.preferences.sharedPreferences.getString("qureka_url", "")));
        startActivity(i7, null);
    }
    @Override
    public void onDestroy()
    {
        // Runs on every destroy, including when onCreate took the offline path and AdUtils.loadAds
        // was never called.
        AdUtils.destroyAds();
        // A rating dialog still waiting is not shown.
        rateHandler.removeCallbacksAndMessages(null);
        // super.onDestroy runs last, after this activity has released its ads and queued work.
        super.onDestroy();
    }
}
