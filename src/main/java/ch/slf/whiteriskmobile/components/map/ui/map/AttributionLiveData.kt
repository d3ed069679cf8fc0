package ch.slf.whiteriskmobile.components.map.ui.map

import androidx.lifecycle.LiveData
import ch.slf.whiteriskmobile.components.tour.service.LayerVisibility
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/**
 * The attribution line of what the map shows: the selected map's base layer and its visible
 * overlays, each source named once. Follows the layer configuration while observed.
 */
class AttributionLiveData(private val mapConfig: Observable<LayerVisibility>) : LiveData<String>() {
    private var disposable: Disposable? = null

    override fun onActive() {
        disposable = mapConfig.subscribe { postValue(attribution(it)) }
    }

    override fun onInactive() {
        disposable?.dispose()
    }

    private fun attribution(visibility: LayerVisibility): String {
        val map = visibility.selectedMap
        val overlays = visibility.layerConfigs.filter { it.isVisible }.mapNotNull { map.overlays[it.category] }
        return "© " + (listOf(map.baselayer) + overlays).map { it.attribution }.distinct().joinToString(", ")
    }
}
