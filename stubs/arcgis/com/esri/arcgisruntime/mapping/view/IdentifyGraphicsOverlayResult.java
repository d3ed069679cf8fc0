// Stand-in for the ArcGIS Runtime SDK (not available here): the graphics of one overlay found at a
// screen point, top-most first.
package com.esri.arcgisruntime.mapping.view;

import java.util.List;

public class IdentifyGraphicsOverlayResult {
    private final GraphicsOverlay graphicsOverlay;
    private final List<Graphic> graphics;

    IdentifyGraphicsOverlayResult(GraphicsOverlay graphicsOverlay, List<Graphic> graphics) {
        this.graphicsOverlay = graphicsOverlay;
        this.graphics = graphics;
    }

    public GraphicsOverlay getGraphicsOverlay() { return graphicsOverlay; }

    public List<Graphic> getGraphics() { return graphics; }
}
