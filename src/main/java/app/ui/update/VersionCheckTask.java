/*
 * An AsyncTask that takes the installed version as its first argument. doInBackground keeps that
 * version, downloads the page at storePageUrl plus the package name, and extracts the first
 * softwareVersion value. onPostExecute runs on the UI thread and compares the two. A failed
 * download or a page with no match gives null, and a null or equal version shows nothing;
 * otherwise a dialog's button opens the package in the store app.
 */
package app.ui.update;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the package's current version from its store page and, when it differs from the installed
 * one, offers the update.
 */
public class VersionCheckTask extends AsyncTask<String, Void, String> {
    /**
     * The store page's address, less the package name. Runs point it at a local page.
     */
    public static String storePageUrl = "https://play.google.com/store/apps/details?id=";
    /**
     * Skips leading whitespace and captures up to the next whitespace or tag; for example, the
     * launcher's page yields 1.0.
     */
    public static final Pattern VERSION = Pattern.compile("itemprop=\"softwareVersion\">\\s*([^<\\s]+)");

    public final ContextProvider contextProvider;
    public final String packageName;
    /**
     * Written in doInBackground and read in onPostExecute, which AsyncTask runs afterwards.
     */
    public String installedVersion;

    public VersionCheckTask(ContextProvider provider, String packageName) {
        this.contextProvider = provider;
        this.packageName = packageName;
    }

    /**
     * Returns the store's version, or null when the lookup fails.
     */
    @Override
    protected String doInBackground(String... versions) {
        // execute must be given at least one argument, because this line runs before the try.
        installedVersion = versions[0];
        try (InputStream in = new URL(storePageUrl + packageName).openStream()) {
            // The \A delimiter makes next() return the whole stream as one token; an empty page
            // throws, and the catch turns that into null.
            Matcher matcher = VERSION.matcher(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            return matcher.find() ? matcher.group(1) : null;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(String storeVersion) {
        if (storeVersion == null || storeVersion.equals(installedVersion)) {
            return;
        }
        new AlertDialog.Builder(contextProvider.provideContext())
                .setTitle("Update available")
                .setMessage("Version " + storeVersion + " is on the store.")
                .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        contextProvider.provideContext().startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + packageName)));
                    }
                })
                .show();
    }
}
