/*
 * Shows the outdated layers of one map and lets the user update them. onCreate gets the map from
 * the intent through MapService, passes it to UpdateLayersViewModel via the factory, and binds
 * that view model to the layout. A row click goes from UpdateLayerListener into a lambda. The
 * lambda flags the row as running in the view model and runs the layer update on a background
 * executor. The view model's layers map feeds the adapter, and its finish trigger closes the
 * screen.
 */
package ch.slf.whiteriskmobile.components.map.ui.offlinemanagement

import android.os.AsyncTask
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import ch.slf.whiteriskmobile.R
import ch.slf.whiteriskmobile.components.map.service.MapService
import ch.slf.whiteriskmobile.components.map.service.EvlaLixMap
import ch.slf.whiteriskmobile.databinding.ActivityUpdateLayersBinding
import ch.slf.whiteriskmobile.ui.BaseActivity

class UpdateLayersActivity : BaseActivity() {

   override fun onCreate(savedInstanceState: Bundle?) {
      setTitle(R.string.map_outated_alert_title)
      supportActionBar!!.setDisplayHomeAsUpEnabled(true)

      // The extra must hold a EvlaLixMap; if it is missing or of another type, the cast throws
      // and the activity does not start.
      val evlaLixMap = intent.getSerializableExtra(OfflineManagementActivity.EXTRA_MAP) as EvlaLixMap
      val wrMap = MapService.instance.getMap(this, evlaLixMap)

      val binding: ActivityUpdateLayersBinding = DataBindingUtil.setContentView(this, R.layout.activity_update_layers)
      val modelFactory = UpdateLayersViewModelFactory(wrMap, application)
      val viewModel = ViewModelProvider(this, modelFactory).get(UpdateLayersViewModel::class.java)
      binding.updateLayersViewModel = viewModel

      viewModel.finishActivityTrigger.observe(this, Observer { triggerFinish ->
         if(triggerFinish) finish()
      })

      // Marks the layer as running and updates it off the main thread
      val onClickUpdate = { layerViewModel: LayerViewModel ->
         viewModel.setLayerViewModelRunning(layerViewModel.layer.definition.technicalName)
         AsyncTask.THREAD_POOL_EXECUTOR.execute {
            wrMap.updateOutdatedLayer(this, layerViewModel.layer)
         }
      }

      val listener = UpdateLayerListener(onClickUpdate)
      val adapter =  UpdateLayerAdapter(listener)
      binding.updateLayersRecyclerView.adapter = adapter
      viewModel.layers.observe(this, Observer {
         it?.let {
            // The adapter gets a list built from the map's values, so rows follow HashMap
            // iteration order rather than any sorted order.
            adapter.submitList(it.values.toList())
            adapter.notifyDataSetChanged()
         }
      })

      binding.lifecycleOwner = this
      super.onCreate(savedInstanceState)
   }

}
