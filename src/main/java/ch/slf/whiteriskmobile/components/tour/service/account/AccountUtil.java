/*
 * Keeps the login session inside an Android AccountManager account of the app's account type.
 * addAccount names the account after the access token's email claim, stores the serialized AppAuth
 * state and email as user data, and turns on automatic and periodic sync for the tour provider.
 * Every reader goes through getAccount, which uses the first account of the type, or returns null
 * and starts an asynchronous wipe of the tour database when there is none. The email and user id
 * getters decode the stored access token as a JWT.
 */
package ch.slf.whiteriskmobile.components.tour.service.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;

import ch.slf.whiteriskmobile.components.tour.persistence.db.TourDatabase;
import ch.slf.whiteriskmobile.components.tour.service.TourService;
import ch.slf.whiteriskmobile.components.tour.service.license.UserInformation;
import ch.slf.whiteriskmobile.components.tour.service.sync.SyncAdapter;
import ch.slf.whiteriskmobile.core.crashreporting.CrashReporting;

import com.auth0.android.jwt.JWT;

import net.openid.appauth.AuthState;

import org.json.JSONException;

public final class AccountUtil {
    private static final String AUTH_STATE = "AUTH_STATE";
    private static final String EMAIL = "EMAIL";

    // private constructor to disallow instantiation of this class
    private AccountUtil() {

    }

    /**
     * The account name is the token's email claim, so a second login with the same email makes
     * addAccountExplicitly return false, which is reported through CrashReporting.
     */
    public static void addAccount(Context context, AuthState authState) {
        JWT jwt = new JWT(authState.getAccessToken());
        String email = jwt.getClaim("email").asString();
        Account account = new Account(email, Authenticator.ACCOUNT_TYPE);

        AccountManager accountManager = getAccountManager(context);
        if (!accountManager.addAccountExplicitly(account, null, null)) {
            CrashReporting.shouldNotBeReached();
        }

        accountManager.setUserData(account, AUTH_STATE, authState.jsonSerializeString());
        accountManager.setUserData(account, EMAIL, email);

        ContentResolver.setSyncAutomatically(account, "ch.slf.whiteriskmobile.tour.provider", true);
        // The period is in seconds: 4 * 60 * 60 = 14400, so sync runs about every four hours.
        ContentResolver.addPeriodicSync(account, "ch.slf.whiteriskmobile.tour.provider", Bundle.EMPTY, 4 * 60 * 60);
    }

    /**
     * Removing the accounts and deleting the database are handed together as one callback to
     * SyncAdapter.runCallbackWithoutSync.
     */
    public static void removeAccountsAndDeleteTourDatabase(Context context) {
        SyncAdapter.runCallbackWithoutSync(context, v -> {
            removeAccounts(context);
            TourDatabase.deleteDatabase(context);
        });
    }

    /**
     * Removal is started with no callback or handler, so the method does not wait for
     * AccountManager to finish; locally stored user information is deleted afterwards.
     */
    private static void removeAccounts(Context context) {
        AccountManager accountManager = getAccountManager(context);
        Account[] accounts = accountManager.getAccountsByType(Authenticator.ACCOUNT_TYPE);
        for (Account account : accounts) {
            accountManager.removeAccount(account, null, null);
        }
        UserInformation.INSTANCE.deleteUserInformation(context);
    }

    public static Account getAccount(Context context) {
        Account[] accounts = getAccountManager(context).getAccountsByType(Authenticator.ACCOUNT_TYPE);

        // if we can not find an Account for our app we delete the complete database
        if (accounts.length == 0) {
            TourService.getInstance().ensureCleanedUpAsync(context);
            return null;
        }

        return accounts[0];
    }

    public static void setAuthState(Context context, AuthState authState) {
        Account account = getAccount(context);
        if (account == null) {
            // the account has not been created and does not need to be updated
            return;
        }

        getAccountManager(context).setUserData(account, AUTH_STATE, authState.jsonSerializeString());
    }

    /**
     * Returns null when no account exists or the stored JSON cannot be deserialized.
     */
    public static AuthState getAuthState(Context context) {
        Account account = getAccount(context);
        if (account == null) {
            return null;
        }

        String authState = getAccountManager(context).getUserData(account, AUTH_STATE);
        try {
            return AuthState.jsonDeserialize(authState);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getEmail(Context context) {
        if (getAccount(context) == null) {
            return null;
        }

        AuthState authState = getAuthState(context);
        JWT jwt = new JWT(authState.getAccessToken());
        return jwt.getClaim("email").asString();
    }

    /**
     * The user id is the JWT subject claim of the stored access token.
     */
    public static String getKeycloakUserId(Context context) {
        if (getAccount(context) == null) {
            return null;
        }

        AuthState authState = getAuthState(context);
        JWT jwt = new JWT(authState.getAccessToken());
        return jwt.getSubject();
    }

    private static AccountManager getAccountManager(Context context) {
        return (AccountManager) context.getSystemService(Context.ACCOUNT_SERVICE);
    }
}
