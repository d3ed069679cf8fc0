package ch.slf.whiteriskmobile.standin;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * Host: one account store for the whole app, as the device's account service is. Robolectric's AccountManager keeps
 * the accounts of each context apart (an account that LoginActivity adds would stay unseen by the Application), so
 * every context of the running Application gets the same AccountManager (robolectric.properties names this shadow).
 */
@Implements(className = ShadowContextImpl.CLASS_NAME)
public class DeviceAccounts extends ShadowContextImpl {
    private static Object app;
    private static Object accounts;

    @Implementation
    @Override
    protected Object getSystemService(String name) {
        if (!Context.ACCOUNT_SERVICE.equals(name)) return super.getSystemService(name);
        if (app != RuntimeEnvironment.getApplication()) {
            app = RuntimeEnvironment.getApplication();
            accounts = super.getSystemService(name);
        }
        return accounts;
    }

    @Resetter
    public static void reset() {
        app = null;
        accounts = null;
        ShadowContextImpl.reset();
    }
}
