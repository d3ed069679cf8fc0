/*
 * Error raised by ArcGisGeoJSONUtil, optionally carrying the underlying JSON failure as its cause.
 */
package ch.slf.whiteriskmobile.components.map.ui.arcgis;

import ch.slf.whiteriskmobile.core.exception.EvlaLixException;

public final class GeoJSONException extends EvlaLixException {
    public GeoJSONException(String message) {
        super(message);
    }

    public GeoJSONException(String message, Throwable cause) {
        super(message, cause);
    }
}
