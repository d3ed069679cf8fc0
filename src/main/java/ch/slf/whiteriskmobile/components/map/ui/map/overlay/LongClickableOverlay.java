/*
 * Contract for overlays that react to long presses, either on one of their graphics or on the bare
 * map.
 */
package ch.slf.whiteriskmobile.components.map.ui.map.overlay;

import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.mapping.view.Graphic;

public interface LongClickableOverlay extends Overlay {

    boolean onLongClick(Graphic graphic, Point mapPoint);

    boolean onLongClickMap(Point thePoint);
}
