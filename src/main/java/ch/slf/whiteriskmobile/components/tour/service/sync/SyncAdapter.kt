/*
 * Runs one background sync of tour data between the local database and the backend, then records
 * the outcome and notifies listeners. onPerformSync refreshes the user and the map-layer versions
 * (through the provider, on to LayerVersionService), pushes local deletions and
 * creations, fetches the backend's current item lists, removes local items the backend no longer
 * has, merges backend changes and loads missing danger sections, always in that order. Any
 * exception skips the remaining steps and marks the run as failed. The companion lets callers
 * request a sync, listen for finished syncs and run code while syncing is switched off.
 */
package ch.slf.whiteriskmobile.components.tour.service.sync

import android.accounts.Account
import android.content.AbstractThreadedSyncAdapter
import android.content.ContentProviderClient
import android.content.ContentResolver
import android.content.Context
import android.content.SyncResult
import android.os.Bundle
import android.util.Log

import ch.slf.whiteriskmobile.components.tour.persistence.db.TourDatabase
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.SyncResult as DbSyncResult
import ch.slf.whiteriskmobile.components.tour.service.account.AccountUtil
import ch.slf.whiteriskmobile.components.tour.service.backend.EvlaLixBackend
import ch.slf.whiteriskmobile.components.tour.service.sync.crux.CruxSyncer
import ch.slf.whiteriskmobile.components.tour.service.sync.dangersection.DangerSectionSyncer
import ch.slf.whiteriskmobile.components.tour.service.sync.folder.FolderSyncer
import ch.slf.whiteriskmobile.components.tour.service.sync.maplayer.profile.MaplayerSyncer
import ch.slf.whiteriskmobile.components.tour.service.sync.participant.ParticipantSyncer
import ch.slf.whiteriskmobile.components.tour.service.sync.profile.UserSyncer
import ch.slf.whiteriskmobile.components.tour.service.sync.route.RouteSyncer
import ch.slf.whiteriskmobile.components.tour.service.sync.tour.TourSyncer
import ch.slf.whiteriskmobile.core.common.Callback
import ch.slf.whiteriskmobile.core.crashreporting.CrashReporting
import ch.evlalix.whiteriskmobileapiclient.model.ResourceCategoryTimestamps.CategoryEnum

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

import org.threeten.bp.OffsetDateTime

/**
 * JvmOverloads adds a constructor without allowParallelSyncs, which then defaults to false.
 */
