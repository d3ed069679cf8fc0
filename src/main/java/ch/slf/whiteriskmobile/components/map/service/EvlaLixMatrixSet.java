/*
 * Defines fixed tile grids, each with a spatial reference id, tile size, projected bounds, WGS84
 * bounds and a list of zoom levels, and converts between map coordinates and tile indices on them.
 * Tile space has its origin at the bounds' xMin and yMax, with x growing to the right and y
 * growing downward, so map yMax maps to the tile row yMin. Every conversion first resolves a zoom
 * level id through getZoomLevel. It then divides or multiplies by that level's resolution times
 * the tile size in pixels.
 */
package ch.slf.whiteriskmobile.components.map.service;

import ch.slf.whiteriskmobile.core.common.Region;
import ch.slf.whiteriskmobile.core.exception.EvlaLixRuntimeException;

import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.SpatialReference;

import java.util.Locale;

/**
 * EvlaLix matrix sets with associated zoom levels.
 */
public enum EvlaLixMatrixSet {
    /**
     * Arguments follow the constructor's order: name, wkid, dpi, tile width and height, projected
     * bounds, WGS84 bounds and zoom levels.
     */
    MATRIX_SET_21781("21781", 21781,
            96,
            256, 256,
            new Region(420000.0, 30000.0, 900000.0, 350000.0),
            new Region(5.1402992,45.3981217,11.4774368,48.2306165),
            new ZoomLevel[]{
                    new ZoomLevel(14, 0, 2, 0, 1, 2321428.571428572, 650.0),
                    new ZoomLevel(15, 0, 3, 0, 2, 1785714.285714286, 500.0),
                    new ZoomLevel(16, 0, 7, 0, 4, 892857.142857143, 250.0),
                    new ZoomLevel(17, 0, 18, 0, 12, 357142.85714285716, 100.0),
                    new ZoomLevel(18, 0, 37, 0, 24, 178571.42857142858, 50.0),
                    new ZoomLevel(19, 0, 93, 0, 62, 71428.57142857143, 20.0),
                    new ZoomLevel(20, 0, 187, 0, 124, 35714.28571428572, 10.0),
                    new ZoomLevel(21, 0, 374, 0, 249, 17857.14285714286, 5.0),
                    new ZoomLevel(22, 0, 749, 0, 499, 8928.57142857143, 2.5),
            }),
    /**
     * Same as MATRIX_SET_21781, with additional high detail zoom levels.
     */
    MATRIX_SET_21781_HIGH_DETAIL("21781", 21781,
            96,
            256, 256,
            new Region(420000.0, 30000.0, 900000.0, 350000.0),
            new Region(5.1402992,45.3981217,11.4774368,48.2306165),
            new ZoomLevel[]{
                    new ZoomLevel(14, 0, 2, 0, 1, 2321428.571428572, 650.0),
                    new ZoomLevel(15, 0, 3, 0, 2, 1785714.285714286, 500.0),
                    new ZoomLevel(16, 0, 7, 0, 4, 892857.142857143, 250.0),
                    new ZoomLevel(17, 0, 18, 0, 12, 357142.85714285716, 100.0),
                    new ZoomLevel(18, 0, 37, 0, 24, 178571.42857142858, 50.0),
                    new ZoomLevel(19, 0, 93, 0, 62, 71428.57142857143, 20.0),
                    new ZoomLevel(20, 0, 187, 0, 124, 35714.28571428572, 10.0),
                    new ZoomLevel(21, 0, 374, 0, 249, 17857.14285714286, 5.0),
                    new ZoomLevel(22, 0, 749, 0, 499, 8928.57142857143, 2.5),
                    new ZoomLevel(23, 0, 0, 0, 0, 7142.85714286, 2.0),
                    new ZoomLevel(24, 0, 0, 0, 0, 5357.14285714, 1.5),
                    new ZoomLevel(25, 0, 0, 0, 0, 3571.42857143, 1.0),
                    new ZoomLevel(26, 0, 0, 0, 0, 1785.71428571, 0.5),
                    new ZoomLevel(27, 0, 0, 0, 0, 892.857142857, 0.25),
                    new ZoomLevel(28, 0, 0, 0, 0, 357.142857143, 0.1),
            }),
    MATRIX_SET_2154("2154", 2154,
            96,
            256, 256,
            new Region(90000.0, 6040000.0, 1250000.0, 7120000.0),
            new Region(-4.2602946,41.2097354,10.8197839,50.9307487),
            new ZoomLevel[]{
                    new ZoomLevel(6, 0, 2, 0, 2, 5833092.873562143, 1633.266005),
                    new ZoomLevel(7, 0, 5, 0, 5, 2916534.1249500, 816.629555),
                    new ZoomLevel(8, 0, 11, 0, 10, 1458263.9809885714, 408.3139147),
                    new ZoomLevel(9, 0, 22, 0, 20, 729131.2196817858, 204.1567415),
                    new ZoomLevel(10, 0, 44, 0, 41, 364565.41708285717, 102.0783168),
                    new ZoomLevel(11, 0, 88, 0, 82, 182282.660345, 51.0391449),
                    new ZoomLevel(12, 0, 177, 0, 165, 91141.31812250002, 25.51956907),
                    new ZoomLevel(13, 0, 355, 0, 330, 45570.65604857143, 12.75978369),
                    new ZoomLevel(14, 0, 710, 0, 661, 22785.327271428574, 6.379891636),
                    new ZoomLevel(15, 0, 1420, 0, 1322, 11392.663447500001, 3.189945765),
            }),
    MATRIX_SET_3857("3857", 3857,
            96,
            256, 256,
            new Region(977650.0, 5838030.0, 1913530.0, 6281290.0),
            new Region(8.7823794, 46.3587703, 17.1895325, 49.0378724),
            new ZoomLevel[]{
                    new ZoomLevel(7, 0, 2, 0, 1, 4622333.679, 1222.992453),
                    new ZoomLevel(8, 0, 5, 0, 2, 2311166.839, 611.4962263),
                    new ZoomLevel(9, 0, 11, 0, 5, 1155583.42, 305.7481131),
                    new ZoomLevel(10, 0, 23, 0, 11, 577791.7099, 152.8740566),
                    new ZoomLevel(11, 0, 47, 0, 22, 288895.8549, 76.43702829),
                    new ZoomLevel(12, 0, 95, 0, 45, 144447.9275, 38.21851414),
                    new ZoomLevel(13, 0, 191, 0, 90, 72223.96373, 19.10925707),
                    new ZoomLevel(14, 0, 382, 0, 181, 36111.98187, 9.554628536),
            }),
    /**
     * Uses the same wkid as MATRIX_SET_3857 but a different name and bounds, so the two can only
     * be told apart by name or by constant.
     */
    MATRIX_SET_OSM("OSM", 3857,
            96,
            256, 256,
            new Region(-20037508.342789, -20037509.91734, 20037508.342789, 20037509.91734),
            new Region(-180.0, -85.05113, 180.0, 85.05113),
            new ZoomLevel[]{
                    new ZoomLevel(2, 0, 3, 0, 3, 139770566.007, 39135.76),
                    new ZoomLevel(3, 0, 7, 0, 7, 69885283.0036, 19567.88),
                    new ZoomLevel(4, 0, 15, 0, 15, 34942641.5018, 9783.94),
                    new ZoomLevel(5, 0, 31, 0, 31, 17471320.7509, 4891.97),
                    new ZoomLevel(6, 0, 63, 0, 63, 8735660.37545, 2445.985),
                    new ZoomLevel(7, 0, 127, 0, 127, 4367830.18773, 1222.9925),
                    new ZoomLevel(8, 0, 255, 0, 255, 2183915.09386, 611.49625),
                    new ZoomLevel(9, 0, 511, 0, 511, 1091957.54693, 305.748125),
                    new ZoomLevel(10, 0, 1023, 0, 1023, 545978.773466, 152.8740625),
                    new ZoomLevel(11, 0, 2047, 0, 2047, 272989.386733, 76.43703125),
                    new ZoomLevel(12, 0, 4095, 0, 4095, 136494.693366, 38.218515625),
                    new ZoomLevel(13, 0, 8191, 0, 8191, 68247.3466832, 19.109257812),
                    new ZoomLevel(14, 0, 16383, 0, 16383, 34123.6733416, 9.554628906),
                    new ZoomLevel(15, 0, 32767, 0, 32767, 17061.8366708, 4.777314453),
                    new ZoomLevel(16, 0, 65535, 0, 65535, 8530.9183354, 2.388657227),
            });

