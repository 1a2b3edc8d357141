/* Stand-in for Realm's io.realm.Realm: one in-memory object store per process, shared by every instance and
   thread; objects are kept per model class in insertion order and matched on their @PrimaryKey field. As in Realm,
   getDefaultInstance() gives a thread its one counted instance, which close() closes with its last reference (stubs/) */
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm {
    private static final Map<Class<?>, List<RealmObject>> store = new HashMap<>();
    /** Bumped on every add, delete and commit, so live RealmResults know to query again. */
    static volatile int version;
    private static RealmConfiguration defaultConfiguration;
    private static final ThreadLocal<Realm> threadInstance = new ThreadLocal<>();
    private boolean inTransaction;
    private int references;

    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm() {
    }

    public static synchronized void init(Context context) {
        // The context is ignored, null included; Realm throws on a null context.
        if (defaultConfiguration == null) defaultConfiguration = new RealmConfiguration.Builder().build();
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        // Only non-null matters; every configuration shares the one in-memory store, while Realm
        // opens the Realm each one describes.
        defaultConfiguration = configuration;
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultConfiguration == null) throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        Realm realm = threadInstance.get();
        if (realm == null || realm.references == 0) threadInstance.set(realm = new Realm());
        realm.references++;
        return realm;
    }

    public void close() {
        if (references > 0) references--;
    }

    private void checkOpen() {
        // Checks only the count; Realm also throws when an instance is used off the thread that
        // opened it.
        if (references == 0) throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
    }

    public void beginTransaction() {
        checkOpen();
        // A per-instance flag: other threads' instances can write at once, while Realm lets one
        // write transaction run and blocks the rest.
        if (inTransaction) throw new IllegalStateException("The Realm is already in a write transaction");
        inTransaction = true;
    }

    public void commitTransaction() {
        if (!inTransaction) throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        inTransaction = false;
        version++;
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (RuntimeException e) {
            // Writes made before the exception stay; Realm cancels the transaction and rolls them
            // back.
            inTransaction = false;
            throw e;
        }
        commitTransaction();
    }

    void checkWrite() {
        if (!inTransaction) throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    public <E extends RealmObject> E createObject(Class<E> clazz, Object primaryKeyValue) {
        checkWrite();
        Field key = primaryKey(clazz);
        if (key == null) throw new IllegalStateException(clazz.getSimpleName() + " has no primary key defined");
        synchronized (store) {
            if (find(clazz, key, primaryKeyValue) != null)
                throw new IllegalArgumentException("Primary key value already exists: " + primaryKeyValue);
            E object = newInstance(clazz);
            set(key, object, primaryKeyValue);
            add(object);
            return object;
        }
    }

    /** Stores a copy of each object, or copies its fields into the stored object with the same primary key. */
    public void insertOrUpdate(Collection<? extends RealmObject> objects) {
        checkWrite();
        synchronized (store) {
            for (RealmObject object : objects) {
                Field key = primaryKey(object.getClass());
                RealmObject stored = key == null ? null : find(object.getClass(), key, get(key, object));
                if (stored == null) {
                    stored = newInstance(object.getClass());
                    add(stored);
                }
                // Shallow: linked objects and lists are shared, not stored themselves, while Realm
                // copies the whole linked graph.
                for (Field f : fields(object.getClass())) set(f, stored, get(f, object));
            }
        }
    }

    public void deleteAll() {
        checkWrite();
        synchronized (store) {
            store.clear();
            version++;
        }
    }

    void remove(RealmObject object) {
        synchronized (store) {
            List<RealmObject> list = store.get(object.getClass());
            for (int i = 0; list != null && i < list.size(); i++)
                if (list.get(i) == object) {
                    list.remove(i);
                    version++;
                    return;
                }
        }
    }

    /** A snapshot of the stored objects of a class, in insertion order. */
    static List<RealmObject> all(Class<?> clazz) {
        synchronized (store) {
            List<RealmObject> list = store.get(clazz);
            return list == null ? new ArrayList<RealmObject>() : new ArrayList<>(list);
        }
    }

    private static void add(RealmObject object) {
        List<RealmObject> list = store.get(object.getClass());
        if (list == null) store.put(object.getClass(), list = new ArrayList<>());
        list.add(object);
        version++;
    }

    private static RealmObject find(Class<?> clazz, Field key, Object value) {
        for (RealmObject o : all(clazz)) if (RealmQuery.same(get(key, o), value)) return o;
        return null;
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field f : fields(clazz)) if (f.isAnnotationPresent(PrimaryKey.class)) return f;
        return null;
    }

    private static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != RealmObject.class && c != null; c = c.getSuperclass())
            for (Field f : c.getDeclaredFields())
                if (!Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    fields.add(f);
                }
        return fields;
    }

    static Field field(Class<?> clazz, String name) {
        for (Field f : fields(clazz)) if (f.getName().equals(name)) return f;
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in class " + clazz.getSimpleName());
    }

    static Object get(Field f, Object object) {
        try {
            return f.get(object);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static void set(Field f, Object object, Object value) {
        try {
            if (value instanceof Number && f.getType() != value.getClass()) {
                Number n = (Number) value;
                Class<?> t = f.getType();
                if (t == int.class || t == Integer.class) value = n.intValue();
                else if (t == long.class || t == Long.class) value = n.longValue();
                else if (t == double.class || t == Double.class) value = n.doubleValue();
            }
            f.set(object, value);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static <E> E newInstance(Class<E> clazz) {
        try {
            return clazz.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new RuntimeException("Could not create " + clazz.getName(), e);
        }
    }
}
