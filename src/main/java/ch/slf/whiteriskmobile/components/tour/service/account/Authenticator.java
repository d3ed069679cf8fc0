/*
 * Android account authenticator for the app's account type. Only addAccount is implemented: it
 * checks the type and returns a Bundle whose KEY_INTENT is the login activity's start intent,
 * carrying the AccountAuthenticatorResponse so AccountManager opens that screen. Every other
 * operation throws UnsupportedOperationException.
 */
package ch.slf.whiteriskmobile.components.tour.service.account;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import ch.slf.whiteriskmobile.components.tour.ui.login.LoginActivity;

import java.util.Locale;

public class Authenticator extends AbstractAccountAuthenticator {
    // constants
    public static final String ACCOUNT_TYPE = "ch.slf.evlalix.keycloak";
    public static final String TOKEN_TYPE = "ch.slf.evlalix:TOKEN";

    /**
     * Kept so addAccount can build the login intent.
     */
    private final Context context;
    // Simple constructor.
    Authenticator(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType,
                             String[] requiredFeatures, Bundle options) {
        // Any type other than ACCOUNT_TYPE is rejected; Locale.UK fixes the formatting of the
        // message regardless of the device locale.
        if (!accountType.equals(ACCOUNT_TYPE))
            throw new IllegalArgumentException(String.format(Locale.UK, "Unknown account type %s", accountType));

        // The response is passed into the intent so the login screen can report its result back to
        // AccountManager.
        Intent intent = LoginActivity.getStartIntent(context, response);
        Bundle bundle = new Bundle();
        bundle.putParcelable(AccountManager.KEY_INTENT, intent);
        return bundle;
    }

    @Override
    public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        throw new UnsupportedOperationException("editProperties is not supported");
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
        throw new UnsupportedOperationException("confirmCredentials is not supported");
    }

    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) {
        throw new UnsupportedOperationException("getAuthToken is not supported");
    }

    @Override
    public String getAuthTokenLabel(String authTokenType) {
        throw new UnsupportedOperationException("getAuthTokenLabel is not supported");
    }

    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) {
        throw new UnsupportedOperationException("updateCredentials is not supported");
    }

    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
        throw new UnsupportedOperationException("hasFeatures is not supported");
    }
}
