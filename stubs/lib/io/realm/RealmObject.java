/* Stand-in for Realm's io.realm.RealmObject: base of the models that the in-memory Realm store keeps (stubs/) */
package io.realm;

public abstract class RealmObject {
}
