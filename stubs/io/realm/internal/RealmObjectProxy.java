// Stand-in for io.realm.internal.RealmObjectProxy (Realm Java). Realm generates proxy subclasses of
// the models; the in-memory store keeps the model instances themselves, so nothing implements this.
package io.realm.internal;

/**
 * Realm's interface also declares realmGet$proxyState, which this stub leaves out.
 */
public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
