// Stand-in for AndroidX Core (not served): it hands on to the framework's calls.
package androidx.core.content;

import android.content.Context;

public class ContextCompat {
    public static int checkSelfPermission(Context context, String permission) {
        // Needs API 23 here, unlike AndroidX.
        return context.checkSelfPermission(permission);
    }
}
