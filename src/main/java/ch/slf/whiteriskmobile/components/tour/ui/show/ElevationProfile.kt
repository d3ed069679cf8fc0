/*
 * Draws an interactive elevation chart for a route profile and lets the user drag a cursor along
 * it to read the distance, elevation and adjusted duration at the nearest profile point.
 * ElevationProfile holds the shared state (cursor X, info box X, point under the cursor and
 * measured width) and passes it to the canvas, cursor, location indicator and info box. These are
 * stacked in Boxes that all measure from a common bottom-left corner. A drag turns the finger's X
 * into a distance along the route, snaps it to a feature and reports that feature's coordinates to
 * the caller. An optional device location is matched to the nearest feature by geographic distance
 * and drawn as a pulsing dot only when it is within the threshold.
 */
package ch.slf.whiteriskmobile.components.tour.ui.show

import android.location.Location
import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.absoluteOffset
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.consumeAllChanges
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import ch.slf.whiteriskmobile.R
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.RouteProfile
import ch.slf.whiteriskmobile.compose.theme.EvlaLixTheme
import ch.slf.whiteriskmobile.compose.theme.changeAlpha
import ch.slf.whiteriskmobile.compose.theme.lightShade
import ch.slf.whiteriskmobile.core.common.DistanceUtil
import ch.slf.whiteriskmobile.core.common.secondsFormatted
import ch.slf.whiteriskmobile.core.util.MinMax
import ch.evlalix.whiteriskmobileapiclient.model.Coordinates
import ch.evlalix.whiteriskmobileapiclient.model.GeoJsonPoint
import ch.evlalix.whiteriskmobileapiclient.model.ProfileFeatureCollection
import ch.evlalix.whiteriskmobileapiclient.model.ProfileFeatureCollectionFeatures
import ch.evlalix.whiteriskmobileapiclient.model.ProfileFeatureCollectionProperties
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Compared against Location.distanceTo results, so it is in meters: a location farther than this
 * from every profile point gets no indicator.
 */
private const val locationVisibleThreshold: Int = 100

/**
 * Shared by the canvas height and by the vertical scaling of the cursor and the location
 * indicator, so all three line up on the same elevation range.
 */
private val chartHeight = 160.dp
/**
 * Height of the shaded strip under the chart. The cursor and location indicator add it to their
 * vertical offsets because they are measured from the very bottom of the column.
 */
private val chartPaddingBottom = 8.dp
/**
 * Also the diameter of the cursor circle. Half of it is reserved above the chart and is used to
 * center the cursor horizontally on the finger.
 */
private val cursorWidth = 24.dp
private val locationIndicatorSize = 24.dp
/**
 * Used both as the Row width of the info box and, converted to pixels, to center and clamp the
 * info box during drags.
 */
private val infoBoxWidth = 240.dp

