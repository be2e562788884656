// Stand-in for io.realm.RealmChangeListener (Realm Java): told after a commit that changed the store.
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T t);
}
