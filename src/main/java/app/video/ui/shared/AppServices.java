/*
 * from builds a new instance with fresh Preferences for the given context on every call; nothing
 * is cached.
 */
package app.video.ui.shared;

import android.content.Context;

/**
 * The services a screen uses: its settings.
 */
public class AppServices {
    public Preferences preferences;

    public static AppServices from(Context context) {
        AppServices services = new AppServices();
        services.preferences = new Preferences(context);
        return services;
    }
}
