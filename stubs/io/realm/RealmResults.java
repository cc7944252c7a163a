// Stand-in for Realm's RealmResults: a query's matches, taken from a snapshot of the table.
package io.realm;

import java.util.ArrayList;
import java.util.Collection;

public class RealmResults<E> extends ArrayList<E> {

    RealmResults(Collection<E> matches) {
        super(matches);
    }

    /**
     * Sorts these results in place, ascending by the named field.
     */
    public void sort(String fieldName) {
        Fields.sort(this, fieldName);
    }
}
