/*
 * Serves one map layer's tiles and its offline-download bookkeeping from an MBTiles store, taking
 * all tile geometry from the layer definition's matrix set. Stored, announced (pending) and
 * outdated tiles at the grouping zoom are turned into envelopes and merged by unionRegions for
 * display. A download request expands a region into detail tiles at every zoom above the preview
 * zoom and at or above the visible zoom. While the preview levels are incomplete, their missing
 * tiles are added too. The set is announced to the store, and each tile the store returns is
 * wrapped in an MBTilesDownloadTask. Memory estimates multiply the per-group average tile size by
 * a count of grouping-zoom tiles.
 */
package ch.slf.whiteriskmobile.components.map.service.layer;

import androidx.lifecycle.MutableLiveData;

import ch.slf.whiteriskmobile.components.map.service.LayerDefinition;
import ch.slf.whiteriskmobile.components.map.service.EvlaLixMatrixSet;
import ch.slf.whiteriskmobile.components.map.service.ZoomLevel;
import ch.slf.whiteriskmobile.components.map.ui.arcgis.ArcGisGeometryUtil;
import ch.slf.whiteriskmobile.components.map.ui.offlinemanagement.DownloadRegion;
import ch.slf.whiteriskmobile.components.map.ui.offlinemanagement.TileIndices;
import ch.slf.whiteriskmobile.core.common.Region;
import ch.slf.whiteriskmobile.core.common.XYZ;
import ch.slf.whiteriskmobile.core.download.DownloadTask;
import ch.slf.whiteriskmobile.core.mbtiles.MBTiles;

import com.esri.arcgisruntime.arcgisservices.TileInfo;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.SpatialReferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Implements Layer with MBTiles as backing store.
 */
public class MBTilesLayer implements Layer {

    private final MBTiles mbtiles;

    private final LayerDefinition layerDefinition;

    /**
     * Built once in the constructor and returned as is by getWgs84Bounds.
     */
    private final Envelope wgs84Bounds;

    /**
     * Not final and created without a value, so observers see null until something sets an
     * opacity.
     */
    private MutableLiveData<Float> opacity = new MutableLiveData<>();

    /**
     * Create a MBTilesLayer
     *
     * @param layerDefinition describes this Layer
     * @param mbtiles         database containing map data
     */
    MBTilesLayer(LayerDefinition layerDefinition, MBTiles mbtiles) {
        this.layerDefinition = layerDefinition;
        this.mbtiles = mbtiles;
        // Converts the matrix set's WGS84 bounds into an envelope tagged with the WGS84 wkid.
        this.wgs84Bounds = ArcGisGeometryUtil.envelopeFromRegion(layerDefinition.getMatrixSet().getWgs84Bounds(), SpatialReferences.getWgs84().getWkid());
    }

    @Override
    public LayerDefinition getDefinition() {
        return layerDefinition;
    }

    @Override
    public int getWkid() {
        return layerDefinition.getMatrixSet().getWkid();
    }

    @Override
    public Envelope getWgs84Bounds() {
        return wgs84Bounds;
    }

    @Override
    public ZoomLevel[] getZoomLevels() {
        return layerDefinition.getMatrixSet().getZoomLevels();
    }

    @Override
    public void setVersion(long version) {
        mbtiles.setVersion(version);
    }

    @Override
    public long getVersion() {
        return mbtiles.getMetadata().getVersion();
    }

    @Override
    public String getAttribution() {
        return mbtiles.getMetadata().getAttribution();
    }

    @Override
    public TileInfo.ImageFormat getImageFormat() {
        return mbtiles.getMetadata().getFormat();
    }

    @Override
    public int getDpi() {
        return layerDefinition.getMatrixSet().getDpi();
    }

    @Override
    public int getTileHeight() {
        return layerDefinition.getMatrixSet().getTileHeight();
    }

    @Override
    public int getTileWidth() {
        return layerDefinition.getMatrixSet().getTileWidth();
    }

    @Override
    public byte[] getTile(XYZ xyz) {
        // Tiles below the visible zoom are refused with null without asking the store, even if it
        // holds them.
        if (xyz.getZ() < this.layerDefinition.getVisibleFromZoom())
            return null;
        else
            return mbtiles.getTile(xyz);
    }

