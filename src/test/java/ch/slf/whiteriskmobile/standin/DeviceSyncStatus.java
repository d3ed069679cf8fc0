package ch.slf.whiteriskmobile.standin;

import android.content.ContentResolver;
import android.content.SyncStatusObserver;

import java.util.HashSet;
import java.util.Set;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowContentResolver;

/**
 * Host: the device's sync manager takes listeners for sync status changes (Robolectric's ContentResolver has no content
 * service behind them, so registering one throws). The listeners are kept, each under the handle it is given back.
 */
@Implements(ContentResolver.class)
public class DeviceSyncStatus extends ShadowContentResolver {
    private static final Set<SyncStatusObserver> listeners = new HashSet<>();

    @Implementation
    protected static Object addStatusChangeListener(int mask, SyncStatusObserver callback) {
        listeners.add(callback);
        return callback;
    }

    @Implementation
    protected static void removeStatusChangeListener(Object handle) {
        listeners.remove(handle);
    }

    @Resetter
    public static void reset() {
        listeners.clear();
        ShadowContentResolver.reset();
    }
}
