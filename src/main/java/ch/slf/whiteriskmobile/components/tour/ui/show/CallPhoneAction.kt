/*
 * Opens the phone app with the number; phoneNumber must be non-null when invoked.
 */
package ch.slf.whiteriskmobile.components.tour.ui.show

import android.content.Context

class CallPhoneAction(private val phoneNumber: String?, private val context: Context) : () -> Unit {
  override fun invoke() {
    openInPhoneApp(phoneNumber!!, context)
  }
}
