/*
 * The single panel that is expanded; None means all are collapsed.
 */
package ch.slf.whiteriskmobile.components.tour.ui.show

enum class ExpandedPanel {
  None, Mode, Speed, Direction;
}
