/*
 * Mutable record tying an id to an ad view and a session. The registry keys it by id, and
 * friendlyObstructions starts empty for callers to fill.
 */
package app.measure.sdk.android.core.tracking;

import android.view.View;

import app.ad.session.web.BaseAdSession;

import java.util.ArrayList;
import java.util.List;

/**
 * One ad session: its id, ad view, friendly obstruction views and session.
 */
public final class TrackedView {

	public String id;

	public View view;

	public List<View> friendlyObstructions = new ArrayList<View>();

	public BaseAdSession session;

	public TrackedView(String id, View view, BaseAdSession session) {
		this.id = id;
		this.view = view;
		this.session = session;
	}

	public View getView() {
		return view;
	}
}
