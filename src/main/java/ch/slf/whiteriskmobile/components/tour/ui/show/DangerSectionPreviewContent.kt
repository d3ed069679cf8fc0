/*
 * No-op zero-argument callback. Invoking it has no effect.
 */
package ch.slf.whiteriskmobile.components.tour.ui.show

internal object DangerSectionPreviewContent : () -> Unit {
    override fun invoke() {}
}
