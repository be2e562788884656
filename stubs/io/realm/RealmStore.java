// Part of the in-memory stand-in for Realm Java (io.realm): the tables behind one configuration.
// Rows are the model instances themselves ("managed" objects); fields are read by reflection under
// their declared names, as Realm names its columns after them.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

final class RealmStore {
    private static final Map<String, RealmStore> STORES = new HashMap<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();

    final ReentrantLock writeLock = new ReentrantLock();
    private final Map<Class<?>, List<RealmModel>> tables = new HashMap<>();
    private final List<Registration> listeners = new CopyOnWriteArrayList<>();
    /** Bumped on every insert/delete and commit, so live results know when to re-read. */
    volatile long version;

    static synchronized RealmStore of(RealmConfiguration configuration) {
        RealmStore store = STORES.get(configuration.name);
        if (store == null) {
            store = new RealmStore();
            STORES.put(configuration.name, store);
        }
        return store;
    }

    // ---- tables ----

    synchronized <E> List<E> rows(Class<E> clazz) {
        List<RealmModel> table = tables.get(clazz);
        List<E> copy = new ArrayList<>();
        if (table != null) {
            for (RealmModel row : table) {
                copy.add(clazz.cast(row));
            }
        }
        return copy;
    }

    synchronized void add(RealmModel row) {
        tables.computeIfAbsent(row.getClass(), c -> new ArrayList<>()).add(row);
        version++;
    }

    synchronized boolean remove(RealmModel row) {
        List<RealmModel> table = tables.get(row.getClass());
        if (table != null) {
            for (int i = 0; i < table.size(); i++) {
                if (table.get(i) == row) {
                    table.remove(i);
                    version++;
                    return true;
                }
            }
        }
        return false;
    }

    synchronized boolean contains(RealmModel row) {
        List<RealmModel> table = tables.get(row.getClass());
        if (table != null) {
            for (RealmModel r : table) {
                if (r == row) {
                    return true;
                }
            }
        }
        return false;
    }

    synchronized void clear(Class<?> clazz) {
        tables.remove(clazz);
        version++;
    }

    synchronized Map<Class<?>, List<RealmModel>> snapshot() {
        Map<Class<?>, List<RealmModel>> copy = new HashMap<>();
        for (Map.Entry<Class<?>, List<RealmModel>> e : tables.entrySet()) {
            copy.put(e.getKey(), new ArrayList<>(e.getValue()));
        }
        return copy;
    }

    /** Puts back the rows a failed transaction added or removed (field edits stay). */
    synchronized void restore(Map<Class<?>, List<RealmModel>> snapshot) {
        tables.clear();
        tables.putAll(snapshot);
        version++;
    }

    // ---- change listeners ----

    private static final class Registration {
        final Realm owner;
        final RealmResults<?> results;
        final RealmChangeListener listener;
        final Handler handler;

        Registration(Realm owner, RealmResults<?> results, RealmChangeListener listener) {
            this.owner = owner;
            this.results = results;
            this.listener = listener;
            Looper looper = Looper.myLooper();
            this.handler = looper != null ? new Handler(looper) : null;
        }
    }

    void addListener(Realm owner, RealmResults<?> results, RealmChangeListener listener) {
        listeners.add(new Registration(owner, results, listener));
    }

    void removeListeners(RealmResults<?> results) {
        for (Registration r : listeners) {
            if (r.results == results) {
                listeners.remove(r);
            }
        }
    }

    void removeListeners(Realm owner) {
        for (Registration r : listeners) {
            if (r.owner == owner) {
                listeners.remove(r);
            }
        }
    }

    /** Tells each listener of the given results (all when null), on the thread that registered it. */
    @SuppressWarnings("unchecked")
    void notifyListeners(RealmResults<?> only) {
        for (Registration r : listeners) {
            if (only != null && r.results != only) {
                continue;
            }
            Runnable call = () -> {
                if (listeners.contains(r) && !r.owner.isClosed()) {
                    r.listener.onChange(r.results);
                }
            };
            if (r.handler != null) {
                r.handler.post(call);
            } else {
                // With no Looper, the listener runs at once on the notifying thread. Realm instead
                // refuses to add a change listener on a thread without a Looper and throws an
                // IllegalStateException.
                call.run();
            }
        }
    }

    // ---- model reflection ----

    /** The stored fields of a model class: every instance field below RealmObject. */
    static List<Field> fields(Class<?> clazz) {
        return FIELDS.computeIfAbsent(clazz, c -> {
            List<Field> list = new ArrayList<>();
            for (Class<?> k = c; k != null && k != RealmObject.class && k != Object.class; k = k.getSuperclass()) {
                for (Field f : k.getDeclaredFields()) {
                    // Transient and @Ignore fields are kept here as stored fields, although Realm
                    // leaves both out of its columns.
                    if (!Modifier.isStatic(f.getModifiers()) && !f.isSynthetic()) {
                        f.setAccessible(true);
                        list.add(f);
                    }
                }
            }
            return list;
        });
    }

    static Field field(Class<?> clazz, String name) {
        for (Field f : fields(clazz)) {
            if (f.getName().equals(name)) {
                return f;
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '" + clazz.getSimpleName() + "'.");
    }

    static Field primaryKey(Class<?> clazz) {
        for (Field f : fields(clazz)) {
            if (f.isAnnotationPresent(PrimaryKey.class)) {
                return f;
            }
        }
        return null;
    }

    static Object read(Object row, Field f) {
        try {
            return f.get(row);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static Object read(Object row, String name) {
        return read(row, field(row.getClass(), name));
    }

    static void write(Object row, Field f, Object value) {
        try {
            f.set(row, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static <T> T newInstance(Class<T> clazz) {
        try {
            java.lang.reflect.Constructor<T> c = clazz.getDeclaredConstructor();
            c.setAccessible(true);
            return c.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("A RealmObject needs a no-argument constructor: " + clazz.getName(), e);
        }
    }
}
