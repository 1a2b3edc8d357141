/* Stand-in for Realm's io.realm.Case: string matching mode of RealmQuery (stubs/) */
package io.realm;

public enum Case {
    SENSITIVE, INSENSITIVE
}
