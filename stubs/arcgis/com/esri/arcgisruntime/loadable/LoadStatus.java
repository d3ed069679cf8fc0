// Stand-in for the ArcGIS Runtime SDK (not available here): load status of a loadable resource.
package com.esri.arcgisruntime.loadable;

public enum LoadStatus { LOADED, LOADING, FAILED_TO_LOAD, NOT_LOADED }
