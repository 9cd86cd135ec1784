package io.realm;

/**
 * Stand-in for Realm's Case. Only the value the app uses; RealmQuery.contains always ignores case.
 */
public enum Case {
    INSENSITIVE
}
