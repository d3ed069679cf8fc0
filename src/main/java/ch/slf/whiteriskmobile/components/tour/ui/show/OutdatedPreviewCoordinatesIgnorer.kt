/*
 * No-op coordinate callback for a profile preview whose cursor positions go nowhere.
 */
package ch.slf.whiteriskmobile.components.tour.ui.show

import ch.evlalix.whiteriskmobileapiclient.model.Coordinates

object OutdatedPreviewCoordinatesIgnorer : (Coordinates) -> Unit {
  override fun invoke(it: Coordinates) {
    // cursor changes are not used in this preview
  }
}
