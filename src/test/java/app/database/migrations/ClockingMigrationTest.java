/*
 * Builds old-schema Realm files by hand through DynamicRealm and runs ClockingMigration over them.
 * versionZero lays down the starting schema, and versionThree adds the classes that a later
 * version had. The tests check the migrated schema against the model classes by reflection, check
 * that existing Action rows get isLocal set, and check that stored requests end up with localId as
 * their primary key. migrate is called directly with the old and new version numbers instead of
 * going through Realm's open-time migration.
 */
package app.database.migrations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.telderel.intratime.database.Action;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Date;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.FieldAttribute;
import io.realm.RealmConfiguration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;
import io.realm.annotations.PrimaryKey;

/** Upgrading a version-0 file to the schema the app opens (version 21). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClockingMigrationTest {
    /**
     * Model class names for upgradedSchemaMatchesTheModels. Each must exist both in the migrated
     * schema and as a class in the database package, or get or forName fails.
     */
    private static final String[] MODELS = {"Action", "ActionSearch", "Client", "ClockRequest", "CreatedClockRequest",
            "Document", "ExpenseRecord", "Expiration", "LastUser", "Project", "Schedule", "ScheduleTime", "Type", "User"};

    private static DynamicRealm versionZero() {
        // Opened on a default configuration; the old schema is then created class by class below.
        DynamicRealm realm = DynamicRealm.getInstance(new RealmConfiguration.Builder().build());
        RealmSchema schema = realm.getSchema();
        schema.create("Company").addField("id", String.class)
                .addField("isUseServerTime", Integer.class).addField("isForceLocation", Integer.class);
        RealmObjectSchema project = schema.create("Project").addField("id", Integer.class);
        // client is a link from Project back to the Project schema itself.
        project.addRealmObjectField("client", project);
        schema.create("Action").addField("localId", String.class, FieldAttribute.PRIMARY_KEY).addField("isSync", boolean.class)
                .addField("createDate", Date.class);
        schema.create("User").addField("id", String.class, FieldAttribute.PRIMARY_KEY).addField("token", String.class)
                .addRealmListField("projects", project);
        schema.create("ExpenseRecord").addField("localId", String.class, FieldAttribute.PRIMARY_KEY)
                .addRealmObjectField("project", project).addRealmObjectField("concept", project);
        return realm;
    }

    /** A version-3 file: ClockRequest and its list exist, without their local key yet. */
    private static DynamicRealm versionThree() {
        // Adds the version-3 classes on top of version 0: a comments int on Company, Type keyed by
        // id, ClockRequest with no localId, and ClockingRequests holding a list of them.
        DynamicRealm realm = versionZero();
        RealmSchema schema = realm.getSchema();
        schema.get("Company").addField("comments", int.class);
        RealmObjectSchema type = schema.create("Type").addField("id", int.class, FieldAttribute.PRIMARY_KEY);
        RealmObjectSchema request = schema.create("ClockRequest").addField("message", String.class).addRealmObjectField("type", type);
        schema.create("ClockingRequests").addRealmListField("requests", request);
        return realm;
    }

    @Test
    public void upgradedSchemaMatchesTheModels() throws Exception {
        DynamicRealm realm = versionZero();

        new ClockingMigration().migrate(realm, 0, 21);

        for (String name : MODELS) {
            RealmObjectSchema schema = realm.getSchema().get(name);
            // Fields are looked up on the model class by the same name, so a migrated field with
            // no matching model field throws NoSuchFieldException.
            Class<?> model = Class.forName("com.telderel.intratime.database." + name);
            for (String field : schema.getFieldNames()) {
                Field f = model.getDeclaredField(field);
                // For each field, being the schema's primary key must match carrying @PrimaryKey
                // on the model, checked in both directions.
                assertEquals(name + "." + field + " primary key", field.equals(schema.getPrimaryKey()),
                        f.isAnnotationPresent(PrimaryKey.class));
            }
        }
    }

    @Test
    public void existingClockingsAreMarkedLocal() {
        DynamicRealm realm = versionZero();
        // An Action row that exists before the migration, with default values.
        DynamicRealmObject clocking = realm.createObject("Action");

        new ClockingMigration().migrate(realm, 0, 21);

        // Rows already present must end with isLocal true, and Action must gain a client field.
        assertTrue(clocking.getBoolean("isLocal"));
        assertTrue(realm.getSchema().get("Action").hasField("client"));
    }

    @Test
    public void storedRequestsGetDistinctLocalKeys() {
        DynamicRealm realm = versionThree();
        // Two rows with no key. A primary key rejects duplicates, so making localId the key only
        // succeeds if each row gets a distinct value.
        realm.createObject("ClockRequest");
        realm.createObject("ClockRequest");

        new ClockingMigration().migrate(realm, 3, 21);

        // Reaching this line at all means no duplicate key was hit.
        assertEquals("localId", realm.getSchema().get("ClockRequest").getPrimaryKey());
    }

    @Test
    public void storedCreatedRequestsGetDistinctLocalKeys() {
        DynamicRealm realm = versionThree();
        RealmSchema schema = realm.getSchema();
        // Adds the later classes and fields so the file matches the version-6 state: ClockRequest
        // keyed by localId with isSync, Action.isLocal, and CreatedClockRequest referenced from
        // ClockResponse.
        schema.get("ClockRequest").addField("localId", String.class, FieldAttribute.PRIMARY_KEY).addField("isSync", boolean.class);
        schema.get("Action").addField("isLocal", boolean.class);
        RealmObjectSchema created = schema.create("CreatedClockRequest").addField("message", String.class);
        schema.create("ClockResponse").addRealmObjectField("request", created);
        realm.createObject("CreatedClockRequest");
        realm.createObject("CreatedClockRequest");

        // Starts at version 6, so the setup above must already hold everything the migration
        // expects at that version.
        new ClockingMigration().migrate(realm, 6, 21);

        assertEquals("localId", schema.get("CreatedClockRequest").getPrimaryKey());
    }
}
