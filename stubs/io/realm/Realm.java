// Stand-in for Realm's native database: an in-memory object store with the calls the app makes.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Keeps one table per class, in insertion order, holding the very instances that were copied in,
 * so setters on queried objects change what later queries see. As with Realm, an instance may be
 * used only on the thread that got it. One write transaction runs at a time; queries read a
 * snapshot of the table.
 */
public class Realm {

    private final Map<Class<?>, List<Object>> tables = new HashMap<>();
    private final ReentrantLock writeLock = new ReentrantLock();
    private final Thread owner = Thread.currentThread();

    /**
     * Each call gives a new, empty store.
     */
    public static Realm getDefaultInstance() {
        // Unlike Realm, whose default instances all open the same persisted database, each
        // instance here starts empty and shares nothing with any other.
        return new Realm();
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkThread();
        return new RealmQuery<>(this, clazz);
    }

    public void beginTransaction() {
        checkThread();
        // The lock is reentrant, so a nested beginTransaction on the same thread goes through,
        // unlike Realm, which throws an IllegalStateException for it.
        writeLock.lock();
    }

    public void commitTransaction() {
        checkInTransaction();
        writeLock.unlock();
    }

    /**
     * Runs the transaction on the calling thread once no other write is open, then posts
     * onSuccess, or onError with the thrown error, to the main thread. A failed transaction leaves
     * the tables as they were before it (field changes made through setters are not undone).
     */
    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess,
                                        Transaction.OnError onError) {
        checkThread();
        Throwable failure = null;
        writeLock.lock();
        Map<Class<?>, List<Object>> before = copyTables();
        try {
            // The transaction runs right here on the calling thread, which blocks until it ends,
            // unlike Realm, which runs it on a background thread with its own instance.
            transaction.execute(this);
        } catch (Throwable e) {
            synchronized (tables) {
                tables.clear();
                tables.putAll(before);
            }
            failure = e;
        } finally {
            writeLock.unlock();
        }
        final Throwable error = failure;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error == null && onSuccess != null) {
                onSuccess.onSuccess();
            } else if (error != null && onError != null) {
                onError.onError(error);
            }
        });
    }

    /**
     * Removes every stored object of this class; other classes' tables stay as they are.
     */
    public void delete(Class<? extends RealmObject> clazz) {
        checkInTransaction();
        synchronized (tables) {
            tables.remove(clazz);
        }
    }

    /**
     * Stores each object, replacing a stored one with the same primary key, and stores the objects
     * in its list fields in their own tables the same way.
     */
    public <E extends RealmObject> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        checkInTransaction();
        List<E> stored = new ArrayList<>();
        for (E object : objects) {
            store(object);
            stored.add(object);
        }
        return stored;
    }

    /**
     * A copy of the class's table as it is now.
     */
    @SuppressWarnings("unchecked")
    <E> List<E> snapshot(Class<E> clazz) {
        synchronized (tables) {
            List<Object> table = tables.get(clazz);
            return table == null ? new ArrayList<>() : new ArrayList<>((List<E>) table);
        }
    }

    private void store(Object object) {
        Class<?> type = object.getClass();
        Field key = Fields.primaryKey(type);
        synchronized (tables) {
            List<Object> table = tables.get(type);
            if (table == null) {
                table = new ArrayList<>();
                tables.put(type, table);
            }
            int index = -1;
            // A class with no primary key has its objects simply appended, unlike Realm, whose
            // copyToRealmOrUpdate rejects such a class with an IllegalArgumentException.
            if (key != null) {
                Object keyValue = Fields.read(object, key);
                for (int i = 0; i < table.size() && index < 0; i++) {
                    if (Fields.sameValue(Fields.read(table.get(i), key), keyValue)) {
                        index = i;
                    }
                }
            }
            if (index >= 0) {
                table.set(index, object);
            } else {
                table.add(object);
            }
        }
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || !Collection.class.isAssignableFrom(field.getType())) {
                    continue;
                }
                field.setAccessible(true);
                Collection<?> linked = (Collection<?>) Fields.read(object, field);
                if (linked != null) {
                    for (Object element : linked) {
                        if (element instanceof RealmObject) {
                            store(element);
                        }
                    }
                }
            }
        }
    }

    private Map<Class<?>, List<Object>> copyTables() {
        Map<Class<?>, List<Object>> copy = new HashMap<>();
        synchronized (tables) {
            for (Map.Entry<Class<?>, List<Object>> entry : tables.entrySet()) {
                copy.put(entry.getKey(), new ArrayList<>(entry.getValue()));
            }
        }
        return copy;
    }

    private void checkThread() {
        if (Thread.currentThread() != owner) {
            throw new IllegalStateException("Realm access from incorrect thread.");
        }
    }

    private void checkInTransaction() {
        if (!writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Changing the store needs a write transaction on this thread.");
        }
    }

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }
}
