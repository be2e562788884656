// Stand-in for io.realm.RealmList (Realm Java): a plain list of models, queryable with where().
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> implements OrderedRealmCollection<E> {

    public RealmList() {
    }

    public RealmQuery<E> where() {
        // Realm refuses where() on an unmanaged list; here any list is queried.
        return new RealmQuery<>(null, null, () -> new ArrayList<>(this));
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
