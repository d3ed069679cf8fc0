/*
 * Holds the map screen's state as LiveData for the UI and acts as the MapController through which
 * overlays, zoom requests, refreshes and background work reach the map. Construction computes the
 * license-expiry flag and message once and subscribes to layer-configuration changes to re-read
 * whether the selected map's database is up to date. onCleared disposes that subscription.
 * Background work runs through taskHandler, whose start and done callbacks feed asyncTaskRunning,
 * which ProgressBarLiveData merges with downloadProgress into the progress bar value. Refreshes
 * and zoom requests are passed on as trigger or event LiveData for the map view to observe.
 */
package ch.slf.whiteriskmobile.components.map.ui.map

import android.app.Application
import android.content.Context
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import ch.slf.whiteriskmobile.R
import ch.slf.whiteriskmobile.components.map.service.MapService
import ch.slf.whiteriskmobile.components.map.service.MapSettings
import ch.slf.whiteriskmobile.components.map.service.EvlaLixMap
import ch.slf.whiteriskmobile.components.map.service.map.WRMap
import ch.slf.whiteriskmobile.components.map.ui.map.overlay.Overlay
import ch.slf.whiteriskmobile.components.map.ui.offlinemanagement.OfflineManagementActivity
import ch.slf.whiteriskmobile.components.tour.service.LayerVisibilityService
import ch.slf.whiteriskmobile.components.tour.service.license.LicenseService
import ch.slf.whiteriskmobile.core.lifecycle.EventLiveData
import ch.slf.whiteriskmobile.core.lifecycle.ListLiveData
import ch.slf.whiteriskmobile.core.lifecycle.EvlaLixViewModel
import com.esri.arcgisruntime.geometry.Envelope
import com.esri.arcgisruntime.geometry.Point
import io.reactivex.disposables.CompositeDisposable

class MapViewModel(application: Application) : EvlaLixViewModel(application), MapController {
    /**
     * Shared layer-configuration stream; both the attribution text and the up-to-date check in
     * init are derived from it.
     */
    val mapConfig = LayerVisibilityService.onLayerVisibilityChange

    /**
     * Keeps the mapConfig subscription so onCleared can end it.
     */
    private val compositeDisposable = CompositeDisposable()

    private val attribution = AttributionLiveData(mapConfig)

    val dynamicOverlays = ListLiveData<Overlay>()

    override val visibleArea = MutableLiveData<Envelope>()
    override val unitsPerDensityIndependentPixel = MutableLiveData<Double?>()

    /**
     * Starts as true; init replaces it once with a LiveData that follows the selected map's
     * databaseUpToDate whenever the selected map changes.
     */
    var displayedMapUpToDate: LiveData<Boolean> = MutableLiveData(true)
    /**
     * Derived from visibleArea; fullscreenChanged also feeds it the fullscreen state.
     */
    internal val instantDownloadAvailable =
        InstantDownloadAvailableLiveData(application, visibleArea)

    private val instantDownloadShowCaseAvailable = MutableLiveData<Boolean>()

    val downloadProgress = MutableLiveData<Int>()
    private val asyncTaskRunning = MutableLiveData<Boolean>()
    /**
     * Combines download progress with the running flag that taskHandler's callbacks maintain.
     */
    private val progressBarValue = ProgressBarLiveData(downloadProgress, asyncTaskRunning)

    /**
     * The selected map; both triggers fire on refresh() and refreshOverlays(), and when its data
     * changes.
     */
    private val selectedWrMap = MutableLiveData<WRMap>()
    internal val refreshMapTrigger = RefreshMapTriggerLiveData(selectedWrMap)
    internal val refreshOverlaysTrigger = RefreshMapTriggerLiveData(selectedWrMap)

    val requestedVisiblePoint = EventLiveData<Point>()
    val requestedVisibleRegion = EventLiveData<Envelope>()

    private val licenseExpiring = MutableLiveData<Boolean>()
    private val licenseExpiringMessage = MutableLiveData<String>()

    private val mapButtonsVisible = MutableLiveData(true)

    val globalLayerOpacity = MutableLiveData<Int?>(null)

    val loadingProgressVisible = MutableLiveData(false)

    /**
     * postValue lets these callbacks be invoked from any thread.
     */
    private val taskHandler = AsyncTaskHandler(object : AsyncTaskHandler.Callback {
        override fun onWorkStart() {
            asyncTaskRunning.postValue(true)
        }

        override fun onWorkDone() {
            asyncTaskRunning.postValue(false)
        }

    })


