// Stand-in for io.realm.internal.Util (Realm Java): the one helper the app calls.
package io.realm.internal;

public class Util {
    public static boolean isEmptyString(String str) {
        return str == null || str.length() == 0;
    }
}
