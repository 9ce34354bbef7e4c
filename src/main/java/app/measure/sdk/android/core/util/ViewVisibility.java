/*
 * Checks only the view's own state: it must be VISIBLE with nonzero alpha, and ancestors are not
 * looked at.
 */
package app.measure.sdk.android.core.util;

import android.view.View;

public final class ViewVisibility {

	/**
	 * Visible when VISIBLE and not fully transparent.
	 */
	public static boolean isVisible(View view) {
		return view.getVisibility() == View.VISIBLE && view.getAlpha() != 0f;
	}
}
