package io.realm;

/**
 * Stand-in for Realm's RealmChangeListener: called with the results of a findAllAsync query.
 */
public interface RealmChangeListener<T> {
    void onChange(T t);
}
