/*
 * Passes its arguments straight to UpdateEventTask, so it sends and skips exactly as its parent
 * does; only its type differs.
 */
package app.ad.session.ticker;

import java.util.Collection;

import org.json.JSONObject;

/**
 * The update of the visible sessions, whose tree carries the screen size.
 */
public final class SizeUpdateEventTask extends UpdateEventTask {

	public SizeUpdateEventTask(EventDispatcher dispatcher, Collection<String> sessionIds, JSONObject state, double time) {
		super(dispatcher, sessionIds, state, time);
	}
}
