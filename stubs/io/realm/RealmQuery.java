// Stand-in for Realm's RealmQuery: conditions on one class's table of the in-memory Realm.
package io.realm;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class RealmQuery<E> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<String> fieldPaths = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    /**
     * The field path may go through a list field, e.g. "tracks.isFavorited" matches when any
     * element of tracks matches.
     */
    public RealmQuery<E> equalTo(String fieldPath, long value) {
        return addCondition(fieldPath, value);
    }

    public RealmQuery<E> equalTo(String fieldPath, boolean value) {
        return addCondition(fieldPath, value);
    }

    /**
     * Unlike Realm, no thread check runs here, so a query built on the owning thread can be run
     * from another.
     */
    public E findFirst() {
        for (E object : realm.snapshot(clazz)) {
            if (matches(object)) {
                return object;
            }
        }
        return null;
    }

    public RealmResults<E> findAll() {
        List<E> matches = new ArrayList<>();
        for (E object : realm.snapshot(clazz)) {
            if (matches(object)) {
                matches.add(object);
            }
        }
        return new RealmResults<>(matches);
    }

    private RealmQuery<E> addCondition(String fieldPath, Object value) {
        fieldPaths.add(fieldPath);
        values.add(value);
        return this;
    }

    private boolean matches(Object object) {
        for (int i = 0; i < fieldPaths.size(); i++) {
            if (!matches(object, fieldPaths.get(i), values.get(i))) {
                return false;
            }
        }
        return true;
    }

    private static boolean matches(Object object, String fieldPath, Object value) {
        if (object == null) {
            return false;
        }
        int dot = fieldPath.indexOf('.');
        if (dot < 0) {
            // A value of a mismatched type simply fails to match, unlike Realm, which rejects such
            // a condition with an IllegalArgumentException.
            return Fields.sameValue(Fields.read(object, fieldPath), value);
        }
        Object linked = Fields.read(object, fieldPath.substring(0, dot));
        String rest = fieldPath.substring(dot + 1);
        if (linked instanceof Collection) {
            for (Object element : (Collection<?>) linked) {
                if (matches(element, rest, value)) {
                    return true;
                }
            }
            return false;
        }
        return matches(linked, rest, value);
    }
}
