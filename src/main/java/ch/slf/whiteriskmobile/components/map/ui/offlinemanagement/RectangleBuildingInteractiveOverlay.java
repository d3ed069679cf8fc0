/*
 * Draws a rectangular map selection whose edges always snap to the reference layer's tile grid at
 * its grouping zoom, with a move handle at the center and four resize handles at the corners. Drag
 * events on a corner handle trigger a resize that keeps the opposite corner fixed and limits each
 * side to minSize through maxSize tiles; any other draggable graphic triggers a move that keeps
 * the size. A faint second outline follows the unsnapped drag while the solid outline shows the
 * snapped result. Every accepted change goes through updateSelection, which repositions the
 * handles and reports the envelope to the callback.
 */
package ch.slf.whiteriskmobile.components.map.ui.offlinemanagement;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

import ch.slf.whiteriskmobile.R;
import ch.slf.whiteriskmobile.components.map.service.LayerDefinition;
import ch.slf.whiteriskmobile.components.map.ui.map.overlay.DraggableOverlay;
import ch.slf.whiteriskmobile.core.common.Region;
import ch.slf.whiteriskmobile.core.crashreporting.CrashReporting;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.Polygon;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.symbology.PictureMarkerSymbol;
import com.esri.arcgisruntime.symbology.SimpleFillSymbol;
import com.esri.arcgisruntime.symbology.SimpleLineSymbol;
import com.esri.arcgisruntime.symbology.SimpleMarkerSymbol;

import java.util.Arrays;
import java.util.concurrent.ExecutionException;

class RectangleBuildingInteractiveOverlay implements DraggableOverlay {
    private final LayerDefinition referenceLayer;
    /**
     * Bounds on each side of the selection, in tiles; they are checked only when resizing by a
     * corner.
     */
    private final int minSize;
    private final int maxSize;
    private final RectangleBuilderCallback callback;
    /**
     * Semi-transparent outline that shows the raw rectangle during a corner drag; it is re-synced
     * to the snapped selection when the drag ends.
     */
    private final Graphic responsiveSelection;
    private final Graphic currentSelection;
    private final Graphic moveHandle;
    /**
     * Corner handles in the order bottom-left, top-left, top-right, bottom-right, as set by
     * updateSelection; onCornerDragContinue relies on opposite corners being two indices apart.
     */
    private final Graphic[] resizeHandles;

    private RectangleBuildingInteractiveOverlay(Context context, LayerDefinition referenceLayer, Point center, int color, int minSize, int maxSize, RectangleBuilderCallback callback) {
        this.referenceLayer = referenceLayer;
        this.minSize = minSize;
        this.maxSize = maxSize;
        this.callback = callback;

        SimpleLineSymbol symbolOutline = new SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, Color.WHITE, 2);
        // Forces the alpha byte to 0xFF, so the handles and outline are opaque whatever alpha the
        // caller passed.
        int solidColor = color | 0xFF000000;
        SimpleMarkerSymbol symbolResizeHandle = new SimpleMarkerSymbol(SimpleMarkerSymbol.Style.CIRCLE, solidColor, 48);
        symbolResizeHandle.setOutline(symbolOutline);

