/*
 * Tests the start screen and the screens it leads to: the start button in each splash mode and
 * offline, back in each splash mode, the game group modes' tiles and links, the native-ad mode,
 * storage permission requests, the rotating big card and its timer, screens that restart
 * themselves when returned to, the thank-you screen's ok, and the store version check. The version
 * check reads a local HttpServer through VersionCheckTask.storePageUrl and runs its background
 * work inline.
 */
package com.belbenor.mimi;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.sun.net.httpserver.HttpServer;
import com.startapp.android.publish.ads.banner.Mrec;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import app.ui.update.VersionCheckTask;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartScreenTest extends ScreenTestBase {

    @Test
    public void startButtonOpensStartTwoOnlineInEveryModeAndOnlyToastsOffline() {
        for (String mode : new String[]{"fb", "admob", "off"}) {
            set("splashmode", mode);
            Mimi_Start_Activity start = open(Mimi_Start_Activity.class);
            assertOpens(Mimi_Start_ActivityTWO.class, click(start.startButton));
            // The second poll must be empty, so each click starts exactly one screen; the mode is
            // the failure message.
            assertNull(mode, shadowOf(app).getNextStartedActivity());
        }
        offline();
        Mimi_Start_Activity start = open(Mimi_Start_Activity.class);
        // Offline, nothing is started and a toast is shown instead.
        assertNull(click(start.startButton));
        assertEquals("Connect Internet", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backOpensTheExitScreenPerSplashMode() {
        set("splashmode", "off");
        Mimi_Start_Activity start = open(Mimi_Start_Activity.class);
        start.onBackPressed();
        // The same screen gets all three presses, and splashmode is read again on each.
        assertOpens(Mimi_AdViewExit.class, shadowOf(app).getNextStartedActivity());
        set("splashmode", "fb");
        start.onBackPressed();
        assertOpens(Mimi_AdViewExit.class, shadowOf(app).getNextStartedActivity());
        set("splashmode", "other");
        start.onBackPressed();
        // Any other mode starts nothing and keeps the screen open.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(start.isFinishing());
    }

    @Test
    public void groupModesShowHideAndRouteTheTiles() {
        set("check_oddgamemode", "off");
        set("check_evengamemode", "qureka");
        set("check_threegamemode", "gamezop");
        Mimi_Start_Activity start = open(Mimi_Start_Activity.class);
        // With these modes, the first two views are hidden and the other two shown.
        assertEquals(View.GONE, start.gameView4.getVisibility());
        assertEquals(View.GONE, start.bannerCardImage.getVisibility());
        assertEquals(View.VISIBLE, start.gameView12.getVisibility());
        assertEquals(View.VISIBLE, start.gameView13.getVisibility());
        Intent tab = click(start.gameView12);
        assertEquals("https://www.qureka.com/", tab.getDataString());
        // The tile's page opens in an intent aimed at one browser package.
        assertEquals("com.android.chrome", tab.getPackage());
        // gameView8 opens the page of the three-game mode.
        assertEquals("https://www.gamezop.com/", click(start.gameView8).getDataString());
        set("check_evengamemode", "three");
        // The mode is read at click time, as the screen was not reopened; a value the screen does
        // not handle, here three, makes the tile start nothing.
        assertNull(click(start.gameView12));
    }

    @Test
    public void startAppNativeModeAddsAnMrecOrHidesTheLayout() {
        set("startappnativemode", "start");
        Mimi_Start_Activity start = open(Mimi_Start_Activity.class);
        // In start mode an Mrec is the main layout's last child; in off mode the whole layout is
        // hidden instead.
        assertTrue(start.mainLayout.getChildAt(start.mainLayout.getChildCount() - 1) instanceof Mrec);
        set("startappnativemode", "off");
        assertEquals(View.GONE, open(Mimi_Start_Activity.class).mainLayout.getVisibility());
    }

    @Test
    public void storagePermissionsAreAskedForWhenBothAreDenied() {
        // Only the two storage permissions are denied, the camera staying granted by the base
        // class, so only those two are asked for.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Mimi_Start_Activity start = open(Mimi_Start_Activity.class);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                shadowOf(start).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void theBigCardChangesEveryTwoSeconds() throws Exception {
        ActivityController<Mimi_Start_Activity> screen = Robolectric.buildActivity(Mimi_Start_Activity.class).setup();
        Mimi_Start_Activity start = screen.get();
        // The Timer runs on its own thread and pageIndex stays below zero until its first change,
        // so the test waits for it.
        waitUntil(() -> start.pageIndex >= 0);
        int shown = start.pageIndex;
        assertTrue(shown >= 0);
        waitUntil(() -> start.pageIndex != shown);
        // The index wraps at the number of big cards; with four cards, for example, 3 is followed
        // by 0.
        assertEquals((shown + 1) % start.bigCards.length, start.pageIndex);
        screen.pause().stop().destroy();
        // Destroying the screen must cancel its timer.
        assertCancelled(start.timer);
    }

    @Test
    public void aScreenReturnedToOpensItselfAgainInPlaceOfTheOldCopy() {
        for (Class<? extends Activity> screen : Arrays.asList(Mimi_Start_Activity.class, Mimi_Start_ActivityTWO.class,
                Mimi_AdViewExit.class, Mimi_StartAct.class, Mimi_Username.class)) {
            // pause and stop send the screen to the background, and restart brings it back.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup().pause().stop();
            shadowOf(app).clearNextStartedActivities();
            controller.restart();
            assertOpens(screen, shadowOf(app).getNextStartedActivity());
            // On return each screen starts a new copy of itself and finishes the old one; the
            // class name is the failure message.
            assertTrue(screen.getName(), controller.get().isFinishing());
        }
    }

    @Test
    public void thankYouOkClosesTheStartScreenWhenLocalAdIsOn() {
        set("splashmode", "off");
        Mimi_Start_Activity start = open(Mimi_Start_Activity.class);
        Mimi_ThankyouActivity thanks = open(Mimi_ThankyouActivity.class);
        // With the template's check_localad and splashmode off, ok finishes both the thank-you
        // screen and the open start screen.
        click(thanks.okButton);
        assertTrue(thanks.isFinishing());
        assertTrue(start.isFinishing());
        set("check_localad", "false");
        start = open(Mimi_Start_Activity.class);
        set("splashmode", "fb");
        thanks = open(Mimi_ThankyouActivity.class);
        click(thanks.okButton);
        assertTrue(thanks.isFinishing());
        // With check_localad false and splashmode fb, ok finishes only the thank-you screen.
        assertFalse(start.isFinishing());
    }

    @Test
    public void aNewerStoreVersionOffersTheUpdateAndTheSameOrAFailedLookupNothing() throws Exception {
        // The lookup runs on the opening thread, so its result is on the main looper once the screen is open.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        String[] version = {"2.0"};
        // The page holds only the version element; the array lets the test change the version the
        // handler returns between opens.
        HttpServer store = serveLocally(path -> ("<div itemprop=\"softwareVersion\">" + version[0] + "</div>").getBytes());
        try {
            VersionCheckTask.storePageUrl = "http://localhost:" + store.getAddress().getPort() + "/details?id=";
            open(Mimi_Start_Activity.class);
            idle();
            // Store version 2.0 is newer, so an alert offers the update, and its positive button
            // opens the market link.
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            assertEquals("market://details?id=com.belbenor.mimi", shadowOf(app).getNextStartedActivity().getDataString());
            // reset clears the latest alert, so its absence can be checked next.
            ShadowAlertDialog.reset();
            // The store now reports 1.0, which brings no alert.
            version[0] = "1.0";
            open(Mimi_Start_Activity.class);
            idle();
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
            // At the closed port the lookup fails and no alert appears.
            VersionCheckTask.storePageUrl = "http://localhost:1/details?id=";
            open(Mimi_Start_Activity.class);
            idle();
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        } finally {
            // Stopped in finally, so a failed assertion does not leave the server running.
            store.stop(0);
        }
    }
}
