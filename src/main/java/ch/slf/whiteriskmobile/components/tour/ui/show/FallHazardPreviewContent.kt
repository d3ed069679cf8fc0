/*
 * No-op zero-argument callback. Calling it does nothing at all.
 */
package ch.slf.whiteriskmobile.components.tour.ui.show

internal object FallHazardPreviewContent : () -> Unit {
    override fun invoke() {}
}
