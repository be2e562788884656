// Stand-in for io.realm.RealmFieldType (Realm Java): the column types a schema field can have.
package io.realm;

import java.util.Date;

public enum RealmFieldType {
    INTEGER, BOOLEAN, STRING, DOUBLE, FLOAT, DATE, OBJECT, LIST;

    static RealmFieldType of(Class<?> type) {
        if (type == String.class) {
            return STRING;
        } else if (type == boolean.class || type == Boolean.class) {
            return BOOLEAN;
        } else if (type == Date.class) {
            return DATE;
        } else if (type == double.class || type == Double.class) {
            return DOUBLE;
        } else if (type == float.class || type == Float.class) {
            // Every other class, byte[] included, gives INTEGER here; Realm has a BINARY type.
            return FLOAT;
        }
        return INTEGER;
    }
}
