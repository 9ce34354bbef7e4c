package app.video.ui.shared;

import android.content.Context;

/**
 * The services a screen uses: its settings and its logger.
 */
public class AppServices {
    public Preferences preferences;
    public Logger logger;

    public static AppServices from(Context context) {
        AppServices services = new AppServices();
        services.preferences = new Preferences(context);
        services.logger = new Logger();
        return services;
    }
}