@Composable
fun ElevationProfile(
    profile: RouteProfile,
    speedFactor: Double,
    onCursorPositionChange: (Coordinates) -> Unit,
    // Shows an indicator for this location on the profile
    location: Location?
) {

    // Converts dp values to pixels outside of drawing scopes, for the info box clamp and the
    // indicator offsets.
    val density = LocalDensity.current

    /**
     * The fixed width of the info box in absolute units so that it can be converted to the offset.
     */
    val infoBoxWidthInPx = remember { with(density) { infoBoxWidth.toPx() } }

    // Recomputed only when the profile changes. Both values feed every vertical scaling below.
    val (minElevation, maxElevation) = remember(profile) { profile.elevationMinMax() }
    // Keyed by profile, so a new profile resets the cursor and info box to the left edge, matching
    // the reset of pointAtCursorPosition to the first feature.
    var cursorPositionXAbsolute by remember(profile) { mutableStateOf(0f) }
    var infoBoxPositionXAbsolute by remember(profile) { mutableStateOf(0f) }
    // Holds the feature under the cursor. first() throws on an empty feature list.
    val pointAtCursorPosition = remember(profile) {
        // The first point corresponds to the initial position
        mutableStateOf(profile.representation.features.first())
    }
    // Cursor height in dp is the elevation's fraction of the range times chartHeight. Example:
    // with min 0, max 3 and elevation 1, the height is 1/3 of 160dp, about 53.3dp.
    val elevationHeight = remember(pointAtCursorPosition.value, minElevation, maxElevation) {
        if (maxElevation == minElevation) 0.dp else chartHeight * ((pointAtCursorPosition.value.properties.elevation - minElevation) / (maxElevation - minElevation)).toFloat()
    }
    // Measured width in pixels. It stays 0 until the first onSizeChanged, so until layout has run
    // the location indicator is placed at x 0.
    var profileBoxWidthAbsolute by remember { mutableStateOf(0f) }
    // Keyed on the measured width, so the indicator moves when the layout resizes.
    val position = remember(location, profileBoxWidthAbsolute, profile) {
        profile.locationPosition(
            location,
            profileBoxWidthAbsolute,
            with(density) { chartHeight.toPx() },
            minElevation.toFloat(),
            maxElevation.toFloat()
        )
    }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .pointerInput(profile) {
                // Only the absolute drag position is used, not the delta, so each event jumps the
                // cursor straight to the finger. The info box is centered on the finger and
                // clamped into [0, width minus box width]. Example: with a width of 1080px and a
                // 660px box, a finger at 100 gives -230, clamped to 0; a finger at 1000 gives 670,
                // clamped to 420.
                detectDragGestures { change, _ ->
                    val newOffset = (change.position.x - infoBoxWidthInPx / 2)
                        .coerceAtLeast(0f)
                        .coerceAtMost(size.width - infoBoxWidthInPx)
                    // Marks the pointer changes as consumed so other gesture handlers see this
                    // drag as taken.
                    change.consumeAllChanges()

                    val elementWidth = size.width

                    val newX = change.position.x
                    // Maps pixel X to route distance by proportion. Example: with a width of
                    // 700px, a finger at 350 and a total distance of 7, the result is 3.5, and
                    // closestPoint returns the feature at distance 4.
                    val newXInProfileSystem = newX / elementWidth * profile.totalDistance()
                    val newPointAtCursorPosition =
                        profile.closestPoint(newXInProfileSystem)

                    // Stores the raw finger X, not clamped. The cursor subtracts half its own
                    // width, so its line sits on this X even at the edges.
                    cursorPositionXAbsolute = newX
                    infoBoxPositionXAbsolute = newOffset
                    pointAtCursorPosition.value = newPointAtCursorPosition

                    // Reports the coordinates of the snapped feature, not of the raw finger
                    // position, on every drag event.
                    onCursorPositionChange(newPointAtCursorPosition.geometry.coordinates)
                }
            }
            .onSizeChanged {
                // The width in pixels is one of the keys that recompute position.
                profileBoxWidthAbsolute = it.width.toFloat()
            }
    ) {
        Box {
            Column {
                // Profile
                Box {
                    // Aligning this column to BottomStart makes its bottom edge the shared origin
                    // for the cursor and location indicator, which align the same way and offset
                    // upward.
                    Column(
                        modifier = Modifier.align(Alignment.BottomStart)
                    ) {
                        // Free space so that the cursor circle hangs over the profile
                        // when it is too close to the top of the profile
                        Spacer(modifier = Modifier.height(cursorWidth / 2))
                        ElevationProfileCanvas(
                            profile,
                            modifier = Modifier.height(chartHeight)
                        )
                        // An empty Surface that acts only as a colored strip. Its height is added
                        // to the cursor and indicator heights.
                        Surface(
                            modifier = Modifier
                                .height(chartPaddingBottom)
                                .fillMaxWidth(),
                            color = MaterialTheme.colors.secondary.lightShade(
                                0.2f
                            )
                        ) {

                        }
                    }
                    // The cursor is bottom-aligned, and its canvas is elevation plus strip plus
                    // half the cursor width tall, so the circle center sits exactly at the
                    // elevation level. The first offset shifts the cursor left by half its width
                    // so its vertical line lies on cursorPositionXAbsolute.
                    ProfileCursor(
                        height = elevationHeight + chartPaddingBottom,
                        width = cursorWidth,
                        modifier = Modifier
                            .align(Alignment.BottomStart)
                            .absoluteOffset(x = -cursorWidth / 2)
                            .absoluteOffset { IntOffset(x = cursorPositionXAbsolute.roundToInt(), y = 0) }
                    )
                    if (position != null) {
                        // The fixed offset moves the indicator left and down by half its size, so
                        // its center lands on the bottom-left corner. The lambda offset then moves
                        // it right by x and up by the strip plus y, placing the center on the
                        // nearest feature's height.
                        LocationIndicator(
                            modifier = Modifier
                                .align(Alignment.BottomStart)
                                .absoluteOffset(
                                    x = -locationIndicatorSize / 2,
                                    y = locationIndicatorSize / 2
                                )
                                .absoluteOffset {
                                    // y is negative because the Compose Y axis grows downward.
                                    IntOffset(
                                        x = position.x.roundToInt(),
                                        y = -with(density) { chartPaddingBottom.roundToPx() } - position.y.roundToInt()
                                    )
                                }
                        )
                    }
                }
                /**
                 * Info box below the profile
                 */
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            MaterialTheme.colors.secondary.lightShade(
                                0.2f
                            )
                        )
                ) {
                    // Always shows the point under the cursor, shifted by the clamped
                    // infoBoxPositionXAbsolute so the box stays fully inside the row.
                    CursorInfoBox(
                        pointAtCursorPosition.value,
                        speedFactor,
                        modifier = Modifier
                            .absoluteOffset {
                                IntOffset(
                                    x = infoBoxPositionXAbsolute.roundToInt(),
                                    y = 0
                                )
                            }
                    )
                }
            }

            // Placed after the column inside the same Box, so the overlay is drawn on top and
            // covers both the chart and the info box.
            if (!profile.upToDate) {
                OutdatedOverlay()
            }
        }
    }
}

