/*
 * Layer type stored lowercased in the metadata type row and uppercased again for valueOf when
 * read.
 */
package ch.slf.whiteriskmobile.core.mbtiles;

/**
 * enum representation of the layer types defined in a {@link MBTilesMetadata}
 * object
 */
public enum  MBTilesLayerType {
    BASELAYER, OVERLAY
}
