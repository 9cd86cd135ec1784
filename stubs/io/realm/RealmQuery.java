package io.realm;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

/**
 * Stand-in for Realm's RealmQuery over the in-memory store in Realm (or over a RealmResults).
 * Conditions are ANDed; or() starts a new alternative in the current group (an or() with
 * nothing before it in its group is a no-op). Field names may be paths through links.
 */
public class RealmQuery<E> {

    private final Class<E> clazz;
    private final List<E> source;
    // Each group is a list of alternatives; each alternative is a list of conditions.
    private final Deque<List<List<Predicate<Object>>>> groups = new ArrayDeque<>();

    /**
     * Queries the table of clazz, or source when it is not null.
     */
    RealmQuery(Class<E> clazz, List<E> source) {
        this.clazz = clazz;
        this.source = source;
        groups.push(newGroup());
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return add(o -> same(Realm.read(o, fieldName), value));
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return add(o -> same(Realm.read(o, fieldName), value));
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return add(o -> same(Realm.read(o, fieldName), value));
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return add(o -> same(Realm.read(o, fieldName), value));
    }

    /**
     * Case-insensitive substring match.
     */
    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        String part = value.toLowerCase(Locale.ROOT);
        return add(o -> {
            Object field = Realm.read(o, fieldName);
            return field instanceof String && ((String) field).toLowerCase(Locale.ROOT).contains(part);
        });
    }

    public RealmQuery<E> isNull(String fieldName) {
        return add(o -> Realm.read(o, fieldName) == null);
    }

    public RealmQuery<E> isNotNull(String fieldName) {
        return add(o -> Realm.read(o, fieldName) != null);
    }

    public RealmQuery<E> isEmpty(String fieldName) {
        return add(o -> "".equals(Realm.read(o, fieldName)));
    }

    public RealmQuery<E> beginGroup() {
        groups.push(newGroup());
        return this;
    }

    public RealmQuery<E> endGroup() {
        List<List<Predicate<Object>>> group = groups.pop();
        return add(o -> matches(group, o));
    }

    public RealmQuery<E> or() {
        List<List<Predicate<Object>>> group = groups.peek();
        if (!group.get(group.size() - 1).isEmpty()) {
            group.add(new ArrayList<>());
        }
        return this;
    }

    /**
     * The largest value of the field over the matching objects, null when none matches.
     */
    public Number max(String fieldName) {
        Number max = null;
        for (E object : run()) {
            Number value = (Number) Realm.read(object, fieldName);
            if (value != null && (max == null || value.doubleValue() > max.doubleValue())) {
                max = value;
            }
        }
        return max;
    }

    public E findFirst() {
        List<E> found = run();
        return found.isEmpty() ? null : found.get(0);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(run(), false);
    }

    /**
     * The results are complete at once; their change listeners are called on the main looper.
     */
    public RealmResults<E> findAllAsync() {
        return new RealmResults<>(run(), true);
    }

    private RealmQuery<E> add(Predicate<Object> condition) {
        List<List<Predicate<Object>>> group = groups.peek();
        group.get(group.size() - 1).add(condition);
        return this;
    }

    @SuppressWarnings("unchecked")
    private List<E> run() {
        List<E> found = new ArrayList<>();
        synchronized (Realm.LOCK) {
            for (Object object : source != null ? source : Realm.table(clazz)) {
                if (matches(groups.peekLast(), object)) {
                    found.add((E) object);
                }
            }
        }
        return found;
    }

    private static List<List<Predicate<Object>>> newGroup() {
        List<List<Predicate<Object>>> group = new ArrayList<>();
        group.add(new ArrayList<>());
        return group;
    }

    private static boolean matches(List<List<Predicate<Object>>> group, Object object) {
        for (List<Predicate<Object>> alternative : group) {
            if (alternative.stream().allMatch(condition -> condition.test(object))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Numbers compare by value (int field against a long, Long field against an int); a null
     * field only equals a null value.
     */
    private static boolean same(Object field, Object value) {
        if (field instanceof Number && value instanceof Number) {
            return ((Number) field).longValue() == ((Number) value).longValue();
        }
        return field == null ? value == null : field.equals(value);
    }
}
