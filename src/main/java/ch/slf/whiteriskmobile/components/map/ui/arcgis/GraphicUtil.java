/*
 * An empty final class that declares no fields or methods.
 */
package ch.slf.whiteriskmobile.components.map.ui.arcgis;

public final class GraphicUtil {
}
