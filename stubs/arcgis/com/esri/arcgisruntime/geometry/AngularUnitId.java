// Stand-in for the ArcGIS Runtime SDK (not available here): angular unit ids.
package com.esri.arcgisruntime.geometry;

public enum AngularUnitId { DEGREES }
