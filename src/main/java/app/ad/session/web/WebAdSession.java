/*
 * Creates a JavaScript-enabled web view, loads the session html into it and then adds each given
 * script as a script tag. release clears the holder and destroys the view 2000 ms later.
 */
package app.ad.session.web;

import android.os.Handler;
import android.webkit.WebView;

import com.startapp.android.publish.adsCommon.a.f_2;

import app.measure.sdk.android.core.reference.WebViewHolder;
import app.measure.sdk.android.core.registry.AdContext;
import app.measure.sdk.android.core.registry.WebScriptRunner;

import java.util.List;

/**
 * Ad session that runs the session html and the given scripts in a web view it
 * creates itself.
 */
public final class WebAdSession extends BaseAdSession {

	public final String html;

	public List<f_2> scripts;

	public WebView webView;

	public WebAdSession(List<f_2> scripts, String html) {
		this.scripts = scripts;
		this.html = html;
	}

	@Override
	public void initialize() {
		webView = new WebView(AdContext.instance.context);
		webView.getSettings().setJavaScriptEnabled(true);
		// A new holder replaces the empty one from the base class, so that getWebView returns this
		// view.
		webViewRef = new WebViewHolder(webView);

		// The html goes first, and then each script is appended to the body in list order.
		WebScriptRunner.runScript(webView, html);

		for (f_2 scriptObject : scripts) {
			String scriptSrc = scriptObject.b().toExternalForm();
			if (null != scriptSrc) {
				String scriptTemplate = "" +
						"var script=document.createElement('script');" +
						"script.setAttribute(\"type\",\"text/javascript\");" +
						"script.setAttribute(\"src\",\"%SCRIPT_SRC%\");" +
						"document.body.appendChild(script);" +
						"";

				scriptTemplate = scriptTemplate.replace("%SCRIPT_SRC%", scriptSrc);
				WebScriptRunner.runScript(webView, scriptTemplate);
			}
		}
	}

	@Override
	public void release() {
		super.release();

		// new Handler() binds to the calling thread's Looper, so release must be called on a
		// thread that has one.
		new Handler().postDelayed(new Runnable() {

			// Copies the reference when the Runnable is created, so the delayed destroy still
			// reaches the view after the field is set to null below.
			public WebView webView = WebAdSession.this.webView;

			@Override
			public void run() {
				webView.destroy();
			}

		}, 2000);

		webView = null;
	}

}
