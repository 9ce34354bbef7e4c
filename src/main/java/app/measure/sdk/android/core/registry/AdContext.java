/*
 * Singleton that stores the context and, as a side effect of init, fills ViewInfoFactory's static
 * window manager and density. If init has not run, density stays at its default of 1 and rects
 * come out in raw pixels.
 */
package app.measure.sdk.android.core.registry;

import android.content.Context;
import android.view.WindowManager;

import app.measure.sdk.android.core.util.ViewInfoFactory;

/**
 * The context the session web views are made with.
 */
public final class AdContext {

	public static final AdContext instance = new AdContext();

	public Context context;

	/**
	 * Sets the context and, from it, the window manager and density the ticker reads.
	 */
	public void init(Context context) {
		this.context = context;
		ViewInfoFactory.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		ViewInfoFactory.density = context.getResources().getDisplayMetrics().density;
	}
}
