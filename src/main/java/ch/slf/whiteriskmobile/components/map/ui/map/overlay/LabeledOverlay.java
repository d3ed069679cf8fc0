/*
 * Overlay that supplies resource ids for its label and its icon.
 */
package ch.slf.whiteriskmobile.components.map.ui.map.overlay;

public interface LabeledOverlay extends Overlay {
    int getLabelResId();

    int getIconResId();
}
