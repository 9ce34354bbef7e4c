/*
 * Opens the private settings file named VideoChatApp and creates one editor. Every instance made
 * for that name reads the same stored values in the process.
 */
package app.video.ui.shared;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one settings store, the one the splash fills from the remote config.
 */
public class Preferences {
    public SharedPreferences sharedPreferences;
    public SharedPreferences.Editor editor;

    public Preferences(Context context) {
        sharedPreferences = context.getSharedPreferences("VideoChatApp", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }
}
