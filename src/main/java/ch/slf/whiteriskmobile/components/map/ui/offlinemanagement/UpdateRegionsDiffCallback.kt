package ch.slf.whiteriskmobile.components.map.ui.offlinemanagement

import androidx.recyclerview.widget.DiffUtil

/** Rows are the same layer when their technical names match; the row changed when any value differs. */
class UpdateRegionsDiffCallback : DiffUtil.ItemCallback<LayerViewModel>() {
    override fun areItemsTheSame(oldItem: LayerViewModel, newItem: LayerViewModel) =
        oldItem.layer.definition.technicalName == newItem.layer.definition.technicalName

    override fun areContentsTheSame(oldItem: LayerViewModel, newItem: LayerViewModel) = oldItem == newItem
}
