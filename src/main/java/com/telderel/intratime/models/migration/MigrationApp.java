/*
 * Realm schema migration that walks a database forward one version at a time. Each block handles a
 * single version, changes the schema and then increments version, so the next block runs in the
 * same call; a database at version 3 therefore runs the blocks for 3 through 15 in order. Later
 * blocks depend on tables made by earlier ones, such as Type before ClockRequest and ClockRequest
 * before ClockingRequests, so the order of the blocks matters. Several blocks first check whether
 * a table or field exists and skip the change when it does.
 */
package com.telderel.intratime.models.migration;

import com.telderel.intratime.models.AlarmMessage;
import com.telderel.intratime.models.AlarmReminder;
import com.telderel.intratime.models.Expiration;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.FieldAttribute;
import io.realm.RealmFieldType;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

import java.util.Date;
import java.util.Objects;
import java.util.UUID;

public class MigrationApp implements RealmMigration {

    @Override
    public void migrate(DynamicRealm realm, long version, long newVersion) {

        // Every change goes through the dynamic schema by table and field names given as strings,
        // so a misspelled name fails only at run time.
        RealmSchema schema = realm.getSchema();

        if (version == 0) {

            // get() can return null when the class is absent, so the field is added only if Company
            // exists.
            RealmObjectSchema companySchema = schema.get("Company");
            if (companySchema != null) {
                companySchema.addField("comments", int.class);
            }
            // Incrementing here lets the version 1 block run next in this same call; without it
            // the upgrade would stop after this step.
            version++;
        }

        if (version == 1) {
            // Creates Type first, because the type link on ClockRequest below looks it up by name,
            // and requireNonNull throws at once if it is absent.
            schema.create("Type")
                    .addField("id", int.class, FieldAttribute.PRIMARY_KEY, FieldAttribute.INDEXED)
                    .addField("slug", String.class)
                    .addField("name", String.class)
                    .addField("created_at", Date.class)
                    .addField("updated_at", Date.class);


            // ClockRequest starts with no primary key; the version 3 block later adds localId as
            // its key.
            schema.create("ClockRequest")
                    .addField("request_id", int.class)
                    .addField("target_clocking_id", int.class)
                    .addField("amend_project_id", int.class)
                    .addField("amend_option", int.class)
                    .addField("user_id", int.class)
                    .addField("request_type", int.class)
                    .addField("status", int.class)
                    .addField("date_start", Date.class)
                    .addField("date_end", Date.class)
                    .addField("review_date", Date.class)
                    .addField("message", String.class)
                    .addField("created_at", Date.class)
                    .addField("updated_at", Date.class)
                    .addRealmObjectField("type", Objects.requireNonNull(schema.get("Type")));


            version++;
        }

        if (version == 2) {
            // A container table holding a list of ClockRequest links, so it needs the table
            // created in the version 1 block.
            schema.create("ClockingRequests")
                    .addRealmListField("requests", Objects.requireNonNull(schema.get("ClockRequest")));

            version++;
        }

        if (version == 3) {
            RealmObjectSchema clockRequestSchema = schema.get("ClockRequest");

            if (clockRequestSchema != null) {
                // Adds a String primary key to ClockRequest; rows already present before this step
                // each get a distinct localId first, so the key holds.
                clockRequestSchema.addField("localId", String.class)
                        .addField("isSync", boolean.class)
                        .transform(obj -> obj.setString("localId", UUID.randomUUID().toString())).addPrimaryKey("localId");
            }

            version++;
        }

        if (version == 4) {
            RealmObjectSchema actionSchema = schema.get("Action");

            if (actionSchema != null) {
                // Every Action row that exists at this point is marked as local, because a new
                // boolean field would otherwise default to false.
                actionSchema.addField("isLocal", boolean.class).transform(new RealmObjectSchema.Function() {
                    @Override
                    public void apply(DynamicRealmObject obj) {
                        obj.setBoolean("isLocal", true);
                    }
                });
            }
            version++;
        }

        if (version == 5) {
            // Each creation is guarded by contains(), so a schema that already has these tables
            // passes through unchanged.
            if (!schema.contains("CreatedClockRequest")) {

                // Same fields as ClockRequest in its version 1 form, including the link to Type.
                schema.create("CreatedClockRequest")
                        .addField("request_id", int.class)
                        .addField("target_clocking_id", int.class)
                        .addField("amend_project_id", int.class)
                        .addField("amend_option", int.class)
                        .addField("user_id", int.class)
                        .addField("request_type", int.class)
                        .addField("status", int.class)
                        .addField("date_start", Date.class)
                        .addField("date_end", Date.class)
                        .addField("review_date", Date.class)
                        .addField("message", String.class)
                        .addField("created_at", Date.class)
                        .addField("updated_at", Date.class)
                        .addRealmObjectField("type", Objects.requireNonNull(schema.get("Type")));
            }

            if (!schema.contains("ClockResponse")) {

                // ClockResponse links to CreatedClockRequest, which the guarded step above ensures
                // exists.
                schema.create("ClockResponse")
                        .addRealmObjectField("request", Objects.requireNonNull(schema.get("CreatedClockRequest")));
            }

            RealmObjectSchema clockRequestSchema = schema.get("ClockRequest");

            if (clockRequestSchema != null) {
                // Replace a non-string "message" field with an empty String field of the same name
                if(clockRequestSchema.getFieldType("message")!=RealmFieldType.STRING){
                    // The new field uses a temporary name because the old message field still
                    // exists until it is removed; old values are not copied, so every row ends
                    // with an empty message.
                    clockRequestSchema.addField("messageStr", String.class).transform(new RealmObjectSchema.Function() {
                        @Override
                        public void apply(DynamicRealmObject obj) {
                            obj.setString("messageStr", "");
                        }
                    }).removeField("message").renameField("messageStr", "message");
                }

            }

            version++;
        }

        if (version == 6) {
            RealmObjectSchema createdClockRequestSchema = schema.get("CreatedClockRequest");

            if (createdClockRequestSchema != null) {
                // Each field is added only when missing; existing rows get random UUIDs first so
                // that localId can become a unique primary key, as in the version 3 step for
                // ClockRequest.
                if(!createdClockRequestSchema.hasField("localId")){
                    createdClockRequestSchema.addField("localId", String.class)
                            .transform(obj -> obj.setString("localId", UUID.randomUUID().toString())).addPrimaryKey("localId");
                }
                if(!createdClockRequestSchema.hasField("isSync")){
                    createdClockRequestSchema.addField("isSync", boolean.class);
                }
            }

            version++;
        }

        if (version == 7) {
            RealmObjectSchema actionSchema = schema.get("Action");

            if (actionSchema != null) {
                // Recreate "isLocal" through a temporary field, keeping the stored values
                actionSchema.addField("isLocalR", boolean.class).transform(new RealmObjectSchema.Function() {
                    @Override
                    public void apply(DynamicRealmObject obj) {
                        // The copy has to run for each row before removeField drops the old
                        // column; reversing that order would lose the stored flags.
                        obj.setBoolean("isLocalR",obj.getBoolean("isLocal"));
                    }
                }).removeField("isLocal").renameField("isLocalR","isLocal");
            }
            version++;
        }

        if (version == 8) {

            // Document uses a String primary key, so each stored document needs a distinct id.
            schema.create("Document")
                    .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
                    .addField("date", Date.class)
                    .addField("title", String.class)
                    .addField("comment", String.class)
                    .addField("url", String.class)
                    .addField("type", int.class)
                    .addField("type_name", String.class)
                    .addField("mime_type", String.class);

            RealmObjectSchema userSchema = schema.get("User");

            if (userSchema != null) {
                // Added without a transform, so existing users start with a null last_access.
                userSchema.addField("last_access", String.class);
            }
            version++;
        }

        if (version == 9) {

            RealmObjectSchema companySchema = schema.get("Company");

            if (companySchema != null) {
                // Existing companies get false for showDocuments, the boolean default.
                companySchema.addField("showDocuments", boolean.class);
            }
            version++;
        }

        if (version == 10) {

            RealmObjectSchema documentSchema = schema.get("Document");

            if (documentSchema != null) {
                // The transform writes 0, the same as the int default, so every existing document
                // reads as signed 0.
                documentSchema.addField("signed", int.class).transform(new RealmObjectSchema.Function() {
                    @Override
                    public void apply(DynamicRealmObject obj) {
                        obj.setInt("signed", 0);
                    }
                });
            }
            version++;
        }

        if (version == 11) {

            RealmObjectSchema companySchema = schema.get("Company");

            if (companySchema != null) {
                // Both new int flags, on Company here and on Action below, start at 0 for every
                // existing row.
                companySchema.addField("isTelecommuting", int.class).transform(new RealmObjectSchema.Function() {
                    @Override
                    public void apply(DynamicRealmObject obj) {
                        obj.setInt("isTelecommuting", 0);
                    }
                });
            }

            RealmObjectSchema actionSchema = schema.get("Action");

            if (actionSchema != null) {
                actionSchema.addField("telecommuting", int.class).transform(new RealmObjectSchema.Function() {
                    @Override
                    public void apply(DynamicRealmObject obj) {
                        obj.setInt("telecommuting", 0);
                    }
                });
            }
            version++;
        }

        if (version == 12) {

            RealmObjectSchema documentSchema = schema.get("Document");

            if (documentSchema != null) {
                // No transform runs, so existing documents have a null period.
                documentSchema.addField("period", Date.class);
            }
            version++;
        }

        if (version == 13) {

            RealmObjectSchema actionSchema = schema.get("Action");

            if (actionSchema != null) {
                // Existing actions get a null versionName.
                actionSchema.addField("versionName", String.class);
            }
            version++;
        }

        if (version == 14) {
            // The field names mirror totalTimeSeconds and totalTimeString in
            // ListActionMetaResponse; id is the primary key.
            schema.create("ActionSearch")
                    .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
                    .addField("totalTimeSeconds", long.class)
                    .addField("totalTimeString", String.class);

            RealmObjectSchema clockRequestSchema = schema.get("ClockRequest");

            if (clockRequestSchema != null) {
                // A plain nullable String; nothing in this step fills it for existing requests.
                clockRequestSchema.addField("actionLocalId", String.class);
            }

            version++;
        }

        if (version == 15) {

            // Table names come from getSimpleName, for example "Expiration", so renaming one of
            // these classes changes the table name this step creates.
            schema.create(Expiration.class.getSimpleName())
                    .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
                    .addField("updatedDate", Date.class);

            // messageId is added as Long.class, so unlike the primitive int and long fields
            // elsewhere in this migration, this column can hold null.
            schema.create(AlarmMessage.class.getSimpleName())
                    .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
                    .addField("messageId", Long.class)
                    .addField("date", Date.class)
                    .addField("message", String.class)
                    .addField("shownDate", Date.class);
            // No increment follows this last block, so the chain ends here; a block for version 16
            // would run only if version were incremented at the end of this one.
            schema.create(AlarmReminder.class.getSimpleName())
                    .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
                    .addField("date", Date.class)
                    .addField("action", String.class)
                    .addField("datePrev", Date.class)
                    .addField("shownDate", Date.class);


        }
    }
}
