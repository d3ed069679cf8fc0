/*
 * Prepares what the account screen displays and handles its two buttons. Email, plan name and
 * expiry are read once in the constructor and never change afterwards. Logout first asks for
 * confirmation. On confirmation it sends a sign-out request in the background, removes local
 * accounts and the tour database, and fires the done event that the activity observes.
 */
package ch.slf.whiteriskmobile.components.tour.ui.account;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.Html;
import android.view.View;

import ch.slf.whiteriskmobile.R;
import ch.slf.whiteriskmobile.components.tour.service.account.AccountUtil;
import ch.slf.whiteriskmobile.components.tour.service.license.LicenseService;
import ch.slf.whiteriskmobile.components.tour.service.license.UserInformation;
import ch.slf.whiteriskmobile.core.config.PreferencesUtil;
import ch.slf.whiteriskmobile.core.lifecycle.EventLiveData;
import ch.slf.whiteriskmobile.core.lifecycle.EvlaLixViewModel;
import ch.evlalix.whiteriskmobileapiclient.model.PlanTypeWithTrial;

import java.io.IOException;
import java.util.Locale;

import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationService;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.threeten.bp.LocalDate;
import org.threeten.bp.format.DateTimeFormatter;

public class AccountViewModel extends EvlaLixViewModel {

    private final String           email;
    private final String           licenceName;
    private final String           licenceExpiry;
    /**
     * Created lazily by getDoneEvent, so it stays null until first requested.
     */
    private       EventLiveData<Boolean>    doneEvent;

    /* Constructors */

    public AccountViewModel(Application application) {
        super(application);

        email = UserInformation.INSTANCE.getEmail(application);

        PlanTypeWithTrial planType =  UserInformation.INSTANCE.getPlanType(application);
        // A missing plan type and any plan type not listed below both display as FREE.
        if (planType == null) {
            this.licenceName = "FREE";
        } else {
            switch (planType) {
                case PRO_PLAN:
                    licenceName = "PRO";
                    break;
                case STANDARD_PLAN:
                    licenceName = "STANDARD";
                    break;
                case TRIAL_PLAN:
                    licenceName = "TRIAL";
                    break;
                default:
                    licenceName = "FREE";
            }

        }
        LocalDate date = LicenseService.validUntil(application);
        // Without a validity date a dash is shown. Otherwise the pattern uses no zero padding, so
        // day 5 of month 3 renders as 5.3 followed by the year.
        this.licenceExpiry = date==null
            ? "-"
            : date.format(DateTimeFormatter.ofPattern("d.M.y", Locale.getDefault()));
    }

    /* View events */

    public void onClickLogout(View v)
    {
        new AlertDialog.Builder(v.getContext())
                .setTitle(R.string.tour_account_logout_confirmation_title)
                .setMessage(Html.fromHtml(v.getContext().getString(R.string.tour_account_logout_confirmation)))
                .setPositiveButton(R.string.tour_account_logout, (d, i)->{
                    // The auth state is read here, before the next line removes the accounts. The
                    // remote request then runs later on a background thread using the already
                    // loaded state object.
                    sendLogoutRequest();
                    AccountUtil.removeAccountsAndDeleteTourDatabase(getApplication());
                    // Fired only from the positive button; the cancel button just dismisses the
                    // dialog.
                    getDoneEvent().sendEvent(true);
                })
                .setNegativeButton(R.string.tour_account_logout_cancel, null)
                .create().show();
    }

    private void sendLogoutRequest() {
        AuthState authState = AccountUtil.getAuthState(getApplication());

        // Tokens are refreshed first so the Authorization header carries a current access token.
        // The callback hands the blocking OkHttp call to the shared AsyncTask pool so it does not
        // run on the calling thread.
        AuthorizationService authService = new AuthorizationService(getApplication());
        authState.performActionWithFreshTokens(authService, (accessToken, idToken, ex) -> { authService.dispose(); AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {

            FormBody requestBody = new FormBody.Builder()
                    .add("client_id", "YOUR_CLIENT_ID")
                    .add("refresh_token", authState.getRefreshToken())
                    .build();

            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .url("https://evlalix.ch/auth/realms/evlalix/protocol/openid-connect/logout")
                    .header("Authorization", "Bearer " + accessToken)
                    .post(requestBody)
                    .build();
            try {
                // The response is not read or checked, and an IOException is only printed. The
                // local cleanup in the dialog handler runs regardless of this result.
                client.newCall(request).execute().close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }); });

    }

    public void onClickEvlalixURL(View v) {
        // The opened page path includes the language code stored in preferences.
        String languageCode = PreferencesUtil.getLocaleLanguageCode(v.getContext());
        Intent intent = new Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://evlalix.ch/"+languageCode+"/account"));
        // The activity is started from the application context, which Android allows only with
        // FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getApplication().startActivity(intent);
    }

    /* Getters */

    public String getEmail() {
        return email;
    }

    public String getLicenceName() {
        return licenceName;
    }

    public String getLicenceExpiry() {
        return licenceExpiry;
    }

    public EventLiveData<Boolean> getDoneEvent() {
        // Created on the first call. The activity's onCreate and the logout handler then share the
        // same instance.
        if (doneEvent == null) {
            doneEvent = new EventLiveData<>();
        }
        return doneEvent;
    }

}
