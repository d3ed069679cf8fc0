// Stand-in for the ArcGIS Runtime SDK (not available here): runtime environment. It keeps the
// licence key it is given; the stand-in itself has no licence check.
package com.esri.arcgisruntime;

public final class ArcGISRuntimeEnvironment {
    private static String license;

    private ArcGISRuntimeEnvironment() {
    }

    public static void setLicense(String licenseKey) {
        license = licenseKey;
    }
}
