/*
 * Turns a function call into a javascript: URL and loads it into the given web view.
 */
package app.measure.sdk.android.core.registry;

import android.webkit.WebView;

import java.util.Arrays;

import org.json.JSONArray;

/**
 * Runs script in the session web views.
 */
public final class WebScriptRunner {

	public static final WebScriptRunner instance = new WebScriptRunner();

	/**
	 * Calls the named function with each argument as JSON text, e.g. setDeviceVolume(0.5).
	 */
	public void callFunction(WebView webView, String name, Object... args) {
		// The arguments are written as one JSON array whose brackets are dropped.
		String arguments = new JSONArray(Arrays.asList(args)).toString();
		// For example, the argument 0.5 gives [0.5], which is trimmed to 0.5, so the URL is
		// javascript: setDeviceVolume(0.5). No arguments give [] and an empty call.
		runScript(webView, name + "(" + arguments.substring(1, arguments.length() - 1) + ")");
	}

	public static void runScript(WebView webView, String js) {
		webView.loadUrl("javascript: " + js);
	}
}