// Overlay showing that the profile may be out of date
@Composable
private fun BoxScope.OutdatedOverlay() {
    // matchParentSize takes the size of the Box's other content without changing it, so the
    // overlay covers the chart exactly.
    Box(
        modifier = Modifier
            .matchParentSize()
            .background(Color.White.changeAlpha(0.5f))
    ) {
        CircularProgressIndicator(
            modifier = Modifier.align(Alignment.Center)
        )
    }
}

/**
 * Shows the snapped feature's distance, elevation and duration in a fixed-width row. The caller
 * supplies the row's horizontal position through modifier.
 */
@Composable
private fun CursorInfoBox(
    value: ProfileFeatureCollectionFeatures,
    speedFactor: Double,
    modifier: Modifier = Modifier
) {

    // The caller's modifier comes first, so its offset applies before the background and width are
    // set.
    Row(
        modifier = modifier
            .background(MaterialTheme.colors.primary)
            // Wont fill the parent
            .width(infoBoxWidth)
            .padding(horizontal = 8.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            DistanceUtil.distanceToString(value.properties.distance.toDouble()),
            color = MaterialTheme.colors.onPrimary
        )
        Text(
            DistanceUtil.altitudeToString(
                value.properties.elevation.toDouble(),
                stringResource(R.string.map_altitude_unit)
            ),
            color = MaterialTheme.colors.onPrimary
        )
        // Duration is divided by speedFactor before formatting, so a factor above 1 shortens the
        // shown time. Example: 7200 s at a factor of 2.0 shows 3600 s.
        Text(
            (value.properties.duration / speedFactor).roundToInt()
                .secondsFormatted(),
            color = MaterialTheme.colors.onPrimary
        )
    }
}

/**
 * A profile canvas, representing route elevation.
 */
