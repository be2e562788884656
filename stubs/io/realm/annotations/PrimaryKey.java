// Stand-in for io.realm.annotations.PrimaryKey (Realm Java): marks the field the in-memory store
// upserts by (Realm.copyToRealmOrUpdate, insertOrUpdate).
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
