/*
 * Holds one shared empty callback for places that require a no-argument action.
 */
package ch.slf.whiteriskmobile.components.tour.ui.show

private val NoOpAction: () -> Unit = {}
