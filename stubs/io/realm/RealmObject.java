package io.realm;

import java.util.Collections;

/**
 * Stand-in for Realm's RealmObject, the base class of the app's model classes. An object is
 * managed when it is one of the objects held by the in-memory store in Realm (made by
 * createObject or copyToRealm); objects built in code are not.
 */
public abstract class RealmObject implements RealmModel {

    // transient keeps the flag out of Gson and Java serialization.
    transient boolean managed;

    public final boolean isManaged() {
        return managed;
    }

    /**
     * Removes this object from the store; links to it become null and lists holding it drop it.
     */
    public final void deleteFromRealm() {
        Realm.remove(Collections.singletonList(this));
    }
}
