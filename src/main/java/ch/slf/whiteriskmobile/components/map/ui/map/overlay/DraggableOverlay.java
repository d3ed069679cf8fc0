/*
 * Contract for draggable overlays. isDraggable chooses which graphics can be dragged, and
 * onDragContinue gets each move's from and to points. The start and end hooks default to no-ops.
 */
package ch.slf.whiteriskmobile.components.map.ui.map.overlay;

import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.mapping.view.Graphic;

public interface DraggableOverlay extends Overlay {

    boolean isDraggable(Graphic graphic);

    default void onDragStart(Graphic graphic) {
    }

    void onDragContinue(Graphic graphic, Point fromMapPoint, Point toMapPoint);

    default void onDragEnd(Graphic graphic) {
    }
}
