/*
 * Drives the app screen by screen in one JUnit test. A local HTTP server stands in for the store
 * page, so the version check reads 1.0. A loop then builds each activity from the intent that
 * started it, answers its last permission request as granted, and polls the main looper for the
 * next explicit intent. When a screen starts none within the wait, that last screen is measured,
 * laid out, drawn into a bitmap and written as a PNG.
 */
package com.belbenor.mimi;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import java.io.FileOutputStream;
import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import app.ui.update.VersionCheckTask;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start, not a test: does the host's part under Robolectric. It opens the manifest's launcher
 * activity with stubs/remote_config.json as the remote config template and a local store page,
 * allows the permission request as a user would, follows each activity that the app starts, prints
 * the screens reached and saves target/last-screen.png. Run: mvn -q test -Dtest=MimiLauncher
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MimiLauncher {

    @Test
    public void launch() throws Exception {
        // Set before the first activity is built, so the property is already in place when any
        // screen starts.
        System.setProperty("remoteconfig.template", "stubs/remote_config.json");
        // Port 0 lets the OS pick a free port; the real port is read back below to build the URL.
        HttpServer store = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        store.createContext("/", exchange -> {
            byte[] page = "<div itemprop=\"softwareVersion\">1.0</div>".getBytes();
            // The length is the byte count of the page, so the response goes out with a fixed
            // Content-Length; close ends the exchange.
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        store.start();
        // Must be assigned before any screen starts a VersionCheckTask, which appends the package
        // name to this prefix.
        VersionCheckTask.storePageUrl = "http://localhost:" + store.getAddress().getPort() + "/details?id=";

        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        while (intent != null) {
            // setup takes the activity through create, start, postCreate, resume and visible; the
            // intent becomes the new screen's getIntent.
            screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            System.out.println("Screen: " + screen.getClass().getSimpleName());
            // Robolectric records the request instead of showing a system dialog, so it is
            // answered here as a user allowing everything would.
            ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
            if (request != null) {
                System.out.println("Allowed: " + String.join(", ", request.requestedPermissions));
                // Granting on the application shadow makes later permission checks succeed;
                // calling the callback alone would not change them.
                shadowOf(app).grantPermissions(request.requestedPermissions);
                int[] granted = new int[request.requestedPermissions.length];
                java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
                screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
            }
            // Cleared so the poll below runs: up to 70 rounds of 100 ms, about 7 s, which is more
            // than the splash's 5 s wait. Each round drains the due main-looper tasks, takes the
            // next started intent and sleeps in real time.
            intent = null;
            // The splash waits 5 s before it moves on.
            for (int waited = 0; intent == null && waited < 7000; waited += 100) {
                shadowOf(Looper.getMainLooper()).idle();
                // getNextStartedActivity removes the intent from the queue, so an intent skipped
                // below is not seen again.
                intent = shadowOf(app).getNextStartedActivity();
                if (intent != null && intent.getComponent() == null) {
                    // Not a screen of the app (the system's permission request, a browser page).
                    intent = null;
                }
                Thread.sleep(100);
            }
        }
        // stop(0) closes the server at once, without waiting for exchanges in progress.
        store.stop(0);

        View root = screen.getWindow().getDecorView();
        // 720 x 1280 px is the 360 x 640 dp screen from the qualifiers at xhdpi, density 2.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        // The bitmap gets real pixels only because of the NATIVE graphics mode declared on the
        // class.
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if target/
        // does not exist.
        try (FileOutputStream out = new FileOutputStream("target/last-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Last screen saved: target/last-screen.png");
    }
}
