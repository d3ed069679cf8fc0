/*
 * Hosts the sync adapter for the system to bind to, creating a single adapter per process under a
 * lock and handing out its binder.
 */
package ch.slf.whiteriskmobile.components.tour.service.sync

import android.app.Service
import android.content.Intent
import android.os.IBinder

class SyncService : Service() {

    override fun onCreate() {
        // The adapter is static, so later onCreate calls reuse it.
        synchronized(syncAdapterLock) {
            if (syncAdapter == null) {
                syncAdapter = SyncAdapter(applicationContext, true)
            }
        }
    }

    override fun onBind(intent: Intent): IBinder {
        return syncAdapter?.syncAdapterBinder ?: throw IllegalStateException()
    }

    companion object {
        private var syncAdapter: SyncAdapter? = null
        private val syncAdapterLock = Any()
    }
}
