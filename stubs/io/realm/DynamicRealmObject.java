// Stand-in for io.realm.DynamicRealmObject (Realm Java): one row of a DynamicRealm, by field name.
package io.realm;

import java.util.HashMap;
import java.util.Map;

public class DynamicRealmObject {
    private final RealmObjectSchema schema;
    final Map<String, Object> values = new HashMap<>();

    DynamicRealmObject(RealmObjectSchema schema) {
        this.schema = schema;
    }

    private void set(String field, Object value) {
        if (!schema.hasField(field)) {
            throw new IllegalArgumentException("Field name doesn't exist on object '" + schema.getClassName() + "': " + field);
        }
        values.put(field, value);
    }

    public void setBoolean(String field, boolean value) {
        set(field, value);
    }

    public void setInt(String field, int value) {
        set(field, value);
    }

    public void setString(String field, String value) {
        set(field, value);
    }

    public void setList(String field, RealmList<?> list) {
        set(field, list);
    }

    public boolean getBoolean(String field) {
        schema.getFieldType(field);
        // A field that createObject left null throws NullPointerException here; in Realm a new
        // row's boolean reads false.
        return (Boolean) values.get(field);
    }
}
