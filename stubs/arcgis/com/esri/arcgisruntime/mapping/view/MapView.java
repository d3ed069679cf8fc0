// Stand-in for the ArcGIS Runtime SDK (not available here): an Android view showing an ArcGISMap
// and graphics overlays. The viewpoint is a centre in the map's spatial reference and a resolution
// (map units per pixel, no rotation); a new map in another spatial reference starts at its
// basemap's full extent. Scale = map units per dp x metres per unit x 96 dpi / 0.0254 m per inch.
// Drawing is plain: background, the layers (tiles, features), then the graphics by z-index.
// Identify hit-tests graphics and features within the tolerance (dp) plus the symbol's half size.
package com.esri.arcgisruntime.mapping.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.Polygon;
import com.esri.arcgisruntime.geometry.PolygonBuilder;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.internal.DoneFuture;
import com.esri.arcgisruntime.internal.Views;
import com.esri.arcgisruntime.layers.FeatureLayer;
import com.esri.arcgisruntime.layers.Layer;
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.mapping.GeoElement;
import com.esri.arcgisruntime.symbology.Renderer;
import com.esri.arcgisruntime.symbology.Symbol;
import com.esri.arcgisruntime.util.ListenableList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the view state as a centre and a units-per-pixel resolution in the map's spatial
 * reference, and every change goes through setViewpoint. setViewpoint clamps the resolution,
 * redraws, then tells the viewpoint listeners and, when the resolution changed, the scale
 * listeners. A fit asked for before the view has a size is kept and done again in onSizeChanged.
 * Unlike the SDK, each method returning a ListenableFuture does all its work before it returns and
 * hands back a future that is already done.
 */
public class MapView extends android.view.View {
    private static final double SCALE_PER_METER_PER_DP = 96 / 0.0254;
    private final ListenableList<GraphicsOverlay> graphicsOverlays = new ListenableList<>();
    private final List<ViewpointChangedListener> viewpointListeners = new CopyOnWriteArrayList<>();
    private final List<MapScaleChangedListener> scaleListeners = new CopyOnWriteArrayList<>();
    private ArcGISMap map;
    private BackgroundGrid backgroundGrid;
    private boolean attributionTextVisible = true;
    private SpatialReference spatialReference;
    private double centerX, centerY, unitsPerPixel = Double.NaN;
    /** Extent to fit once the view has a size, with its padding in dp. */
    private Envelope pendingFit;
    private double pendingPadding;

    public MapView(Context context) {
        super(context);
    }

    public ArcGISMap getMap() { return map; }

    public void setMap(ArcGISMap map) {
        this.map = map;
        SpatialReference sr = getSpatialReference();
        if (sr != null && !sr.equals(spatialReference)) {
            Envelope full = map.getBasemap().getBaseLayers().get(0).getFullExtent();
            if (full != null) setViewpointGeometryAsync(full, 0);
        }
        invalidate();
    }

    public SpatialReference getSpatialReference() { return map == null ? null : map.getSpatialReference(); }

    public BackgroundGrid getBackgroundGrid() { return backgroundGrid; }

    public void setBackgroundGrid(BackgroundGrid backgroundGrid) {
        this.backgroundGrid = backgroundGrid;
        invalidate();
    }

    public boolean isAttributionTextVisible() { return attributionTextVisible; }

    /**
     * This only stores the flag: the stub never draws attribution text, whereas the SDK's map view
     * shows it along its bottom edge by default.
     */
    public void setAttributionTextVisible(boolean visible) { attributionTextVisible = visible; }

    public ListenableList<GraphicsOverlay> getGraphicsOverlays() { return graphicsOverlays; }

    public void addViewpointChangedListener(ViewpointChangedListener listener) { viewpointListeners.add(listener); }

    public void addMapScaleChangedListener(MapScaleChangedListener listener) { scaleListeners.add(listener); }

    /** Drawing follows the Android view lifecycle; there is no render loop to pause or resume. */
    public void resume() {
    }

    public void pause() {
    }

    public void dispose() {
        viewpointListeners.clear();
        scaleListeners.clear();
        graphicsOverlays.clear();
        map = null;
    }

    // ---- viewpoint ----

    private float density() { return getResources().getDisplayMetrics().density; }

    private int w() { return getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels; }

    private int h() { return getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels; }

    private static double metersPerUnit(SpatialReference sr) { return sr != null && sr.isGeographic() ? 111319.49 : 1; }

    private boolean hasViewpoint() {
        return !Double.isNaN(unitsPerPixel) && spatialReference != null && spatialReference.equals(getSpatialReference());
    }