    private final String name;
    private final int wkid;
    private final int dpi;
    private final int tileWidth;
    private final int tileHeight;
    /**
     * Origin of the tile grid: xMin and yMax are the map coordinates of the top-left corner of
     * tile column 0, row 0.
     */
    private final Region bounds;
    private final Region wgs84Bounds;

    private final ZoomLevel[] zoomLevels;

    EvlaLixMatrixSet(final String name, final int wkid, final int dpi, final int tileWidth, final int tileHeight, final Region bounds, final Region wgs84bounds, final ZoomLevel[] zoomLevels) {
        this.name = name;
        this.wkid = wkid;
        this.dpi = dpi;
        this.tileWidth = tileWidth;
        this.tileHeight = tileHeight;
        this.bounds = bounds;
        this.wgs84Bounds = wgs84bounds;
        this.zoomLevels = zoomLevels;
    }

    public String getName() {
        return this.name;
    }

    public int getWkid() {
        return this.wkid;
    }

    public int getDpi() {
        return this.dpi;
    }

    public int getTileWidth() {
        return this.tileWidth;
    }

    public int getTileHeight() {
        return this.tileHeight;
    }

    public Region getBounds() {
        return this.bounds;
    }

    public Region getWgs84Bounds() { return this.wgs84Bounds; }

