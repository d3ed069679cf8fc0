/*
 * Emits an ever-increasing version number so every refresh request reaches observers as a new
 * value, and also when a supplied map's lastDataChange becomes non-zero.
 */
package ch.slf.whiteriskmobile.components.map.ui.map

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.switchMap
import ch.slf.whiteriskmobile.components.map.service.map.WRMap

class RefreshMapTriggerLiveData(map: LiveData<WRMap>?) : MediatorLiveData<Int?>() {
    private var version = 0

    init {
        map?.let {
            val data = it.switchMap { newValue ->
                newValue?.lastDataChange
            }
            addSource(data) {
                if (it != null && it != 0L) {
                    //TODO check if any displayed layer is affected
                    triggerRefresh()
                }
            }
        }
    }

    fun triggerRefresh() {
        value = ++version
    }

    /**
     * postValue works from any thread, but several posts before the main thread runs merge into
     * the latest version.
     */
    fun postRefresh() {
        postValue(++version)
    }

}
