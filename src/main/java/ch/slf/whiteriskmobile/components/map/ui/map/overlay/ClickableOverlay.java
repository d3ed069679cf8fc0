/*
 * Contract for overlays that react to taps, either on one of their graphics or on the bare map.
 */
package ch.slf.whiteriskmobile.components.map.ui.map.overlay;

import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.mapping.view.Graphic;

public interface ClickableOverlay extends Overlay {

    boolean onClick(Graphic graphic, Point mapPoint);

    boolean onClickMap(Point mapPoint);
}
