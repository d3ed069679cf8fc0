/*
 * Presents a tile layer to ArcGIS as an ImageTiledLayer. fromTileLayer builds the tile grid: it
 * projects the layer's WGS84 bounds into the layer's own spatial reference, anchors the origin at
 * the top-left corner, and turns each zoom level into a level of detail alongside the layer's dpi,
 * format and tile size. ArcGIS then calls getTile for each key it needs, and the adapter forwards
 * the request to the layer as XYZ. The wrapped layer stays reachable through getBackingLayer and
 * supplies the attribution text.
 */
package ch.slf.whiteriskmobile.components.map.ui.arcgis;

import ch.slf.whiteriskmobile.components.map.service.ZoomLevel;
import ch.slf.whiteriskmobile.components.map.service.layer.Layer;
import ch.slf.whiteriskmobile.core.common.XYZ;

import com.esri.arcgisruntime.arcgisservices.LevelOfDetail;
import com.esri.arcgisruntime.arcgisservices.TileInfo;
import com.esri.arcgisruntime.data.TileKey;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.layers.ImageTiledLayer;

import java.util.ArrayList;
import java.util.List;

class ImageTiledLayerAdapter extends ImageTiledLayer implements EvlaLixArcGisLayer {

    private final Layer layer;

    /**
     * Private so that instances are created only through fromTileLayer, which derives a matching
     * tile info and envelope.
     */
    private ImageTiledLayerAdapter(TileInfo tileInfo, Envelope envelope, Layer layer) {
        super(tileInfo, envelope);
        this.layer = layer;
    }

    @Override
    protected byte[] getTile(TileKey tileKey) {
        return layer.getTile(
                new XYZ(
                        tileKey.getColumn(),
                        tileKey.getRow(),
                        tileKey.getLevel()
                )
        );
    }

    @Override
    public Layer getBackingLayer() {
        return layer;
    }

    @Override
    public String getAttribution() {
        return layer.getAttribution();
    }

    static ImageTiledLayerAdapter fromTileLayer(Layer layer) {
        // The bounds are projected into the layer's WKID because the tile grid and origin must
        // share the spatial reference of the tiles.
        Envelope envelope = (Envelope) GeometryEngine.project(
                layer.getWgs84Bounds(),
                SpatialReference.create(layer.getWkid())
        );

        // Tile origin is the top left corner of the layer bounds
        Point origin = new Point(envelope.getXMin(), envelope.getYMax(), envelope.getSpatialReference());
        ZoomLevel[] zoomLevels = layer.getZoomLevels();
        List<LevelOfDetail> levelsOfDetail = new ArrayList<>(zoomLevels.length);
        // Keeps the layer's order and ids, so a TileKey level equals the ZoomLevel id that
        // produced it.
        for (ZoomLevel zoomLevel : zoomLevels) {
            levelsOfDetail.add(new LevelOfDetail(
                    zoomLevel.getId(),
                    zoomLevel.getResolution(),
                    zoomLevel.getScaleDenominator()
            ));
        }

        // Tile height comes before width in this argument list. The grid uses the projected
        // origin's spatial reference.
        TileInfo tileInfo = new TileInfo(
                layer.getDpi(),
                layer.getImageFormat(),
                levelsOfDetail,
                origin,
                origin.getSpatialReference(),
                layer.getTileHeight(),
                layer.getTileWidth()
        );
        return new ImageTiledLayerAdapter(
                tileInfo,
                envelope,
                layer
        );
    }
}
