/*
 * Binds an overlay to the graphics overlay it draws into, and unbinds it.
 */
package ch.slf.whiteriskmobile.components.map.ui.map.overlay;

import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;

public interface Overlay {

    void attach(GraphicsOverlay overlay);
    void detach();
}
