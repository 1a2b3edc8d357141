/* Stand-in for Realm's io.realm.RealmConfiguration: the in-memory store has no file and no schema version, so
   there is nothing to configure or migrate (stubs/) */
package io.realm;

public class RealmConfiguration {
    public static class Builder {
        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration();
        }
    }
}
