// Stand-in for Realm's RealmResults: a query's matches, taken from a snapshot of the table.
package io.realm;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Unlike Realm's live results, these never update.
 */
public class RealmResults<E> extends ArrayList<E> {

    RealmResults(Collection<E> matches) {
        super(matches);
    }

    /**
     * New results, ascending by the named field; these stay as they are.
     */
    public RealmResults<E> sort(String fieldName) {
        return Fields.sorted(this, fieldName);
    }
}
