// Stand-in for the ArcGIS Runtime SDK (not available here): one layer of a multilayer symbol.
package com.esri.arcgisruntime.symbology;

public abstract class SymbolLayer {
}
