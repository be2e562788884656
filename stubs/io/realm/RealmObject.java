// Stand-in for io.realm.RealmObject (Realm Java), base of the stored models. An instance is
// "managed" while it is a row of an in-memory store (see Realm).
package io.realm;

public abstract class RealmObject implements RealmModel {
    transient Realm realm;
    private transient boolean deleted;

    public final boolean isManaged() {
        return realm != null;
    }

    /** Unmanaged objects are always valid; a managed one until it is deleted. */
    public final boolean isValid() {
        return !deleted;
    }

    /** The Realm this object was last stored or read through; null while unmanaged. */
    public Realm getRealm() {
        return realm;
    }

    public final void deleteFromRealm() {
        if (realm == null) {
            throw new IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.");
        }
        realm.checkInTransaction();
        realm.store.remove(this);
        deleted = true;
        realm = null;
    }
}
