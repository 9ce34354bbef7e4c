/*
 * Tests the exit screen: the rating dialog that appears 1.5 s after opening and its store links,
 * and the exit dialog that back brings up, whose buttons depend on splashmode. It also covers tile
 * images fetched from URLs held in the settings, and how the game group modes hide tiles and pick
 * where they lead. Images come from a local HttpServer built by ScreenTestBase, and timed steps
 * run by advancing the main looper's clock.
 */
package com.belbenor.mimi;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ExitScreenTest extends ScreenTestBase {

    @Test
    public void theRateDialogComesAfterOneAndAHalfSecondsAndRatesOnTheStore() {
        Mimi_AdViewExit exit = open(Mimi_AdViewExit.class);
        // 1400 ms is 100 ms short of the dialog's delay, so it must not exist yet; the next 100 ms
        // reaches 1500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertNull(exit.rateDialog);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(exit.rateDialog.isShowing());
        ImageView rate = exit.rateDialog.findViewById(R.id.btn_rating);
        // By default the rate button opens a market: link for the app's own package.
        assertEquals("market://details?id=com.belbenor.mimi", click(rate).getDataString());

        // With no app for market: links, the web store page opens.
        shadowOf(app).checkActivities(true);
        // With activity checking on, an intent nothing can resolve fails to start, so the market
        // link fails and only the browser entry registered below can take the web URL.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.belbenor.mimi"));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        assertEquals(web.getDataString(), click(rate).getDataString());

        // Closing the rating dialog only hides it; the exit screen itself stays open.
        click(exit.rateDialog.findViewById(R.id.ic_close));
        assertFalse(exit.rateDialog.isShowing());
        assertFalse(exit.isFinishing());
    }

    @Test
    public void backShowsTheExitDialogWhoseYesThanksAndNoReturnsToStart() {
        set("splashmode", "fb");
        Mimi_AdViewExit exit = open(Mimi_AdViewExit.class);
        exit.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // In fb mode, yes opens the thank-you screen and dismisses the dialog.
        assertOpens(Mimi_ThankyouActivity.class, click(dialog.findViewById(R.id.btnyes)));
        assertFalse(dialog.isShowing());

        set("splashmode", "unknown");
        exit.onBackPressed();
        // With an unknown splashmode, yes starts nothing and leaves the dialog up; only no acts,
        // returning to the start screen.
        assertNull(click(exit.exitDialog.findViewById(R.id.btnyes)));
        assertTrue(exit.exitDialog.isShowing());
        assertOpens(Mimi_Start_Activity.class, click(exit.exitDialog.findViewById(R.id.btnno)));
        assertFalse(exit.exitDialog.isShowing());
    }

    @Test
    public void tilesShowTheImagesTheirSettingsName() throws Exception {
        // Any valid PNG will do, because the server returns the same bytes for every path and only
        // records which paths were asked for.
        byte[] png = Files.readAllBytes(Paths.get("src/main/assets/ring.png"));
        // The set is concurrent because the server's handler adds to it on the server's threads
        // while the test reads it.
        Set<String> asked = new ConcurrentSkipListSet<>();
        HttpServer images = serveLocally(path -> {
            asked.add(path);
            return png;
        });
        try {
            String[] keys = {"btn1", "btn2", "btn3", "btn4", "btn5", "btn6", "btn7", "btn8", "btn9", "card1", "card2", "card3",
                    "squarecard_1", "squarecard_2", "squarecard_3", "squarecard_4", "squarecard_5"};
            // Each image key points at a path named after itself, so the paths the server sees
            // tell which keys the screen used.
            for (String key : keys) {
                set(key, "http://localhost:" + images.getAddress().getPort() + "/" + key);
            }
            Mimi_AdViewExit exit = open(Mimi_AdViewExit.class);
            ImageView[] tiles = {exit.bubblePopIcon, exit.candyMakeupIcon, exit.templeRunIcon, exit.cardGame1Image,
                    exit.game5Image, exit.game6Image, exit.game11Image, exit.game12Image, exit.game13Image};
            // Picasso hands its results over in batches, 200 ms apart by the looper's clock.
            waitUntil(() -> Arrays.stream(tiles).allMatch(t -> t.getDrawable() != null));
            for (ImageView tile : tiles) {
                assertNotNull(tile.getDrawable());
            }
            // Only a lower bound is checked: nine tiles show, at least six distinct keys must have
            // been fetched, and no path outside the key list.
            assertTrue(asked.size() >= 6 && Arrays.asList(keys).containsAll(asked));
        } finally {
            // stop(0) closes the server at once, even when an assertion above fails.
            images.stop(0);
        }
    }

    @Test
    public void tilesRouteByTheirGroupMode() {
        set("check_oddgamemode", "qureka");
        set("check_evengamemode", "off");
        Mimi_AdViewExit exit = open(Mimi_AdViewExit.class);
        // With these modes, the card tile is hidden and clicking it starts nothing, while the
        // bubble tile opens the page for its mode and the game layout opens the page the
        // template's settings give it.
        assertEquals(android.view.View.GONE, exit.cardGame1Image.getVisibility());
        assertEquals("https://www.qureka.com/", click(exit.bubblePopIcon).getDataString());
        assertNull(click(exit.cardGame1Image));
        assertEquals("https://www.gamezop.com/", click(exit.gameZopLayout).getDataString());
    }
}
