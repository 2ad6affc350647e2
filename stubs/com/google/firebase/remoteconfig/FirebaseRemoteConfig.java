// Stand-in for Firebase Remote Config's com.google.firebase.remoteconfig.FirebaseRemoteConfig (19.x API).
// There is no Remote Config server here: fetch() returns a failed Task unless a test has put values in
// serverValues; then it succeeds and activateFetched() makes those values the active ones.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class FirebaseRemoteConfig {
    /** What the (absent) server would send; tests put values here. */
    public static final Map<String, String> serverValues = new HashMap<>();
    static final Pattern TRUE_REGEX = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    static FirebaseRemoteConfig instance;

    public Map<String, String> fetched;
    public final Map<String, String> active = new HashMap<>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    public Task<Void> fetch() {
        if (serverValues.isEmpty()) {
            return Tasks.forException(new FirebaseRemoteConfigException("Fetch failed: no Remote Config server"));
        }
        fetched = new HashMap<>(serverValues);
        return Tasks.forResult(null);
    }

    public boolean activateFetched() {
        if (fetched == null || fetched.equals(active)) return false;
        active.clear();
        active.putAll(fetched);
        return true;
    }

    public String getString(String key) {
        // Only active values are looked up here; the library would then try values set by
        // setDefaults.
        String value = active.get(key);
        return value == null ? "" : value;
    }

    public boolean getBoolean(String key) {
        String value = active.get(key);
        return value != null && TRUE_REGEX.matcher(value).matches();
    }
}
