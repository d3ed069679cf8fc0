// Stand-in for the ArcGIS Runtime SDK (not available here): linear unit ids.
package com.esri.arcgisruntime.geometry;

public enum LinearUnitId { METERS }
