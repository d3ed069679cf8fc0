/*
 * Fragment that inflates a layout and fills its ComposeView with the tour details UI under the app
 * theme. It turns the location LiveData into Compose state and passes it, along with the shared
 * view model, to TourDetailsComponent. It also reports each layout of the content through the
 * supplied callback.
 */
package ch.slf.whiteriskmobile.components.tour.ui.show

import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import ch.slf.whiteriskmobile.R
import ch.slf.whiteriskmobile.compose.theme.EvlaLixTheme

class TourDetailsFragment(
    val viewModel: SelectedTourViewModel,
    val location: LiveData<Location>,
    val onGloballyPositioned: () -> Unit) : Fragment() {

    @ExperimentalAnimationApi
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_tour_details, container, false)

        view.findViewById<ComposeView>(R.id.tour_details_compose_view).setContent {
            EvlaLixTheme {
                // The value is null until the LiveData first emits, so TourDetailsComponent
                // receives a nullable location. Each new fix triggers recomposition.
                val location by location.observeAsState()
                // onGloballyPositioned runs after every layout pass of this column, not only the
                // first one, so the callback can fire many times.
                Column(modifier = Modifier.onGloballyPositioned { onGloballyPositioned() }) {
                    TourDetailsComponent(viewModel, location)
                }
            }
        }

        return view
    }
}
