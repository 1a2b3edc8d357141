/* Stand-in for Realm's io.realm.RealmQuery: conditions on model fields, found by name through reflection and
   tested against the in-memory store of Realm (stubs/) */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends RealmObject> {
    private interface Condition {
        boolean test(Object value);
    }

    final Realm realm;
    final Class<E> clazz;
    private final List<Field> fields = new ArrayList<>();
    private final List<Condition> conditions = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return add(fieldName, v -> same(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return add(fieldName, v -> same(v, value));
    }

    public RealmQuery<E> notEqualTo(String fieldName, Integer value) {
        return add(fieldName, v -> !same(v, value));
    }

    public RealmQuery<E> contains(String fieldName, String value) {
        return contains(fieldName, value, Case.SENSITIVE);
    }

    /** A null value matches every row, as in Realm; a null field matches no other value. */
    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        // Case-insensitive matching here lowercases both strings with Java's toLowerCase in the
        // default locale, so it folds any letter, whereas Realm folds case only for Latin-1
        // characters.
        return add(fieldName, v -> value == null || v != null && (casing == Case.INSENSITIVE
                ? ((String) v).toLowerCase().contains(value.toLowerCase()) : ((String) v).contains(value)));
    }

    public RealmQuery<E> and() {
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(this, null, Sort.ASCENDING);
    }

    public E findFirst() {
        List<E> rows = run();
        return rows.isEmpty() ? null : rows.get(0);
    }

    @SuppressWarnings("unchecked")
    List<E> run() {
        List<E> rows = new ArrayList<>();
        next:
        for (RealmObject o : Realm.all(clazz)) {
            for (int i = 0; i < fields.size(); i++)
                if (!conditions.get(i).test(Realm.get(fields.get(i), o))) continue next;
            rows.add((E) o);
        }
        return rows;
    }

    private RealmQuery<E> add(String fieldName, Condition condition) {
        fields.add(Realm.field(clazz, fieldName));
        conditions.add(condition);
        return this;
    }

    static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            Number x = (Number) a, y = (Number) b;
            if (x instanceof Double || x instanceof Float || y instanceof Double || y instanceof Float)
                return x.doubleValue() == y.doubleValue();
            return x.longValue() == y.longValue();
        }
        return a == null ? b == null : a.equals(b);
    }
}
