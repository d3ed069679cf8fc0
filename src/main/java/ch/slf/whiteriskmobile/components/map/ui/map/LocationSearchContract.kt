/*
 * Starts LocationSearchActivity with no input and turns its result into a WGS84 point. Any result
 * code other than OK, including a cancel, yields null.
 */
package ch.slf.whiteriskmobile.components.map.ui.map

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

import com.esri.arcgisruntime.geometry.Point
import com.esri.arcgisruntime.geometry.SpatialReferences

class LocationSearchContract : ActivityResultContract<Unit, Point?>() {
  override fun createIntent(context: Context, input: Unit): Intent {
    return Intent(context, LocationSearchActivity::class.java)
  }

  override fun parseResult(resultCode: Int, intent: Intent?): Point? {
    return when (resultCode) {
      Activity.RESULT_OK -> {
        // The extra holds latitude at index 0 and longitude at index 1, while Point takes x
        // (longitude) first, hence the swapped indices.
        val searchPoint = intent?.extras?.get("searchPoint") as Array<Float>
        Point(searchPoint[1].toDouble(), searchPoint[0].toDouble(), SpatialReferences.getWgs84())
      }
      else -> null
    }
  }
}
