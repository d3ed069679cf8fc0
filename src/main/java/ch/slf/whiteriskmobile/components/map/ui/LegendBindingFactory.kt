/*
 * Inflates a legend layout through data binding and gives it the legend tool's view model. It is
 * packaged as a function object with the inflate-style signature, so it can be passed wherever
 * such a factory is expected.
 */
package ch.slf.whiteriskmobile.components.map.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import ch.slf.whiteriskmobile.components.map.ui.map.LegendToolViewModel

private class LegendBindingFactory(
    private val legendResourceId: Int,
    private val legendToolViewModel: LegendToolViewModel
) : (LayoutInflater, ViewGroup, Boolean) -> ViewDataBinding {

    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean
    ): ViewDataBinding {
        // apply returns the same binding after the variable is set, so the view model is already
        // attached when the caller gets it.
        return DataBindingUtil.inflate<ViewDataBinding>(
            inflater,
            legendResourceId,
            parent,
            attachToParent
        ).apply {
            // Binding variable id of the legend's view model
            setVariable(5, legendToolViewModel)
        }
    }
}
