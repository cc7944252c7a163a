// Stand-in for Realm's RealmList: a plain list of objects held by a stored object's field.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {

    /**
     * New results, ascending by the named field; this list stays as it is.
     */
    public RealmResults<E> sort(String fieldName) {
        // Sorts unmanaged lists too, unlike Realm.
        return Fields.sorted(this, fieldName);
    }
}
