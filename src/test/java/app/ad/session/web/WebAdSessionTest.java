/*
 * Checks, under Robolectric, that a WebAdSession turns on JavaScript and loads its HTML as a
 * javascript: URL. It also checks that each script is added as its own script tag, that a volume
 * change calls the page's setDeviceVolume, and that release drops the WebView at once but destroys
 * it only after 2 s of looper time. AdContext.instance is given the test application before each
 * test, so every session below is built after that.
 */
package app.ad.session.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import app.measure.sdk.android.core.registry.AdContext;

import com.startapp.android.publish.adsCommon.a.f_2;

import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebAdSessionTest {

	@Before
	public void setUp() {
		AdContext.instance.init(RuntimeEnvironment.getApplication());
	}

	@Test
	public void initializeRunsTheHtmlThenOneScriptTagPerScript() throws Exception {
		WebAdSession plain = new WebAdSession(new ArrayList<f_2>(), "var ad = 1;");
		plain.initialize();
		assertTrue(plain.getWebView().getSettings().getJavaScriptEnabled());
		// The shadow keeps only the latest load, so with no scripts the HTML load is the one seen
		// here.
		assertEquals("javascript: var ad = 1;", shadowOf(plain.getWebView()).getLastLoadedUrl());

		WebAdSession scripted = new WebAdSession(Arrays.asList(
				new f_2(new URL("https://example.com/a.js")), new f_2(new URL("https://example.com/b.js"))), "");
		scripted.initialize();
		// Only the last load is visible, so this shows that the tag for b.js, the second script in
		// the list, came after everything else.
		assertEquals("javascript: var script=document.createElement('script');"
				+ "script.setAttribute(\"type\",\"text/javascript\");"
				+ "script.setAttribute(\"src\",\"https://example.com/b.js\");"
				+ "document.body.appendChild(script);", shadowOf(scripted.getWebView()).getLastLoadedUrl());
	}

	@Test
	public void setDeviceVolumeCallsTheSessionScript() {
		WebAdSession session = new WebAdSession(new ArrayList<f_2>(), "");
		session.initialize();
		session.setDeviceVolume(0.5f);
		// Java's float-to-string turns 0.5f into 0.5, so the call text reads setDeviceVolume(0.5).
		assertEquals("javascript: setDeviceVolume(0.5)", shadowOf(session.getWebView()).getLastLoadedUrl());
	}

	@Test
	public void releaseDestroysTheWebView2sLater() {
		WebAdSession session = new WebAdSession(new ArrayList<f_2>(), "");
		session.initialize();
		WebView webView = session.getWebView();
		session.release();
		// release clears the session's reference straight away, which is why the WebView was kept
		// above to watch for its destroy.
		assertNull(session.getWebView());

		// 1999 ms of looper time is 1 ms short of the delay, so destroy must not have run yet; the
		// next 1 ms reaches 2000 ms and runs it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
		assertFalse(shadowOf(webView).wasDestroyCalled());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		assertTrue(shadowOf(webView).wasDestroyCalled());
	}
}
