/*
 * Keeps one layer-visibility state (selected map plus a config per layer category) and stores it
 * as a Gson JSON string in a private SharedPreferences file. Changes are published through a
 * BehaviorSubject, so observers always get the newest value. changeLayerSettings and
 * changeSelectedMap read the current state through getLayerConfig, build a new LayerVisibility,
 * store it in memory and emit it at once, then write it to preferences on an IO coroutine. While
 * nothing is in memory, getLayerConfig reads preferences (or defaults) once, keeps what it read and
 * emits it.
 */
package ch.slf.whiteriskmobile.components.tour.service

import android.annotation.SuppressLint
import android.content.Context

import ch.slf.whiteriskmobile.components.map.service.EvlaLixMap
import ch.slf.whiteriskmobile.components.tour.persistence.preferences.LayerCategory
import ch.slf.whiteriskmobile.components.tour.persistence.preferences.LayerConfig

import com.google.gson.Gson

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

private const val layerPreferenceFileName = "com.slf.whiteriskmobile.layer_preferences"
private const val layerPreferenceKey = "layer_preferences"

/**
 * Stores and loads layer configurations from SharedPreferences.
 * A default layer configuration is provided. (See [LayerVisibility.default]).
 */
object LayerVisibilityService {
    /**
     * A BehaviorSubject replays its last value to each new subscriber, so anyone subscribing after
     * the first emission gets the current state at once.
     */
    private val onLayerConfigChangeSubject: BehaviorSubject<LayerVisibility> = BehaviorSubject.create()
    val onLayerVisibilityChange: Observable<LayerVisibility> = onLayerConfigChangeSubject

    // Always synchronize access to this object (using getLayerConfig!)
    private var latestLayerConfig: LayerVisibility? = null

    /**
     * The currently used/stored configuration (see [updateLayerConfig]) is returned. If the configuration is not
     * already in memory, it is loaded from SharedPreferences.
     */
    @Synchronized fun getLayerConfig(context: Context): LayerVisibility {
        // The function is @Synchronized on the object monitor, as is loadFromSharedPreferences;
        // the lock is reentrant, so the nested call does not block.
        return latestLayerConfig ?: loadFromSharedPreferences(context).also {
            updateLayerConfig(it)
        }
    }

    /**
     * Replaces the config of one category, where a null argument keeps the stored value. With both
     * arguments null it returns the current state and neither emits nor writes anything.
     */
    fun changeLayerSettings(context: Context, layerCategory: LayerCategory, isVisible: Boolean? = null, opacity: Float? = null): LayerVisibility {
        val currentLayerVisibility = getLayerConfig(context)
        if (isVisible == null && opacity == null) return currentLayerVisibility

        val selectedLayerConfig: LayerConfig? = currentLayerVisibility.layerConfigs.firstOrNull { it.category == layerCategory }

        // Precedence is the explicit argument, then the stored value, then the category default.
        val newIsVisible = isVisible ?: selectedLayerConfig?.isVisible ?: layerCategory.defaultIsVisible
        // A requested opacity is ignored for categories whose opacity cannot change. Example: a
        // stored 1.0 and a requested 0.5 keep 1.0.
        val newOpacity = if (layerCategory.opacityChangeable) opacity else null
        val layerConfig: LayerConfig = LayerConfig(
            layerCategory,
            newIsVisible,
            newOpacity ?: selectedLayerConfig?.opacity ?: layerCategory.defaultOpacity
        )

        // Dependent layers are hidden only when a layer is switched on that was not visible
        // before. A stored true makes the test false != false, so nothing is hidden; a missing
        // config gives null != false, which is true.
        val layersToHide = if (isVisible == null) {
            emptyList()
        } else if (isVisible && selectedLayerConfig?.isVisible?.not() != false) {
            layerCategory.getDependentLayers()
        } else emptyList()

        // Mapping keeps the list's order and size; only entries that already exist are replaced.
        val updatedLayerConfigs = currentLayerVisibility.layerConfigs.map { config ->
            if (config.category == layerConfig.category) {
                layerConfig
            } else {
                if (layersToHide.contains(config.category)) {
                    // Hidden dependent layers keep their opacity.
                    LayerConfig(config.category, false, config.opacity)
                } else {
                    config
                }
            }
        }
        val newLayerVisibility = LayerVisibility(
            selectedMap = currentLayerVisibility.selectedMap,
            layerConfigs = updatedLayerConfigs
        )
        // The state is updated and emitted before the disk write, so observers see the change at
        // once while the write runs on an IO thread.
        updateLayerConfig(newLayerVisibility)
        CoroutineScope(Dispatchers.IO).launch {
            updateSharedPreferences(context, newLayerVisibility)
        }
        return newLayerVisibility
    }

    fun changeSelectedMap(context: Context, map: EvlaLixMap): LayerVisibility {
        val newLayerVisibility = LayerVisibility(
            selectedMap = map,
            layerConfigs = getLayerConfig(context).layerConfigs
        )
        updateLayerConfig(newLayerVisibility)
        CoroutineScope(Dispatchers.IO).launch {
            updateSharedPreferences(context, newLayerVisibility)
        }
        return newLayerVisibility
    }

    /**
     * Emits on the caller's thread.
     */
    private fun updateLayerConfig(updatedLayerVisibility: LayerVisibility) {
        latestLayerConfig = updatedLayerVisibility
        onLayerConfigChangeSubject.onNext(updatedLayerVisibility)
    }

    /**
     * commit() writes synchronously, which is why the lint warning is suppressed; the callers run
     * it inside an IO coroutine.
     */
    @SuppressLint("ApplySharedPref")
    internal fun updateSharedPreferences(context: Context, layerVisibility: LayerVisibility) {
        val serialized = Gson().toJson(layerVisibility)
        with(
            context.getSharedPreferences(layerPreferenceFileName, Context.MODE_PRIVATE)
                .edit()
        ) {
            putString(layerPreferenceKey, serialized)
            commit()
        }
    }

    @Synchronized
    private fun loadFromSharedPreferences(context: Context): LayerVisibility {
        val sharedPrefs =
            context.getSharedPreferences(
                layerPreferenceFileName,
                Context.MODE_PRIVATE
            )
        // With no stored key the defaults are used. Categories the enum has but the stored data
        // lacks are added at the end in enum order. Example: stored [A] with enum [A, B] gives [A,
        // B(default)].
        return sharedPrefs.getString(layerPreferenceKey, null)
            ?.let { serializedLayerVisibility ->
                Gson().fromJson(serializedLayerVisibility, LayerVisibility::class.java).let { layerVisibility ->
                    // Drop configs of unknown categories and add defaults for categories missing in the stored data
                    LayerVisibility(
                        layerVisibility.selectedMap,
                        layerVisibility.layerConfigs.filter { it.category != null } + LayerCategory.values().filter { configCategory -> layerVisibility.layerConfigs.none { config -> config.category == configCategory } }.map { LayerConfig(it, it.defaultIsVisible, it.defaultOpacity) }
                    )
                }
            } ?: LayerVisibility.default(context)
    }
}
