/*
 * Reports whether a sync for the signed-in account is pending or running and, when no sync runs,
 * the latest stored sync result. It listens for pending and active status changes through
 * ContentResolver only while observed, and builds a new Status on each change.
 */
package ch.slf.whiteriskmobile.components.tour.ui;

import android.accounts.Account;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SyncStatusObserver;

import androidx.lifecycle.LiveData;

import ch.slf.whiteriskmobile.components.tour.persistence.db.TourDatabase;
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.SyncResult;
import ch.slf.whiteriskmobile.components.tour.service.account.AccountUtil;

public class SyncStatusLiveData extends LiveData<SyncStatusLiveData.Status> implements SyncStatusObserver {

    private final Context context;

    /**
     * The handle returned by addStatusChangeListener, which onInactive passes back to unregister
     * the listener.
     */
    private Object handle;

    public SyncStatusLiveData(Context context) {
        this.context = context;
    }

    @Override
    protected void onActive() {
        super.onActive();
        // Nothing is emitted until the first status change arrives after registration.
        handle = ContentResolver.addStatusChangeListener(
                ContentResolver.SYNC_OBSERVER_TYPE_PENDING | ContentResolver.SYNC_OBSERVER_TYPE_ACTIVE,
                this
        );
    }

    @Override
    protected void onInactive() {
        ContentResolver.removeStatusChangeListener(handle);
        super.onInactive();
    }

    @Override
    public void onStatusChanged(int which) {
        // postValue delivers the value on the main thread whichever thread calls this method.
        Account account = AccountUtil.getAccount(context);
        if (account == null) {
            // Without an account, both flags are false and no result is read.
            postValue(new Status(false, false, null));
            return;
        }

        boolean pending = ContentResolver.isSyncPending(account, "ch.slf.whiteriskmobile.tour.provider");
        boolean active = ContentResolver.isSyncActive(account, "ch.slf.whiteriskmobile.tour.provider");
        SyncResult result = null;
        // The latest result is read only when no sync is running, and this database read happens
        // on the calling thread.
        if (!active) {
            result = TourDatabase.getInstance(context)
                    .getSyncResultDao()
                    .readLatest();
        }

        postValue(new Status(pending, active, result));
    }

    /**
     * Holds the two flags and the result. The result is null while a sync is active and when there
     * is no account.
     */
    public static class Status {

        private final SyncResult result;

        private final boolean pending;
        private final boolean active;

        public Status(boolean pending, boolean active, SyncResult result) {
            this.pending = pending;
            this.active = active;
            this.result = result;
        }

        public boolean isPending() {
            return pending;
        }

        public boolean isActive() {
            return active;
        }

        public SyncResult getResult() {
            return result;
        }
    }
}
