// Stand-in for Realm's RealmList: a plain list of objects held by a stored object's field.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {

    /**
     * Sorts this list in place, ascending by the named field.
     */
    public void sort(String fieldName) {
        Fields.sort(this, fieldName);
    }
}
