/*
 * Pairs a layer category with its visibility flag and opacity.
 */
package ch.slf.whiteriskmobile.components.tour.persistence.preferences

open class LayerConfig(val category: LayerCategory,
                  val isVisible: Boolean,
                  val opacity: Float) {
}
