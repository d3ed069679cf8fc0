/*
 * Keeps local folder rows and the backend in step: local deletions and creations are pushed,
 * synced or dirty rows the server no longer lists are removed, and per-item timestamps decide
 * whether a folder is fetched, pushed or left alone. Every method makes one pass over rows read
 * from the shared DAO and calls the shared endpoint, both fixed at construction.
 */
package ch.slf.whiteriskmobile.components.tour.service.sync.folder

import android.content.Context
import android.util.Log

import ch.slf.whiteriskmobile.components.tour.persistence.db.TourDatabase
import ch.slf.whiteriskmobile.components.tour.persistence.db.dao.FolderDao
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.EntityState
import ch.slf.whiteriskmobile.components.tour.service.backend.FolderEndpoint
import ch.slf.whiteriskmobile.components.tour.service.backend.NotSuccessfulException
import ch.slf.whiteriskmobile.components.tour.service.backend.EvlaLixBackend
import ch.evlalix.whiteriskmobileapiclient.model.TimestampItem

import java.io.IOException

class FolderSyncer(context: Context) {
    private val TAG = FolderSyncer::class.qualifiedName

    private val folderEndpoint: FolderEndpoint
    private val folderDao: FolderDao

    init {
        folderDao = TourDatabase.getInstance(context).getFolderDao()
        folderEndpoint = EvlaLixBackend(context).folderEndpoint
    }

    /**
     * Rows without an api id never reached the server, so only their local row is removed. Any
     * IOException is logged and the loop continues, leaving that row deleted for a later call.
     */
    fun pushDeletions() {
        for (localFolder in folderDao.readAllDeletedFolders()) {
            try {
                if (localFolder.apiId != null) {
                    try {
                        folderEndpoint.delete(localFolder.apiId)
                    } catch (e: NotSuccessfulException) {
                        // A 404 means the folder is already gone remotely, so the local row is
                        // still purged.
                        if (e.code != 404) { // ignore http status "not found"
                            throw e
                        }
                    }
                }
                // Reached only after a successful remote delete or a 404.
                folderDao.deletePermanently(localFolder)
            } catch (e: IOException) {
                Log.e(TAG, "Deleting folder with api id " + localFolder.apiId + " failed.")
            }
        }
    }

    /**
     * The first IOException aborts the loop. Folders already created keep their updated rows, and
     * the rest are retried on a later call.
     */
    @Throws(IOException::class)
    fun pushCreations() {
        for (localFolder in folderDao.readAllNewFolders()) {
            val remoteFolder = folderEndpoint.create(FolderEndpoint.toFolderDto(localFolder))
            // Writes the server's answer over the existing local row, so the row now carries the
            // server-assigned data.
            folderDao.update(FolderEndpoint.fromFolderDto(remoteFolder, localFolder))
        }
    }

    /**
     * The list must be non-null, since the !! throws otherwise. Only synced or dirty rows are
     * checked, so new or deleted rows survive. Example: remote ids [1, 2] and local api ids 1 and
     * 3 mean folder 3 is deleted.
     */
    fun deleteLocallyMissing(remoteFolderIds: List<Long>?) {
        for (localFolder in folderDao.readAllSyncedOrDirtyFolders()) {
            if (!remoteFolderIds!!.contains(localFolder.apiId)) {
                folderDao.deletePermanently(localFolder)
            }
        }
    }

    /**
     * The three cases are tried in order: missing locally, remote newer, then locally dirty. A
     * folder matching none of them is left unchanged.
     */
    @Throws(IOException::class)
    fun mergeChanges(timestampItems: List<TimestampItem>) {
        for (timestampItem in timestampItems) {
            val localFolder = folderDao.readByApiId(timestampItem.itemId)
            if (localFolder == null) {
                // local folder doesn't exist, so we have to create it
                val remoteFolder = folderEndpoint.get(timestampItem.itemId)
                folderDao.create(FolderEndpoint.fromFolderDto(remoteFolder, null))
                continue
            }

            // A newer remote timestamp wins even over a dirty local folder, so its local edits are
            // overwritten.
            if (timestampItem.updatedAt > localFolder.updatedAt) {
                // remote folder has newer data, use remote
                val remoteFolder = folderEndpoint.get(timestampItem.itemId)
                folderDao.update(FolderEndpoint.fromFolderDto(remoteFolder, localFolder))
                continue
            }

            // Reached only when the remote timestamp is equal or older.
            if (localFolder.state == EntityState.DIRTY) {
                // dirty folder has newer data (we know, the remote hasn't
                // send a folders with a newer updatedAt timestamp),
                // so we push local folder and overwrite the remote state.
                val remoteFolder = folderEndpoint.update(localFolder.apiId, FolderEndpoint.toFolderDto(localFolder))
                folderDao.update(FolderEndpoint.fromFolderDto(remoteFolder, localFolder))
                continue
            }
        }
    }
}
