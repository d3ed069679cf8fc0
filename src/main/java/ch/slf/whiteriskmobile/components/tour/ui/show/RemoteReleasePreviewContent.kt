/*
 * No-op zero-argument callback. Invoking it produces no side effects.
 */
package ch.slf.whiteriskmobile.components.tour.ui.show

internal object RemoteReleasePreviewContent : () -> Unit {
    override fun invoke() {}
}
