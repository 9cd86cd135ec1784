package io.realm;

/**
 * Stand-in for Realm's Sort order, used by RealmResults.sort.
 */
public enum Sort {
    ASCENDING,
    DESCENDING
}
