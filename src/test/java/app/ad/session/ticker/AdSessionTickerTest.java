/*
 * Checks under Robolectric, at 360 x 640 dp and density 3, how AdSessionTicker sends view trees.
 * setUp fills a frame with a 600 px view, then the ad, then a 30 px view drawn over it, and swaps
 * in a fresh ticker. Each test registers tracked views with new web sessions, runs ticks and reads
 * the last URL each session's web view loaded. tearDown resets the static tick handler and
 * registry so nothing leaks into the next test.
 */
package app.ad.session.ticker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import app.ad.session.web.WebAdSession;
import app.measure.sdk.android.core.registry.AdContext;
import app.measure.sdk.android.core.registry.AdSessionRegistry;
import app.measure.sdk.android.core.tracking.TrackedView;

import com.startapp.android.publish.adsCommon.a.f_2;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AdSessionTickerTest {

	/**
	 * The call the tests expect for a session whose ad is not visible: a root with a zero rect and
	 * nothing else.
	 */
	static final String EMPTY_ROOT = "javascript: setNativeViewHierarchy({\"x\":0,\"y\":0,\"width\":0,\"height\":0})";

	Activity activity;
	FrameLayout content;
	View adView;
	View above;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		AdContext.instance.init(activity);
		content = new FrameLayout(activity);
		adView = new View(activity);
		above = new View(activity);
		// Pixels at density 3: the ad is 100 x 50 dp.
		content.addView(new View(activity), 600, 600);
		// Child order sets drawing order: the ad covers the 600 px view, and above, added last,
		// covers part of the ad.
		content.addView(adView, 300, 150);
		content.addView(above, 30, 30);
		activity.setContentView(content);
		// Runs layout so every view has its size before any tick reads it.
		shadowOf(Looper.getMainLooper()).idle();
		AdSessionTicker.instance = new AdSessionTicker();
	}

	@After
	public void tearDown() {
		AdSessionTicker.tickHandler = null;
		AdSessionRegistry.instance.trackedViews.clear();
	}

	@Test
	public void startTickingTicksAtOnceThenEvery200Ms() {
		TrackedView hidden = track("hidden", new View(activity));
		AdSessionTicker.instance.startTicking();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(EMPTY_ROOT, sent(hidden));

		// A marker URL shows whether a later tick overwrote the web view's last load.
		hidden.session.getWebView().loadUrl("about:blank");
		// No tick has run by 199 ms; one more ms reaches 200, and the tick then resends the empty
		// root even though it equals the first.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(199));
		assertEquals("about:blank", sent(hidden));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		assertEquals(EMPTY_ROOT, sent(hidden));
	}

	@Test
	public void visibleAdGetsTreeFromItsRootAndHiddenAdsTheEmptyRoot() throws Exception {
		TrackedView visible = track("ad", adView);
		visible.friendlyObstructions.add(above);
		// The child of a zero-alpha group is expected to count as hidden, although its own alpha
		// stays 1.
		FrameLayout transparent = new FrameLayout(activity);
		transparent.setAlpha(0f);
		View inTransparent = new View(activity);
		transparent.addView(inTransparent);
		content.addView(transparent);
		// Never added to a layout, so this view has no parent.
		TrackedView detached = track("detached", new View(activity));
		TrackedView underTransparent = track("transparent", inTransparent);

		// One tick run directly, without the looper or the 200 ms timer.
		AdSessionTicker.tickTask.run();

		JSONObject root = tree(visible);
		// The root node carries the screen size in dp, 360 x 640 from the qualifiers.
		assertEquals(360, root.getDouble("width"), 0);
		assertEquals(640, root.getDouble("height"), 0);
		// One node per view, from the root view down to the ad view.
		List<JSONObject> path = pathTo(root, "adSessionId");
		// Counts the ad view and each View ancestor; the +1 below is the extra root node that
		// holds the screen size.
		int chainLength = 0;
		for (Object view = adView; view instanceof View; view = ((View) view).getParent()) {
			chainLength++;
		}
		assertEquals(chainLength + 1, path.size());
		JSONObject adNode = path.get(path.size() - 1);
		assertEquals("ad", adNode.getString("adSessionId"));
		// 300 x 150 px divided by density 3.
		assertEquals(100, adNode.getDouble("width"), 0);
		assertEquals(50, adNode.getDouble("height"), 0);
		// The view under the ad and the transparent group are left out; the view above is kept.
		JSONArray contentChildren = path.get(path.size() - 2).getJSONArray("childViews");
		// Of the four children (covered view, ad, above, transparent group), two remain, in that
		// order: the ad and the view above.
		assertEquals(2, contentChildren.length());
		JSONObject aboveNode = contentChildren.getJSONObject(1);
		// The obstruction node lists the ids of the sessions it covers.
		assertEquals("[\"ad\"]", aboveNode.getJSONArray("isFriendlyObstructionFor").toString());
		// 30 px divided by 3.
		assertEquals(10, aboveNode.getDouble("width"), 0);

		assertEquals(EMPTY_ROOT, sent(detached));
		assertEquals(EMPTY_ROOT, sent(underTransparent));
	}

	@Test
	public void onlyChangedTreesAreSent() throws Exception {
		TrackedView visible = track("ad", adView);
		AdSessionTicker.tickTask.run();
		double x = adNode(visible).getDouble("x");

		// The tree has not changed, so the marker must survive the next tick.
		visible.session.getWebView().loadUrl("about:blank");
		AdSessionTicker.tickTask.run();
		assertEquals("about:blank", sent(visible));

		// 30 px at density 3.
		adView.setTranslationX(30);
		AdSessionTicker.tickTask.run();
		// A 30 px shift is 10 dp, so a changed tree goes out right after an unchanged one was
		// skipped.
		assertEquals(x + 10, adNode(visible).getDouble("x"), 0.001);

		// A tick with nothing tracked sends nothing, and forgets the last tree.
		AdSessionRegistry.instance.remove(visible);
		visible.session.getWebView().loadUrl("about:blank");
		AdSessionTicker.tickTask.run();
		assertEquals("about:blank", sent(visible));
		// Re-adding gives the same tree as before; it reaches the web view again only because the
		// empty tick forgot the last state.
		AdSessionRegistry.instance.add(visible);
		AdSessionTicker.tickTask.run();
		assertEquals(x + 10, adNode(visible).getDouble("x"), 0.001);
	}

	TrackedView track(String id, View view) {
		// Each tracked view gets its own session with an empty script, initialized before it is
		// registered.
		WebAdSession session = new WebAdSession(new ArrayList<f_2>(), "");
		session.initialize();
		TrackedView trackedView = new TrackedView(id, view, session);
		AdSessionRegistry.instance.add(trackedView);
		return trackedView;
	}

	static String sent(TrackedView trackedView) {
		// The last URL the shadow of the session's web view recorded.
		return shadowOf(trackedView.session.getWebView()).getLastLoadedUrl();
	}

	static JSONObject tree(TrackedView trackedView) throws Exception {
		// Checks the prefix, then parses the text between the first '(' and the final ')'; for
		// example, setNativeViewHierarchy({...}) yields {...}.
		String call = sent(trackedView);
		assertEquals("javascript: setNativeViewHierarchy(", call.substring(0, call.indexOf('(') + 1));
		return new JSONObject(call.substring(call.indexOf('(') + 1, call.length() - 1));
	}

	static JSONObject adNode(TrackedView trackedView) throws Exception {
		// The path's last node is the first node found with adSessionId, which is the ad's node.
		List<JSONObject> path = pathTo(tree(trackedView), "adSessionId");
		return path.get(path.size() - 1);
	}

	/**
	 * The nodes from this one down to the first that has the key, or null.
	 */
	static List<JSONObject> pathTo(JSONObject node, String key) {
		// Depth-first in child order. The path is built while returning, with each level putting
		// itself in front, so the list runs root first; a node with no childViews ends its branch
		// with null.
		if (node.has(key)) {
			List<JSONObject> path = new ArrayList<JSONObject>();
			path.add(node);
			return path;
		}
		JSONArray children = node.optJSONArray("childViews");
		for (int index = 0; children != null && index < children.length(); index++) {
			List<JSONObject> path = pathTo(children.optJSONObject(index), key);
			if (path != null) {
				path.add(0, node);
				return path;
			}
		}
		return null;
	}
}
