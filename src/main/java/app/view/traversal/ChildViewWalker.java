/*
 * Describes a view as a rect in screen coordinates and walks the direct children of a view group,
 * handing each child to the visitor. With visitAllChildren on Lollipop or later, children are
 * visited by ascending z value; otherwise they go in child-index order.
 */
package app.view.traversal;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import app.measure.sdk.android.core.util.ViewInfoFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Walks the direct children of a view group, ordered by their z value when all
 * children are to be visited.
 */
public final class ChildViewWalker implements ViewWalker {

	/**
	 * One buffer reused by every describe call, so calls must not overlap on different threads.
	 */
	public final int[] locationOnScreen = new int[2];

	@Override
	public JSONObject describe(View view) {

		int width = view.getWidth();
		int height = view.getHeight();

		view.getLocationOnScreen(locationOnScreen);

		// E.g. a 100 x 50 view whose top-left is at screen point (10, 20) gives the rect (10, 20,
		// 100, 50).
		return ViewInfoFactory.createRect(locationOnScreen[0], locationOnScreen[1], width, height);
	}

	@Override
	public void walk(
			View view,
			JSONObject info,
			ViewVisitor visitor,
			boolean visitAllChildren) {

		// Plain views have no children, so nothing is visited for them.
		if (!(view instanceof ViewGroup)) {
			return;
		}

		ViewGroup viewGroup = (ViewGroup) view;

		if (visitAllChildren && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Children are grouped by exact z value; within a group they stay in child-index
			// order.
			HashMap<Float, ArrayList<View>> zOrderedViews =
					new HashMap<Float, ArrayList<View>>();

			for (int childIndex = 0; childIndex < viewGroup.getChildCount(); childIndex++) {
				View childView = viewGroup.getChildAt(childIndex);
				ArrayList<View> zViews = zOrderedViews.get(childView.getZ());
				if (zViews == null) {
					zViews = new ArrayList<View>();
					zOrderedViews.put(childView.getZ(), zViews);
				}
				zViews.add(childView);
			}

			ArrayList<Float> zIndexList = new ArrayList<Float>(zOrderedViews.keySet());
			// Ascending sort, so lower z is visited first: children with z 2, 0, 2 are visited as
			// child 1, then child 0, then child 2.
			Collections.sort(zIndexList);

			for (float zIndex : zIndexList) {
				ArrayList<View> zViews = zOrderedViews.get(zIndex);
				for (View childView : zViews) {
					visitor.visit(childView, this, info);
				}
			}
		} else {
			for (int childIndex = 0; childIndex < viewGroup.getChildCount(); childIndex++) {
				View childView = viewGroup.getChildAt(childIndex);
				visitor.visit(childView, this, info);
			}
		}
	}
}
