/*
 * Wraps a lambda so layouts can pass a row's LayerViewModel to onClick.
 */
package ch.slf.whiteriskmobile.components.map.ui.offlinemanagement

/** Custom update layer listener forwarding click events. */
class UpdateLayerListener(val clickListener: (layerViewModel: LayerViewModel) -> Unit) {
    fun onClick(layerViewModel: LayerViewModel) = clickListener(layerViewModel)
}
