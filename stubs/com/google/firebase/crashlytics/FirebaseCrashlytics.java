package com.google.firebase.crashlytics;

/**
 * Stand-in for Firebase Crashlytics: accepts the calls the app makes and sends nothing.
 */
public class FirebaseCrashlytics {

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void log(String message) {
    }

    public void recordException(Throwable throwable) {
    }

    public void setCustomKeys(CustomKeysAndValues keysAndValues) {
    }

    public void sendUnsentReports() {
    }
}
