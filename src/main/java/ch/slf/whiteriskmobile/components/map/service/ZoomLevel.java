/*
 * One level of a matrix set: its id, the inclusive range of tile columns and rows it covers, its
 * scale denominator and its resolution in map units per pixel.
 */
package ch.slf.whiteriskmobile.components.map.service;

public final class ZoomLevel {
    private final int id;
    private final int minX;
    private final int maxX;
    private final int minY;
    private final int maxY;
    private final double scaleDenominator;
    private final double resolution;

    public ZoomLevel(final int id, final int minX, final int maxX, final int minY, final int maxY, final double scaleDenominator, final double resolution) {
        this.id = id;
        this.minX = minX;
        this.maxX = maxX;
        this.minY = minY;
        this.maxY = maxY;
        this.scaleDenominator = scaleDenominator;
        this.resolution = resolution;
    }

    public int getId() {
        return id;
    }

    public int getMinX() {
        return minX;
    }

    public int getMaxX() {
        return maxX;
    }

    public int getMinY() {
        return minY;
    }

    public int getMaxY() {
        return maxY;
    }

    public double getScaleDenominator() {
        return scaleDenominator;
    }

    public double getResolution() {
        return resolution;
    }

    /**
     * Number of tiles of the level; both ranges are inclusive, so 0..2 by 0..1 gives 6.
     */
    public int getTileCount() {
        return (maxX - minX + 1) * (maxY - minY + 1);
    }
}
