// Stand-in for the ArcGIS Runtime SDK (not available here): base of the area symbols.
package com.esri.arcgisruntime.symbology;

public abstract class FillSymbol extends Symbol {
}
