/*
 * Implements the merge steps for the items of one local tour on top of a content provider. It
 * reads the api ids of the tour's existing rows, inserts and updates rows built from remote items,
 * and deletes rows by api id. Subclasses name the table URI and the api id column, give the query
 * that limits rows to the tour, and say how to read an item's api id and build its content values.
 */
package ch.slf.whiteriskmobile.components.tour.service.sync.tour;

import android.content.ContentProviderClient;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

abstract class TourItemCollectionMerger<T_REMOTE> extends CollectionMerger<T_REMOTE> {

    private final ContentProviderClient provider;
    private final long localTourId;

    public TourItemCollectionMerger(ContentProviderClient provider, long localTourId) {
        this.provider = provider;
        this.localTourId = localTourId;
    }

    abstract Uri getUri();

    /**
     * The query must contain exactly one ? placeholder, which getLocalIds fills with the local
     * tour id.
     */
    abstract String getLocalSelectionQuery();

    abstract String getApiIdField();

    abstract long getApiId(T_REMOTE remoteItem);

    abstract ContentValues buildContentValues(long tourId, T_REMOTE remoteItem);

    @Override
    Set<Long> getLocalIds() throws RemoteException {
        String selection = getLocalSelectionQuery();
        String[] selectionArgs = {String.valueOf(localTourId)};
        // A null cursor from the provider fails at once with a NullPointerException instead of
        // being read as an empty tour.
        Cursor cursor = Objects.requireNonNull(provider.query(getUri(), new String[]{getApiIdField()}, selection, selectionArgs, null));

        Set<Long> apiIdSet = new HashSet<>();
        while (cursor.moveToNext()) {
            apiIdSet.add(cursor.getLong(cursor.getColumnIndex(getApiIdField())));
        }
        cursor.close();

        return apiIdSet;
    }

    @Override
    protected void create(T_REMOTE remoteItem) throws RemoteException {
        provider.insert(getUri(), buildContentValues(localTourId, remoteItem));
    }

    @Override
    protected void update(T_REMOTE remoteItem) throws RemoteException {
        // Update and delete match on the api id alone, without the tour filter that getLocalIds
        // uses for reading.
        String selection = getApiIdField() + " = ?";
        String[] selectionArgs = {String.valueOf(getApiId(remoteItem))};
        provider.update(
                getUri(),
                buildContentValues(localTourId, remoteItem),
                selection,
                selectionArgs
        );
    }

    @Override
    void delete(long apiId) throws RemoteException {
        provider.delete(getUri(), getApiIdField() + " = ?", new String[]{String.valueOf(apiId)});
    }
}
