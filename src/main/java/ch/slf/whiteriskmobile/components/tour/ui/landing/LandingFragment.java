/*
 * Shows the tour landing screen and turns its three button triggers into actions: opening the tour
 * website, opening the registration page, and starting an OAuth authorization-code login. The view
 * model fires triggers that are observed in onCreateView. The login path first rejects devices
 * below OpenGL ES 2.0. It then fetches the discovery document once and caches it in
 * authorizationServiceConfig, and finally hands AppAuth two LoginActivity intents for completion
 * and cancellation. The view model's loading flag is switched on before the fetch and switched off
 * on fetch failure or just before the browser flow starts. Creating the fragment also starts an
 * asynchronous cleanup of leftover tour data.
 */
package ch.slf.whiteriskmobile.components.tour.ui.landing;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import ch.slf.whiteriskmobile.R;
import ch.slf.whiteriskmobile.components.main.MainActivityFragment;
import ch.slf.whiteriskmobile.components.tour.service.TourService;
import ch.slf.whiteriskmobile.components.tour.ui.login.LoginActivity;
import ch.slf.whiteriskmobile.core.config.PreferencesUtil;
import ch.slf.whiteriskmobile.core.crashreporting.CrashReporting;
import ch.slf.whiteriskmobile.databinding.TourLandingFragmentBinding;

import com.google.android.material.snackbar.Snackbar;

import java.util.Locale;

import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.AuthorizationServiceConfiguration;
import net.openid.appauth.ResponseTypeValues;

public class LandingFragment extends MainActivityFragment{


    //keycloak settings
    public final static String KEYCLOAK_CLIENT_ID = "YOUR_CLIENT_ID";
    private static final String KEYCLOAK_DISCOVERY_URI = "https://tours.example/auth/realms/tours/.well-known/openid-configuration";
    private final static Uri KEYCLOAK_REDIRECT_URI = Uri.parse("ch.slf.whiteriskmobile:/keycloakCallback");

    /**
     * Cached result of the discovery fetch. It is null until the first successful login attempt,
     * after which later logins skip the network call. A failed fetch leaves it null, so the next
     * tap retries.
     */
    AuthorizationServiceConfiguration authorizationServiceConfig;

    private static final String TAG = "LandingFragment";

    private LandingViewModel viewModel;

    /**
     * Set in onAttach and used to construct the AuthorizationService when a request is sent.
     */
    private Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        viewModel = new ViewModelProvider(this).get(LandingViewModel.class);
        // Observers are bound to the view lifecycle, so they are removed when the view is
        // destroyed and added again with the next view.
        viewModel.getShowMoreTrigger().observe(getViewLifecycleOwner(), this::onShowMoreTriggered);
        viewModel.getLoginTrigger().observe(getViewLifecycleOwner(), this::onLoginTriggered);
        viewModel.getSignUpTrigger().observe(getViewLifecycleOwner(), this::onSignUpTriggered);

