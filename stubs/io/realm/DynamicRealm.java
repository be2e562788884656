// Stand-in for io.realm.DynamicRealm (Realm Java): the schema and rows a RealmMigration works on.
// The in-memory store always starts empty at the current version, so the app never opens one;
// getInstance/createObject let an older file's state be set up to run a migration on.
package io.realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DynamicRealm {
    private final RealmSchema schema = new RealmSchema(this);
    private final Map<String, List<DynamicRealmObject>> rows = new HashMap<>();

    private DynamicRealm() {
    }

    public static DynamicRealm getInstance(RealmConfiguration configuration) {
        // Ignores the configuration and starts empty; Realm opens the file it names.
        return new DynamicRealm();
    }

    public RealmSchema getSchema() {
        return schema;
    }

    List<DynamicRealmObject> rows(String className) {
        return rows.computeIfAbsent(className, c -> new ArrayList<>());
    }

    public DynamicRealmObject createObject(String className) {
        RealmObjectSchema objectSchema = schema.get(className);
        if (objectSchema == null) {
            throw new IllegalArgumentException("Class not found: " + className);
        }
        DynamicRealmObject row = new DynamicRealmObject(objectSchema);
        for (String field : objectSchema.getFieldNames()) {
            row.values.put(field, null);
        }
        rows(className).add(row);
        return row;
    }

    public void delete(String className) {
        rows(className).clear();
    }
}
