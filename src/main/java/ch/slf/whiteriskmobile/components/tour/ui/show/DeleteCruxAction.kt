/*
 * Zero-argument callback that passes the crux captured at construction to the supplied deletion
 * handler.
 */
package ch.slf.whiteriskmobile.components.tour.ui.show

import ch.slf.whiteriskmobile.components.tour.persistence.db.model.Crux

internal class DeleteCruxAction(
    private val onCruxDeleted: (Crux) -> Unit,
    private val crux: Crux
) : () -> Unit {
    override fun invoke() {
        onCruxDeleted(crux)
    }
}
