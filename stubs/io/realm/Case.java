// Stand-in for io.realm.Case (Realm Java): string comparison mode of RealmQuery.equalTo.
package io.realm;

public enum Case {
    SENSITIVE, INSENSITIVE
}
