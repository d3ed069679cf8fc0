package ch.slf.whiteriskmobile.standin;

import android.accounts.Account;
import android.content.ContentResolver;
import android.content.SyncStatusObserver;
import android.os.Bundle;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowContentResolver;

/**
 * Host: the device's sync manager takes listeners for sync status changes (Robolectric's ContentResolver has no content
 * service behind them, so registering one throws). The listeners are kept, each under the handle it is given back. A
 * requested sync is pending until it starts; a sync the tests run as the system (run) is active while it runs, and
 * the listeners are told, on the sync's thread, when it starts and when it ends.
 */
@Implements(ContentResolver.class)
public class DeviceSyncStatus extends ShadowContentResolver {
    private static final Set<SyncStatusObserver> listeners = ConcurrentHashMap.newKeySet();
    private static final Set<List<Object>> pending = ConcurrentHashMap.newKeySet();
    private static final Set<List<Object>> active = ConcurrentHashMap.newKeySet();

    @Implementation
    protected static Object addStatusChangeListener(int mask, SyncStatusObserver callback) {
        listeners.add(callback);
        return callback;
    }

    @Implementation
    protected static void removeStatusChangeListener(Object handle) {
        listeners.remove(handle);
    }

    @Implementation
    protected static void requestSync(Account account, String authority, Bundle extras) {
        ShadowContentResolver.requestSync(account, authority, extras);
        pending.add(Arrays.asList(account, authority));
    }

    @Implementation
    protected static boolean isSyncPending(Account account, String authority) {
        return pending.contains(Arrays.asList(account, authority));
    }

    @Implementation
    protected static boolean isSyncActive(Account account, String authority) {
        return active.contains(Arrays.asList(account, authority));
    }

    /** Runs a sync of the account and authority as the system does: the pending request starts. */
    public static void run(Account account, String authority, Runnable sync) {
        List<Object> key = Arrays.asList(account, authority);
        pending.remove(key);
        active.add(key);
        listeners.forEach(it -> it.onStatusChanged(ContentResolver.SYNC_OBSERVER_TYPE_ACTIVE));
        try {
            sync.run();
        } finally {
            active.remove(key);
            listeners.forEach(it -> it.onStatusChanged(ContentResolver.SYNC_OBSERVER_TYPE_ACTIVE));
        }
    }

    @Resetter
    public static void reset() {
        listeners.clear();
        pending.clear();
        active.clear();
        ShadowContentResolver.reset();
    }
}
