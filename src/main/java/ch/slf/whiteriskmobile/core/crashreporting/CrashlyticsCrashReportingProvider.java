/*
 * Crash reporting through Firebase Crashlytics. setup starts Firebase, gets the client and tags
 * reports with Play Services availability and the app language. log writes each throwable to
 * logcat and records it with the client. shouldNotBeReached sends a marker exception through log.
 */
package ch.slf.whiteriskmobile.core.crashreporting;

import android.content.Context;
import android.util.Log;

import ch.slf.whiteriskmobile.core.config.PreferencesUtil;
import ch.slf.whiteriskmobile.core.googleplayservices.GooglePlayServices;

import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

class CrashlyticsCrashReportingProvider implements CrashReportingProvider {
    private static final String TAG = "CrashlyticsCrashReportingProvider";

    /**
     * Guards setup so it runs once per instance. Later calls return early without touching
     * Firebase again.
     */
    private boolean isSetup = false;
    private FirebaseCrashlytics crashlytics;

    @Override
    public void setup(Context context) {
        if (isSetup) {
            return;
        }

        // Firebase has to be initialized before getInstance can hand out the Crashlytics client.
        FirebaseApp.initializeApp(context);
        crashlytics = FirebaseCrashlytics.getInstance();

        // set custom key values (Google Play Services availability and app language)
        crashlytics.setCustomKey(
                "play_services",
                GooglePlayServices.getInstance().isAvailable(context)
        );

        // The language is read through PreferencesUtil, so it reflects the stored setting or its
        // resource default.
        crashlytics.setCustomKey(
                "app_language",
                PreferencesUtil.getLocaleLanguageCode(context)
        );

        // Set last, so an exception earlier in setup leaves isSetup false and a later call tries
        // again.
        isSetup = true;
    }

    @Override
    public void log(Throwable t) {
        Log.e(TAG, "Logging", t);
        // Depends on setup having assigned crashlytics, since it is assigned nowhere else.
        crashlytics.recordException(t);
    }

    @Override
    public void shouldNotBeReached() {
        // A fresh marker exception gives the report a stack trace that points at the caller's
        // path.
        log(new ShouldNotBeReachedException());
    }
}
