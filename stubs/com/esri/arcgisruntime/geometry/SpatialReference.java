// Stand-in for the ArcGIS Runtime map renderer: a spatial reference known by its well-known id.
package com.esri.arcgisruntime.geometry;

public class SpatialReference {
    private final int wkid;

    private SpatialReference(int wkid) {
        this.wkid = wkid;
    }

    public static SpatialReference create(int wkid) {
        return new SpatialReference(wkid);
    }

    public int getWkid() {
        return wkid;
    }

    /** Geographic references (degrees): WGS84 4326 and CGCS2000 4490; the others are taken as web mercator metres. */
    public boolean isGeographic() {
        return wkid == 4326 || wkid == 4490;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SpatialReference && ((SpatialReference) o).wkid == wkid;
    }

    @Override
    public int hashCode() {
        return wkid;
    }

    @Override
    public String toString() {
        return "SpatialReference{wkid=" + wkid + "}";
    }
}
