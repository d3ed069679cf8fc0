/*
 * Static entry point for app settings. Every call is forwarded to one shared ConfigProvider, which
 * the static initializer sets to a DefaultConfigProvider and overrideConfigProvider can replace.
 * The only answers produced here rather than forwarded are the fixed encoding and the app version,
 * which is read from the package manager.
 */
package ch.slf.whiteriskmobile.core.config;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import ch.slf.whiteriskmobile.core.crashreporting.CrashReporting;

public class PreferencesUtil {

    /**
     * Shared by all static methods. Whatever provider was last assigned answers every later call.
     */
    private static ConfigProvider configProvider;

    static {
        configProvider = new DefaultConfigProvider();
    }

    public static String getBulletinArchiveUrl(Context ctx) {
        return configProvider.getBulletinArchiveUrl(ctx);
    }

    public static String getDelayInfoJSONFile(Context ctx) {
        return configProvider.getDelayInfoJSONFile(ctx);
    }

    public static String getSpecialInfoJSONFile(Context ctx) {
        // Forwards to the provider method spelled getSpecialInfoSONFile.
        return configProvider.getSpecialInfoSONFile(ctx);
    }

    public static String getEncoding() {
        // Fixed value that no provider can change.
        return "UTF-8";
    }

    public static boolean getLastModifiedCheckEnabled() {
        return configProvider.getLastModifiedCheckEnabled();
    }

    public static String getLocaleLanguageCode(Context ctx) {
        return configProvider.getLocaleLanguageCode(ctx);
    }

    public static boolean getPushIrregularBulletinEnabled(Context ctx) {
        return configProvider.getPushIrregularBulletinEnabled(ctx);
    }

    public static boolean getPushAvalancheNewsEnabled(Context ctx) {
        return configProvider.getPushAvalancheNewsEnabled(ctx);
    }

    public static boolean getPushMapLayerUpdatesEnabled(Context ctx) {
        // Forwards to getPushMapLayerUpdates, which has a shorter name on the provider.
        return configProvider.getPushMapLayerUpdates(ctx);
    }

    public static boolean getDisplayAGBAtStartup(Context ctx) {
        return configProvider.getDisplayAGBAtStartup(ctx);
    }

    public static void setDisplayAGBAtStartup(Context ctx, boolean displayAtStartup) {
        configProvider.setDisplayAGBAtStartup(ctx, displayAtStartup);
    }

    public static boolean analyzerDebugIsModeEnabled(Context ctx) {
        return configProvider.analyzerDebugIsModeEnabled(ctx);
    }

    public static boolean getDisplayMapTutorial(Context ctx) {
        return configProvider.getDisplayMapTutorial(ctx);
    }

    public static void setDisplayMapTutorial(Context ctx, boolean displayAtStartup) {
        configProvider.setDisplayMapTutorial(ctx, displayAtStartup);
    }

    public static String getSpecialInfoEdition(Context ctx) {
        return configProvider.getSpecialInfoEdition(ctx);
    }

    public static void setSpecialInfoEdition(Context ctx, String specialInfoEdition) {
        configProvider.setSpecialInfoEdition(ctx, specialInfoEdition);
    }

    public static String getAppVersion(Context context) {
        try {
            // Asks the package manager for this app's own package with no extra flags and returns
            // its versionName.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The failure is only reported to crash reporting. The method then falls through and
            // returns "-" instead of throwing.
            CrashReporting.log(e);
        }

        //should not happen
        return "-";
    }

    /**
     * Package-private. It swaps the provider for every later PreferencesUtil call, including any
     * already-running callers.
     */
    static void overrideConfigProvider(ConfigProvider newProvider) {
        configProvider = newProvider;
    }
}
