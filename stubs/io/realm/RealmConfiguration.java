// Stand-in for io.realm.RealmConfiguration (Realm Java). Names the in-memory store a Realm opens:
// configurations with the same name share one store, as Realm files with the same path do.
package io.realm;

public class RealmConfiguration {
    final String name;
    final long schemaVersion;
    final RealmMigration migration;

    RealmConfiguration(Builder builder) {
        this.name = builder.name;
        this.schemaVersion = builder.schemaVersion;
        this.migration = builder.migration;
    }

    public static class Builder {
        private String name = "default.realm";
        private long schemaVersion;
        private RealmMigration migration;

        /** The in-memory store takes writes on any thread. */
        public Builder allowWritesOnUiThread(boolean allow) {
            return this;
        }

        /** Nothing to compact in memory. */
        public Builder compactOnLaunch() {
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            // Negative versions are accepted here; Realm throws for them.
            this.schemaVersion = schemaVersion;
            return this;
        }

        /** Kept; the store starts empty at the current version, so it is never needed. */
        public Builder migration(RealmMigration migration) {
            this.migration = migration;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
