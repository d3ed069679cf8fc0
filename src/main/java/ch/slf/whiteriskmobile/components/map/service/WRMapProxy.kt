/*
 * Stands in for a WRMap and forwards every call to a real map that it builds lazily through
 * WRMapFactory on first use. The first delegated call, or delete, creates the map from
 * mapDefinition, resolving each baselayer and overlay definition into a layer through MapService.
 * The two LiveData values are SwitchableLiveData whose source is repointed at the current map each
 * time one is created, so observers keep the same object across map recreation. delete and map
 * creation are synchronized on the proxy, so concurrent callers share one real map.
 */
package ch.slf.whiteriskmobile.components.map.service

import android.content.Context

import androidx.lifecycle.LiveData

import ch.slf.whiteriskmobile.components.map.service.layer.Layer
import ch.slf.whiteriskmobile.components.map.service.map.WRMap
import ch.slf.whiteriskmobile.components.map.service.map.WRMapFactory
import ch.slf.whiteriskmobile.components.map.ui.offlinemanagement.DownloadRegion
import ch.slf.whiteriskmobile.core.common.Callback
import ch.slf.whiteriskmobile.core.lifecycle.SwitchableLiveData

import com.esri.arcgisruntime.geometry.Envelope

class WRMapProxy(context: Context, private val mapDefinition: EvlaLixMap) : WRMap {

    /**
     * Keeps only the application-wide context, not whichever context created the proxy, because
     * the proxy holds it for as long as it lives.
     */
    private val context = context.applicationContext

    /**
     * Null until the first delegated call and briefly during delete; read only through
     * getActualMap.
     */
    private var actualMap: WRMap? = null

    private val lastDataChangeLive = SwitchableLiveData<Long>()
    private val memoryUsageLive = SwitchableLiveData<Long>()

    override fun getDefinition(): EvlaLixMap {
        return getActualMap().definition
    }

    override fun getBaselayer() = getActualMap().baselayer

    override fun getOverlays() = getActualMap().overlays

    override fun getOfflineOverlays() = getActualMap().offlineOverlays

    override fun getOnlineOverlays() = getActualMap().onlineOverlays

    override fun getFeatureOverlays() = getActualMap().featureOverlays

    override fun getDatabaseUpToDate() = getActualMap().databaseUpToDate

    override fun getOutdatedLayers(context: Context) = getActualMap().getOutdatedLayers(context)

    override fun getOutdatedRegions(context: Context) = getActualMap().getOutdatedRegions(context)

    override fun updateOutdatedLayer(context: Context, layer: Layer) {
        getActualMap().updateOutdatedLayer(context, layer)
    }

    override fun updateAllOutdatedLayers(context: Context) {
        getActualMap().updateAllOutdatedLayers(context)
    }

    /**
     * Does not force map creation, so observers receive nothing until some other call has created
     * the real map and switched the source.
     */
    override fun getLastDataChange(): LiveData<Long> = lastDataChangeLive

    override fun loadDetail(context: Context, region: Envelope) {
        getActualMap().loadDetail(context, region)
    }

    override fun loadDownloadRegion(context: Context, downloadRegion: DownloadRegion) {
        getActualMap().loadDownloadRegion(context, downloadRegion)
    }

    override fun estimateMemoryUsageForDetail(region: Envelope) =
        getActualMap().estimateMemoryUsageForDetail(region)

    override fun estimateMemoryUsageForRegion(downloadRegion: DownloadRegion) =
        getActualMap().estimateMemoryUsageForRegion(downloadRegion)

    override fun deleteDetail(region: Envelope) {
        getActualMap().deleteDetail(region)
    }

    override fun deleteDownloadRegion(downloadRegion: DownloadRegion) {
        getActualMap().deleteDownloadRegion(downloadRegion)
    }

    override fun hasPendingTiles() = getActualMap().hasPendingTiles()

    override fun checkCompletion(completeCallback: Callback<Boolean>?) {
        getActualMap().checkCompletion(completeCallback)
    }

    override fun complete(context: Context) {
        getActualMap().complete(context)
    }

    override fun isRegionAvailable(region: Envelope): Boolean {
        return getActualMap().isRegionAvailable(region)
    }

    override fun getMemoryUsage(): LiveData<Long> {
        return memoryUsageLive
    }

    // deletes the current map and immediately creates a fresh one
    @Synchronized
    override fun delete() {
        val actualMap = getActualMap()
        // Cleared before the old map is deleted so that the following getActualMap call builds a
        // new map instead of returning the deleted one.
        this.actualMap = null
        actualMap.delete()
        // Rebuilding right away also repoints both LiveData sources at the new map, so observers
        // are not left attached to the deleted one.
        getActualMap()
    }

    @Synchronized
    private fun getActualMap() : WRMap {
        // Map creation and source switching happen only here, once per null field; being
        // synchronized, two first callers cannot build two maps.
        if (actualMap == null) {
            val map = WRMapFactory.createMap(
                mapDefinition,
                MapService.instance.getLayer(context, mapDefinition.baselayer),
                createLayers(mapDefinition.offlineOverlays.values.toTypedArray()),
                createLayers(mapDefinition.onlineOverlays.values.toTypedArray()),
                createLayers(mapDefinition.featureOverlays.values.toTypedArray()),
                createLayers(mapDefinition.overlays.values.toTypedArray())
            )
            actualMap = map

            lastDataChangeLive.switchSource(map!!.lastDataChange)
            memoryUsageLive.switchSource(actualMap!!.memoryUsage)
        }

        return actualMap!!
    }

    private fun createLayers(overlayDefinitions: Array<LayerDefinition>) =
        Array(overlayDefinitions.size) {
            MapService.instance.getLayer(context, overlayDefinitions[it])
        }
}
