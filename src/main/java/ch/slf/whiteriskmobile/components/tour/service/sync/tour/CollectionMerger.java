/*
 * Reconciles a local set of items with a remote set keyed by api id. Local ids missing remotely
 * are deleted, remote items already present locally are updated, and the rest are created.
 * Subclasses supply both id sets and the three write operations, and merge runs deletes before
 * creates and updates.
 */
package ch.slf.whiteriskmobile.components.tour.service.sync.tour;

import android.os.RemoteException;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

abstract class CollectionMerger<T_REMOTE> {

    public void merge() throws RemoteException {
        Set<Long> localIds = getLocalIds();
        Map<Long, T_REMOTE> remoteItems = getRemoteItems();

        // Copying keeps localIds intact for the create-or-update check below. For example, local
        // {1,2,3} and remote {2,4} delete 1 and 3, update 2 and create 4.
        Set<Long> toDelete = new HashSet<>(localIds);
        toDelete.removeAll(remoteItems.keySet());
        for (Long apiId : toDelete) {
            // Null ids are skipped here and in the loop below, because delete and the long
            // unboxing both need a value.
            if (apiId == null) {
                continue;
            }

            delete(apiId);
        }
        for (Map.Entry<Long, T_REMOTE> remoteItem : remoteItems.entrySet()) {
            if (remoteItem.getKey() == null) {
                continue;
            }

            long apiId = remoteItem.getKey();
            T_REMOTE value = remoteItem.getValue();
            if (localIds.contains(apiId)) {
                update(value);
            } else {
                create(value);
            }
        }
    }

    abstract Set<Long> getLocalIds() throws RemoteException;

    abstract Map<Long, T_REMOTE> getRemoteItems();

    abstract void delete(long apiId) throws RemoteException;

    protected abstract void create(T_REMOTE remoteItem) throws RemoteException;

    protected abstract void update(T_REMOTE remoteItem) throws RemoteException;
}