    @Override
    public Geometry[] getAvailableRegions() {
        // Regions are always reported at the grouping zoom. Each stored tile there becomes one
        // envelope through TileUtil, and the envelopes are then merged.
        ZoomLevel level = layerDefinition.getMatrixSet().getZoomLevel(layerDefinition.getGroupingZoom());
        Set<XYZ> tiles = mbtiles.getTiles(level.getId());
        List<Geometry> geometries = new ArrayList<>();
        for (XYZ tile : tiles) {
            geometries.add(TileUtil.tilesToEnvelope(this.layerDefinition.getMatrixSet(), tile, tile.getX(), tile.getY()));
        }
        return unionRegions(geometries);
    }

    @Override
    public Geometry[] getPendingRegions() {
        ZoomLevel level = layerDefinition.getMatrixSet().getZoomLevel(layerDefinition.getGroupingZoom());
        // Pending means announced to the store but not yet reported as stored, at the grouping
        // zoom only.
        Set<XYZ> tiles = mbtiles.getAnnouncedTiles(level.getId());
        List<Geometry> geometries = new ArrayList<>();
        for (XYZ tile : tiles) {
            geometries.add(TileUtil.tilesToEnvelope(this.layerDefinition.getMatrixSet(), tile, tile.getX(), tile.getY()));
        }
        return unionRegions(geometries);
    }

    @Override
    public Geometry[] getOutdatedRegions(long remoteLayerVersion) {
        ZoomLevel level = layerDefinition.getMatrixSet().getZoomLevel(layerDefinition.getGroupingZoom());
        // The store decides which tiles count as outdated against remoteLayerVersion. Only those
        // at the grouping zoom are drawn.
        Set<XYZ> tiles = mbtiles.getOutdatedTiles(level.getId(), remoteLayerVersion);
        List<Geometry> geometries = new ArrayList<>();
        for (XYZ tile : tiles) {
            geometries.add(TileUtil.tilesToEnvelope(this.layerDefinition.getMatrixSet(), tile, tile.getX(), tile.getY()));
        }
        return unionRegions(geometries);
    }

    /**
     * Merges touching geometries in repeated passes. Each pass takes the first geometry and
     * absorbs every later one that touches it. The region grows as it goes, so later checks test
     * the enlarged shape. A pass can miss a geometry that only touches the union after it was
     * tested, so passes repeat until one merges nothing. Example with A, B, C where only A–C and
     * C–B touch: pass one gives [A∪C, B], pass two gives [A∪C∪B], and pass three merges nothing.
     * The caller's list is emptied, and empty input yields an empty array.
     */
    public static Geometry[] unionRegions(List<Geometry> geometries) {
        List<Geometry> result = new ArrayList<>();
        boolean hasAdjacentRegions;
        do {
            hasAdjacentRegions = false;
            while (!geometries.isEmpty()) {
                Geometry mergedRegion = geometries.remove(0);
                Iterator<Geometry> iterator = geometries.iterator();
                while(iterator.hasNext()) {
                    Geometry geometry = iterator.next();
                    if (GeometryEngine.touches(mergedRegion, geometry)) {
                        hasAdjacentRegions = true;
                        mergedRegion = GeometryEngine.union(mergedRegion, geometry);
                        iterator.remove();
                    }
                }
                result.add(mergedRegion);
            }
            // This pass's output becomes the next pass's input, and a fresh list collects the next
            // result.
            geometries = result;
            result = new ArrayList<>();
        }
        while (hasAdjacentRegions);
        return geometries.toArray(new Geometry[0]);
    }

