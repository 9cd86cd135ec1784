/*
 * Each put call discards its pair, unlike Crashlytics, whose builder keeps the pairs for
 * setCustomKeys.
 */
package com.google.firebase.crashlytics;

/**
 * Stand-in for Crashlytics' CustomKeysAndValues: the builder accepts the keys and keeps nothing.
 */
public class CustomKeysAndValues {

    public static class Builder {

        public Builder putString(String key, String value) {
            return this;
        }

        public Builder putInt(String key, int value) {
            return this;
        }

        public Builder putLong(String key, long value) {
            return this;
        }

        public Builder putBoolean(String key, boolean value) {
            return this;
        }

        public CustomKeysAndValues build() {
            return new CustomKeysAndValues();
        }
    }
}
