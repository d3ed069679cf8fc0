/*
 * Turns a map layer description into an ArcGIS runtime layer. Image tile layers are built at once.
 * A feature layer is read from a geodatabase that is first copied out of the app assets, then
 * loaded step by step, and handed out through an RxJava Maybe.
 */
package ch.slf.whiteriskmobile.components.map.ui.arcgis

import android.content.Context
import android.util.Log

import androidx.lifecycle.LifecycleOwner

import ch.slf.whiteriskmobile.components.map.service.LayerDefinition
import ch.slf.whiteriskmobile.components.map.service.PublicTransportRenderer
import ch.slf.whiteriskmobile.components.map.service.layer.Layer
import ch.slf.whiteriskmobile.core.util.FileUtil

import com.esri.arcgisruntime.data.Geodatabase
import com.esri.arcgisruntime.layers.Layer as LayerInterface
import com.esri.arcgisruntime.loadable.LoadStatus
import com.google.firebase.crashlytics.FirebaseCrashlytics

import io.reactivex.Maybe

import java.io.File
import java.io.IOException

object ArcGisLayerFactory {

    private const val TAG = "ArcGisLayerFactory"

    /**
     * Only FEATURE_OFFLINE_LAYER takes the asynchronous path, which may complete empty. Every
     * other layer type is built on subscription and yields exactly one value or the error.
     */
    fun fromLayer(context: Context, layer: Layer): Maybe<LayerInterface> {
        return if (layer.definition.layerType == LayerDefinition.LayerType.FEATURE_OFFLINE_LAYER)
            fromFeatureOfflineLayer(context, layer)
        else
            Maybe.fromCallable { fromOfflineTileLayer(layer) }
    }

    fun fromOfflineTileLayer(layer: Layer): LayerInterface {
        return ImageTiledLayerAdapter.fromTileLayer(layer.autocompletingProxy)
    }

    /**
     * Reads a geodatabase from assets and returns its feature layer.
     */
    private fun fromFeatureOfflineLayer(context: Context, layer: Layer): Maybe<LayerInterface> {
        // A value is emitted only after three asynchronous steps finish in order: the geodatabase
        // loads, then the feature layer loads, then the renderer is created. If the geodatabase
        // fails to load, the Maybe completes without a value.
        return Maybe.create { emitter ->
            val geodatabase = getGeoDatabase(layer, context)
            geodatabase.loadAsync()
            geodatabase.addDoneLoadingListener {
                if (geodatabase.loadStatus == LoadStatus.LOADED) {
                    val featureTable =
                        geodatabase.getGeodatabaseFeatureTable(layer.definition.layerType.tableName)
                    featureTable.loadAsync()
                    val featureLayer = EvlalixFeatureLayer(layer, featureTable)
                    featureLayer.addDoneLoadingListener {
                        // The context must also be a LifecycleOwner such as an Activity, otherwise
                        // this cast throws. Opacity changes then reach the layer for the lifetime
                        // of that owner.
                        layer.opacity.observe(context as LifecycleOwner) { opacity ->
                            featureLayer.opacity = opacity
                        }

                        // Success is signalled from the renderer callback rather than earlier, so
                        // the subscriber always receives the layer with its renderer already set.
                        PublicTransportRenderer(context) {
                            featureLayer.renderer = it
                            emitter.onSuccess(featureLayer)
                        }
                    }
                } else {
                    FirebaseCrashlytics.getInstance().log("Geodatabase failed to load!")
                    Log.e(TAG, "Geodatabase failed to load!")
                    emitter.onComplete()
                }
            }
        }
    }

    /**
     * The asset named by the technical name is copied into the files directory only when no file
     * of that name exists yet, so later calls reuse that copy. On an IOException the incomplete
     * copy is removed and the error printed, and a Geodatabase is still constructed for the path.
     */
    private fun getGeoDatabase(layer: Layer, context: Context): Geodatabase {
        val baseMapFileName = layer.definition.technicalName
        val file = File(context.filesDir, baseMapFileName)

        try {
            if (!file.exists()) {
                file.createNewFile()
                val inputAsStream = context.assets.open(baseMapFileName)
                FileUtil.copyInputStreamToFile(inputAsStream, file)
            }
        } catch (e: IOException) {
            file.delete()
            e.printStackTrace()
        }
        return Geodatabase(file.path)
    }

}
