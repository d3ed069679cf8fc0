/*
 * Holds a profile feature together with a float distance value.
 */
package ch.slf.whiteriskmobile.components.tour.ui.show

import ch.evlalix.whiteriskmobileapiclient.model.ProfileFeatureCollectionFeatures

internal data class ClosestPoint(
    val point: ProfileFeatureCollectionFeatures,
    val distance: Float,
)
