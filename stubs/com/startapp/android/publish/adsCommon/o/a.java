// Stand-in for the StartApp SDK's measurement internals (not served): the ad view cache, doing the real work.
package com.startapp.android.publish.adsCommon.o;

import android.view.View;

import app.measure.sdk.android.core.registry.AdSessionRegistry;
import app.measure.sdk.android.core.tracking.TrackedView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * The ad views of one tick: their session ids, parent chains and friendly obstructions, and
 * which sessions are visible.
 */
public final class a {

	public final HashMap<View, String> adViewIds = new HashMap<View, String>();

	public final HashMap<View, List<String>> obstructionIds = new HashMap<View, List<String>>();

	public final HashSet<View> chainViews = new HashSet<View>();

	public final HashSet<String> visibleIds = new HashSet<String>();

	public final HashSet<String> hiddenIds = new HashSet<String>();

	public boolean adViewWalked;

	/**
	 * Fills the cache from the registry. A session is visible when its ad view is attached, shown
	 * and no view up its parent chain has alpha 0.
	 */
	public void c() {
		for (TrackedView trackedView : AdSessionRegistry.instance.getTrackedViews()) {
			View adView = trackedView.getView();
			adViewIds.put(adView, trackedView.id);
			for (View obstruction : trackedView.friendlyObstructions) {
				List<String> ids = obstructionIds.get(obstruction);
				if (ids == null) {
					ids = new ArrayList<String>();
					obstructionIds.put(obstruction, ids);
				}
				ids.add(trackedView.id);
			}

			boolean visible = adView.isAttachedToWindow() && adView.isShown();
			ArrayList<View> chain = new ArrayList<View>();
			for (View view = adView; visible && view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null) {
				visible = view.getAlpha() != 0f;
				chain.add(view);
			}
			if (visible) {
				visibleIds.add(trackedView.id);
				chainViews.addAll(chain);
			} else {
				hiddenIds.add(trackedView.id);
			}
		}
	}

	public HashSet<String> a() {
		return visibleIds;
	}

	public HashSet<String> b() {
		return hiddenIds;
	}

	public String a(View view) {
		return adViewIds.get(view);
	}

	public List<String> b(View view) {
		return obstructionIds.get(view);
	}

	/**
	 * 1 for a view on an ad view's parent chain, 2 for one walked after an ad view (above it),
	 * 3 for one walked before (under it).
	 */
	public int c(View view) {
		if (chainViews.contains(view)) {
			return 1;
		}
		return adViewWalked ? 2 : 3;
	}

	public void e() {
		adViewWalked = true;
	}

	public void d() {
		adViewIds.clear();
		obstructionIds.clear();
		chainViews.clear();
		visibleIds.clear();
		hiddenIds.clear();
		adViewWalked = false;
	}
}
