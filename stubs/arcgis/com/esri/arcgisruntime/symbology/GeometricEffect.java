// Stand-in for the ArcGIS Runtime SDK (not available here): an effect on a symbol layer's geometry
// (the app passes none).
package com.esri.arcgisruntime.symbology;

public abstract class GeometricEffect {
}
