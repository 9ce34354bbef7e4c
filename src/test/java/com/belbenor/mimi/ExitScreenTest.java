package com.belbenor.mimi;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ExitScreenTest extends ScreenTestBase {

    @Test
    public void theRateDialogComesAfterOneAndAHalfSecondsAndRatesOnTheStore() {
        Mimi_AdViewExit exit = open(Mimi_AdViewExit.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertNull(exit.rateDialog);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(exit.rateDialog.isShowing());
        ImageView rate = exit.rateDialog.findViewById(R.id.btn_rating);
        assertEquals("market://details?id=com.belbenor.mimi", click(rate).getDataString());

        // With no app for market: links, the web store page opens.
        shadowOf(app).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.belbenor.mimi"));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        assertEquals(web.getDataString(), click(rate).getDataString());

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
        assertOpens(Mimi_ThankyouActivity.class, click(dialog.findViewById(R.id.btnyes)));
        assertFalse(dialog.isShowing());

        set("splashmode", "unknown");
        exit.onBackPressed();
        assertNull(click(exit.exitDialog.findViewById(R.id.btnyes)));
        assertTrue(exit.exitDialog.isShowing());
        assertOpens(Mimi_Start_Activity.class, click(exit.exitDialog.findViewById(R.id.btnno)));
        assertFalse(exit.exitDialog.isShowing());
    }

    @Test
    public void tilesRouteByTheirGroupMode() {
        set("check_oddgamemode", "qureka");
        set("check_evengamemode", "off");
        Mimi_AdViewExit exit = open(Mimi_AdViewExit.class);
        assertEquals(android.view.View.GONE, exit.cardGame1Image.getVisibility());
        assertEquals("https://www.qureka.com/", click(exit.bubblePopIcon).getDataString());
        assertNull(click(exit.cardGame1Image));
        assertEquals("https://www.gamezop.com/", click(exit.gameZopLayout).getDataString());
    }
}
