/*
 * Singleton map of tracked views keyed by id. Because it is a LinkedHashMap, getTrackedViews
 * iterates in first-insertion order and returns a live view of the map. Adding an existing id
 * replaces that entry in its old position, and remove goes by id.
 */
package app.measure.sdk.android.core.registry;

import app.measure.sdk.android.core.tracking.TrackedView;

import java.util.Collection;
import java.util.LinkedHashMap;

/**
 * The tracked ad sessions, by session id.
 */
public final class AdSessionRegistry {

	public static final AdSessionRegistry instance = new AdSessionRegistry();

	public final LinkedHashMap<String, TrackedView> trackedViews = new LinkedHashMap<String, TrackedView>();

	public Collection<TrackedView> getTrackedViews() {
		return trackedViews.values();
	}

	public void add(TrackedView trackedView) {
		trackedViews.put(trackedView.id, trackedView);
	}

	public void remove(TrackedView trackedView) {
		trackedViews.remove(trackedView.id);
	}
}
