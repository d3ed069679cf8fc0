/*
 * Builds WRMap instances so callers depend only on the interface. createMap passes the definition
 * and all layer groups, in the same order, to DefaultWRMap.
 */
package ch.slf.whiteriskmobile.components.map.service.map;

import ch.slf.whiteriskmobile.components.map.service.EvlaLixMap;
import ch.slf.whiteriskmobile.components.map.service.layer.Layer;

public final class WRMapFactory {

    /**
     * Private constructor, because the class only offers a static method.
     */
    private WRMapFactory() {
    }

    public static WRMap createMap(
            EvlaLixMap definition,
            Layer baselayer,
            Layer[] offlineOverlays,
            Layer[] onlineOverlays,
            Layer[] featureOverlays,
            Layer[] overlays
    ) {
        // The arrays are handed over as given; this method does not copy them.
        return new DefaultWRMap(
                definition,
                baselayer,
                offlineOverlays,
                onlineOverlays,
                featureOverlays,
                overlays
        );
    }
}