    private void setViewpoint(double x, double y, double perPixel) {
        boolean scaleChanged = perPixel != unitsPerPixel;
        spatialReference = getSpatialReference();
        centerX = x;
        centerY = y;
        unitsPerPixel = Math.max(1e-9, Math.min(1e9, perPixel));
        pendingFit = null;
        invalidate();
        for (ViewpointChangedListener l : viewpointListeners) l.viewpointChanged(new ViewpointChangedEvent(this));
        if (scaleChanged) for (MapScaleChangedListener l : scaleListeners) l.mapScaleChanged(new MapScaleChangedEvent(this));
    }

    private void fit(Envelope e, double paddingDp) {
        double pad = 2 * paddingDp * density();
        double perPixel = Math.max(e.getWidth() / Math.max(1, w() - pad), e.getHeight() / Math.max(1, h() - pad));
        if (!(perPixel > 0)) perPixel = hasViewpoint() ? unitsPerPixel : 1;
        setViewpoint(e.getCenter().getX(), e.getCenter().getY(), perPixel);
    }

    /**
     * The viewpoint is set synchronously and without animation, whereas the SDK's call animates
     * and completes its future later.
     */
    public ListenableFuture<Boolean> setViewpointCenterAsync(Point center, double scale) {
        SpatialReference sr = getSpatialReference();
        if (sr == null) return DoneFuture.of(false);
        Point p = (Point) GeometryEngine.project(center, sr);
        double perPixel = scale / SCALE_PER_METER_PER_DP / metersPerUnit(sr) / density();
        if (!(perPixel > 0)) perPixel = hasViewpoint() ? unitsPerPixel : 1;
        setViewpoint(p.getX(), p.getY(), perPixel);
        return DoneFuture.of(true);
    }

