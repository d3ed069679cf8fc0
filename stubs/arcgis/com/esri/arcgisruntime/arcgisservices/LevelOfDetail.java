// Stand-in for the ArcGIS Runtime SDK (not available here): one zoom level of a tile grid (the
// view picks levels by resolution, so the scale is not kept).
package com.esri.arcgisruntime.arcgisservices;

public class LevelOfDetail {
    private final int level;
    private final double resolution;

    public LevelOfDetail(int level, double resolution, double scale) {
        this.level = level;
        this.resolution = resolution;
    }

    public int getLevel() { return level; }
    public double getResolution() { return resolution; }
}
