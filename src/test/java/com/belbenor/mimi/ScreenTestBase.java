/*
 * Shared Robolectric base for the screen tests. Before each test it grants the three permissions,
 * sets VersionCheckTask's static store URL, and copies every value of the template's first data
 * element into the VideoChatApp preferences. Its helpers let tests change a setting, go offline,
 * open a screen through its whole start-up, run or wait on the main looper, click and collect the
 * activity started, serve pages locally, and assert on timers and on started screens.
 */
package com.belbenor.mimi;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ui.update.VersionCheckTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

/**
 * The screens' tests start with the settings of stubs/remote_config.json, all permissions granted,
 * online, and the store page pointed at a closed local port.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase {
    /**
     * The test application; the helpers read its shadow for started activities and permissions.
     */
    public Application app;

    @Before
    public void setUpHost() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Being static, the URL outlives each test, so it is set again here before every test,
        // undoing any test that pointed it elsewhere.
        VersionCheckTask.storePageUrl = "http://localhost:1/details?id=";
        JSONObject data = templateData();
        SharedPreferences.Editor editor = settings().edit();
        // Each value is stored as a string under its own key, and one commit writes them all
        // before any screen opens.
        for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
            String key = keys.next();
            editor.putString(key, data.getString(key));
        }
        editor.commit();
    }

    /** The data element of stubs/remote_config.json's new_mimi_call. */
    public static JSONObject templateData() throws Exception {
        JSONObject template = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/remote_config.json"))));
        // new_mimi_call holds a JSON document inside a string, so it is parsed a second time, and
        // only the first element of data is used.
        return new JSONObject(template.getString("new_mimi_call")).getJSONArray("data").getJSONObject(0);
    }

    public SharedPreferences settings() {
        // All setting reads and writes in the tests go through this one preferences file.
        return app.getSharedPreferences("VideoChatApp", Context.MODE_PRIVATE);
    }

    public void set(String key, String value) {
        // commit writes synchronously, so the value is on disk before the test's next step.
        settings().edit().putString(key, value).commit();
    }

    public void offline() {
        // A null active network makes the screens' connectivity checks find no connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    public <T extends Activity> T open(Class<T> screen) {
        // setup runs create, start, post-create, resume and visible, so the returned screen is
        // fully shown.
        return Robolectric.buildActivity(screen).setup().get();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits for what another thread or a real-time timer does: sleeps and runs the main looper
     * (its clock 100 ms on too) until done holds, for 10 s at the most.
     */
    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // On timeout it simply returns, so the caller's own assertions are what fail; each round
        // adds 100 ms to the count, giving 100 rounds at most.
        for (int waited = 0; !done.getAsBoolean() && waited < 10000; waited += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Clicks the view and returns the next activity started, or null. */
    public Intent click(View view) {
        // idle runs what the click posted to the main looper before the started activity is taken;
        // getNextStartedActivity also removes it from the queue, so each started intent is seen
        // once.
        view.performClick();
        idle();
        return shadowOf(app).getNextStartedActivity();
    }

    /** A local web server that answers each path with the page given for it. */
    public static HttpServer serveLocally(Function<String, byte[]> pages) throws IOException {
        // Port 0 lets the system choose a free port, which tests read back from getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            // The leading slash is dropped, so a request for /btn1 passes btn1 to the function.
            byte[] page = pages.apply(exchange.getRequestURI().getPath().substring(1));
            // The exact length is sent in the headers, then the whole body is written and the
            // exchange closed for each request.
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        server.start();
        return server;
    }

    /** A cancelled timer runs no more tasks and takes no new one. */
    public static void assertCancelled(Timer timer) {
        // Scheduling on a cancelled Timer throws IllegalStateException, so the throw shows cancel
        // was called.
        assertThrows(IllegalStateException.class, () -> timer.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 0));
    }

    public static void assertOpens(Class<?> screen, Intent intent) {
        // Only the target class name is compared; the intent's data, extras and flags are not
        // checked.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }
}
