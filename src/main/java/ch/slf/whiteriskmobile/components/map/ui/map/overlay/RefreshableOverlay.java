/*
 * Overlay whose contents can be rebuilt on demand through refresh.
 */
package ch.slf.whiteriskmobile.components.map.ui.map.overlay;

public interface RefreshableOverlay extends Overlay {

    void refresh();
}