    /**
     * Returns the enum's own array, so a caller changing an element changes it for every user of
     * this constant.
     */
    public ZoomLevel[] getZoomLevels() {
        return this.zoomLevels;
    }

    /**
     * Linear search by id; ids need not be contiguous or start at zero, so the position in the
     * array is never used as the level. A missing id throws a runtime exception rather than
     * returning null, so callers must only pass ids from this set's list. For example, 23 is valid
     * for MATRIX_SET_21781_HIGH_DETAIL but throws for MATRIX_SET_21781. Locale.UK keeps the
     * message digits the same on every device.
     */
    public ZoomLevel getZoomLevel(final int zoomLevelId) {
        for (final ZoomLevel zoomLevel : zoomLevels) {
            if (zoomLevel.getId() == zoomLevelId) {
                return zoomLevel;
            }
        }
        throw new EvlaLixRuntimeException(String.format(Locale.UK, "Level %d in MatrixSet %s not available", zoomLevelId, name));
    }

    /**
     * Given a map space envelope, find the nearest tiles on the given zoom level.
     *
     * @param zoomLevelId    the zoom level
     * @param inputRectangle the map space envelope
     * @return The coordinates of the envelope on the tile space of this zoom level.
     */
    public Region coordinatesToNearestTiles(final int zoomLevelId, final Envelope inputRectangle) {

        final ZoomLevel zoomLevel = getZoomLevel(zoomLevelId);

        // Each edge is rounded to the nearest grid line. With MATRIX_SET_21781's xMin of 420000
        // and a resolution of 100, a tile spans 25600 map units, so x 458000 gives 1.48 and rounds
        // to column 1. The envelope's YMax is used for the tile yMin because rows count downward
        // from the top.
        final int xMin = (int) Math.round(xCoordinateToTile(zoomLevel, inputRectangle.getXMin()));
        final int yMin = (int) Math.round(yCoordinateToTile(zoomLevel, inputRectangle.getYMax()));

        final int xMax = (int) Math.round(xCoordinateToTile(zoomLevel, inputRectangle.getXMax()));
        final int yMax = (int) Math.round(yCoordinateToTile(zoomLevel, inputRectangle.getYMin()));

        return new Region(xMin, yMin, xMax, yMax);
    }


    /**
     * Fit a rectangle's coordinates to the nearest square tiles.
     *
     * @param zoomLevelId    the zoom level
     * @param inputEnvelope the input rectangle
     * @return the square tiles the rectangle fits to, including the beginning.
     */
    public Region coordinatesToNearestTilesSquare(final int zoomLevelId, final Envelope inputEnvelope) {

        final ZoomLevel zoomLevel = getZoomLevel(zoomLevelId);

        // Width of one tile in map units. The envelope's width in tiles is rounded and reused as
        // the height, so the result is square whatever the envelope's height. For example, a width
        // of 51200 with a span of 25600 gives 2, and the region runs from (xMin, yMin) to (xMin +
        // 2, yMin + 2). The float casts make the quotient single precision.
        final double mapTileWidthInMapUnits = zoomLevel.getResolution() * tileWidth;
        final int tileWidthSquare = Math.round((float) inputEnvelope.getWidth() / (float) mapTileWidthInMapUnits);

        final int xMin = (int) Math.round(xCoordinateToTile(zoomLevel, inputEnvelope.getXMin()));
        final int yMin = (int) Math.round(yCoordinateToTile(zoomLevel, inputEnvelope.getYMax()));

        return new Region(xMin, yMin, xMin + tileWidthSquare, yMin + tileWidthSquare);
    }