class SyncAdapter @JvmOverloads constructor(context: Context, autoInitialize: Boolean, allowParallelSyncs: Boolean = false) :
        AbstractThreadedSyncAdapter(context, autoInitialize, allowParallelSyncs) {

    override fun onPerformSync(account: Account, extras: Bundle, authority: String, provider: ContentProviderClient, syncResult: SyncResult) {
        // Start and end times bracket the whole run, failures included, and are stored in the sync
        // record.
        val start = OffsetDateTime.now()

        // 0 = success, 1 = failed
        val success = try {
            val backend = EvlaLixBackend(context)
            val userSyncer = UserSyncer(context)
            val folderSyncer = FolderSyncer(context)
            val tourSyncer = TourSyncer(context)
            val routeSyncer = RouteSyncer(context)
            val cruxSyncer = CruxSyncer(context)
            val participantSyncer = ParticipantSyncer(context)
            // All syncers share this context; below, participants, cruxes and routes are deleted
            // before their parents and created after them.
            val dangerSectionSyncer = DangerSectionSyncer(context)

            // Sync user details first
            userSyncer.syncUser()
            MaplayerSyncer(context, provider).pull()

            // Push deletions to backend
            participantSyncer.pushDeletions()
            cruxSyncer.pushDeletions()
            routeSyncer.pushDeletions()
            folderSyncer.pushDeletions()
            tourSyncer.pushDeletions()

            // Push insertions to backend, folders and tours before their children
            folderSyncer.pushCreations()
            tourSyncer.pushCreations()
            routeSyncer.pushCreations()
            cruxSyncer.pushCreations()
            participantSyncer.pushCreations()

            // One backend call returns the current item lists per category; categories other than
            // folders and tours are ignored below.
            val changes = backend.timestampsEndpoint.timestamps
            val folderItems = changes.firstOrNull { it.category == CategoryEnum.FOLDERS }
            val tourItems = changes.firstOrNull { it.category == CategoryEnum.TOURS }

            // Find objects, which are no longer present on the backend and delete them locally
            val folderIds = folderItems?.items?.map { it.itemId }
            // If a category is missing from the response, its id list and every list derived from
            // it are null rather than empty.
            val tourIds = tourItems?.items?.map { it.itemId }

            // Route, crux and participant ids are nested inside each tour item and are flattened
            // into single lists across all tours.
            val routeIds = tourItems?.items?.flatMap { item -> item.routes.map { it.itemId } }
            val cruxIds = tourItems?.items?.flatMap { item -> item.cruxes.map { it.itemId } }
            val participantIds = tourItems?.items?.flatMap { item -> item.participants.map { it.itemId } }

            // Local removal runs children first, the reverse of the creation order.
            participantSyncer.deleteLocallyMissing(participantIds)
            cruxSyncer.deleteLocallyMissing(cruxIds)
            routeSyncer.deleteLocallyMissing(routeIds)
            tourSyncer.deleteLocallyMissing(tourIds)
            folderSyncer.deleteLocallyMissing(folderIds)

            val syncStart = System.currentTimeMillis()

            Log.i(TAG, "SYNC:: Sync starting...")

            changes.forEach {
                when(it.category) {
                    // items!! throws if a category arrives without items; the exception is caught
                    // below and the run is stored as failed.
                    CategoryEnum.FOLDERS -> folderSyncer.mergeChanges(it.items!!)
                    CategoryEnum.TOURS -> {
                        tourSyncer.mergeChanges(it.items!!)
                        routeSyncer.mergeChanges(it.items!!)
                        cruxSyncer.mergeChanges(it.items!!)
                        participantSyncer.mergeChanges(it.items!!)
                    }
                    else -> {}
                }
            }

            val syncEnd = System.currentTimeMillis()

            // Integer division truncates, so a merge taking 1999 ms is logged as 1s.
            Log.i(TAG, "SYNC:: Sync took ${(syncEnd - syncStart) / 1000}s")

            // Load missing danger sections
            dangerSectionSyncer.loadMissingDangerSections()

            0

        } catch (e: Exception) {
            // Every failed run is both reported here and recorded in the database below.
            CrashReporting.log(e)
            Log.w(TAG, "Sync - failed", e)

            1
        }

        val end = OffsetDateTime.now()

        // The force flag is read from the "force" extra and is false when that extra is absent.
        val result = DbSyncResult(
                0L,
                start,
                end,
                extras.getBoolean("force", false),
                success
        )

        // The record is written after every run, successful or not, before listeners are told.
        TourDatabase.getInstance(context).syncResultDao.create(result)

        // Dispatch the onSyncFinished event to all listeners
        onSyncFinishedSubject.onNext(Unit)
    }

    override fun onSyncCanceled() {
        Log.w(TAG, "Sync was cancelled")
    }

    companion object {
        private const val TAG = "SyncAdapter"

        /**
         * This event signals the completion of an sync. UI classes should listen for this event to update themselves, if
         * sync data could be displayed. Like loading the tour info
         */
        private val onSyncFinishedSubject: BehaviorSubject<Unit> = BehaviorSubject.create()
        /**
         * Exposed as a plain Observable so only this class can emit; as a BehaviorSubject it
         * replays the last finish event, so a subscriber that joins after any finished sync
         * receives one event at once.
         */
        val onSyncFinished: Observable<Unit> = onSyncFinishedSubject

        @JvmStatic
        fun requestSync(context: Context, force: Boolean) {
            // Marked manual when forced (SYNC_EXTRAS_MANUAL is the "force" extra that onPerformSync
            // records) and expedited, so the request is queued ahead of other syncs.
            val settings = Bundle()
            settings.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, force)
            settings.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true)
            ContentResolver.requestSync(AccountUtil.getAccount(context), "ch.slf.whiteriskmobile.tour.provider", settings)
        }

        /**
         * Cancels running syncs and pauses future ones while the callback runs, then re-enables them
         */
        @JvmStatic
        fun runCallbackWithoutSync(context: Context, callback: Callback<Void>) {
            // Running syncs are cancelled first, then the account is made non-syncable so none
            // starts during the callback; syncability is set back to 1 afterwards.
            cancelAllSyncs()
            disableSync(context)
            try {
                callback.execute(null)
            } finally {
                enableSync(context)
            }
        }

        /**
         * Null account and authority cancel syncs for every account and authority.
         */
        private fun cancelAllSyncs() = ContentResolver.cancelSync(null, null)

        @JvmStatic
        private fun disableSync(context: Context) {
            // Without an account there is nothing to switch, so this and enableSync do nothing.
            AccountUtil.getAccount(context)?.let {
                ContentResolver.setIsSyncable(it, "ch.slf.whiteriskmobile.tour.provider", 0)
            }
        }

        @JvmStatic
        private fun enableSync(context: Context) {
            AccountUtil.getAccount(context)?.let {
                ContentResolver.setIsSyncable(it, "ch.slf.whiteriskmobile.tour.provider", 1)
            }
        }
    }
}
