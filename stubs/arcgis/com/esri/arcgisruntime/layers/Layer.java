// Stand-in for the ArcGIS Runtime SDK (not available here): base of the map layers: visibility,
// opacity, minimum scale and load status. MapView asks each visible layer to draw itself.
package com.esri.arcgisruntime.layers;

import android.graphics.Canvas;

import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.internal.LoadState;
import com.esri.arcgisruntime.internal.Views;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.Loadable;
import com.esri.arcgisruntime.mapping.view.MapView;

public abstract class Layer implements Loadable {
    final LoadState loadState = new LoadState();
    private volatile boolean visible = true;
    private volatile float opacity = 1f;
    private volatile double minScale;

    public boolean isVisible() { return visible; }

    public void setVisible(boolean visible) {
        this.visible = visible;
        Views.invalidate();
    }

    public float getOpacity() { return opacity; }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
        Views.invalidate();
    }

    public void setMinScale(double minScale) {
        this.minScale = minScale;
        Views.invalidate();
    }

    /** Hidden when zoomed out beyond the minimum scale (0: no limit). */
    public boolean isVisibleAtScale(double scale) { return minScale <= 0 || scale <= minScale; }

    public String getAttribution() { return ""; }

    public SpatialReference getSpatialReference() { return null; }

    public Envelope getFullExtent() { return null; }

    /** Stand-in internal: draws the layer's content in the view's current viewpoint. */
    public void draw(Canvas canvas, MapView view) {
    }

    @Override public void loadAsync() { }
    @Override public void addDoneLoadingListener(Runnable listener) { loadState.addDoneListener(listener); }
    @Override public LoadStatus getLoadStatus() { return loadState.get(); }
}
