/*
 * Receives each snapped rectangle that the overlay accepts as the new selection.
 */
package ch.slf.whiteriskmobile.components.map.ui.offlinemanagement;

import com.esri.arcgisruntime.geometry.Envelope;

interface RectangleBuilderCallback {
    void onSelectionChanged(Envelope selection);
}
