/* Stand-in for Realm's io.realm.Sort: sort order of RealmResults (stubs/) */
package io.realm;

public enum Sort {
    ASCENDING, DESCENDING
}