@Composable
private fun ElevationProfileCanvas(profile: RouteProfile, modifier: Modifier = Modifier) {
    // Computes the same min, max and total distance as the parent, so the drawn line and the
    // cursor share one scale.
    val (minElevation, maxElevation) = remember(profile) { profile.elevationMinMax() }

    val distance = remember(profile) { profile.totalDistance() }

    val color = MaterialTheme.colors.secondary
    val fillColor = color.lightShade(0.2f)

    // Space in pixels kept free above the highest point of the profile
    val marginTop = 10f

    // The path is rebuilt on every draw from the features in list order, so the line runs left to
    // right only if distances ascend.
    Canvas(modifier = modifier.fillMaxWidth()) {

        // Takes a distance despite its parameter name and scales it to the width, so the last
        // feature lands at size.width.
        fun xPos(index: Int): Float {
            return (index / distance * size.width).toFloat()
        }

        // Inverts the axis because canvas Y grows downward: the maximum elevation maps to
        // marginTop and the minimum to size.height. Example: with a height of 440px, min 0, max 3
        // and elevation 1, the result is 10 + (2/3)·430 ≈ 296.7.
        fun yPos(value: Int): Float {
            if (maxElevation == minElevation) return size.height
            return marginTop +
                    ((1 - ((value - minElevation) / (maxElevation - minElevation))) * (size.height - marginTop)).toFloat()
        }

        val path = Path()
        // The first feature starts the path with moveTo, and every later feature adds a segment.
        var first = true
        profile.representation.features.forEach { point ->
            if (first) {
                first = false
                path.moveTo(
                    xPos(point.properties.distance),
                    yPos(point.properties.elevation)
                )
            } else {
                path.lineTo(
                    xPos(point.properties.distance),
                    yPos(point.properties.elevation)
                )
            }
        }
        // Fills the area below the mountain profile.
        val fillPath = Path().also { it.addPath(path) }

        // The copy is extended down to the bottom-right and bottom-left corners. Drawing it with
        // Fill closes the last edge back to the first point, so the area under the line is filled
        // while path stays an open stroke.
        fillPath.lineTo(
            size.width,
            size.height
        )
        fillPath.lineTo(0f, size.height)

        // Fill the area under the curve
        drawPath(
            fillPath,
            style = Fill,
            color = fillColor
        )

        // The stroke is drawn after the fill so the line stays on top. Its width is in pixels.
        drawPath(
            path = path,
            color = color,
            style = Stroke(width = 8f)
        )
    }
}

/**
 * Draws a vertical line topped by a translucent disc and a small outlined dot. The circle center
 * is half the width below the top, so callers pass the height below the circle center.
 */
@Composable
private fun ProfileCursor(height: Dp, width: Dp, modifier: Modifier = Modifier) {

    // Half the width equals the circle radius. Adding it to height leaves room for the upper half
    // of the circle.
    val finalWidth = width / 2
    val color = MaterialTheme.colors.primary
    val fillColor = color.changeAlpha(0.25f)
    val colorBoundary = Color.White
    val lineWidth = 4f

    // Remembered so the same lambda is passed to Canvas while the colors and line width stay the
    // same.
    val drawAction = remember<DrawScope.() -> Unit>(color, lineWidth, fillColor, colorBoundary) {
        {
            // The radius is half the canvas width, so the circle spans the full width.
            val radius = this.center.x
            val smallRadius = radius / 2
            val pos = Offset(this.center.x, radius)
            // The line runs from the circle center down to the canvas bottom, which the parent
            // aligns with the bottom of the column.
            drawLine(
                color = color,
                start = pos,
                end = Offset(this.center.x, this.size.height),
                strokeWidth = lineWidth
            )
            drawCircle(
                color = fillColor,
                center = pos,
                radius = radius
            )
            // The solid dot and the white stroke share smallRadius, so the stroke outlines the
            // dot.
            drawCircle(
                color = color,
                center = pos,
                radius = smallRadius
            )
            drawCircle(
                color = colorBoundary,
                radius = smallRadius,
                center = pos,
                style = Stroke(2f)
            )
        }
    }

    Canvas(
        modifier = modifier
            .height(finalWidth + height)
            .width(width),
        onDraw = drawAction
    )
}


/**
 * Pulsing dot: a fixed inner circle with a translucent halo that grows and then restarts.
 */
@Composable
private fun LocationIndicator(modifier: Modifier = Modifier) {

    val smallRadius = locationIndicatorSize / 2

    val infiniteTransition = rememberInfiniteTransition()
    // Animates between the dp values of half the size and the full size every 700 ms, jumping back
    // to the start on each cycle.
    val radius by infiniteTransition.animateFloat(
        initialValue = smallRadius.value,
        targetValue = locationIndicatorSize.value,
        animationSpec = InfiniteRepeatableSpec(
            tween(700),
            RepeatMode.Restart
        )
    )

    // The box keeps a fixed size, so the animation never changes layout or the caller's offsets.
    Box(
        modifier = modifier
            .size(locationIndicatorSize)
    ) {

        // radius is used as the halo's size, so the halo grows from the inner dot's size to the
        // full box.
        Surface(
            modifier = Modifier
                .size(radius.dp)
                .align(Alignment.Center),
            color = MaterialTheme.colors.secondary.changeAlpha(
                0.5f
            ),
            shape = CircleShape
        ) {}
        Surface(
            modifier = Modifier
                .size(smallRadius)
                .align(Alignment.Center),
            color = MaterialTheme.colors.secondary,
            shape = CircleShape,
            border = BorderStroke(
                1.dp,
                Color.White
            ),
        ) {}
    }
}

