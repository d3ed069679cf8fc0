// Stand-in for the ArcGIS Runtime SDK (not available here): a tile grid (origin at its top-left
// corner, rows counted downwards, one level of detail per zoom level). Tiles are decoded
// whatever their format, so dpi and format are not kept.
package com.esri.arcgisruntime.arcgisservices;

import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReference;

import java.util.ArrayList;
import java.util.List;

public class TileInfo {
    public enum ImageFormat { PNG, JPG }

    private final List<LevelOfDetail> levelsOfDetail;
    private final Point origin;
    private final SpatialReference spatialReference;
    private final int tileHeight;
    private final int tileWidth;

    public TileInfo(int dpi, ImageFormat format, List<LevelOfDetail> levelsOfDetail, Point origin,
                    SpatialReference spatialReference, int tileHeight, int tileWidth) {
        this.levelsOfDetail = new ArrayList<>(levelsOfDetail);
        this.origin = origin;
        this.spatialReference = spatialReference;
        this.tileHeight = tileHeight;
        this.tileWidth = tileWidth;
    }

    public List<LevelOfDetail> getLevelsOfDetail() { return levelsOfDetail; }
    public Point getOrigin() { return origin; }
    public SpatialReference getSpatialReference() { return spatialReference; }
    public int getTileHeight() { return tileHeight; }
    public int getTileWidth() { return tileWidth; }
}
