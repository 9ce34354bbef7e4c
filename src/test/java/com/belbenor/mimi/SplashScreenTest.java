/*
 * Tests the splash screen's first run. It reads a remote config template from the file named by
 * the remoteconfig.template system property, copies the first data element's settings into
 * preferences, asks for three permissions, and after a 5 s Timer opens the start screen, with ad
 * handling when splashmode is fb. Each test starts from empty settings, denied permissions and an
 * empty temp template that serve fills and that is deleted afterwards. The Timer and some ad steps
 * run off the main thread, so those are awaited with waitUntil.
 */
package com.belbenor.mimi;

import android.Manifest;
import android.os.Build;

import java.io.File;
import java.nio.file.Files;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import app.ui.SplashAdListener;
import app.ui.SplashTimerTask;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashScreenTest extends ScreenTestBase {
    /**
     * A new temp file for each test; its path goes in the system property, so openSplash reads
     * whatever serve last wrote.
     */
    public File template;

    @Before
    public void emptyStoreAndDeniedPermissions() throws Exception {
        // The base class has already filled the settings from the template; they are cleared so
        // only what the splash stores is seen.
        settings().edit().clear().commit();
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        template = File.createTempFile("remote_config", ".json");
        System.setProperty("remoteconfig.template", template.getPath());
    }

    @After
    public void removeTemplate() {
        template.delete();
    }

    public void serve(JSONArray data) throws Exception {
        // A null array writes an empty new_mimi_call string; otherwise the array is wrapped and
        // stored as a JSON document inside a string, the same shape templateData parses.
        String newMimiCall = data == null ? "" : new JSONObject().put("data", data).toString();
        Files.write(template.toPath(), new JSONObject().put("new_mimi_call", newMimiCall).toString().getBytes());
    }

    public Mimi_SplashScreen openSplash() {
        Mimi_SplashScreen splash = Robolectric.buildActivity(Mimi_SplashScreen.class).setup().get();
        // idle lets the fetch result posted to the main looper be handled before the test looks at
        // the settings.
        idle();
        return splash;
    }

    @Test
    public void storesEveryTemplateSettingThenOpensStartWhenAllPermissionsAreGranted() throws Exception {
        // This test reads stubs/remote_config.json itself instead of the temp file, so every
        // setting in it should be stored.
        System.setProperty("remoteconfig.template", "stubs/remote_config.json");
        Mimi_SplashScreen splash = openSplash();
        JSONObject data = templateData();
        for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // The key is the assertion message, so a failure names the setting.
            assertEquals(key, data.getString(key), settings().getString(key, null));
        }
        // The default passed is true, so a false here can only come from a stored value.
        assertFalse(settings().getBoolean("isinstall", true));
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, request.requestedPermissions);
        // Anything started while opening is dropped, so the next started screen is the one the
        // timer opens.
        shadowOf(app).clearNextStartedActivities();
        // 0 is PackageManager.PERMISSION_GRANTED, so all three are granted.
        splash.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{0, 0, 0});
        // SplashTimerTask runs on a Timer 5 s later.
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertOpens(Mimi_Start_Activity.class, shadowOf(app).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aDeniedPermissionClosesTheSplash() throws Exception {
        serve(new JSONArray());
        Mimi_SplashScreen splash = openSplash();
        // -1 is PackageManager.PERMISSION_DENIED; one denial among three finishes the splash.
        splash.onRequestPermissionsResult(1, new String[3], new int[]{0, -1, 0});
        assertTrue(splash.isFinishing());
    }

    @Test
    public void inFbModeTheSplashAdOpensStartWhenItFailsOrIsDismissed() throws Exception {
        serve(new JSONArray());
        Mimi_SplashScreen splash = openSplash();
        set("splashmode", "fb");
        shadowOf(app).clearNextStartedActivities();
        // The task is run on the test thread instead of waiting 5 s for the Timer, and idle then
        // runs what it posted to the main looper.
        new SplashTimerTask(splash).run();
        idle();
        assertOpens(Mimi_Start_Activity.class, shadowOf(app).getNextStartedActivity());
        assertTrue(splash.isFinishing());

        // What the ad service reports once an ad has filled.
        SplashAdListener listener = new SplashAdListener(splash);
        // onAdLoaded is called directly with the screen's own ad object.
        listener.onAdLoaded(splash.interstitialAd);
        assertTrue(splash.dialog.isShowing());
        // The ad is shown and the dialog closed 2 s later, from another thread.
        waitUntil(() -> !splash.dialog.isShowing());
        assertFalse(splash.dialog.isShowing());
        listener.onInterstitialDismissed(splash.interstitialAd);
        // Dismissing the ad opens the start screen.
        assertOpens(Mimi_Start_Activity.class, shadowOf(app).getNextStartedActivity());

        // An ad that fails to show opens the start screen too.
        splash.interstitialAd = null;
        // The start screen comes from a step on another thread, hence the wait.
        listener.onAdLoaded(null);
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertOpens(Mimi_Start_Activity.class, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void onApi21TheTimerStartsWithNoPermissionRequest() throws Exception {
        serve(new JSONArray());
        // SDK_INT is a static field, so it is restored to 35 in finally even if opening throws;
        // otherwise later tests would run as API 21.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 21);
        Mimi_SplashScreen splash;
        try {
            splash = openSplash();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
        // Runtime permissions begin at API 23, so below that no request is made and the Timer
        // starts on its own.
        assertNull(shadowOf(splash).getLastRequestedPermission());
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertOpens(Mimi_Start_Activity.class, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aLaterDataElementWinsAndAMissingKeyStopsTheCopyThere() throws Exception {
        JSONObject first = templateData();
        // A copy of the first element with three settings changed and startappid removed; both are
        // served in that order.
        JSONObject second = new JSONObject(first.toString()).put("splashmode", "fb").put("callcutmode", "on")
                .put("check_threegamemode", "qureka");
        second.remove("startappid");
        serve(new JSONArray().put(first).put(second));
        openSplash();
        assertEquals("fb", settings().getString("splashmode", null));
        assertEquals("on", settings().getString("callcutmode", null));
        assertEquals(first.getString("startappid"), settings().getString("startappid", null));
        // splashmode and callcutmode take the second element's values, yet check_threegamemode
        // keeps the first's value although it was changed, so the copy of the second element
        // stopped at the missing startappid before reaching it.
        assertEquals("gamezop", settings().getString("check_threegamemode", null));
    }

    @Test
    public void anEmptyNewMimiCallFetchesAgainAndAFailedFetchStoresNothing() throws Exception {
        serve(null);
        // Only create runs, then a single looper task, the first fetch.
        Robolectric.buildActivity(Mimi_SplashScreen.class).create();
        shadowOf(android.os.Looper.getMainLooper()).runOneTask();
        // One entry at most after the empty fetch: none of the template's settings were stored.
        assertEquals(1, settings().getAll().size());
        // The template is filled before the looper runs on, so the repeated fetch finds the data.
        serve(new JSONArray().put(templateData()));
        idle();
        // off is the template's splashmode, so this shows the repeated fetch stored the data.
        assertEquals("off", settings().getString("splashmode", null));

        settings().edit().clear().commit();
        // A path that does not exist makes the fetch fail, and the settings end with one entry
        // again.
        System.setProperty("remoteconfig.template", new File(template.getPath() + ".missing").getPath());
        openSplash();
        assertEquals(1, settings().getAll().size());
    }
}
