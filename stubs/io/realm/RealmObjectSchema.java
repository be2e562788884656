// Stand-in for io.realm.RealmObjectSchema (Realm Java): the fields of one class of a DynamicRealm.
// Adding a field gives every existing row its default value; transform visits every row; a primary
// key is refused on a field whose rows hold the same value twice.
package io.realm;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public class RealmObjectSchema {
    private final DynamicRealm realm;
    private final String className;
    private final Map<String, RealmFieldType> fields = new LinkedHashMap<>();
    private String primaryKey;

    public interface Function {
        void apply(DynamicRealmObject obj);
    }

    RealmObjectSchema(DynamicRealm realm, String className) {
        this.realm = realm;
        this.className = className;
    }

    public String getClassName() {
        return className;
    }

    public java.util.Set<String> getFieldNames() {
        return fields.keySet();
    }

    private RealmObjectSchema put(String name, RealmFieldType type, Object initial) {
        if (fields.containsKey(name)) {
            throw new IllegalArgumentException("Field already exists in '" + className + "': " + name);
        }
        fields.put(name, type);
        for (DynamicRealmObject row : realm.rows(className)) {
            row.values.put(name, initial);
        }
        return this;
    }

    private RealmObjectSchema checkHas(String name) {
        if (!fields.containsKey(name)) {
            throw new IllegalArgumentException("Field name doesn't exist on object '" + className + "': " + name);
        }
        return this;
    }

    public RealmObjectSchema addField(String name, Class<?> type, FieldAttribute... attributes) {
        RealmFieldType fieldType = RealmFieldType.of(type);
        Object initial = !type.isPrimitive() ? null
                : fieldType == RealmFieldType.BOOLEAN ? (Object) false : (Object) 0;
        put(name, fieldType, initial);
        // Only PRIMARY_KEY is acted on; INDEXED and REQUIRED are ignored, so a String field added
        // as REQUIRED still starts null on existing rows, unlike Realm.
        if (Arrays.asList(attributes).contains(FieldAttribute.PRIMARY_KEY)) {
            addPrimaryKey(name);
        }
        return this;
    }

    public RealmObjectSchema addRealmObjectField(String name, RealmObjectSchema target) {
        // The target schema is ignored, so the field records no linked class; Realm ties the field
        // to that class.
        return put(name, RealmFieldType.OBJECT, null);
    }

    public RealmObjectSchema addRealmListField(String name, RealmObjectSchema target) {
        return put(name, RealmFieldType.LIST, new RealmList<>());
    }

    public RealmObjectSchema removeField(String name) {
        checkHas(name);
        fields.remove(name);
        for (DynamicRealmObject row : realm.rows(className)) {
            row.values.remove(name);
        }
        if (name.equals(primaryKey)) {
            primaryKey = null;
        }
        return this;
    }

    public RealmObjectSchema renameField(String from, String to) {
        checkHas(from);
        if (fields.containsKey(to)) {
            throw new IllegalArgumentException("Field already exists in '" + className + "': " + to);
        }
        fields.put(to, fields.remove(from));
        for (DynamicRealmObject row : realm.rows(className)) {
            row.values.put(to, row.values.remove(from));
        }
        return this;
    }

    public boolean hasField(String name) {
        return fields.containsKey(name);
    }

    public RealmFieldType getFieldType(String name) {
        checkHas(name);
        return fields.get(name);
    }

    public RealmObjectSchema transform(Function function) {
        for (DynamicRealmObject row : realm.rows(className)) {
            function.apply(row);
        }
        return this;
    }

    public RealmObjectSchema addPrimaryKey(String name) {
        checkHas(name);
        if (primaryKey != null) {
            throw new IllegalStateException("Field '" + primaryKey + "' is already the primary key of '" + className + "'.");
        }
        java.util.Set<Object> seen = new java.util.HashSet<>();
        for (DynamicRealmObject row : realm.rows(className)) {
            if (!seen.add(row.values.get(name))) {
                throw new IllegalArgumentException("Field \"" + name + "\" cannot be a primary key, it already contains duplicate values: " + row.values.get(name));
            }
        }
        primaryKey = name;
        return this;
    }

    public String getPrimaryKey() {
        return primaryKey;
    }
}
