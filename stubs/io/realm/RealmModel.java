package io.realm;

/**
 * Stand-in for Realm's RealmModel: the marker interface of storable classes. The app uses it only
 * as a generic bound.
 */
public interface RealmModel {
}
