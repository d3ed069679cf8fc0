/*
 * Holds the clustering distance and rescale threshold used by DangerSectionsOverlay, plus the
 * ratio that compares two scales.
 */
@file:JvmName("DangerSectionsOverlayKt")

package ch.slf.whiteriskmobile.components.tour.ui.show

import kotlin.math.max
import kotlin.math.min

/**
 * Passed to clusterClosePoints as the grouping distance, in device-independent pixels.
 */
const val maxIconClusteringDistanceInDP = 80.0

/** If the metersPerDp value changes by this relative factor, the danger section icons are being re-clustered */
const val maxRelativeMetersPerDpChangeBeforeIconRepaint = .2

/** Returns a positive value between 0 (the values are the same) to almost 1 (the values are very different) */
fun relativeChange(value1: Double, value2: Double): Double =
    1 - min(value1,value2) / max(value1, value2)