/**
 * Uses the last feature's distance, which relies on features being ordered. last() throws on an
 * empty list.
 */
internal fun RouteProfile.totalDistance(): Double =
    representation.features.last().properties.distance.toDouble()

// Walks along the profile as long as the points get closer to the given distance
internal fun RouteProfile.closestPoint(distance: Double): ProfileFeatureCollectionFeatures {
    var minIndex = 0
    var minDistance = Double.MAX_VALUE
    representation.features.forEachIndexed { index, feature ->
        val difference = abs(distance - feature.properties.distance)
        // The walk stops at the first feature that is not closer than the best so far, so it
        // relies on ascending distances, and a tie keeps the earlier feature. Example: a distance
        // of 3.5 over 0, 2, 4, 6 returns the feature at 4 once 6 is seen.
        if (difference < minDistance) {
            minIndex = index
            minDistance = difference
        } else {
            return representation.features[minIndex]
        }
    }
    // Reached when the differences keep shrinking to the end, for example when the distance is
    // beyond the last feature, which is then returned.
    return representation.features[minIndex]
}

/**
 * Checks every feature, because geographic distance does not change steadily along the route.
 * Returns the best feature together with its distance in meters.
 */
private fun RouteProfile.closestPoint(location: Location): ClosestPoint {
    var minDistance = Float.MAX_VALUE
    var minIndex = 0
    representation.features.forEachIndexed { index, feature ->
        val pointB = Location("Point B")
        // Destructuring reads the coordinates longitude first, then latitude, following GeoJSON
        // order.
        val (longitude, latitude) = feature.geometry.coordinates
        pointB.longitude = longitude
        pointB.latitude = latitude
        // distanceTo returns meters, the unit that locationVisibleThreshold is compared with.
        val distance = location.distanceTo(pointB)
        if (distance < minDistance) {
            minIndex = index
            minDistance = distance
        }
    }
    // With an empty feature list this indexes 0 and throws.
    return ClosestPoint(representation.features[minIndex], minDistance)
}

/**
 * Folds every feature's elevation into a MinMax starting from MinMax.initial. Callers destructure
 * the result into min and max.
 */
private fun RouteProfile.elevationMinMax(): MinMax =
    representation.features.fold(MinMax.initial) { minMax, feature ->
        minMax.addValue(feature.properties.elevation.toDouble())
    }

// Pixel offset of the location indicator: x from the profile's left edge, y up from the strip
private class Position(val x: Float, val y: Float)

// Position of the location on the profile, or null if it is too far away from the route
private fun RouteProfile.locationPosition(
    location: Location?,
    profileBoxWidthAbsolute: Float,
    chartHeightAbsolute: Float,
    minElevation: Float,
    maxElevation: Float
): Position? {
    if (location == null) {
        return null
    }
    // The Location argument selects the geographic overload of closestPoint, not the distance
    // walk.
    val point = closestPoint(location)
    // Example: a nearest point 150 m away exceeds 100, so no indicator is shown.
    if (point.distance > locationVisibleThreshold) {
        return null
    }
    // Uses the same proportional mapping as the canvas. Example: a feature at distance 4 of 7 on a
    // 700px box gives x 400.
    val x = point.point.properties.distance.toFloat() / totalDistance().toFloat() * profileBoxWidthAbsolute
    // Pixel height above the strip, using the same fraction as the cursor. Example: elevation 2 in
    // the range 0 to 3 on a 440px chart gives about 293.3.
    val y = if (maxElevation == minElevation) 0f else chartHeightAbsolute * ((point.point.properties.elevation - minElevation) / (maxElevation - minElevation))
    return Position(x, y)
}

@Composable
@Preview
private fun ProfileCursorPreview() {
    EvlaLixTheme {

    }
}

