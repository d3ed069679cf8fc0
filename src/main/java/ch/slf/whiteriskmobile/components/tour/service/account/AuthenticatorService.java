/*
 * Hands the app's account Authenticator to the system, so that AccountManager can add accounts of
 * its type and the sync adapter runs for them.
 */
package ch.slf.whiteriskmobile.components.tour.service.account;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class AuthenticatorService extends Service {

    private Authenticator authenticator;

    @Override
    public void onCreate() {
        authenticator = new Authenticator(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return authenticator.getIBinder();
    }
}
