// Stand-in for Firebase Remote Config (its server is not served): the template file that the system property remoteconfig.template names plays the server.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class FirebaseRemoteConfig {
    public static final FirebaseRemoteConfig instance = new FirebaseRemoteConfig();

    /** Values of the last fetch that are not yet active; null when there are none. */
    public Map<String, String> fetched;
    public Map<String, String> active = new HashMap<String, String>();

    /**
     * Needs no initialized FirebaseApp, unlike Firebase, whose getInstance throws without one.
     */
    public static FirebaseRemoteConfig getInstance() {
        return instance;
    }

    /** Reads the template file on every call; a missing or unreadable file fails the task. */
    public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        try {
            // The interval is ignored, so fetches are never throttled as Firebase throttles them.
            JSONObject template = new JSONObject(new String(Files.readAllBytes(
                    Paths.get(System.getProperty("remoteconfig.template"))), StandardCharsets.UTF_8));
            Map<String, String> values = new HashMap<String, String>();
            for (Iterator<String> keys = template.keys(); keys.hasNext(); ) {
                String key = keys.next();
                values.put(key, template.getString(key));
            }
            fetched = values;
            return new Task<Void>(true, null);
        } catch (Exception e) {
            return new Task<Void>(false, null);
        }
    }

    /** The result tells whether fetched values became active. */
    public Task<Boolean> activate() {
        boolean activated = fetched != null;
        if (activated) {
            active = fetched;
            fetched = null;
        }
        return new Task<Boolean>(true, activated);
    }

    public String getString(String key) {
        String value = active.get(key);
        return value == null ? "" : value;
    }
}
