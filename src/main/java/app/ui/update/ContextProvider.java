/*
 * Supplies a context on demand, as VersionCheckTask needs for its dialog and store intent.
 */
package app.ui.update;

import android.content.Context;

public interface ContextProvider {
    Context provideContext();
}
