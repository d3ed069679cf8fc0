/*
 * Launches ListActivity with no input and turns its result into the id of the chosen tour.
 */
package ch.slf.whiteriskmobile.components.tour.ui.list

import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

/** Starts the tour list activity and returns the id of a selected tour. */
class TourListContract : ActivityResultContract<Unit, Long?>() {
  override fun createIntent(context: Context, input: Unit): Intent {
    return Intent(context, ListActivity::class.java)
  }
  
  override fun parseResult(resultCode: Int, intent: Intent?): Long? {
    // Any result other than RESULT_OK gives null. Otherwise the id is read from the tourId extra.
    return if (resultCode == RESULT_OK) intent?.extras?.get("tourId") as Long else null
  }
}
