/*
 * Screen that completes an OpenID (AppAuth) login whose browser redirect comes back as an intent.
 * checkIntent runs from both onStart and onNewIntent and handles a successful response only once.
 * It exchanges the authorization code for tokens and, on a worker thread, creates the account and
 * syncs the user before moving on to onboarding. Any failure shows an error through
 * LoginViewModel, whose setters post values and so are callable from any thread.
 */
package ch.slf.whiteriskmobile.components.tour.ui.login;

import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import ch.slf.whiteriskmobile.R;
import ch.slf.whiteriskmobile.components.tour.service.account.AccountUtil;
import ch.slf.whiteriskmobile.components.tour.service.sync.profile.UserSyncer;
import ch.slf.whiteriskmobile.components.tour.ui.onboarding.OnboardingActivity;
import ch.slf.whiteriskmobile.databinding.TourLoginActivityBinding;
import ch.slf.whiteriskmobile.ui.BaseActivity;

import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.AuthorizationService;

public class LoginActivity extends BaseActivity {

    /**
     * Intent extra that must be true for the intent to be treated as an authorization result; any
     * other intent shows the failure text.
     */
    public static final String EXTRA_AUTHORIZATION_SUCCESSFUL = "EXTRA_AUTHORIZATION_SUCCESSFUL";

    // flag to determine if an intent was used
    private static final String USED_INTENT = "USED_INTENT";

    private LoginViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewModel = new ViewModelProvider(this).get(LoginViewModel.class);

        TourLoginActivityBinding binding = DataBindingUtil.setContentView(this, R.layout.tour_login_activity);
        binding.setViewModel(viewModel);
        binding.setLifecycleOwner(this);

        setTitle(R.string.tour_login_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is called, so a later onStart checks this latest intent.
        setIntent(intent);
        checkIntent(intent);
    }

    private void checkIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        if (intent.getBooleanExtra(EXTRA_AUTHORIZATION_SUCCESSFUL, false)) {
            // The USED_INTENT marker is put on the same Intent object, so onStart running again
            // after the activity returns to the foreground does not exchange the code twice.
            if (!intent.hasExtra(USED_INTENT)) {
                handleAuthorizationResponse(intent);
                intent.putExtra(USED_INTENT, true);
            }
        } else {
            showLoginFailed();
        }
    }

    /**
     * The AuthState is built from the response and exception before the token request, then
     * updated with the token response. It is this object that is stored through
     * AccountUtil.addAccount.
     */
    private void handleAuthorizationResponse(Intent intent) {
        AuthorizationResponse response = AuthorizationResponse.fromIntent(intent);
        AuthorizationException ex = AuthorizationException.fromIntent(intent);
        final AuthState authState = new AuthState(response, ex);
        if (response != null) {
            Log.i("KEYCLOAK", "Handled Authorization Response");
            AuthorizationService service = new AuthorizationService(this);
            service.performTokenRequest(response.createTokenExchangeRequest(), (tokenResponse, exception) -> {
                service.dispose();
                if (exception != null) {
                    Log.w("KEYCLOAK", "Token Exchange failed", exception);
                    showLoginFailed();
                } else {
                    if (tokenResponse != null) {
                        authState.update(tokenResponse, exception);
                        // Account creation and user sync run on the AsyncTask pool rather than in
                        // the token callback. The view model calls in this block are safe here
                        // because they use postValue.
                        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
                            try {
                                AccountUtil.addAccount(this, authState);
                                new UserSyncer(this).syncUser();

                                viewModel.setProgressBarVisible(true);
                                viewModel.setLoginStateText(getString(R.string.login_successful));

                                finish();
                                OnboardingActivity.launch(this);
                            } catch (Exception e) {
                                // On any exception the error is shown, and all accounts are
                                // removed along with the tour database, so no half-created login
                                // remains.
                                showLoginFailed();
                                AccountUtil.removeAccountsAndDeleteTourDatabase(this);

                                e.printStackTrace();
                            }
                        });
                    }
                }
            });
        } else {
            showLoginFailed();
        }
    }

    private void showLoginFailed() {
        viewModel.setProgressBarVisible(false);
        viewModel.setLoginStateText(getString(R.string.tour_login_error_invalid_credentials));
    }

    @Override
    protected void onStart() {
        super.onStart();
        checkIntent(getIntent());
    }

    /**
     * Stores the account-authenticator response under the standard AccountManager key so the
     * caller can retrieve it from this intent.
     */
    public static Intent getStartIntent(final Context context, final AccountAuthenticatorResponse response) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
        return intent;
    }
}
