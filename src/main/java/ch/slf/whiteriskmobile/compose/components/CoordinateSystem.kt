/*
 * Lists the offered coordinate systems, each with its display label.
 */
package ch.slf.whiteriskmobile.compose.components

enum class CoordinateSystem(val label: String) {
	WGS84("WGS84"),
	LV1903_PLUS("LV1903+");
}
