// Stand-in for the accessor interface Realm's annotation processor generates for the model
// LastUser; the in-memory store needs no proxy, so it only declares the accessors the model implements.
package io.realm;


public interface B0_2 {
    void M(String userId);
    String S();
}
