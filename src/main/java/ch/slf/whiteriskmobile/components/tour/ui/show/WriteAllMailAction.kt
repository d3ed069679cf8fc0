/*
 * Opens one new mail addressed to every address in the list.
 */
package ch.slf.whiteriskmobile.components.tour.ui.show

import android.content.Context

class WriteAllMailAction(private val allEmailAddresses: List<String>, private val context: Context) : () -> Unit {
  override fun invoke() {
    writeNewMailInMailApp(allEmailAddresses, context)
  }
}
