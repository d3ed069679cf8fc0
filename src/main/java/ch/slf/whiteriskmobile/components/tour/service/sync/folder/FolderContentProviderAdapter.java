/*
 * Inserts a folder received during sync into the local folder table through a content provider
 * client, then logs the insert. The SyncResult is stored alongside the client, but create does not
 * touch it.
 */
package ch.slf.whiteriskmobile.components.tour.service.sync.folder;

import android.content.ContentProviderClient;
import android.content.ContentValues;
import android.content.SyncResult;
import android.os.RemoteException;
import android.util.Log;

import ch.slf.whiteriskmobile.components.tour.persistence.db.contract.FolderContract;
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.EntityState;
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.Folder;

import java.util.Locale;

public class FolderContentProviderAdapter {

    private static final String TAG = FolderContentProviderAdapter.class.getSimpleName();

    private final ContentProviderClient provider;
    private final SyncResult syncResult;

    public FolderContentProviderAdapter(ContentProviderClient provider, SyncResult syncResult) {
        this.provider = provider;
        this.syncResult = syncResult;
    }

    /**
     * The folder type must be non-null because getValue is called on it. The row comes from the
     * backend, so it is always stored in state SYNCED, whatever the folder carries, and provider
     * exceptions propagate to the caller.
     */
    public void create(Folder folder) throws RemoteException {
        ContentValues contentValues = new ContentValues();
        contentValues.put("state", EntityState.SYNCED.toString());
        contentValues.put("api_id", folder.getApiId());
        contentValues.put("folder_type", folder.getFolderType().getValue());
        contentValues.put("name", folder.getName());
        contentValues.put("updated_at", folder.getUpdatedAt());
        provider.insert(FolderContract.URI, contentValues);

        // Locale.UK keeps the number formatting the same regardless of the device locale.
        Log.d(TAG, String.format(Locale.UK, "Folder '%s' (%d) created", folder.getName(), folder.getApiId()));
    }
}
