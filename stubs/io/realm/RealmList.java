package io.realm;

import java.util.ArrayList;

/**
 * Stand-in for Realm's RealmList: a plain ArrayList. Stored objects hold their own copies, made by
 * Realm.copyToRealm.
 */
public class RealmList<E> extends ArrayList<E> {
}
