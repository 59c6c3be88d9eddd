// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics), which isn't served here.
// Nothing is sent anywhere: messages, exceptions and custom keys are kept in memory so they can be inspected.
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseCrashlytics {
    private static final String TAG = "FirebaseCrashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public final List<String> messages = new ArrayList<>();
    public final List<Throwable> exceptions = new ArrayList<>();
    public final Map<String, String> customKeys = new LinkedHashMap<>();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public synchronized void log(String message) {
        messages.add(message);
        Log.i(TAG, String.valueOf(message));
    }

    public synchronized void recordException(Throwable throwable) {
        if (throwable == null) {
            Log.w(TAG, "A null value was passed to recordException. Ignoring.");
            return;
        }
        exceptions.add(throwable);
        Log.w(TAG, "recorded", throwable);
    }

    /**
     * Unlike Crashlytics, which keeps at most 64 keys, this stub keeps every key.
     */
    public synchronized void setCustomKey(String key, String value) {
        customKeys.put(key, value);
    }
}