        SimpleLineSymbol lineSymbol = new SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, solidColor, 6);
        SimpleFillSymbol symbol = new SimpleFillSymbol(SimpleFillSymbol.Style.NULL, Color.TRANSPARENT, lineSymbol);

        // Subtracting 0x77000000 from the opaque colour lowers alpha from 0xFF to 0x88, giving a
        // roughly half-transparent outline for the responsive selection.
        SimpleLineSymbol lineSymbol2 = new SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, solidColor - 0x77000000, 6);
        SimpleFillSymbol symbol2 = new SimpleFillSymbol(SimpleFillSymbol.Style.NULL, Color.TRANSPARENT, lineSymbol2);

        // Ground size of one tile at the grouping zoom is the tile width in pixels times the map
        // units per pixel; for example, 256 px at 10 units/px gives 2560 units. resY uses the same
        // expression.
        double resX = referenceLayer.getMatrixSet().getTileWidth() * referenceLayer.getMatrixSet().getZoomLevel(referenceLayer.getGroupingZoom()).getResolution();
        double resY = referenceLayer.getMatrixSet().getTileWidth() * referenceLayer.getMatrixSet().getZoomLevel(referenceLayer.getGroupingZoom()).getResolution();

        // The initial selection is a minSize-by-minSize tile square around the center, snapped to
        // whole tiles; for example, minSize 4 with 2560-unit tiles gives a 10240-unit square
        // before snapping.
        Region region = referenceLayer.getMatrixSet().coordinatesToNearestTiles(referenceLayer.getGroupingZoom(), new Envelope(center, resX * minSize, resY * minSize));
        Envelope envelope = referenceLayer.getMatrixSet().tilesToCoordinates(referenceLayer.getGroupingZoom(), region);

        // Both outlines start as an empty envelope in the target spatial reference, so the first
        // updateSelection never matches it and always positions the handles and fires the
        // callback.
        responsiveSelection = new Graphic(new Envelope(0,0,0,0,envelope.getSpatialReference()));
        responsiveSelection.setSymbol(symbol2);

        currentSelection = new Graphic(responsiveSelection.getGeometry());
        currentSelection.setSymbol(symbol);

        moveHandle = new Graphic(new Point(0, 0, envelope.getSpatialReference()));
        BitmapDrawable bitmapDrawable = (BitmapDrawable) context.getDrawable(R.drawable.ic_drag_handle_circle_white);
        // The picture symbol loads asynchronously; until it completes, or if it fails and the
        // error is only logged, the move handle has no symbol.
        ListenableFuture<PictureMarkerSymbol> symbolFuture = PictureMarkerSymbol.createAsync(bitmapDrawable);

        symbolFuture.addDoneListener(() -> {
            try {
                PictureMarkerSymbol symbol1 = symbolFuture.get();
                symbol1.setWidth(48);
                symbol1.setHeight(48);
                moveHandle.setSymbol(symbol1);
            } catch (InterruptedException | ExecutionException e) {
                CrashReporting.log(e);
            }
        });

        resizeHandles = new Graphic[4];

        for (int i = 0; i < resizeHandles.length; i++) {
            resizeHandles[i] = new Graphic(new Point(0,0, envelope.getSpatialReference()));
            resizeHandles[i].setSymbol(symbolResizeHandle);
        }

        updateSelection(envelope);
    }

    public Geometry getCurrentSelection() {
        return currentSelection.getGeometry();
    }

    @Override
    public void attach(GraphicsOverlay overlay) {
        // Both outlines, then the handles on top of them.
        overlay.getGraphics().addAll(Arrays.asList(responsiveSelection, currentSelection, moveHandle));
        overlay.getGraphics().addAll(Arrays.asList(resizeHandles));
    }

    @Override
    public void detach() {

    }

    @Override
    public boolean isDraggable(Graphic graphic) {
        // Only the handles can be dragged, not the outline itself.
        if (graphic.equals(moveHandle)) {
            return true;
        }

        for (Graphic resizeHandle : resizeHandles) {
            if (graphic.equals(resizeHandle)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void onDragStart(Graphic graphic) {

    }

    @Override
    public void onDragContinue(Graphic graphic, Point prev, Point current) {
        // Any draggable graphic that is not a corner handle can only be the move handle, so it
        // falls through to a move.
        for (int idx = 0; idx < resizeHandles.length; idx++) {
            if (resizeHandles[idx].equals(graphic)) {
                onCornerDragContinue(current, idx);
                return;
            }
        }

        onMoveDragContinue(current);
    }

    @Override
    public void onDragEnd(Graphic graphic) {
        // During a corner drag the faint outline shows the raw unsnapped rectangle; on release it
        // collapses onto the snapped selection.
        responsiveSelection.setGeometry(currentSelection.getGeometry());
    }

    public void onMoveDragContinue(Point center) {
        Envelope currentEnvelope = currentSelection.getGeometry().getExtent();

        // Keeps the current width and height and recentres on the drag point; snapping then rounds
        // to the nearest tiles, and no min/max size check is applied here.
        Envelope envelope = new Envelope(center, currentEnvelope.getWidth(), currentEnvelope.getHeight());

        Region region = referenceLayer.getMatrixSet().coordinatesToNearestTiles(referenceLayer.getGroupingZoom(), envelope);
        Envelope envelopeSnapped = referenceLayer.getMatrixSet().tilesToCoordinates(referenceLayer.getGroupingZoom(), region);

        updateSelection(envelopeSnapped);
    }

    private void onCornerDragContinue(Point cornerLocation, int index) {
        Envelope currentEnvelope = currentSelection.getGeometry().getExtent();

        // Corners are sorted clockwise: bottom left, top left, top right, bottom right
        int fixedPt = (index + 2) % resizeHandles.length;
        // Example: dragging index 1 (top-left) keeps index 3 (bottom-right) fixed.
        Graphic fixedCorner = resizeHandles[fixedPt];

        // Calculate envelope from fixed point and dragged corner
        Envelope envelopeFromFixedAndDrag = new Envelope(cornerLocation, (Point) fixedCorner.getGeometry());

        // Update responsive selection
        responsiveSelection.setGeometry(envelopeFromFixedAndDrag);

        // Snap selection to grid
        Region envelopeFromFixedAndDragSnappedToGrid = referenceLayer.getMatrixSet().coordinatesToNearestTiles(referenceLayer.getGroupingZoom(), envelopeFromFixedAndDrag);

        // Region width and height are tile counts; for example, with minSize 2 and maxSize 10, a
        // 12-by-5 tile result is rejected and the previous selection stays.
        int cols = (int) envelopeFromFixedAndDragSnappedToGrid.getWidth();
        int rows = (int) envelopeFromFixedAndDragSnappedToGrid.getHeight();

        // Do not continue if size does not meet standards
        boolean legalSize = cols >= minSize && cols <= maxSize
                && rows >= minSize && rows <= maxSize;
        if (!legalSize) return;

        // Convert from tiles to coordinates
        Envelope envelopeFromFixedAndDragSnapped = referenceLayer.getMatrixSet().tilesToCoordinates(referenceLayer.getGroupingZoom(), envelopeFromFixedAndDragSnappedToGrid);

        // Find intersection with current selection
        Geometry newIntersection = GeometryEngine.intersection(currentEnvelope, envelopeFromFixedAndDragSnapped);
        // A snapped rectangle that has crossed over the fixed corner lies on the other side of it
        // and shares at most an edge or a point with the current one, which the check below
        // rejects.
        Envelope newIntersectionExtent = newIntersection.getExtent();

        // Reject the change unless both dimensions have a positive size
        if (!(newIntersectionExtent.getHeight() > 0 && newIntersectionExtent.getWidth() > 0)) return;

        updateSelection(envelopeFromFixedAndDragSnapped);
    }

    /**
     * Replaces the selection with the tile-aligned square nearest to the given envelope, without
     * the min/max size check used when resizing; an envelope narrower than half a tile rounds to
     * no tile and keeps the selection.
     */
    public void dreamEnvelope(Envelope dream) {
        Region tileRegion = referenceLayer.getMatrixSet().coordinatesToNearestTilesSquare(referenceLayer.getGroupingZoom(), dream);
        Envelope square = referenceLayer.getMatrixSet().tilesToCoordinates(referenceLayer.getGroupingZoom(), tileRegion);
        tileRegion.getWidth();
        tileRegion.getHeight();
        if (tileRegion.getWidth() > 0) updateSelection(square);
    }

    public void setPolygon(Polygon polygon) {
        // Sets the outline directly and bypasses updateSelection, so the handles stay where they
        // were and the callback is not notified.
        currentSelection.setGeometry(polygon);
    }

    private void updateSelection(Envelope envelope) {
        // Equal envelopes are ignored, so snapping to the same tiles during a drag does not repeat
        // the callback.
        if (currentSelection.getGeometry().equals(envelope)) return;
        moveHandle.setGeometry(envelope.getCenter());
        resizeHandles[0].setGeometry(new Point(envelope.getXMin(), envelope.getYMin(), envelope.getSpatialReference()));
        resizeHandles[1].setGeometry(new Point(envelope.getXMin(), envelope.getYMax(), envelope.getSpatialReference()));
        resizeHandles[2].setGeometry(new Point(envelope.getXMax(), envelope.getYMax(), envelope.getSpatialReference()));
        resizeHandles[3].setGeometry(new Point(envelope.getXMax(), envelope.getYMin(), envelope.getSpatialReference()));
        currentSelection.setGeometry(envelope);
        // Called last, after the handles and outline already show the new envelope.
        callback.onSelectionChanged(envelope);
    }

    public static RectangleBuildingInteractiveOverlay create(Context context, LayerDefinition referenceLayer, Point defaultCenter, int color, int minSize, int maxSize, RectangleBuilderCallback callback) {
        // This is the only way to construct the overlay, since the constructor is private.
        return new RectangleBuildingInteractiveOverlay(context, referenceLayer, defaultCenter, color, minSize, maxSize, callback);
    }
}