        TourLandingFragmentBinding binding = DataBindingUtil.inflate(inflater, R.layout.tour_landing_fragment, container, false);
        binding.setViewModel(viewModel);
        // With a lifecycle owner set, bound LiveData such as the loading flag updates the layout
        // automatically.
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.tour_landing_title);

        // Make sure leftover tour data is cleaned up when the landing screen is shown
        Context applicationContext = getContext();
        // getContext() is null when the fragment is not attached, and the cleanup is then skipped
        // for this creation.
        if(applicationContext!=null) {
            Log.e("*************", "Ensuring Cleanup");
            TourService.getInstance().ensureCleanedUpAsync(applicationContext);
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    private void onShowMoreTriggered(Integer trigger) {
        String baseUrl = "https://tours.example";

        // Appends the language code as a path segment, e.g. the base URL plus "/de" when the
        // preference yields "de". Locale.UK keeps the formatting independent of the device locale.
        String url = String.format(Locale.UK, "%s/%s", baseUrl, PreferencesUtil.getLocaleLanguageCode(getContext()));

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        getContext().startActivity(intent);
    }

    private void onLoginTriggered(Integer trigger) {

        // Returns before the loading indicator is shown, so the dialog is the only feedback on a
        // rejected device.
        if(checkOpenGlEsVersion()) return;

        viewModel.setLoadingProgressVisible(true);
        if (authorizationServiceConfig == null) {
            // The callback receives either a configuration or an exception. On success the
            // configuration is cached before sendAuthorizationRequest runs, so that method never
            // sees a null configuration.
            AuthorizationServiceConfiguration.fetchFromUrl(Uri.parse(KEYCLOAK_DISCOVERY_URI), (serviceConfiguration, ex) -> {
                if (ex != null) {
                    viewModel.setLoadingProgressVisible(false);
                    showErrorSnackbar(R.string.tour_login_error_no_connection);
                } else {
                    authorizationServiceConfig = serviceConfiguration;
                    sendAuthorizationRequest();
                }
            });
        } else {
            sendAuthorizationRequest();
        }
    }

    /**
     * Checks whether the device supports the required minimum OpenGL ES version
     * and shows a dialog if it does not.
     * @return true if the OpenGL ES version is not supported
     */
    private boolean checkOpenGlEsVersion() {

        // Without a context no check is made and false is returned, so login proceeds.
        if (getContext() != null) {

            double result;

            // Check min version for OpenGL ES
            ActivityManager am = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
            String openGlVersionString = am.getDeviceConfigurationInfo().getGlEsVersion();
            // The version string is parsed as a decimal: "3.0" gives 3.0, which passes, and "1.1"
            // gives 1.1, which is below 2.0 and is rejected. The message is formatted before the
            // comparison, even when it is not shown.
            result = Double.parseDouble(openGlVersionString);
            Spanned msg = Html.fromHtml(String.format(Locale.UK, getString(R.string.openGL_ES_supported_message) , result));


            if (result < 2.0) {
                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.evlalix_tour_not_supported)
                        .setMessage(msg)
                        .show();
                // Reported as a non-fatal entry, so unsupported devices appear in crash reporting
                // without anything being thrown.
                CrashReporting.log(new RuntimeException("Min OpenGL ES Version not available on device. Local version: " + result) );
                return true;
            }

        }

        return false;

    }

    /**
     * Sends OAuth authorization request to Identity Provider and launch custom Chrome Tabs
     */
    private void sendAuthorizationRequest() {

        //initiate OAuth2 request by manually launch a custom chrome tab with the correct URL
        AuthorizationRequest.Builder builder = new AuthorizationRequest.Builder(
                authorizationServiceConfig,
                KEYCLOAK_CLIENT_ID,
                ResponseTypeValues.CODE,
                KEYCLOAK_REDIRECT_URI

        );

        // request offline access
        builder.setScopes("offline_access");
        AuthorizationRequest authRequest = builder.build();
        AuthorizationService authService = new AuthorizationService(context);

        // Both intents target LoginActivity and differ only in the boolean extra. AppAuth sends
        // the first when the flow completes and the second when it is cancelled.
        Intent intentSuccessful = new Intent(getContext(), LoginActivity.class);
        Intent intentFailed = new Intent(getContext(), LoginActivity.class);
        intentSuccessful.putExtra("EXTRA_AUTHORIZATION_SUCCESSFUL", true);
        intentFailed.putExtra("EXTRA_AUTHORIZATION_SUCCESSFUL", false);
        // The indicator is hidden before the browser opens, because the result comes back through
        // LoginActivity and not to this fragment.
        viewModel.setLoadingProgressVisible(false);
        authService.performAuthorizationRequest(authRequest,
                PendingIntent.getActivity(getContext(), 0, intentSuccessful, 0),
                PendingIntent.getActivity(getContext(), 1, intentFailed, 0)
        );
        authService.dispose();
    }

    /**
     * Shows nothing once the fragment view is gone; it is called from the discovery callback after
     * a failed fetch.
     */
    private void showErrorSnackbar(Integer resId) {
        if (getView() == null) return;
        Snackbar.make(
                getView(),
                resId,
                Snackbar.LENGTH_LONG)
                .show();
    }

    private void onSignUpTriggered(Integer trigger) {

        String language = PreferencesUtil.getLocaleLanguageCode(getContext());

        String baseUrl = "https://tours.example";
        // The base URL fills both the host and the redirect_uri parameter. The app's language code
        // goes into kc_locale, so the registration page opens in the chosen language.
        String url = String.format(Locale.UK, "%s/auth/realms/tours/protocol/openid-connect/registrations?client_id=YOUR_CLIENT_ID&response_type=code&scope=openid email&redirect_uri=%s&kc_locale=%s", baseUrl, baseUrl, language);

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Opens the registration page in a separate task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);

    }
}
