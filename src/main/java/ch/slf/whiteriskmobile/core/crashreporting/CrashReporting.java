/*
 * Static front for crash reporting. Every call goes to one CrashReportingProvider, which is
 * created on first use as the Crashlytics-based one. setup has to run before log or
 * shouldNotBeReached, because that provider sets up its reporting client only in setup.
 */
package ch.slf.whiteriskmobile.core.crashreporting;

import android.content.Context;

/**
 * This class serves as a static access point/util class to CrashReporting.
 * The respective concrete implementation can be exchanged in {@link #getProvider}.
 */

public class CrashReporting {
    private CrashReporting() {}

    /**
     * Null until the first call to getProvider, then kept for the life of the process.
     */
    private static CrashReportingProvider provider;

    /**
     * Call this method as early as possible (Application startup). For accurate logging results
     * a context should be provided
     *
     * @param context The context to read shared preferences to enrich basic crash reporting
     */
    public static void setup(Context context) {
        getProvider().setup(context);
    }

    /**
     * Method to log a given {@link Throwable}
     *
     * @param t {@link Throwable} to be logged.
     */
    public static void log(Throwable t) {
        getProvider().log(t);
    }

    /**
     * Method logs a {@link ShouldNotBeReachedException}. Call this method from code-blocks that
     * really should never be reached.
     */
    public static void shouldNotBeReached() {
        getProvider().shouldNotBeReached();
    }

    private static CrashReportingProvider getProvider() {
        // Lazy creation means setup, log and shouldNotBeReached all share the same instance.
        if (provider == null) {
            provider = new CrashlyticsCrashReportingProvider();
        }

        return provider;
    }
}
