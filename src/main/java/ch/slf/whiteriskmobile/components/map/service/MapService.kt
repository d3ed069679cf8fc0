/*
 * Hands out one shared Layer per LayerDefinition and one WRMap per EvlaLixMap. On the first
 * request it creates a LayerProxy or WRMapProxy, and the singleton caches it for its whole
 * lifetime.
 */
package ch.slf.whiteriskmobile.components.map.service

import android.content.Context
import ch.slf.whiteriskmobile.components.map.service.layer.Layer
import ch.slf.whiteriskmobile.components.map.service.map.WRMap

class MapService private constructor() {
    private val layers: MutableMap<LayerDefinition, Layer> = mutableMapOf()
    private val maps: MutableMap<EvlaLixMap, WRMap> = mutableMapOf()
    
    @Synchronized
    fun getLayer(context: Context, layerDefinition: LayerDefinition): Layer {
        // Only the first caller's context reaches the proxy, and later calls get the cached
        // object. @Synchronized stops two threads from each creating a proxy.
        if (!layers.containsKey(layerDefinition)) layers[layerDefinition] =
            LayerProxy(context, layerDefinition)
        return layers[layerDefinition]!!
    }

    @Synchronized
    fun getMap(context: Context, mapDefinition: EvlaLixMap): WRMap {
        if (!maps.containsKey(mapDefinition)) maps[mapDefinition] = WRMapProxy(
            context,
            mapDefinition
        )
        return maps[mapDefinition]!!
    }

    companion object {
        /**
         * by lazy initializes synchronized by default, so only one MapService is ever created.
         */
        @JvmStatic
        val instance: MapService by lazy {
            MapService()
        }
        
    }

}
