/*
 * Holds one map's outdated layers as LiveData for the update screen and keeps them in step with
 * the global download engine. Each refresh builds one LayerViewModel per outdated layer, keyed by
 * technical name, with a formatted size estimate for that layer's outdated tiles. Updates run on a
 * background executor. When the map returns no outdated list at all, finishActivityTrigger tells
 * the screen to close.
 */
package ch.slf.whiteriskmobile.components.map.ui.offlinemanagement

import android.app.Application
import android.os.AsyncTask
import android.text.format.Formatter
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import ch.slf.whiteriskmobile.components.map.service.layer.LayerVersionService
import ch.slf.whiteriskmobile.components.map.service.map.WRMap
import ch.slf.whiteriskmobile.core.download.DownloadEngine
import ch.slf.whiteriskmobile.core.download.DownloadJob
import ch.slf.whiteriskmobile.core.lifecycle.EvlaLixViewModel

class UpdateLayersViewModel(private val wrMap: WRMap, application: Application
) : EvlaLixViewModel(application) {

   val layers = MutableLiveData<HashMap<String, LayerViewModel>>()
   val finishActivityTrigger = MutableLiveData<Boolean>()
   private val uiObserver: Observer<List<DownloadJob<*>>>
   init {
      layers.value = HashMap()

     refreshOutdatedLayers(wrMap)
      // Refresh the list whenever download jobs change and flag layers with active jobs as running
      uiObserver = Observer<List<DownloadJob<*>>> {
         // The refresh replaces every LayerViewModel with a newly built one. The loop below must
         // therefore run after it, so that layers with jobs are flagged on the fresh instances.
         refreshOutdatedLayers(wrMap)
         for(d in it ) {
            if(d.layer != null) {
               this.setLayerViewModelRunning(d.layer.definition.technicalName)
            }
         }
      }
      DownloadEngine.getInstance().allJobs.observeForever(uiObserver)
   }


   fun onClickUpdateAll(view: View) {
      AsyncTask.THREAD_POOL_EXECUTOR.execute {
         wrMap.updateAllOutdatedLayers(getApplication())
      }
   }

   fun setLayerViewModelRunning(layerKey: String) {
      val vModel = layers.value?.get(layerKey)
      vModel?.let {
         vModel.running.value = true
         layers.value?.put(layerKey, vModel)
      }
      // Reassign to notify observers of the changed map
      this.layers.value = this.layers.value
   }

   private fun refreshOutdatedLayers(wrMap: WRMap) {
      var newLayers = HashMap<String, LayerViewModel>()
      val outdatedLayers = wrMap.getOutdatedLayers(getApplication())
      if(outdatedLayers == null) {
         finishActivityTrigger.value = true
         return
      }
      outdatedLayers.forEach { l ->
         val av = LayerVersionService.getInstance().getVersion(getApplication(), l.definition)
         val size = Formatter.formatFileSize(getApplication(), l.estimateMemoryUsageForOutdatedTiles(av))
         newLayers.put(l.definition.technicalName, LayerViewModel(l, size))
      }
      // The same HashMap instance is cleared and refilled rather than replaced, then assigned to
      // itself so observers get a change event.
      this.layers.value?.clear()
      this.layers.value?.putAll(newLayers)
      this.layers.value = this.layers.value
   }

   override fun onCleared() {
      DownloadEngine.getInstance().allJobs.removeObserver(uiObserver)
      super.onCleared()
   }


}
