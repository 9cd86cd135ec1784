package io.realm;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for Realm's database: one in-memory object store per process, shared by every
 * getDefaultInstance(). Each model class has a table holding its stored objects in insertion
 * order. Query results are these objects themselves, so setters change the store. Fields are
 * read and written by reflection (declared non-static fields of the class and its superclasses
 * below RealmObject). Every access to the store holds one lock; there are no thread checks and
 * no rollback: an exception in a transaction keeps the changes made before it.
 */
public class Realm {

    static final Object LOCK = new Object();
    private static final Map<Class<?>, List<Object>> TABLES = new HashMap<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();
    private static final Realm INSTANCE = new Realm();

    public interface Transaction {
        void execute(Realm realm);
    }

    public static Realm getDefaultInstance() {
        return INSTANCE;
    }

    public void executeTransaction(Transaction transaction) {
        synchronized (LOCK) {
            transaction.execute(this);
        }
    }

    public <E extends RealmModel> E createObject(Class<E> clazz) {
        synchronized (LOCK) {
            E object = newInstance(clazz);
            store(object);
            return object;
        }
    }

    /**
     * Stores a deep copy: linked objects and list elements that are not managed are copied too,
     * managed ones are linked as they are. The original stays unmanaged.
     */
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyToRealm(E object) {
        synchronized (LOCK) {
            return (E) copy(object, new IdentityHashMap<>());
        }
    }

    /**
     * As copyToRealm(E), with one copy per distinct object across the whole Iterable.
     */
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> List<E> copyToRealm(Iterable<E> objects) {
        synchronized (LOCK) {
            Map<Object, Object> copies = new IdentityHashMap<>();
            List<E> result = new ArrayList<>();
            for (E object : objects) {
                result.add((E) copy(object, copies));
            }
            return result;
        }
    }

    /**
     * No model has a primary key, so this inserts like copyToRealm.
     */
    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        return copyToRealm(objects);
    }

    public void delete(Class<? extends RealmModel> clazz) {
        synchronized (LOCK) {
            remove(new ArrayList<>(table(clazz)));
        }
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz, null);
    }

    /* Store internals, used by RealmQuery, RealmResults and RealmObject. */

    /**
     * The live table of a class; read it only while holding LOCK.
     */
    static List<Object> table(Class<?> clazz) {
        List<Object> table = TABLES.get(clazz);
        return table != null ? table : Collections.emptyList();
    }

    /**
     * Removes the objects from the store, nulls the links to them and drops them from the lists
     * of the objects that stay.
     */
    static void remove(Collection<?> objects) {
        synchronized (LOCK) {
            Set<Object> gone = Collections.newSetFromMap(new IdentityHashMap<>());
            gone.addAll(objects);
            for (List<Object> table : TABLES.values()) {
                table.removeIf(gone::contains);
            }
            for (List<Object> table : TABLES.values()) {
                for (Object row : table) {
                    for (Field field : fields(row.getClass())) {
                        Object value = get(field, row);
                        if (value instanceof RealmList) {
                            ((RealmList<?>) value).removeIf(gone::contains);
                        } else if (gone.contains(value)) {
                            set(field, row, null);
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads a field path such as "content.id"; a null link on the way reads as null.
     */
    static Object read(Object object, String path) {
        for (String name : path.split("\\.")) {
            if (object == null) {
                return null;
            }
            object = get(field(object.getClass(), name), object);
        }
        return object;
    }

    private static void store(Object object) {
        ((RealmObject) object).managed = true;
        TABLES.computeIfAbsent(object.getClass(), k -> new ArrayList<>()).add(object);
    }

    private static Object copy(Object value, Map<Object, Object> copies) {
        if (value instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            for (Object item : (RealmList<?>) value) {
                list.add(copy(item, copies));
            }
            return list;
        }
        if (!(value instanceof RealmObject) || ((RealmObject) value).managed) {
            return value;
        }
        Object copy = copies.get(value);
        if (copy == null) {
            copy = newInstance(value.getClass());
            copies.put(value, copy);
            store(copy);
            for (Field field : fields(value.getClass())) {
                set(field, copy, copy(get(field, value), copies));
            }
        }
        return copy;
    }

    private static <T> T newInstance(Class<T> clazz) {
        try {
            return clazz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    private static List<Field> fields(Class<?> clazz) {
        return FIELDS.computeIfAbsent(clazz, c -> {
            List<Field> fields = new ArrayList<>();
            for (Class<?> k = c; k != RealmObject.class && k != Object.class; k = k.getSuperclass()) {
                for (Field field : k.getDeclaredFields()) {
                    if (!Modifier.isStatic(field.getModifiers())) {
                        field.setAccessible(true);
                        fields.add(field);
                    }
                }
            }
            return fields;
        });
    }

    private static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("No field '" + name + "' in " + clazz.getName());
    }

    private static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static void set(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
