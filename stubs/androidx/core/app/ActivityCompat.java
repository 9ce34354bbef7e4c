// Stand-in for AndroidX Core (not served): it hands on to the framework's calls.
package androidx.core.app;

import android.app.Activity;

public class ActivityCompat {
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // No below-API-23 fallback, unlike AndroidX.
        activity.requestPermissions(permissions, requestCode);
    }
}
