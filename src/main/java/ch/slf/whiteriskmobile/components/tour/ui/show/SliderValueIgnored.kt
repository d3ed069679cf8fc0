/*
 * Slider change listener that discards every value it receives.
 */
package ch.slf.whiteriskmobile.components.tour.ui.show

internal object SliderValueIgnored : (Float) -> Unit {
    override fun invoke(float: Float) {}
}
