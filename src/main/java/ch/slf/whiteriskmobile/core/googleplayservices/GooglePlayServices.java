/*
 * Checks whether Google Play services can be used, through a lazily created singleton.
 * checkAvailability shows a long toast with the missing-services message when isAvailable fails,
 * and otherwise does nothing.
 */
package ch.slf.whiteriskmobile.core.googleplayservices;

import android.content.Context;
import android.widget.Toast;

import ch.slf.whiteriskmobile.R;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public class GooglePlayServices {
    private static GooglePlayServices INSTANCE = null;
    private GooglePlayServices() {

    }

    /**
     * Only ConnectionResult.SUCCESS counts as available; any other status code, such as a missing
     * or outdated install, makes this false.
     */
    public boolean isAvailable(Context context) {
        return GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    public void checkAvailability(Context context) {
        if(isAvailable(context)) {
            return;
        }
        Toast.makeText(context, R.string.google_play_services_missing, Toast.LENGTH_LONG).show();
    }

    public static GooglePlayServices getInstance() {
        if(INSTANCE == null) {
            INSTANCE = new GooglePlayServices();
        }
        return INSTANCE;
    }
}
