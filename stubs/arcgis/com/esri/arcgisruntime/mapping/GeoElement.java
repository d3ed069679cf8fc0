// Stand-in for the ArcGIS Runtime SDK (not available here): an element with a geometry and
// attributes (graphics and features).
package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.geometry.Geometry;

import java.util.Map;

public interface GeoElement {
    Map<String, Object> getAttributes();

    Geometry getGeometry();
}