    /**
     * True when every level at or below the preview zoom holds exactly its expected tile count.
     * With no preview levels it is trivially true.
     */
    public boolean isPreviewFullyAvailable() {
        ZoomLevel[] zoomLevels = getPreviewLevels();
        for (ZoomLevel zoomLevel : zoomLevels) {
            if (!isLevelFullyAvailable(zoomLevel)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean isRegionDetailAvailable(Envelope envelope) {
        Set<XYZ> tiles = new HashSet<>();
        int groupingZoom = this.layerDefinition.getGroupingZoom();
        // Covers the envelope with whole grouping-zoom tiles, using exclusive upper bounds. All of
        // them must be in the store for detail to count as available.
        Region groupingTiles = layerDefinition.getMatrixSet().coordinatesToEnclosingTiles(groupingZoom, envelope);
        for (int x = (int)groupingTiles.getXMin(); x < groupingTiles.getXMax(); x++) {
            for (int y = (int)groupingTiles.getYMin(); y < groupingTiles.getYMax(); y++) {
                tiles.add(new XYZ(x, y, groupingZoom));
            }
        }
        return mbtiles.containsTiles(tiles);
    }

    @Override
    public boolean hasOutdatedTiles(long remoteLayerVersion) {
        return mbtiles.hasOutdatedTiles(remoteLayerVersion);
    }

    private boolean isLevelFullyAvailable(ZoomLevel zoomLevel) {
        // Exact equality, so a level with more stored tiles than its tile count also reads as not
        // fully available.
        return zoomLevel.getTileCount() == mbtiles.countAvailableTiles(zoomLevel.getId());
    }

    @Override
    public long getMemoryUsage() {
        return mbtiles.getMemoryUsage();
    }

    @Override
    public boolean hasPendingTiles() {
        return mbtiles.hasPendingTiles();
    }

    @Override
    public Set<DownloadTask> getDownloadTasksForPendingTiles() {
        // Queries with null in place of a zoom id, unlike the grouping-zoom queries above.
        Set<XYZ> tiles = mbtiles.getAnnouncedTiles(null);
        Set<DownloadTask> downloadTasks = new HashSet<>();
        for(XYZ tile : tiles) {
            // Each task captures the store's current metadata version at creation time.
            downloadTasks.add(new MBTilesDownloadTask(getVersion(), mbtiles, layerDefinition, tile));
        }
        return downloadTasks;
    }

    @Override
    public void clearCachedData() {
        mbtiles.setAllTilesNull();
    }

    @Override
    public void saveQueuedData() {
        mbtiles.insertQueuedTiles();
    }

    @Override
    public void delete() {
        mbtiles.delete();
    }

    @Override
    public Layer getAutocompletingProxy() {
        return new AutocompletingProxyLayer(this);
    }

    @Override
    public MutableLiveData<Float> getOpacity() {
        return opacity;
    }

    @Override
    public Set<DownloadTask> getDownloadTasksForRegion(Envelope region) {
        // Detail tiles come first. Missing preview tiles are added only while some preview level
        // is incomplete, so the first download also fills the preview.
        Set<XYZ> detailTiles = getDetailTilesForRegion(region);
        if (!isPreviewFullyAvailable()) {
            detailTiles.addAll(getDetailTilesForPreview());
        }
        // Tasks are built only for the tiles announceTiles returns, not for every requested tile.
        Set<XYZ> announcedTiles = mbtiles.announceTiles(detailTiles);
        Set<DownloadTask> downloadTasks = new HashSet<>();
        for(XYZ tile : announcedTiles) {
            downloadTasks.add(new MBTilesDownloadTask(getVersion(), mbtiles, layerDefinition, tile));
        }
        return downloadTasks;
    }

    @Override
    public Set<DownloadTask> getDownloadTasksForDownloadRegion(DownloadRegion region) {
        // Same flow as getDownloadTasksForRegion, but the area comes as grouping-zoom tile indices
        // instead of an envelope.
        Set<XYZ> detailTiles = getDetailTilesForTileIndices(region.getTiles());
        if (!isPreviewFullyAvailable()) {
            detailTiles.addAll(getDetailTilesForPreview());
        }
        Set<XYZ> announcedTiles = mbtiles.announceTiles(detailTiles);
        Set<DownloadTask> downloadTasks = new HashSet<>();
        for(XYZ tile : announcedTiles) {
            downloadTasks.add(new MBTilesDownloadTask(getVersion(), mbtiles, layerDefinition, tile));
        }
        return downloadTasks;
    }

    @Override
    public Set<DownloadTask> getDownloadTasksForOutdatedTiles(long remoteLayerVersion) {
        Set<XYZ> outdatedTiles = mbtiles.getOutdatedTiles(null, remoteLayerVersion);
        Set<DownloadTask> downloadTasks = new HashSet<>();
        for(XYZ tile : outdatedTiles) {
            downloadTasks.add(new MBTilesDownloadTask(getVersion(), mbtiles, layerDefinition, tile));
        }
        return downloadTasks;
    }

    @Override
    public long estimateMemoryUsageForDetail(Envelope region) {
        Set<XYZ> tiles = getTilesForRegion(layerDefinition.getGroupingZoom(), region);
        // The estimate counts grouping-zoom tiles only. Example: an envelope covering 3×2 grouping
        // tiles gives 6 × the average size per tile group.
        return layerDefinition.getAverageTileSizePerTileGroup() * tiles.size();
    }

    @Override
    public long estimateMemoryUsageForRegion(DownloadRegion region) {
        // Every entry in the region's tile list counts, duplicates included.
        return layerDefinition.getAverageTileSizePerTileGroup() * region.getTiles().size();
    }

    @Override
    public long estimateMemoryUsageForOutdatedTiles(long remoteLayerVersion) {
        return layerDefinition.getAverageTileSizePerTileGroup() * mbtiles.getNumberOfOutdatedTiles(layerDefinition.getGroupingZoom(), remoteLayerVersion);
    }

    @Override
    public void deleteRegion(Envelope envelope) {
        // Removes only detail tiles, so preview levels stay stored after a region is deleted.
        mbtiles.deleteTiles(getDetailTilesForRegion(envelope));
    }

    @Override
    public void deleteDownloadRegion(DownloadRegion region) {
        mbtiles.deleteTiles(getDetailTilesForTileIndices(region.getTiles()));
    }

    /**
     * Snaps the envelope outward to whole grouping tiles and converts that back to coordinates.
     * Every detail zoom then covers the same grouping-tile footprint, not the raw envelope.
     */
    private Set<XYZ> getDetailTilesForRegion(Envelope region) {
        ZoomLevel[] allZoomLevels = layerDefinition.getMatrixSet().getZoomLevels();
        Region tileRegion = layerDefinition.getMatrixSet().coordinatesToEnclosingTiles(layerDefinition.getGroupingZoom(), region);
        Envelope coordinateRegion = layerDefinition.getMatrixSet().tilesToCoordinates(layerDefinition.getGroupingZoom(), tileRegion);
        Set<XYZ> detailTilesForRegion = new HashSet<>();
        for (ZoomLevel zoomLevel : allZoomLevels) {
            int zoom = zoomLevel.getId();
            // Detail zooms are those strictly above the preview zoom and not below the visible
            // zoom. Other levels are never part of a region download or delete.
            if (zoom > layerDefinition.getPreviewZoom() && zoom >= layerDefinition.getVisibleFromZoom()) {
                detailTilesForRegion.addAll(getTilesForRegion(zoom, coordinateRegion));
            }
        }
        return detailTilesForRegion;
    }

    private Set<XYZ> getTilesForRegion(int zoom, Envelope region) {
        Set<XYZ> tilesForRegion = new HashSet<>();
        ZoomLevel zoomLevel = layerDefinition.getMatrixSet().getZoomLevel(zoom);
        Region tileRegion = layerDefinition.getMatrixSet().coordinatesToEnclosingTiles(zoom, region);
        // Clamps the enclosing tile range to the level's extent. The upper bounds are used
        // exclusively by the loops below.
        int xMin = Math.max((int) tileRegion.getXMin(), zoomLevel.getMinX());
        int xMax = Math.min((int) tileRegion.getXMax(), zoomLevel.getMaxX() + 1);
        int yMin = Math.max((int) tileRegion.getYMin(), zoomLevel.getMinY());
        int yMax = Math.min((int) tileRegion.getYMax(), zoomLevel.getMaxY() + 1);
        for (int x = xMin; x < xMax; x++) {
            for (int y = yMin; y < yMax; y++) {
                tilesForRegion.add(new XYZ(x, y, zoom));
            }
        }
        return tilesForRegion;
    }

    /**
     * Walks only preview levels that are incomplete, and visits every tile of the level's extent
     * inclusively. It keeps the tiles the store does not report as fully available.
     */
    private Set<XYZ> getDetailTilesForPreview() {
        ZoomLevel[] zoomLevels = getPreviewLevels();
        Set<XYZ> detailTilesForPreview = new HashSet<>();
        for (ZoomLevel zoomLevel : zoomLevels) {
            int zoomId = zoomLevel.getId();
            if (!isLevelFullyAvailable(zoomLevel)) {
                for (int x = zoomLevel.getMinX(); x <= zoomLevel.getMaxX(); x++) {
                    for (int y = zoomLevel.getMinY(); y <= zoomLevel.getMaxY(); y++) {
                        XYZ tile = new XYZ(x, y, zoomId);
                        if (!mbtiles.isTileFullyAvailable(tile)) {
                            detailTilesForPreview.add(tile);
                        }
                    }
                }
            }
        }
        return detailTilesForPreview;
    }

    private Set<XYZ> getDetailTilesForTileIndices(List<TileIndices> tiles) {
        ZoomLevel[] allZoomLevels = layerDefinition.getMatrixSet().getZoomLevels();
        Set<XYZ> detailTiles = new HashSet<>();
        for (ZoomLevel zoomLevel : allZoomLevels) {
            // Expands every grouping index at every qualifying zoom. The zoom filter is the same
            // one getDetailTilesForRegion uses.
            for (TileIndices tile: tiles) {
                int zoom = zoomLevel.getId();
                if (zoom > layerDefinition.getPreviewZoom() && zoom >= layerDefinition.getVisibleFromZoom()) {
                    detailTiles.addAll(getTilesForTileIndices(zoomLevel, tile));
                }
            }
        }
        return detailTiles;
    }

    private Set<XYZ> getTilesForTileIndices(ZoomLevel zoomLevel, TileIndices tile) {
        EvlaLixMatrixSet matrixSet = layerDefinition.getMatrixSet();
        // Side lengths in map units are tile width × resolution, and the width is used for rows
        // too. Dividing the grouping tile's edges by the target tile size maps one grouping index
        // to a tile range. Example: width 256, resolutions 10 and 2.5 give 2560 and 640. Col 3
        // gives floor(7680/640)=12 to ceil(10240/640)=16, so x runs 12 to 15. Floor and ceil keep
        // partly covered tiles when the ratio is not whole.
        double groupingZoomTileSize = matrixSet.getTileWidth() * matrixSet.getZoomLevel(layerDefinition.getGroupingZoom()).getResolution();
        double zoomTileSize = matrixSet.getTileWidth() * zoomLevel.getResolution();
        int xMin = (int) Math.floor(tile.getCol() * groupingZoomTileSize / zoomTileSize);
        int yMin = (int) Math.floor(tile.getRow() * groupingZoomTileSize / zoomTileSize);
        int xMax = (int) Math.ceil((tile.getCol() + 1) * groupingZoomTileSize / zoomTileSize);
        int yMax = (int) Math.ceil((tile.getRow() + 1) * groupingZoomTileSize / zoomTileSize);
        Set<XYZ> tilesForRegion = new HashSet<>();
        for (int x = xMin; x < xMax; x++) {
            for (int y = yMin; y < yMax; y++) {
                tilesForRegion.add(new XYZ(x, y, zoomLevel.getId()));
            }
        }
        return tilesForRegion;
    }

    /**
     * Preview levels are all levels with id at or below the preview zoom, in matrix-set order.
     */
    private ZoomLevel[] getPreviewLevels() {
        int maxPreviewZoom = layerDefinition.getPreviewZoom();
        List<ZoomLevel> availablePreviewLevels = new ArrayList<>();
        for (ZoomLevel zoomLevel : layerDefinition.getMatrixSet().getZoomLevels()) {
            if (zoomLevel.getId() <= maxPreviewZoom) {
                availablePreviewLevels.add(zoomLevel);
            }
        }
        return availablePreviewLevels.toArray(new ZoomLevel[0]);
    }


    /**
     * Removes in place, through the iterator, every tile the store already contains, leaving only
     * tiles still missing.
     */
    private void removeAvailableTiles(Set<XYZ> allTiles) {
        Iterator<XYZ> iterator = allTiles.iterator();
        while (iterator.hasNext()) {
            XYZ tile = iterator.next();
            if (mbtiles.containsTile(tile)) {
                iterator.remove();
            }
        }
    }
}
