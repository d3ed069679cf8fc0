// Stand-in for the ArcGIS Runtime SDK (not available here): a list of graphics drawn above the map
// layers.
package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.internal.Views;
import com.esri.arcgisruntime.util.ListenableList;

public class GraphicsOverlay {
    private final ListenableList<Graphic> graphics = new ListenableList<>();
    private volatile boolean visible = true;

    public GraphicsOverlay() {
    }

    public ListenableList<Graphic> getGraphics() { return graphics; }

    public boolean isVisible() { return visible; }

    public void setVisible(boolean visible) {
        this.visible = visible;
        Views.invalidate();
    }
}
