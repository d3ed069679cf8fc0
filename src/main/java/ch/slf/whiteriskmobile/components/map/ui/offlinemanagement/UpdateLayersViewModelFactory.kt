/*
 * Creates UpdateLayersViewModel with the given WRMap and Application, so ViewModelProvider can
 * build a view model whose constructor takes arguments.
 */
package ch.slf.whiteriskmobile.components.map.ui.offlinemanagement

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ch.slf.whiteriskmobile.components.map.service.map.WRMap

class UpdateLayersViewModelFactory(private val wrMap: WRMap, private val application: Application)
   : ViewModelProvider.Factory {
   override fun <T : ViewModel> create(modelClass: Class<T>): T {
      if (modelClass.isAssignableFrom(UpdateLayersViewModel::class.java)) {
         @Suppress("UNCHECKED_CAST")
         return UpdateLayersViewModel(wrMap, application) as T
      }
      // Any other requested class is rejected.
      throw IllegalArgumentException("Unknown ViewModel class")
   }
}
