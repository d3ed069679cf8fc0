/*
 * Runs process-wide startup when the app launches: applies the saved locale to the base context,
 * starts crash reporting, Firebase, lifecycle observation, push topics and notifications, and then
 * migrates and cleans up data left by earlier app layouts. Layer migration and account removal run
 * on the main thread before onCreate returns. File and preference cleanup runs in two independent
 * background tasks whose order relative to each other and to later startup is not fixed.
 */
package ch.slf.whiteriskmobile;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import androidx.lifecycle.ProcessLifecycleOwner;

import ch.slf.whiteriskmobile.components.map.service.MapSettings;
import ch.slf.whiteriskmobile.components.map.service.layer.LayerVersionService;
import ch.slf.whiteriskmobile.components.misc.LocaleManager;
import ch.slf.whiteriskmobile.core.config.PreferencesUtil;
import ch.slf.whiteriskmobile.core.crashreporting.CrashReporting;
import ch.slf.whiteriskmobile.core.lifecycle.AppLifecycleObserver;
import ch.slf.whiteriskmobile.core.notification.NotificationService;
import ch.slf.whiteriskmobile.core.push.EvlaLixPushHandler;
import ch.slf.whiteriskmobile.core.util.FileUtil;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.google.firebase.FirebaseApp;

import java.io.File;

public class EvlaLixApplication extends Application {
    private static final String TAG = EvlaLixApplication.class.getSimpleName();

    AppLifecycleObserver appLifecycleObserver = new AppLifecycleObserver();

    @Override
    protected void attachBaseContext(Context base) {
        // The context returned by LocaleManager.updateResources is what the Application attaches,
        // so resources resolved through this Application follow the locale it sets up.
        super.attachBaseContext(LocaleManager.updateResources(base));
    }

    @Override
    public void onCreate() {
        // Crash reporting is set up before the other steps, so failures in Firebase, push or
        // migration setup can be reported.
        super.onCreate();

        // setup error tracking
        CrashReporting.setup(this);

        // setup the firebase
        FirebaseApp.initializeApp(this);

       // Observe the lifecycle
        ProcessLifecycleOwner.get().getLifecycle().addObserver(appLifecycleObserver);

        // Create Push Notification Channel
        EvlaLixPushHandler.syncPushTopics(this, PreferencesUtil.getLocaleLanguageCode(this));
        // Uses the application context, so the notification setup holds nothing tied to a
        // shorter-lived component.
        NotificationService.setup(getApplicationContext());

        // Runs synchronously before the cleanup tasks are queued, so renamed layer files are in
        // place before other startup code continues.
        migrateLayers();

        //Remove account, they are no longer used
        AccountManager accountManager = (AccountManager) getSystemService(Context.ACCOUNT_SERVICE);

        for (Account account : accountManager.getAccountsByType("evlalix.ch")) {
            // Passing null callback and handler means the removal result is never awaited or
            // checked, and onCreate continues immediately.
            accountManager.removeAccount(account, null, null);
        }

        for (Account account : accountManager.getAccountsByType("ch.slf.evlalix")) {
            accountManager.removeAccount(account, null, null);
        }
      
        // Runs on the shared AsyncTask pool so file deletion stays off the main thread;
        // File.delete on a missing file just returns false, so repeated launches are harmless.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            //Cleanup, Remove old files
            new File(getCacheDir(), "license.json").delete();
            new File(getCacheDir(), "list.json").delete();

            //Remove old shared preferences
            getSharedPreferences("tourplanning_login_preferences", Context.MODE_PRIVATE).edit().clear().apply();
            File prefDir = new File(getApplicationInfo().dataDir, "shared_prefs");
            if(prefDir.exists() && prefDir.isDirectory()) {
                // Matches names such as tour.xml or tour12.xml, that is "tour" followed by zero or
                // more digits.
                for (File file : prefDir.listFiles((dir, name) -> name.matches("tour[0-9]*\\.xml"))) {
                    file.delete();
                }
            }

            //Remove old files in /files/tours
            FileUtil.DeleteRecursive(new File(getFilesDir(), "tours"));
        });

        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            //Remove unused tiles from cache
            for (File file : getCacheDir().listFiles((dir, name) -> name.matches("[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}"))) {
                if (!file.delete()) {
                    // A failed delete is only logged at info level, and the loop goes on to the
                    // next file.
                    Log.i(TAG, "Could not delete cache File " + file.getName());
                }
            }
        });

        ArcGISRuntimeEnvironment.setLicense("YOUR_ARCGIS_RUNTIME_LICENSE_KEY");
    }

    /**
     * Renames old layer files in the map cache to their new layer names.
     */
    private void migrateLayers() {
        File mapcacheBaseDir = null;

        // With SD card storage, each non-null external documents dir is checked and the last
        // removable one found wins. If none is removable, mapcacheBaseDir stays null and no
        // migration happens.
        if (MapSettings.INSTANCE.getSavedOnSdCard(getApplicationContext())) {
            File[] dirs = getApplicationContext().getExternalFilesDirs(Environment.DIRECTORY_DOCUMENTS);
            for (File dir : dirs) {
                if (dir != null) {
                    try {
                        if (Environment.isExternalStorageRemovable(dir)) {
                            mapcacheBaseDir = new File(dir, "mapcache");
                        }
                    } catch (IllegalArgumentException e) {
                        // Logged and skipped, so one unrecognised storage path does not stop the
                        // search.
                        CrashReporting.log(e);
                    }
                }
            }
        } else {
            mapcacheBaseDir = new File(getApplicationContext().getFilesDir(), "mapcache");
        }

        // The migration is skipped when the cache folder does not exist yet, for example on a
        // fresh install.
        if (mapcacheBaseDir != null && mapcacheBaseDir.exists()) {
            //renames the layer files of old layers to the new layer names
            renameLayerFileAndCleanupSharedPreferences(mapcacheBaseDir, "ch.slf.evlalix-wrz", "ch.bafu.wrz-wildruhezonen_portal");
            renameLayerFileAndCleanupSharedPreferences(mapcacheBaseDir, "ch.slf.evlalix-skirouten", "ch.swisstopo-karto.skitouren");
            renameLayerFileAndCleanupSharedPreferences(mapcacheBaseDir, "ch.slf.evlalix-schneeschuhrouten", "ch.swisstopo-karto.schneeschuhrouten");
        }
    }

    /**
     * Renames fromLayerName.mbtiles plus its -shm and -wal companion files to the toLayerName
     * names, so the three stay paired. renameTo results are ignored: a missing source just stays
     * missing. The stored version for the old layer name is always cleared, even when nothing was
     * renamed.
     */
    private void renameLayerFileAndCleanupSharedPreferences(File mapcacheBaseDir, String fromLayerName, String toLayerName) {
        //Old mapproxy files
        File mapproxyShmFile = new File(mapcacheBaseDir, String.format("%s.mbtiles-shm", fromLayerName));
        File mapproxyWalFile = new File(mapcacheBaseDir, String.format("%s.mbtiles-wal", fromLayerName));

        new File(mapcacheBaseDir, String.format("%s.mbtiles", fromLayerName)).renameTo(new File(mapcacheBaseDir, String.format("%s.mbtiles", toLayerName)));
        mapproxyShmFile.renameTo(new File(mapcacheBaseDir, String.format("%s.mbtiles-shm", toLayerName)));
        mapproxyWalFile.renameTo(new File(mapcacheBaseDir, String.format("%s.mbtiles-wal", toLayerName)));

        //cleanUp shared preferences
        LayerVersionService.getInstance().clearVersionByLayerName(getApplicationContext(), fromLayerName);
    }
}
