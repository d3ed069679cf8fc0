/*
 * Answers license questions from the plan end date stored for the signed-in account. validUntil
 * reads that date, getDaysUntilExpiry turns it into a signed day count from today, and isExpiring
 * and isExpired compare the count against fixed thresholds. isExpired also sets the account's user
 * id in Firebase Analytics, Crashlytics and the static USER_ID field on a background thread.
 */
package ch.slf.whiteriskmobile.components.tour.service.license;

import android.content.Context;
import android.os.AsyncTask;

import ch.slf.whiteriskmobile.components.tour.service.account.AccountUtil;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.threeten.bp.LocalDate;
import org.threeten.bp.temporal.ChronoUnit;

public final class LicenseService {

    /**
     * Written from a background thread by isExpired. It is null until that task has run, and stays
     * null if no user id was found.
     */
    public static String USER_ID;

    private static LicenseService instance;

    private LicenseService() {
    }

    public static LocalDate validUntil(Context context) {
        // Without an account there is no plan date, so callers get null.
        if (AccountUtil.getAccount(context) == null) {
            return null;
        }

        UserInformation userInformation = UserInformation.INSTANCE;
        return userInformation.getPlanValidUntil(context);
    }


    public static int getDaysUntilExpiry(Context context) {
        LocalDate today = LocalDate.now();
        LocalDate validUntil = validUntil(context);
        if (validUntil == null) {
            // With no date, -8 lies just past the -7 cutoff, so both isExpired and isExpiring
            // report true.
            return -8;
        }

        // The count is positive while the plan runs, zero on its last day and negative afterwards.
        // For example, a plan that ended seven days ago gives -7, which counts as expiring but not
        // yet as expired.
        return (int) today.until(validUntil, ChronoUnit.DAYS);
    }

    public static boolean isExpiring(Context context) {
        return getDaysUntilExpiry(context) <= 7;
    }

    public static boolean isExpired(Context context) {
        // The task runs asynchronously, so the returned result does not wait for the user id to be
        // set.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            String userId = null;
            try{
                // If the lookup throws a NullPointerException, userId stays null and null is what
                // gets set in all three places.
                userId = AccountUtil.getKeycloakUserId(context);
            }catch(NullPointerException e){
            }
            FirebaseAnalytics.getInstance(context).setUserId(userId);
            FirebaseCrashlytics.getInstance().setUserId(userId);
            LicenseService.USER_ID = userId;
        });
        return getDaysUntilExpiry(context) < -7;
    }

    public static LicenseService getInstance() {
        if (instance == null) {
            instance = new LicenseService();
        }

        return instance;
    }
}
