// Stand-in for Firebase Remote Config (its server is not served): the template file that the system property remoteconfig.template names plays the server.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    public static FirebaseApp app;

    public final Context context;

    public FirebaseApp(Context context) {
        this.context = context;
    }

    /** Makes the default app on the first call; later calls return it. */
    public static FirebaseApp initializeApp(Context context) {
        // Never null here; Firebase returns null when no options are found.
        if (app == null) {
            app = new FirebaseApp(context.getApplicationContext());
        }
        return app;
    }
}
