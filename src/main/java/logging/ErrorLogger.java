package logging;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * The app's crash log: exceptions, messages and key/value pairs go to Firebase Crashlytics (a
 * stand-in here, see stubs/). One instance; the callers use several names for the same calls.
 */
public final class ErrorLogger {
    /**
     * The instance is created with the class, so getInstance needs no lock.
     */
    private static final ErrorLogger INSTANCE = new ErrorLogger();

    /** Key/value pairs attached to the crash reports. */
    public final KeyLogger logger = new KeyLogger();

    private ErrorLogger() {
    }

    public static ErrorLogger getInstance() {
        return INSTANCE;
    }

    public void logException(Throwable throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable);
    }

    /**
     * recordException and record only forward here. All three names reach Crashlytics the same
     * way.
     */
    public void recordException(Throwable throwable) {
        logException(throwable);
    }

    public void record(Throwable throwable) {
        logException(throwable);
    }

    /**
     * log forwards to this method, so both names record the same message.
     */
    public void logMessage(String message) {
        FirebaseCrashlytics.getInstance().log(message);
    }

    public void log(String message) {
        logMessage(message);
    }

    public static final class KeyLogger {
        public void log(String key, String value) {
            // Values are strings, and setting a key again replaces its earlier value.
            FirebaseCrashlytics.getInstance().setCustomKey(key, value);
        }
    }
}
