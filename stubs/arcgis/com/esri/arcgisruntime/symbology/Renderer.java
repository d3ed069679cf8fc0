// Stand-in for the ArcGIS Runtime SDK (not available here): chooses the symbol of a feature.
package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.mapping.GeoElement;

public abstract class Renderer {
    /** The element's symbol, or null when it is not drawn. */
    public abstract Symbol getSymbol(GeoElement element);
}
