// Stand-in for io.realm.OrderedRealmCollection (Realm Java): the list type the adapters take.
package io.realm;

import java.util.List;

public interface OrderedRealmCollection<E> extends List<E> {
    boolean isValid();
}