    init {
        // Runs only once, so the license flag and message reflect the state when the model was
        // created.
        refreshPlanInformation(application)
        displayedMapUpToDate =
            selectedWrMap.switchMap { it.databaseUpToDate }
        compositeDisposable.add(mapConfig.subscribe { selectedWrMap.postValue(MapService.instance.getMap(application, it.selectedMap)) })
    }

    fun getInstantDownloadAvailable(): LiveData<Boolean> = instantDownloadAvailable
    fun getInstantDownloadShowcaseAvailable(): LiveData<Boolean> = instantDownloadShowCaseAvailable
    fun getAttribution(): LiveData<String> = attribution
    fun getProgressBarValue(): LiveData<Int> = progressBarValue;
    fun getLicenseExpiring(): LiveData<Boolean> = licenseExpiring
    fun getLicenseExpiringMessage(): LiveData<String> = licenseExpiringMessage


    override fun onCleared() {
        super.onCleared()
        compositeDisposable.dispose()
    }

    fun currentWrMap(): WRMap {
        // Reads the current layer config on every call instead of caching the map, so it follows
        // changeMap at once.
        val selectedMap = LayerVisibilityService.getLayerConfig(getApplication()).selectedMap
        return MapService.instance.getMap(getApplication(), selectedMap)
    }

    private fun refreshPlanInformation(context: Context) {
        // The flag is always posted, but the message only when expiring, so otherwise it stays
        // unset.
        licenseExpiring.postValue(LicenseService.isExpiring(context))
        if (LicenseService.isExpiring(context)) {
            val daysUntilExpiry = LicenseService.getDaysUntilExpiry(context)
            // For example, -3 days gives the expired text, 1 the singular format, and 0 or 5 the
            // plural format.
            val msg = if (daysUntilExpiry < 0) {
                context.getString(R.string.map_fragment_license_expired)
            } else if (daysUntilExpiry == 1) {
                String.format(context.getString(R.string.map_fragment_license_expiring), daysUntilExpiry)
            } else {
                String.format(context.getString(R.string.map_fragment_license_expiring_plural), daysUntilExpiry)
            }
            licenseExpiringMessage.postValue(msg)
        }

    }

    fun changeMap(mapDefinition: EvlaLixMap) {
        LayerVisibilityService.changeSelectedMap(getApplication(), mapDefinition)
    }

    override fun addOverlay(overlay: Overlay) {
        dynamicOverlays.add(overlay)
    }

    override fun removeOverlay(overlay: Overlay) {
        dynamicOverlays.remove(overlay)
    }

    fun triggerMapCompletion() {
        // Running on taskHandler marks asyncTaskRunning during completion, so the progress bar
        // reflects it.
        taskHandler.execute {
            currentWrMap().complete(getApplication())
        }
    }

    override fun execute(runnable: Runnable) {
        taskHandler.execute(runnable)
    }

    fun onClickInstantDownload(view: View) {
        // Starting a download clears the stored showcase request, just as closing the showcase
        // does.
        MapSettings.setInstantDownloadShowcaseRequested(getApplication(), false)
        OfflineManagementActivity.launch(
            view.context,
            currentWrMap().definition,
            visibleArea.value
        )
    }


    fun onClickCloseDownloadShowcase(view: View? = null) {
        MapSettings.setInstantDownloadShowcaseRequested(getApplication(), false)
        // Uses setValue, so this must be called on the main thread.
        instantDownloadShowCaseAvailable.value = false
    }

    override fun zoomTo(region: Envelope) {
        requestedVisibleRegion.postEvent(region)
    }

    override fun zoomTo(point: Point) {
        requestedVisiblePoint.sendEvent(point)

    }

    override fun refresh() {
        // Each call posts a new version, so repeated refreshes still reach observers.
        this.refreshMapTrigger.postRefresh()
    }

    override fun refreshOverlays() {
        this.refreshOverlaysTrigger.postRefresh()
    }

    fun fullscreenChanged(fullscreen: Boolean) {
        instantDownloadAvailable.fullscreen = fullscreen
        // Uses setValue, so this must run on the main thread.
        mapButtonsVisible.value = !fullscreen
    }

    companion object {
        private const val TAG = "MapViewModel"

    }
}
