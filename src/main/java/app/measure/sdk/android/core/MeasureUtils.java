/*
 * Monotonic time in milliseconds with fractions; for example, 1,500,000 ns gives 1.5.
 */
package app.measure.sdk.android.core;

public final class MeasureUtils {

	/**
	 * Milliseconds from System.nanoTime().
	 */
	public static double currentTime() {
		return System.nanoTime() / 1000000.0;
	}
}
