/*
 * Writes each new tour name into the shared name state; empty input is stored as given.
 */
package ch.slf.whiteriskmobile.components.tour.ui.show

import androidx.compose.runtime.MutableState

private class TourNameChangeAction(
    private val tourNameState: MutableState<String>
) : Function1<String, Unit> {
    override fun invoke(name: String) {
        tourNameState.value = name
    }
}
