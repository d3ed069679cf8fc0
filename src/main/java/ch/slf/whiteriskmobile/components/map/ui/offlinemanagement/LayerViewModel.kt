package ch.slf.whiteriskmobile.components.map.ui.offlinemanagement

import androidx.lifecycle.MutableLiveData
import ch.slf.whiteriskmobile.components.map.service.layer.Layer

/** Helper view model to link layer and its combined estimated memory size. */
data class LayerViewModel(
    val layer: Layer,
    var estimatedMemory: String,
    var running: MutableLiveData<Boolean> = MutableLiveData()
)