@Composable
@Preview
private fun ElevationProfilePreview() {

    // Sample data for the preview
    val representation = ProfileFeatureCollection().apply {
        addFeaturesItem(ProfileFeatureCollectionFeatures().apply {
            properties = ProfileFeatureCollectionProperties().apply {
                elevation = 1
                distance = 0
                duration = 60 * 60
            }
        })
        addFeaturesItem(ProfileFeatureCollectionFeatures().apply {
            properties = ProfileFeatureCollectionProperties().apply {
                elevation = 3
                distance = 2
                duration = 60 * 120
            }
        })

        addFeaturesItem(ProfileFeatureCollectionFeatures().apply {
            properties = ProfileFeatureCollectionProperties().apply {
                elevation = 1
                distance = 4
                duration = 60 * 180
            }
        })

        addFeaturesItem(ProfileFeatureCollectionFeatures().apply {
            properties = ProfileFeatureCollectionProperties().apply {
                elevation = 2
                distance = 6
                duration = 60 * 240
            }
        })

        addFeaturesItem(ProfileFeatureCollectionFeatures().apply {
            properties = ProfileFeatureCollectionProperties().apply {
                elevation = 0
                distance = 7
                duration = 60 * 300
            }
        })
    }
    // upToDate is true, so no overlay is drawn.
    val previewProfile = RouteProfile(
        upToDate = true,
        representation = representation
    )

    // Holds the last reported coordinates so the Text below shows what a drag produces.
    val onCursorChange = remember { mutableStateOf<Coordinates?>(null) }

    EvlaLixTheme {
        Column {
            ElevationProfile(
                previewProfile,
                1.0,
                onCursorPositionChange = { onCursorChange.value = it },
                location = null
            )
            // Shows "not set" until the first drag reports coordinates.
            Text(
                text = onCursorChange.value?.joinToString() ?: "not set"
            )
        }

    }
}

/**
 * Uses the same five points as the previous preview, this time with coordinates. upToDate is
 * false, so the spinner overlay covers the chart.
 */
@Composable
@Preview
private fun OutdatedElevationProfilePreview() {

    // Sample data for the preview
    val representation = ProfileFeatureCollection().apply {
        addFeaturesItem(ProfileFeatureCollectionFeatures().apply {
            properties = ProfileFeatureCollectionProperties().apply {
                elevation = 1
                distance = 0
                duration = 60 * 60
            }
            geometry = GeoJsonPoint().apply {
                coordinates = Coordinates().apply {
                    add(46.0)
                    add(6.0)
                }
            }
        })
        addFeaturesItem(ProfileFeatureCollectionFeatures().apply {
            properties = ProfileFeatureCollectionProperties().apply {
                elevation = 3
                distance = 2
                duration = 60 * 120
            }
            geometry = GeoJsonPoint().apply {
                coordinates = Coordinates().apply {
                    add(46.0)
                    add(7.0)
                }
            }
        })

        addFeaturesItem(ProfileFeatureCollectionFeatures().apply {
            properties = ProfileFeatureCollectionProperties().apply {
                elevation = 1
                distance = 4
                duration = 60 * 180
            }
            geometry = GeoJsonPoint().apply {
                coordinates = Coordinates().apply {
                    add(46.0)
                    add(8.0)
                }
            }
        })

        addFeaturesItem(ProfileFeatureCollectionFeatures().apply {
            properties = ProfileFeatureCollectionProperties().apply {
                elevation = 2
                distance = 6
                duration = 60 * 240
            }
            geometry = GeoJsonPoint().apply {
                coordinates = Coordinates().apply {
                    add(46.0)
                    add(9.0)
                }
            }
        })

        addFeaturesItem(ProfileFeatureCollectionFeatures().apply {
            properties = ProfileFeatureCollectionProperties().apply {
                elevation = 0
                distance = 7
                duration = 60 * 300
            }
            geometry = GeoJsonPoint().apply {
                coordinates = Coordinates().apply {
                    add(46.0)
                    add(10.0)
                }
            }
        })
    }
    val previewProfile = RouteProfile(
        upToDate = false,
        representation = representation
    )

    EvlaLixTheme {
        ElevationProfile(
            previewProfile,
            1.0,
            onCursorPositionChange = {},
            location = Location("")
        )
    }
}
