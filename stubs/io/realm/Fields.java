// Part of the in-memory Realm stand-in: reflective field access for queries, sorts and keys.
package io.realm;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

final class Fields {

    private Fields() {
    }

    /**
     * Finds the named field in the type or one of its superclasses.
     */
    static Field find(Class<?> type, String name) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException("No field '" + name + "' in " + type.getName());
    }

    /**
     * The field marked with {@link PrimaryKey}, or null when the type has none.
     */
    static Field primaryKey(Class<?> type) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    field.setAccessible(true);
                    return field;
                }
            }
        }
        return null;
    }

    static Object read(Object object, Field field) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static Object read(Object object, String name) {
        return read(object, find(object.getClass(), name));
    }

    /**
     * Equality of stored values, numbers compared by value whatever their boxed type.
     */
    static boolean sameValue(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return ((Number) a).longValue() == ((Number) b).longValue();
        }
        return a == null ? b == null : a.equals(b);
    }

    /**
     * A sorted copy, ascending by the named Comparable field; nulls first.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static <E> RealmResults<E> sorted(List<E> list, String name) {
        RealmResults<E> sorted = new RealmResults<>(list);
        Collections.sort(sorted, (a, b) -> {
            Comparable va = (Comparable) read(a, name);
            Comparable vb = (Comparable) read(b, name);
            if (va == null || vb == null) {
                return va == null ? (vb == null ? 0 : -1) : 1;
            }
            return va.compareTo(vb);
        });
        return sorted;
    }
}
