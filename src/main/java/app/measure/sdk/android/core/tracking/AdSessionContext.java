/*
 * Declares no fields or methods, so its instances carry no state.
 */
package app.measure.sdk.android.core.tracking;

public final class AdSessionContext {
}
