package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for Realm's RealmResults: a snapshot list of the stored objects a query matched (not
 * live: later changes to the store do not show in it).
 */
public class RealmResults<E> extends ArrayList<E> {

    private final boolean async;
    private final List<RealmChangeListener<RealmResults<E>>> listeners = new ArrayList<>();
    private boolean delivering;

    RealmResults(List<E> objects, boolean async) {
        super(objects);
        this.async = async;
    }

    public RealmQuery<E> where() {
        return new RealmQuery<>(null, this);
    }

    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        return sort(new String[]{fieldName}, new Sort[]{sortOrder});
    }

    /**
     * A stable sort by the fields in turn; null comes first, false before true.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmResults<E> sort(String[] fieldNames, Sort[] sortOrders) {
        List<E> sorted = new ArrayList<>(this);
        sorted.sort((a, b) -> {
            for (int i = 0; i < fieldNames.length; i++) {
                Comparable x = (Comparable) Realm.read(a, fieldNames[i]);
                Comparable y = (Comparable) Realm.read(b, fieldNames[i]);
                int order = Comparator.<Comparable>nullsFirst(Comparator.naturalOrder()).compare(x, y);
                if (order != 0) {
                    return sortOrders[i] == Sort.DESCENDING ? -order : order;
                }
            }
            return 0;
        });
        return new RealmResults<>(sorted, async);
    }

    public boolean deleteAllFromRealm() {
        boolean any = !isEmpty();
        Realm.remove(this);
        clear();
        return any;
    }

    /**
     * On results of findAllAsync, the listeners registered by then are called once, posted to the
     * main looper. Other results never change, so their listeners are not called.
     */
    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        listeners.add(listener);
        if (async && !delivering) {
            delivering = true;
            new Handler(Looper.getMainLooper()).post(() -> {
                for (RealmChangeListener<RealmResults<E>> l : new ArrayList<>(listeners)) {
                    if (listeners.contains(l)) {
                        l.onChange(this);
                    }
                }
            });
        }
    }

    public void removeAllChangeListeners() {
        listeners.clear();
    }
}
