/*
 * Opens a new mail to one address; email must be non-null when invoked.
 */
package ch.slf.whiteriskmobile.components.tour.ui.show

import android.content.Context

class WriteMailAction(private val email: String?, private val context: Context) : () -> Unit {
  override fun invoke() {
    writeNewMailInMailApp(listOf(email!!), context)
  }
}
