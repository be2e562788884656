package startup;

import android.app.Application;

import androidx.work.WorkManagerInitializer;

/**
 * Process start-up work that must be done before anything schedules background jobs: WorkManager is
 * set up here through androidx.startup (the build merges no library manifests, so its start-up
 * provider never runs).
 */
public final class AppInitializer {

    private AppInitializer() {
    }

    /** Initializes WorkManager once per process; later calls find it done. */
    public static void init(Application application) {
        // This must run before WorkManager.getInstance is called, or that call throws because
        // WorkManager is not initialized.
        androidx.startup.AppInitializer.getInstance(application)
                .initializeComponent(WorkManagerInitializer.class);
    }
}
