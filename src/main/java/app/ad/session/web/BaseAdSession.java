/*
 * Holds the web view that a session's scripts run in, the session's start time and its config, and
 * calls JavaScript functions in that view. Subclasses set up the view in initialize and drop it in
 * release.
 */
package app.ad.session.web;

import android.webkit.WebView;

import com.startapp.android.publish.adsCommon.a.n;

import app.measure.sdk.android.core.MeasureUtils;
import app.measure.sdk.android.core.reference.WebViewHolder;
import app.measure.sdk.android.core.registry.WebScriptRunner;
import app.measure.sdk.android.core.tracking.AdSessionContext;

/**
 * Base of the ad sessions; holds the web view the session scripts run in.
 */
public abstract class BaseAdSession {

	public WebViewHolder webViewRef = new WebViewHolder(null);

	public AdSessionContext adSessionContext;

	public double startTime = MeasureUtils.currentTime();

	public int sessionState = 1;


	/**
	 * Does nothing here; WebAdSession overrides it to create its own web view.
	 */
	public void initialize() {}

	public n adConfig;

	public void release() {
		webViewRef.clear();
	}

	public final void setDeviceVolume(float deviceVolume) {
		// After release the holder is cleared, so this passes whatever getWebView then returns.
		WebScriptRunner.instance.callFunction(getWebView(), "setDeviceVolume", deviceVolume);
	}

	public final WebView getWebView() {
		return webViewRef.get();
	}
}
