/*
 * Serializes the state once and compares the text with dispatcher.lastState. When they differ, it
 * loads a setNativeViewHierarchy call carrying the state into the web view of each listed session,
 * then records the text. Equal text sends nothing to any session.
 */
package app.ad.session.ticker;

import android.webkit.WebView;

import app.measure.sdk.android.core.registry.AdSessionRegistry;
import app.measure.sdk.android.core.registry.WebScriptRunner;

import java.util.Collection;

import org.json.JSONObject;

/**
 * Sends a view tree to the web views of the listed sessions, unless it is the last one sent.
 */
public class UpdateEventTask implements Runnable {

	public final EventDispatcher dispatcher;

	public final Collection<String> sessionIds;

	public final JSONObject state;

	/**
	 * When the view scan started, in ms.
	 */
	public final double time;

	public UpdateEventTask(EventDispatcher dispatcher, Collection<String> sessionIds, JSONObject state, double time) {
		this.dispatcher = dispatcher;
		this.sessionIds = sessionIds;
		this.state = state;
		this.time = time;
	}

	@Override
	public void run() {
		// JSONObject has no value equality, so the text form is what gets compared. For example,
		// the same tree built twice gives equal strings, and the second run returns early.
		String stateText = state.toString();
		if (stateText.equals(dispatcher.lastState)) {
			return;
		}
		for (String sessionId : sessionIds) {
			WebView webView = AdSessionRegistry.instance.trackedViews.get(sessionId).session.getWebView();
			WebScriptRunner.instance.callFunction(webView, "setNativeViewHierarchy", state);
		}
		// Recorded only after every session has been called. An EmptyEventTask run in between
		// makes the next identical tree go out again.
		dispatcher.lastState = stateText;
	}
}
