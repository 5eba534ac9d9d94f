// Stand-in for the ArcGIS Runtime map renderer (not served by any registry): keeps the licence string it is given.
package com.esri.arcgisruntime;

public final class ArcGISRuntimeEnvironment {
    private static String license;

    private ArcGISRuntimeEnvironment() {
    }

    public static void setLicense(String licenseKey) {
        license = licenseKey;
    }

    public static String getLicense() {
        return license;
    }
}
