/*
 * Upgrades a stored Realm database to the schema layout the app now expects, using Realm's dynamic
 * schema API so it works without the model classes. migrate runs a chain of blocks, each guarded
 * by oldVersion equal to one step and ending by incrementing oldVersion. A file stored at version
 * 3 therefore runs the blocks for 3, 4, 5 and onward in order within one call. Later blocks rely
 * on classes and fields created by earlier ones, so the order of blocks must be kept and new steps
 * added at the end. Steps that change an existing class look it up first and skip the change when
 * that class is absent.
 */
package app.database.migrations;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.FieldAttribute;
import io.realm.RealmFieldType;
import io.realm.RealmList;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

import java.util.Date;
import java.util.Objects;
import java.util.UUID;

/**
 * Realm schema migration, applied one version step at a time.
 */
public class ClockingMigration implements RealmMigration {
    /**
     * Called by Realm with the version stored on disk and the configured target version. Of the
     * two versions only oldVersion is read: its local copy advances after each block so the next
     * guard matches, and the method returns after the last block.
     */
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {

        // All changes go through this one schema object, so a class created in one block is
        // visible to schema.get in every later block of the same call.
        RealmSchema schema = realm.getSchema();
        // Step 0 to 1 gives existing Company rows an integer comments field; step 16 later removes
        // it from Company and adds a comments field to User.
        if (oldVersion == 0) {
          RealmObjectSchema companySchema = schema.get("Company");
          if (companySchema != null) {
             companySchema.addField("comments", int.class);
          }
            oldVersion++;
        }

        if (oldVersion == 1) {
            // Type has to be created before ClockRequest because ClockRequest's type link is
            // resolved with schema.get("Type"); requireNonNull makes the migration throw rather
            // than pass a null class if Type were missing.
            schema.create("Type")
                    .addField("id", int.class, FieldAttribute.PRIMARY_KEY, FieldAttribute.INDEXED)
                    .addField("slug", String.class)
                    .addField("name", String.class)
                    .addField("created_at", Date.class)
                    .addField("updated_at", Date.class);

            // ClockRequest has no primary key at this step; step 3 adds localId as one.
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
            oldVersion++;
        }

        // Step 2 to 3 wraps the ClockRequest class from step 1 in a list holder, so it must run
        // after that step.
        if (oldVersion == 2) {
            schema.create("ClockingRequests")
                    .addRealmListField("requests", Objects.requireNonNull(schema.get("ClockRequest")));
            oldVersion++;
        }

        if (oldVersion == 3) {
            // isSync is added alongside localId with no transform, so rows already stored hold
            // Realm's default false for it.
            RealmObjectSchema clockRequestSchema = schema.get("ClockRequest");
            if (clockRequestSchema != null) {
                // Adding localId as a primary key to a class with existing rows needs distinct
                // values for every row, because Realm rejects duplicate primary keys, so each row
                // gets its own before the key is set.
                clockRequestSchema.addField("localId", String.class).addField("isSync", boolean.class)
                        .transform(obj -> obj.setString("localId", UUID.randomUUID().toString())).addPrimaryKey("localId");
            }
            oldVersion++;
        }

        if (oldVersion == 4) {
            RealmObjectSchema actionSchema = schema.get("Action");
            if (actionSchema != null) {
                // Every Action row stored before this step is marked isLocal true; the transform
                // only visits rows that exist now, so rows written later take whatever value the
                // app gives them.
                actionSchema.addField("isLocal", boolean.class).transform(new RealmObjectSchema.Function() {
                    @Override
                    public void apply(DynamicRealmObject obj) {
                        obj.setBoolean("isLocal", true);
                    }
                });
            }
            oldVersion++;
        }

        // Step 5 guards each create with contains, so a schema that already has
        // CreatedClockRequest or ClockResponse keeps that class instead of failing on a duplicate
        // class name.
        if (oldVersion == 5) {
            if (!schema.contains("CreatedClockRequest")) {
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

            // ClockResponse links to CreatedClockRequest, so it must come after the block above;
            // if that class were absent, requireNonNull would throw.
            if (!schema.contains("ClockResponse")) {
                schema.create("ClockResponse")
                        .addRealmObjectField("request", Objects.requireNonNull(schema.get("CreatedClockRequest")));
            }

            RealmObjectSchema clockRequestSchema = schema.get("ClockRequest");
            if (clockRequestSchema != null) {
                // When message is not stored as a string it is replaced: a new string field is
                // filled with "" for every row, the old field is removed, then the new one takes
                // the name message. Old message values are not copied, and the rename must follow
                // the removal because two fields cannot share one name.
                if (clockRequestSchema.getFieldType("message") != RealmFieldType.STRING) {
                    clockRequestSchema.addField("messageStr", String.class).transform(new RealmObjectSchema.Function() {
                        @Override
                        public void apply(DynamicRealmObject obj) {
                            obj.setString("messageStr", "");
                        }
                    }).removeField("message").renameField("messageStr", "message");

                }
            }
            oldVersion++;
        }

        if (oldVersion == 6) {
            RealmObjectSchema createdClockRequestSchema = schema.get("CreatedClockRequest");
            if (createdClockRequestSchema != null) {
                // The hasField checks keep this step from adding localId or isSync a second time;
                // localId gets the same per-row UUID fill as ClockRequest in step 3 before
                // becoming the primary key.
                if (!createdClockRequestSchema.hasField("localId")) {
                    createdClockRequestSchema.addField("localId", String.class)
                            .transform(obj -> obj.setString("localId", UUID.randomUUID().toString())).addPrimaryKey("localId");
                }
                if (!createdClockRequestSchema.hasField("isSync")) {
                    createdClockRequestSchema.addField("isSync", boolean.class);
                }
            }

            oldVersion++;
        }

        if (oldVersion == 7) {
            RealmObjectSchema actionSchema = schema.get("Action");
            if (actionSchema != null) {
                // isLocal is rebuilt through a temporary isLocalR field: each row's value is
                // copied across before the old field is removed, so stored flags survive the swap
                // and the field ends with its old name.
                actionSchema.addField("isLocalR", boolean.class).transform(new RealmObjectSchema.Function() {
                    @Override
                    public void apply(DynamicRealmObject obj) {
                        obj.setBoolean("isLocalR", obj.getBoolean("isLocal"));
                    }
                }).removeField("isLocal").renameField("isLocalR", "isLocal");
            }
            oldVersion++;
        }

        if (oldVersion == 8) {
            // Document is keyed by a String id, and the User class gains last_access as a string.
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
                userSchema.addField("last_access", String.class);
            }
            oldVersion++;
        }

        // Step 9 adds showDocuments to Company; step 17 removes it again.
        if (oldVersion == 9) {
            RealmObjectSchema companySchema = schema.get("Company");
            if (companySchema != null) {
                companySchema.addField("showDocuments", boolean.class);
            }
            oldVersion++;
        }

        if (oldVersion == 10) {
            RealmObjectSchema documentSchema = schema.get("Document");
            if (documentSchema != null) {
               // Documents already stored start with signed set to 0.
               documentSchema.addField("signed", int.class).transform(new RealmObjectSchema.Function() {
                    @Override
                    public void apply(DynamicRealmObject obj) {
                        obj.setInt("signed", 0);
                    }
                });
            }
            oldVersion++;
        }

        // Step 11 gives Company and Action a telecommuting integer, each set to 0 on rows already
        // stored.
        if (oldVersion == 11) {
            RealmObjectSchema companySchema = schema.get("Company");
            if (companySchema != null) {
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
            oldVersion++;
        }

        if (oldVersion == 12) {
            RealmObjectSchema documentSchema = schema.get("Document");
            if (documentSchema != null) {
                // period is a nullable date, so documents already stored are left with no value.
                documentSchema.addField("period", Date.class);
            }
            oldVersion++;
        }

        if (oldVersion == 13) {
            RealmObjectSchema actionSchema = schema.get("Action");
            if (actionSchema != null) {
                // Action gains versionName here; step 18 adds the same field to ClockRequest and
                // ExpenseRecord.
                actionSchema.addField("versionName", String.class);
            }
            oldVersion++;
        }

        if (oldVersion == 14) {
            // ActionSearch is keyed by a String id and stores a total time both as seconds and as
            // text; ClockRequest also gains actionLocalId in this step.
            schema.create("ActionSearch")
                    .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
                    .addField("totalTimeSeconds", long.class)
                    .addField("totalTimeString", String.class);

            RealmObjectSchema clockRequestSchema = schema.get("ClockRequest");
            if (clockRequestSchema != null) {
                clockRequestSchema.addField("actionLocalId", String.class);
            }
            oldVersion++;
        }

        if (oldVersion == 15) {
            // Three new classes, each keyed by a String id; messageId uses the boxed Long type, so
            // it may hold null.
            schema.create("Expiration")
                    .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
                    .addField("updatedDate", Date.class);

            schema.create("AlarmMessage")
                    .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
                    .addField("messageId", Long.class)
                    .addField("date", Date.class)
                    .addField("message", String.class)
                    .addField("shownDate", Date.class);

            schema.create("AlarmReminder")
                    .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
                    .addField("date", Date.class)
                    .addField("action", String.class)
                    .addField("datePrev", Date.class)
                    .addField("shownDate", Date.class);

            oldVersion++;
        }

        if (oldVersion == 16) {
            // Client may already be present in the schema; when it is not, it is created with a
            // nullable Integer primary key.
            if (!schema.contains("Client")) {
                schema.create("Client")
                        .addField("id", Integer.class, FieldAttribute.PRIMARY_KEY)
                        .addField("company", String.class)
                        .addField("name", String.class)
                        .addField("country", String.class)
                        .addField("region", String.class)
                        .addField("city", String.class)
                        .addField("address", String.class)
                        .addField("zipCode", String.class)
                        .addField("coordinates", String.class);
            } else {
                RealmObjectSchema clientSchema = schema.get("Client");
                if (clientSchema != null) {
                    // For an existing Client class, every Client row is deleted first, so no
                    // duplicate id among stored rows can stop addPrimaryKey on id below; the
                    // stored clients are removed as part of this.
                    realm.delete("Client");
                    clientSchema.transform(obj -> {
                    });
                    clientSchema.addPrimaryKey("id");
                }
            }

            // ScheduleTime must exist before Schedule, whose schedule_time list is resolved from
            // it, and Schedule must exist before the User schedules list below.
            schema.create("ScheduleTime")
                    .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
                    .addField("end", String.class)
                    .addField("start", String.class)
                    .addField("end_disabled", int.class)
                    .addField("start_disabled", int.class);

            schema.create("Schedule")
                    .addField("id", int.class)
                    .addField("date", Date.class)
                    .addField("night", boolean.class)
                    .addField("auto_pause", int.class)
                    .addField("type", String.class)
                    .addField("schedule_id", int.class)
                    .addField("schedule_name", String.class)
                    .addField("schedule_alias", String.class)
                    .addRealmListField("schedule_time", Objects.requireNonNull(schema.get("ScheduleTime")))
                    .addField("schedule_color", String.class)
                    .addField("worked_time", int.class)
                    .addField("pause_time", int.class);

            RealmObjectSchema userSchema = schema.get("User");
            if (userSchema != null) {
                // Fields added with REQUIRED cannot hold null; the transforms then set the
                // starting values on every User row, for example saveCoordinates and
                // blockVacationRequest true, the other flags false and the minute counts 0. Each
                // transform is a separate pass over all User rows, and the list fields start
                // empty. isUseServerTime and isForceLocation are boxed Integers added with no
                // transform.
                userSchema
                        .addField("changePin", Boolean.class)
                        .addRealmListField("schedules", Objects.requireNonNull(schema.get("Schedule")))
                        .addRealmListField("clients", Objects.requireNonNull(schema.get("Client")))
                        .addField("saveCoordinates", Boolean.class, FieldAttribute.REQUIRED)
                        .addField("blockVacationRequest", Boolean.class, FieldAttribute.REQUIRED)
                        .addField("autocloseClocking", Boolean.class, FieldAttribute.REQUIRED)
                        .addField("blockEntryClockingsActive", Boolean.class, FieldAttribute.REQUIRED)
                        .addField("blockEntryClockingsMinutes", int.class)
                        .addField("clockInReminderActive", Boolean.class, FieldAttribute.REQUIRED)
                        .addField("clockInReminderMinutes", int.class)
                        .addField("clockOutReminderActive", Boolean.class, FieldAttribute.REQUIRED)
                        .addField("clockOutReminderMinutes", int.class)
                        .addField("isUseServerTime", Integer.class)
                        .addField("isForceLocation", Integer.class)
                        .addField("isTelecommuting", int.class, FieldAttribute.REQUIRED)
                        .addField("comments", int.class, FieldAttribute.REQUIRED)
                        .transform(obj -> obj.setBoolean("saveCoordinates", true))
                        .transform(obj -> obj.setBoolean("blockVacationRequest", true))
                        .transform(obj -> obj.setBoolean("autocloseClocking", false))
                        .transform(obj -> obj.setBoolean("blockEntryClockingsActive", false))
                        .transform(obj -> obj.setInt("blockEntryClockingsMinutes", 0))
                        .transform(obj -> obj.setBoolean("clockInReminderActive", false))
                        .transform(obj -> obj.setInt("clockInReminderMinutes", 0))
                        .transform(obj -> obj.setBoolean("clockOutReminderActive", false))
                        .transform(obj -> obj.setInt("clockOutReminderMinutes", 0))
                        .transform(obj -> obj.setBoolean("changePin", false))
                        .transform(obj -> obj.setInt("isTelecommuting", 0))
                        .transform(obj -> obj.setInt("comments", 0))
                        .transform(obj -> obj.setList("schedules", new RealmList()))
                        .transform(obj -> obj.setList("clients", new RealmList()));

            }

            RealmObjectSchema expenseRecordSchema = schema.get("ExpenseRecord");
            // ExpenseRecord gains a required status, set to 0 for records already stored.
            if (expenseRecordSchema != null) {
                expenseRecordSchema
                        .addField("status",Integer.class,FieldAttribute.REQUIRED)
                        .transform(obj -> obj.setInt("status", 0));
            }

            RealmObjectSchema clockRequestSchema = schema.get("ClockRequest");
            if (clockRequestSchema != null) {
                // ClockRequest gains file set to "" and allDay set to false; totalTimeInSeconds is
                // required and has no transform.
                clockRequestSchema.addField("file", String.class)
                        .addField("allDay", Boolean.class, FieldAttribute.REQUIRED)
                        .addField("totalTimeInSeconds", Long.class, FieldAttribute.REQUIRED)
                        .transform(obj -> obj.setString("file", ""))
                        .transform(obj -> obj.setBoolean("allDay", false));
            }

            // Company drops four settings here; two of them, isTelecommuting and comments, are
            // added to User in this same step.
            RealmObjectSchema companySchema = schema.get("Company");
            if (companySchema != null) {
                companySchema
                        .removeField("isUseServerTime")
                        .removeField("isForceLocation")
                        .removeField("comments")
                        .removeField("isTelecommuting");
            }

            // LastUser is a new class keyed by a String userId.
            schema.create("LastUser")
                    .addField("userId", String.class, FieldAttribute.PRIMARY_KEY)
                    .transform(obj -> obj.setString("userId", "-1"));

            oldVersion++;
        }

        // Step 17 removes Company's showDocuments from step 9 and gives each User a required
        // planType of 0.
        if (oldVersion == 17) {
            RealmObjectSchema companySchema = schema.get("Company");
            if (companySchema != null) {
                companySchema.removeField("showDocuments");
            }

            RealmObjectSchema userSchema = schema.get("User");
            if (userSchema != null) {
                userSchema
                        .addField("planType", int.class, FieldAttribute.REQUIRED)
                        .transform(obj -> obj.setInt("planType", 0));
            }

            oldVersion++;
        }

        // Step 18 adds a versionName string to ClockRequest and ExpenseRecord.
        if (oldVersion == 18) {
            RealmObjectSchema clockRequestSchema = schema.get("ClockRequest");
            if (clockRequestSchema != null) {
                clockRequestSchema.addField("versionName", String.class);
            }

            RealmObjectSchema expenseRecordSchema = schema.get("ExpenseRecord");
            if (expenseRecordSchema != null) {
                expenseRecordSchema.addField("versionName", String.class);
            }

            oldVersion++;
        }

        // Step 19 moves the project relation: User loses projects and Project loses client, then
        // Client gets a projects list and Action a link to Client.
        if (oldVersion == 19) {
            RealmObjectSchema userSchema = schema.get("User");
            if (userSchema != null) {
                userSchema.removeField("projects");
            }

            RealmObjectSchema projectSchema = schema.get("Project");
            if (projectSchema != null) {
                projectSchema.removeField("client");
            }

            RealmObjectSchema clientSchema = schema.get("Client");
            // The projects list is added only when both Client and Project classes exist;
            // otherwise this part is skipped.
            if (clientSchema != null && projectSchema != null) {
                clientSchema.addRealmListField("projects", projectSchema);
            }

            RealmObjectSchema expenseRecordSchema = schema.get("ExpenseRecord");
            if (expenseRecordSchema != null) {
                // ExpenseRecord stores its client as a plain id and name rather than as a link to
                // Client.
                expenseRecordSchema.addField("clientId", int.class);
                expenseRecordSchema.addField("clientName", String.class);
            }

            RealmObjectSchema actionSchema = schema.get("Action");
            // The Action link to Client is added only when both classes exist, reusing the Client
            // lookup above.
            if (actionSchema != null && clientSchema != null) {
                actionSchema.addRealmObjectField("client", clientSchema);
            }

            RealmObjectSchema clockRequestSchema = schema.get("ClockRequest");
            if (clockRequestSchema != null) {
                // ClockRequest gains amend_client_id beside the amend_project_id added in step 1.
                clockRequestSchema.addField("amend_client_id", int.class);
            }

            oldVersion++;
        }

        // Step 20 removes project and concept from ExpenseRecord; it is the last block and does
        // not increment oldVersion.
        if (oldVersion == 20) {
            RealmObjectSchema expenseRecordSchema = schema.get("ExpenseRecord");
            if (expenseRecordSchema != null) {
                expenseRecordSchema.removeField("project");
                expenseRecordSchema.removeField("concept");
            }
        }
    }
}
