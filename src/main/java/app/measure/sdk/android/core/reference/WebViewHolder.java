/*
 * Holds a session web view without keeping it alive; get returns null once the view is collected
 * or after clear.
 */
package app.measure.sdk.android.core.reference;

import android.webkit.WebView;

import java.lang.ref.WeakReference;

/**
 * Weak reference to a session web view.
 */
public final class WebViewHolder {

	public final WeakReference<WebView> reference;

	public WebViewHolder(WebView webView) {
		reference = new WeakReference<WebView>(webView);
	}

	public WebView get() {
		return reference.get();
	}

	public void clear() {
		reference.clear();
	}
}
