/*
 * Constraint block that pins an element to its parent's top and bottom and stretches its height to
 * fill the space between them.
 */
package ch.slf.whiteriskmobile.components.tour.ui.show

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal object SliderConstraints : (ConstrainScope) -> Unit {
    override fun invoke(it: ConstrainScope) {
        it.top.linkTo(it.parent.top)
        it.bottom.linkTo(it.parent.bottom)
        it.height = Dimension.fillToConstraints
    }
}
