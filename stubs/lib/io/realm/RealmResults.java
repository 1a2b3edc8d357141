/* Stand-in for Realm's io.realm.RealmResults: a live result of a RealmQuery, run again whenever the in-memory
   store of Realm has changed since the last read, optionally sorted by one field (stubs/) */
package io.realm;

import java.lang.reflect.Field;
import java.util.AbstractList;
import java.util.Collections;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final RealmQuery<E> query;
    private final Field sortField;
    private final Sort sortOrder;
    private List<E> rows;
    private int version;

    RealmResults(RealmQuery<E> query, Field sortField, Sort sortOrder) {
        this.query = query;
        this.sortField = sortField;
        this.sortOrder = sortOrder;
    }

    public RealmResults<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        return new RealmResults<>(query, Realm.field(query.clazz, fieldName), sortOrder);
    }

    /** Nulls come first in ascending order. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private List<E> rows() {
        // No thread check is made before reading, unlike Realm, whose results throw
        // IllegalStateException when read on a thread other than the one that created them.
        int current = Realm.version;
        if (rows == null || version != current) {
            List<E> list = query.run();
            if (sortField != null) {
                Collections.sort(list, (a, b) -> {
                    Comparable x = (Comparable) Realm.get(sortField, a), y = (Comparable) Realm.get(sortField, b);
                    int c = x == null ? (y == null ? 0 : -1) : y == null ? 1 : x.compareTo(y);
                    return sortOrder == Sort.DESCENDING ? -c : c;
                });
            }
            rows = list;
            version = current;
        }
        return rows;
    }

    @Override
    public E get(int location) {
        return rows().get(location);
    }

    @Override
    public int size() {
        return rows().size();
    }

    public void deleteFromRealm(int location) {
        query.realm.checkWrite();
        query.realm.remove(get(location));
    }
}