    /**
     * Given a map space rectangle, find the tiles enclosing it on the tile grid.
     * A range collapsed to a single line is widened by one tile on each side.
     *
     * @param zoomLevelId    the zoom level
     * @param inputRectangle the map space rectangle
     * @return The coordinates of the envelope on the tile grid of this ZoomLevel.
     */
    public Region coordinatesToEnclosingTiles(final int zoomLevelId, final Envelope inputRectangle) {

        final ZoomLevel zoomLevel = getZoomLevel(zoomLevelId);


        // The 0.01 tolerance keeps floating-point noise from adding a whole tile: a start at 2.995
        // becomes floor(3.005) = 3, not 2, and an end at 3.005 becomes ceil(2.995) = 3, not 4.
        // Values further from a grid line are floored at the start and ceiled at the end, so a
        // partly covered tile is included.
        final int xMin = (int) Math.floor(xCoordinateToTile(zoomLevel, inputRectangle.getXMin()) + 0.01);
        final int yMin = (int) Math.floor(yCoordinateToTile(zoomLevel, inputRectangle.getYMax()) + 0.01);

        final int xMax = (int) Math.ceil(xCoordinateToTile(zoomLevel, inputRectangle.getXMax()) - 0.01);
        final int yMax = (int) Math.ceil(yCoordinateToTile(zoomLevel, inputRectangle.getYMin()) - 0.01);

        int xMinAdjusted = xMin;
        int yMinAdjusted = yMin;
        int xMaxAdjusted = xMax;
        int yMaxAdjusted = yMax;

        // Equal bounds happen when an edge range is degenerate or both edges lie within 0.01 of
        // the same grid line; for example, 3.0 and 3.005 both give 3, and the range then becomes 2
        // to 4. No clamping to the grid follows, so a result of -1 is possible at the grid's edge.
        if (xMin == xMax) {
            xMinAdjusted = xMinAdjusted - 1;
            xMaxAdjusted = xMaxAdjusted + 1;
        }
        if (yMin == yMax) {
            yMinAdjusted = yMinAdjusted - 1;
            yMaxAdjusted = yMaxAdjusted + 1;
        }

        return new Region(xMinAdjusted, yMinAdjusted, xMaxAdjusted, yMaxAdjusted);
    }

    /**
     * Fractional column index: the distance from the grid's left edge divided by the map width of
     * one tile at this level.
     */
    private double xCoordinateToTile(final ZoomLevel zoomLevel, final double mapCoordinate) {
        return (mapCoordinate - bounds.getXMin()) / (zoomLevel.getResolution() * tileWidth);
    }

    /**
     * Fractional row index, measured downward from bounds yMax, so larger map y values give
     * smaller rows.
     */
    private double yCoordinateToTile(final ZoomLevel zoomLevel, final double mapCoordinate) {
        return (bounds.getYMax() - mapCoordinate) / (zoomLevel.getResolution() * tileHeight);
    }

    /**
     * Converts a tile range on the given zoom level to map space coordinates.
     *
     * @param zoomLevelId    the zoom level
     * @param tilesRectangle the tile range
     * @return The envelope of the tiles in map space.
     */
    public Envelope tilesToCoordinates(final int zoomLevelId, final Region tilesRectangle) {

        final ZoomLevel zoomLevel = getZoomLevel(zoomLevelId);
        // Inverse of the coordinate-to-tile mapping for whole tile indices. The tile width span is
        // used for both axes, which matches every constant here since each has 256 by 256 tiles.
        // With xMin 420000 and a span of 25600, column 2 maps back to 471200.
        final double tileWidthInMapUnits = getTileWidth() * zoomLevel.getResolution();
        // The envelope is built in this set's wkid. Its first y comes from the region's yMin, the
        // top edge, and its second from yMax, the bottom edge.
        return new Envelope(bounds.getXMin() + tilesRectangle.getXMin() * tileWidthInMapUnits,
                bounds.getYMax() - tilesRectangle.getYMin() * tileWidthInMapUnits,
                bounds.getXMin() + tilesRectangle.getXMax() * tileWidthInMapUnits,
                bounds.getYMax() - tilesRectangle.getYMax() * tileWidthInMapUnits,
                SpatialReference.create(wkid));
    }

}
