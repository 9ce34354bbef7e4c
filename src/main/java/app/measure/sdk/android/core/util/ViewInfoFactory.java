/*
 * Static holder of the window manager and density set by AdContext.init, plus createRect, which
 * divides pixel values by that density.
 */
package app.measure.sdk.android.core.util;

import android.view.WindowManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen data set by AdContext.init, and view rects in density-independent units.
 */
public final class ViewInfoFactory {

	public static WindowManager windowManager;

	public static float density = 1f;

	/**
	 * A rect given in pixels, as x, y, width and height in dp.
	 */
	public static JSONObject createRect(int x, int y, int width, int height) {
		JSONObject rect = new JSONObject();
		try {
			// For example, at density 3 a 300 x 150 px view gives a width of 100 and a height of
			// 50; with density left at 1, values pass through unchanged.
			rect.put("x", x / density);
			rect.put("y", y / density);
			rect.put("width", width / density);
			rect.put("height", height / density);
		} catch (JSONException exception) {
			exception.printStackTrace();
		}
		return rect;
	}
}
