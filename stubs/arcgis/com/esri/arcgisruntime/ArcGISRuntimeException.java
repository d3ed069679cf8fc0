// Stand-in for the ArcGIS Runtime SDK (not available here): the runtime's unchecked exception.
package com.esri.arcgisruntime;

public class ArcGISRuntimeException extends RuntimeException {
    public ArcGISRuntimeException(String message) {
        super(message);
    }
}