    public ListenableFuture<Boolean> setViewpointGeometryAsync(Geometry geometry, double paddingDp) {
        SpatialReference sr = getSpatialReference();
        if (sr == null) return DoneFuture.of(false);
        Envelope e = GeometryEngine.project(geometry, sr).getExtent();
        fit(e, paddingDp);
        if (getWidth() == 0 || getHeight() == 0) {
            pendingFit = e;
            pendingPadding = paddingDp;
        }
        return DoneFuture.of(true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (pendingFit != null) fit(pendingFit, pendingPadding);
        else if (hasViewpoint()) setViewpoint(centerX, centerY, unitsPerPixel);
    }

    void pan(float dx, float dy) {
        if (hasViewpoint()) setViewpoint(centerX + dx * unitsPerPixel, centerY - dy * unitsPerPixel, unitsPerPixel);
    }

    void zoom(double factor, float fx, float fy) {
        if (!hasViewpoint() || !(factor > 0)) return;
        double ox = fx - w() / 2.0, oy = fy - h() / 2.0, perPixel = unitsPerPixel / factor;
        double mx = centerX + ox * unitsPerPixel, my = centerY - oy * unitsPerPixel;
        setViewpoint(mx - ox * perPixel, my + oy * perPixel, perPixel);
    }

    /** Stand-in internal: screen x (pixels) of a map x. */
    public double screenX(double x) { return w() / 2.0 + (x - centerX) / unitsPerPixel; }

    /** Stand-in internal: screen y (pixels) of a map y. */
    public double screenY(double y) { return h() / 2.0 - (y - centerY) / unitsPerPixel; }

    /** Stand-in internal: the geometry in screen pixels, or null when it cannot be projected. */
    public Geometry toScreen(Geometry g) {
        try {
            return GeometryEngine.project(g, spatialReference).map((x, y) -> new double[]{screenX(x), screenY(y)}, null);
        } catch (ArcGISRuntimeException e) {
            return null;
        }
    }

    public Point screenToLocation(android.graphics.Point screenPoint) {
        if (!hasViewpoint()) return null;
        return new Point(centerX + (screenPoint.x - w() / 2.0) * unitsPerPixel, centerY - (screenPoint.y - h() / 2.0) * unitsPerPixel, spatialReference);
    }

    public android.graphics.Point locationToScreen(Point location) {
        if (!hasViewpoint()) return null;
        Point p = (Point) GeometryEngine.project(location, spatialReference);
        return new android.graphics.Point((int) Math.round(screenX(p.getX())), (int) Math.round(screenY(p.getY())));
    }

    public Polygon getVisibleArea() {
        if (!hasViewpoint()) return null;
        PolygonBuilder b = new PolygonBuilder(spatialReference);
        for (int[] c : new int[][]{{0, 0}, {w(), 0}, {w(), h()}, {0, h()}}) b.addPoint(screenToLocation(new android.graphics.Point(c[0], c[1])));
        return b.toGeometry();
    }

    public double getUnitsPerDensityIndependentPixel() { return hasViewpoint() ? unitsPerPixel * density() : Double.NaN; }

    public double getMapScale() { return getUnitsPerDensityIndependentPixel() * metersPerUnit(spatialReference) * SCALE_PER_METER_PER_DP; }

    // ---- identify ----

    /** Distance in dp from the location to the geometry, less the symbol's half size; NaN for an empty geometry. */
    private double gap(Point location, Geometry g, Symbol symbol) {
        if (g == null || Double.isNaN(g.getExtent().getXMin())) return Double.NaN;
        return GeometryEngine.distanceBetween(location, g) / unitsPerPixel / density() - (symbol == null ? 0 : symbol.halfSize());
    }

    public ListenableFuture<List<IdentifyGraphicsOverlayResult>> identifyGraphicsOverlaysAsync(
            android.graphics.Point screenPoint, double tolerance, boolean returnPopupsOnly, int maximumResults) {
        List<IdentifyGraphicsOverlayResult> results = new ArrayList<>();
        Point location = screenToLocation(screenPoint);
        if (location == null) return DoneFuture.of(results);
        List<GraphicsOverlay> overlays = new ArrayList<>(graphicsOverlays);
        Collections.reverse(overlays);
        for (GraphicsOverlay overlay : overlays) {
            if (!overlay.isVisible()) continue;
            List<Graphic> graphics = new ArrayList<>(overlay.getGraphics());
            Collections.reverse(graphics);
            graphics.sort(Comparator.comparingInt(g -> -g.getZIndex()));
            List<Graphic> hits = new ArrayList<>();
            for (Graphic g : graphics) {
                if (maximumResults >= 0 && hits.size() >= maximumResults) break;
                if (g.isVisible() && gap(location, g.getGeometry(), g.getSymbol()) <= tolerance) hits.add(g);
            }
            if (!hits.isEmpty()) results.add(new IdentifyGraphicsOverlayResult(overlay, hits));
        }
        return DoneFuture.of(results);
    }

    public ListenableFuture<IdentifyLayerResult> identifyLayerAsync(Layer layer, android.graphics.Point screenPoint,
            double tolerance, boolean returnPopupsOnly, int maximumResults) {
        List<GeoElement> elements = new ArrayList<>();
        Point location = screenToLocation(screenPoint);
        if (location != null && layer instanceof FeatureLayer && layer.isVisible() && layer.isVisibleAtScale(getMapScale())) {
            Renderer renderer = ((FeatureLayer) layer).getRenderer();
            List<Feature> hits = new ArrayList<>();
            List<Double> gaps = new ArrayList<>();
            for (Feature f : ((FeatureLayer) layer).getFeatureTable().features()) {
                Symbol symbol = renderer == null ? null : renderer.getSymbol(f);
                double gap = gap(location, f.getGeometry(), symbol);
                if ((renderer == null || symbol != null) && gap <= tolerance) {
                    hits.add(f);
                    gaps.add(gap);
                }
            }
            List<Integer> order = new ArrayList<>();
            for (int i = 0; i < hits.size(); i++) order.add(i);
            order.sort(Comparator.comparingDouble(gaps::get));
            for (int i : order) if (maximumResults < 0 || elements.size() < maximumResults) elements.add(hits.get(i));
        }
        return DoneFuture.of(new IdentifyLayerResult(elements));
    }

    // ---- drawing ----

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Views.add(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        Views.remove(this);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = density();
        BackgroundGrid grid = backgroundGrid;
        if (grid != null) {
            canvas.drawColor(grid.color);
            if (grid.lineWidth > 0 && grid.gridSize > 0) {
                Paint p = new Paint();
                p.setColor(grid.lineColor);
                p.setStrokeWidth(grid.lineWidth * density);
                for (float x = 0; x < getWidth(); x += grid.gridSize * density) canvas.drawLine(x, 0, x, getHeight(), p);
                for (float y = 0; y < getHeight(); y += grid.gridSize * density) canvas.drawLine(0, y, getWidth(), y, p);
            }
        }
        ArcGISMap m = map;
        if (m == null || !hasViewpoint()) return;
        List<Layer> layers = new ArrayList<>();
        if (m.getBasemap() != null) layers.addAll(m.getBasemap().getBaseLayers());
        layers.addAll(m.getOperationalLayers());
        double scale = getMapScale();
        for (Layer layer : layers) {
            if (!layer.isVisible() || !layer.isVisibleAtScale(scale)) continue;
            int save = layer.getOpacity() < 1 ? canvas.saveLayerAlpha(null, Math.round(255 * layer.getOpacity())) : canvas.save();
            layer.draw(canvas, this);
            canvas.restoreToCount(save);
        }
        for (GraphicsOverlay overlay : graphicsOverlays) {
            if (!overlay.isVisible()) continue;
            List<Graphic> graphics = new ArrayList<>(overlay.getGraphics());
            graphics.sort(Comparator.comparingInt(Graphic::getZIndex));
            for (Graphic g : graphics) {
                Symbol symbol = g.getSymbol();
                Geometry geometry = g.getGeometry();
                if (!g.isVisible() || symbol == null || geometry == null) continue;
                Geometry screen = toScreen(geometry);
                if (screen != null) symbol.draw(canvas, screen, density);
            }
        }
    }
}
