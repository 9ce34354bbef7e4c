/*
 * Collects the distinct root views of all tracked ad views that are visible, sorts them by z
 * value, and visits each root with the child walker, which then walks its children. describe
 * always returns an empty rect at the origin.
 */
package app.view.traversal;

import android.os.Build;
import android.view.View;
import android.view.ViewParent;

import app.measure.sdk.android.core.registry.AdSessionRegistry;
import app.measure.sdk.android.core.tracking.TrackedView;
import app.measure.sdk.android.core.util.ViewInfoFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;

import org.json.JSONObject;

/**
 * Walks the root views of all visible tracked ad views, ordered by their z value.
 */
public final class RootViewWalker implements ViewWalker {

	public final ViewWalker childViewWalker;

	public RootViewWalker(ViewWalker childViewWalker) {
		this.childViewWalker = childViewWalker;
	}

	@Override
	public JSONObject describe(View view) {
		// The same zero rect comes back for any argument, null included.
		return ViewInfoFactory.createRect(0, 0, 0, 0);
	}

	@Override
	public void walk(
			View view,
			JSONObject info,
			ViewVisitor visitor,
			boolean visitAllChildren) {

		ArrayList<View> rootViews = new ArrayList<View>();

		AdSessionRegistry adSessionRegistry = AdSessionRegistry.instance;
		if (adSessionRegistry != null) {
			Collection<TrackedView> trackedViews = adSessionRegistry.getTrackedViews();
			// An identity map, so that roots are told apart by reference rather than by equals.
			IdentityHashMap<View, View> rootSet = new IdentityHashMap<View, View>((trackedViews.size() * 2) + 3);

			for (TrackedView trackedView : trackedViews) {
				View trackedAdView = trackedView.getView();
				if (trackedAdView != null) {
					// Visible when attached, shown and no view up the parent chain is fully transparent
					boolean visible = false;
					// Before KitKat the attached check is left out, since isAttachedToWindow is
					// only available from that level on.
					if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT || trackedAdView.isAttachedToWindow()) && trackedAdView.isShown()) {
						View current = trackedAdView;
						while (true) {
							// Reaching a null parent means no view up the chain had alpha 0.
							if (current == null) {
								visible = true;
								break;
							}
							if (current.getAlpha() == 0.0F) {
								break;
							}
							ViewParent parent = current.getParent();
							current = parent instanceof View ? (View) parent : null;
						}
					}
					if (!visible) {
						continue;
					}

					View rootView = trackedAdView.getRootView();
					if (rootView == null) {
						continue;
					}

					// Each root is taken once, however many tracked views share it.
					if (!rootSet.containsKey(rootView)) {
						rootSet.put(rootView, rootView);
						float rootViewZIndex = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? rootView.getZ() : 0.0F;
						int rootIndex = rootViews.size();
						// Stable insertion sort: the new root moves left only past roots with a
						// strictly greater z, e.g. z 2 added to [0, 4] lands between them, and an
						// equal z goes after those already present.
						while (rootIndex > 0) {
							View siblingRootView = rootViews.get(rootIndex - 1);
							if (!((Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? siblingRootView.getZ() : 0.0F) > rootViewZIndex)) {
								break;
							}
							rootIndex--;
						}

						rootViews.add(rootIndex, rootView);
					}
				}
			}
		}

		for (View rootView : rootViews) {
			// Passing childViewWalker means the visitor walks each root's children with the child
			// walker.
			visitor.visit(rootView, childViewWalker, info);
		}
	}
}
