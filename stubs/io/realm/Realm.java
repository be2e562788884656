// Stand-in for io.realm.Realm (Realm Java), whose native engine and build-time bytecode transformer
// cannot run here. An in-memory store per configuration (see RealmStore), with the members the app
// calls.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.Closeable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class Realm implements Closeable {
    private static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;

    final RealmStore store;
    private volatile boolean closed;

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    private Realm(RealmConfiguration configuration) {
        this.store = RealmStore.of(configuration);
    }

    public static synchronized void init(Context context) {
        applicationContext = context.getApplicationContext();
        if (defaultConfiguration == null) {
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        // Each call gives a new instance over the shared store; Realm hands back the same counted
        // instance per thread until each reference is closed.
        return new Realm(defaultConfiguration);
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz, () -> store.rows(clazz));
    }

    // ---- transactions ----

    void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    void checkInTransaction() {
        if (!store.writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    /** One writer at a time; on an exception the rows are put back and it is rethrown. */
    public void executeTransaction(Transaction transaction) {
        checkOpen();
        if (store.writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        store.writeLock.lock();
        try {
            Map<Class<?>, List<RealmModel>> before = store.snapshot();
            try {
                transaction.execute(this);
            } catch (RuntimeException | Error e) {
                store.restore(before);
                throw e;
            }
            store.version++;
        } finally {
            store.writeLock.unlock();
        }
        store.notifyListeners(null);
    }

    /** Runs the transaction now; the callbacks are posted to the calling thread's looper. */
    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess) {
        executeTransactionAsync(transaction, onSuccess, null);
    }

    /**
     * The transaction runs on the calling thread before this returns, and nothing is returned;
     * Realm runs it on a background thread and returns a RealmAsyncTask.
     */
    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess, Transaction.OnError onError) {
        Runnable callback;
        try {
            executeTransaction(transaction);
            callback = onSuccess == null ? null : onSuccess::onSuccess;
        } catch (RuntimeException e) {
            if (onError == null) {
                throw e;
            }
            callback = () -> onError.onError(e);
        }
        if (callback != null) {
            Looper looper = Looper.myLooper();
            if (looper != null) {
                new Handler(looper).post(callback);
            } else {
                callback.run();
            }
        }
    }

    /** The store is shared, so every instance already sees the last commit. */
    public void refresh() {
        checkOpen();
    }

    public void close() {
        closed = true;
        store.removeListeners(this);
    }

    public boolean isClosed() {
        return closed;
    }

    // ---- writes ----

    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        return save(object, true, new IdentityHashMap<>());
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        checkInTransaction();
        Map<Object, Object> done = new IdentityHashMap<>();
        List<E> managed = new ArrayList<>();
        for (E object : objects) {
            managed.add(save(object, true, done));
        }
        return managed;
    }

    /** A primary key already stored is an error. */
    public void insert(RealmModel object) {
        checkInTransaction();
        save(object, false, new IdentityHashMap<>());
    }

    public void insertOrUpdate(RealmModel object) {
        checkInTransaction();
        save(object, true, new IdentityHashMap<>());
    }

    public void insertOrUpdate(Collection<? extends RealmModel> objects) {
        checkInTransaction();
        Map<Object, Object> done = new IdentityHashMap<>();
        for (RealmModel object : objects) {
            save(object, true, done);
        }
    }

    public void delete(Class<? extends RealmModel> clazz) {
        checkInTransaction();
        for (RealmModel row : store.rows(clazz)) {
            ((RealmObject) row).deleteFromRealm();
        }
    }

    /**
     * Stores a copy of an unmanaged object (or updates the row with its primary key) and returns the
     * row. Linked objects and list elements are stored the same way, into their own tables.
     */
    @SuppressWarnings("unchecked")
    private <E extends RealmModel> E save(E object, boolean update, Map<Object, Object> done) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        if (done.containsKey(object)) {
            return (E) done.get(object);
        }
        if (object instanceof RealmObject && ((RealmObject) object).isManaged() && store.contains(object)) {
            return object;
        }
        Class<?> clazz = object.getClass();
        E row = null;
        Field key = RealmStore.primaryKey(clazz);
        // Without a primary key the object is always stored as a new row, even through
        // copyToRealmOrUpdate, which Realm refuses for such a class with IllegalArgumentException.
        if (key != null) {
            Object id = RealmStore.read(object, key);
            for (Object existing : store.rows(clazz)) {
                if (java.util.Objects.equals(RealmStore.read(existing, key), id)) {
                    if (!update) {
                        throw new IllegalArgumentException("Primary key value already exists: " + id + " ('" + clazz.getSimpleName() + "')");
                    }
                    row = (E) existing;
                    break;
                }
            }
        }
        boolean fresh = row == null;
        if (fresh) {
            row = (E) RealmStore.newInstance(clazz);
        }
        done.put(object, row);
        for (Field f : RealmStore.fields(clazz)) {
            Object value = RealmStore.read(object, f);
            if (value instanceof RealmModel) {
                value = save((RealmModel) value, update, done);
            } else if (value instanceof RealmList) {
                RealmList<Object> list = new RealmList<>();
                for (Object element : (RealmList<?>) value) {
                    list.add(element instanceof RealmModel ? save((RealmModel) element, update, done) : element);
                }
                value = list;
            }
            RealmStore.write(row, f, value);
        }
        if (fresh) {
            ((RealmObject) row).realm = this;
            store.add(row);
        }
        return row;
    }

    // ---- copies out of the store ----

    /** A detached deep copy. */
    public <E extends RealmModel> E copyFromRealm(E object) {
        // Any object is copied here, unmanaged or deleted ones too, even through a closed
        // instance; Realm throws IllegalArgumentException unless the object is valid and managed.
        return detach(object, new IdentityHashMap<>());
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> objects) {
        Map<Object, Object> done = new IdentityHashMap<>();
        List<E> copies = new ArrayList<>();
        for (E object : objects) {
            copies.add(detach(object, done));
        }
        return copies;
    }

    @SuppressWarnings("unchecked")
    private <E extends RealmModel> E detach(E object, Map<Object, Object> done) {
        if (done.containsKey(object)) {
            return (E) done.get(object);
        }
        E copy = (E) RealmStore.newInstance(object.getClass());
        done.put(object, copy);
        for (Field f : RealmStore.fields(object.getClass())) {
            Object value = RealmStore.read(object, f);
            if (value instanceof RealmModel) {
                value = detach((RealmModel) value, done);
            } else if (value instanceof RealmList) {
                RealmList<Object> list = new RealmList<>();
                for (Object element : (RealmList<?>) value) {
                    list.add(element instanceof RealmModel ? detach((RealmModel) element, done) : element);
                }
                value = list;
            }
            RealmStore.write(copy, f, value);
        }
        return copy;
    }
}
