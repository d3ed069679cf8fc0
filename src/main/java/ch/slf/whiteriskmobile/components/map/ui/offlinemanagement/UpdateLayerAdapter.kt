/*
 * Shows LayerViewModel items in a RecyclerView and compares submitted lists with
 * UpdateRegionsDiffCallback. Each row inflates a LayerListItemBinding, receives its view model and
 * the shared UpdateLayerListener, and is bound again whenever it is reused for another position.
 */
package ch.slf.whiteriskmobile.components.map.ui.offlinemanagement

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ch.slf.whiteriskmobile.databinding.LayerListItemBinding

/** Adapter to apply view model to list item. */
class UpdateLayerAdapter(val clickListener: UpdateLayerListener)
    : ListAdapter<LayerViewModel, UpdateLayerAdapter.ViewHolder>(UpdateRegionsDiffCallback()){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.from(parent)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position), clickListener)
    }

    class ViewHolder private constructor(val binding: LayerListItemBinding)
        : RecyclerView.ViewHolder(binding.root){

        fun bind(layerViewModel: LayerViewModel, clickListener: UpdateLayerListener) {
            binding.apply {
                this.layerViewModel = layerViewModel
                // The memory text is also set directly on the view, besides being available to the
                // layout through layerViewModel.
                estimatedMemory.text = layerViewModel.estimatedMemory
                this.clickListener = clickListener
                // Applies the bindings now instead of on the next frame, so a reused row never
                // briefly shows the previous item's values.
                executePendingBindings()
            }
        }

        companion object {
            fun from(parent: ViewGroup): ViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                // Passing false lets the RecyclerView attach the row itself.
                val binding = LayerListItemBinding.inflate(layoutInflater, parent, false)

                return ViewHolder(binding)
            }
        }
    }
}
