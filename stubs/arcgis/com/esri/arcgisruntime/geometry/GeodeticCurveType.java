// Stand-in for the ArcGIS Runtime SDK (not available here): geodetic curve types.
package com.esri.arcgisruntime.geometry;

public enum GeodeticCurveType { GEODESIC }
