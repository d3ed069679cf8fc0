/*
 * Turns stored tour data (routes, cruxes and danger sections) into ArcGIS graphics and symbols,
 * and computes the map extent a tour covers. Geometries are parsed from GeoJSON strings held on
 * each entity. Each graphic gets a fixed zIndex, so routes sit at the bottom, then crux markers,
 * then danger section lines, then their icons. Danger section geometry is read through a
 * caller-owned SimpleCache, so the same cache should back both center() and lineGraphic(). Shared
 * symbols are built once at file level and reused across graphics.
 */
package ch.slf.whiteriskmobile.components.map.ui.arcgis

import android.content.Context
import android.graphics.Color
import android.util.Log

import ch.slf.whiteriskmobile.components.tour.persistence.db.TourDatabase
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.Crux
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.DangerSection
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.Route
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.Tour
import ch.slf.whiteriskmobile.components.tour.ui.show.DangerSectionIconFactory
import ch.slf.whiteriskmobile.compose.theme.cruxColor
import ch.slf.whiteriskmobile.compose.theme.dangerSectionColor
import ch.slf.whiteriskmobile.compose.theme.defaultRouteColor
import ch.slf.whiteriskmobile.core.util.SimpleCache

import com.esri.arcgisruntime.geometry.Envelope
import com.esri.arcgisruntime.geometry.Geometry
import com.esri.arcgisruntime.geometry.GeometryEngine
import com.esri.arcgisruntime.geometry.Point
import com.esri.arcgisruntime.geometry.Polyline
import com.esri.arcgisruntime.mapping.view.Graphic
import com.esri.arcgisruntime.symbology.CompositeSymbol
import com.esri.arcgisruntime.symbology.GeometricEffect
import com.esri.arcgisruntime.symbology.MultilayerPolylineSymbol
import com.esri.arcgisruntime.symbology.PictureMarkerSymbol
import com.esri.arcgisruntime.symbology.SimpleLineSymbol
import com.esri.arcgisruntime.symbology.SimpleMarkerSymbol
import com.esri.arcgisruntime.symbology.SolidStrokeSymbolLayer
import com.esri.arcgisruntime.symbology.StrokeSymbolLayer
import com.esri.arcgisruntime.symbology.Symbol
import com.esri.arcgisruntime.symbology.TextSymbol

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private const val TAG = "ArcGisEntityExtensions"

private const val routeThickness = 6.0f
private const val mainRouteBackgroundThickness = 8.0f
private const val alternativeRouteBackgroundThickness = 5.0f

private const val cruxMarkerDiameter = 18.0f
private const val cruxMarkerOutlineThickness = 1.0f

private const val dangerSectionBackgroundThickness = 14.0
private const val dangerSectionThickness = 12.0
private const val dangerSectionClusterCircleDiameter = 32.0f

/**
 * Shared marker for danger section clusters; clusterSymbol() stacks a count label on top of it.
 */
private val dangerSectionClusterCircleSymbol = SimpleMarkerSymbol(
    SimpleMarkerSymbol.Style.CIRCLE,
    dangerSectionColor.hashCode(),
    dangerSectionClusterCircleDiameter
).apply {
    outline = SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, Color.BLACK, 2.0f)
}

/**
 * The main background (8) is wider than the foreground (6), which leaves a 1-unit white rim on
 * each side. The alternative background (5) is narrower, so its white shows only in the gaps of
 * the dotted foreground.
 */
private val mainRouteBackgroundSymbol =
    SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, Color.WHITE, mainRouteBackgroundThickness)
private val alternativeRouteBackgroundSymbol =
    SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, Color.WHITE, alternativeRouteBackgroundThickness)

private val cruxOutlineSymbol =
    SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, Color.BLACK, cruxMarkerOutlineThickness)
private val cruxSymbol = SimpleMarkerSymbol(
    SimpleMarkerSymbol.Style.CIRCLE,
    cruxColor.hashCode(),
    cruxMarkerDiameter
).apply { outline = cruxOutlineSymbol }

/**
 * Calculate tour extent, i.e. the bounding rectangle of all routes and cruxs.
 */
fun Tour.extent(context: Context): Envelope? {
    // Both DAOs may return null, which the safe calls below treat like an empty list.
    val routes = TourDatabase.getInstance(context).routeDao.readByTourId(this.id)
    val cruxs = TourDatabase.getInstance(context).cruxDao.readByTourId(this.id)

    val geometries = mutableListOf<Geometry>()

    // A route whose GeoJSON fails to parse is logged and skipped, so one bad route does not void
    // the whole extent.
    routes?.forEach { route ->
        try {
            val geometry = ArcGisGeoJSONUtil.fromGeoJsonLineString(route.routePath)
            geometries.add(geometry)
        } catch (ex: GeoJSONException) {
            Log.w(TAG, "Failed to parse route", ex)
        }
    }

    // The list elements may be null, so the position is passed through a safe call.
    cruxs?.forEach { crux ->
        try {
            val geometry = ArcGisGeoJSONUtil.fromGeoJsonPoint(crux?.position)
            geometries.add(geometry)
        } catch (ex: GeoJSONException) {
            Log.w(TAG, "Failed to parse crux", ex)
        }
    }

    // Null when no route or crux could be parsed, including a tour with neither.
    return if (geometries.isNotEmpty()) GeometryEngine.combineExtents(geometries) else null
}

fun Route.routeColorInt(): Int {
    // Accepts strings that Color.parseColor understands, such as "#FF0000". A null or unparseable
    // value falls back to the default route color.
    val routeColorInt = routeColor?.let {
        try {
            Color.parseColor(it)
        } catch (ex: IllegalArgumentException) {
            // ignore
            null
        }
    }

    return routeColorInt ?: defaultRouteColor.hashCode()
}

/**
 * Main routes are drawn solid and alternatives dotted, so the two can be told apart on the map.
 */
fun Route.lineStyle(): SimpleLineSymbol.Style = if (isMainRoute) {
    SimpleLineSymbol.Style.SOLID
} else {
    SimpleLineSymbol.Style.DOT
}

fun Route.polyline(): Polyline {
    return ArcGisGeoJSONUtil.fromGeoJsonLineString(routePath) as Polyline
}

fun Route.backgroundLineSymbol(): com.esri.arcgisruntime.symbology.Symbol {
    return if (isMainRoute) {
        mainRouteBackgroundSymbol
    } else {
        alternativeRouteBackgroundSymbol
    }
}

fun Route.foregroundLineSymbol(): com.esri.arcgisruntime.symbology.Symbol {
    return SimpleLineSymbol(
        lineStyle(),
        routeColorInt(),
        routeThickness
    ).apply {
        // An arrow at the end of the line shows which way the route runs.
        markerStyle = SimpleLineSymbol.MarkerStyle.ARROW
        markerPlacement = SimpleLineSymbol.MarkerPlacement.END
    }
}

fun Route.createLineGraphic() = Graphic().apply {
    // use two line symbols: a broad white and a smaller colored line.
    // Both lines combined result in a white bordered route with color.
    symbol = CompositeSymbol(listOf(backgroundLineSymbol(), foregroundLineSymbol()))
    // zIndex 0 places routes beneath crux markers (1), danger lines (2) and danger icons (3).
    zIndex = 0
    geometry = polyline()
}

fun Crux.getPoint(): Point {
    return ArcGisGeoJSONUtil.fromGeoJsonPoint(position) as Point
}

fun Crux.createCircleGraphic() = Graphic().apply {
    symbol = cruxSymbol
    zIndex = 1
    geometry = getPoint()
}

fun DangerSection.calculateGeometry(): Polyline {
    return ArcGisGeoJSONUtil.fromGeoJsonLineString(dangerSectionPath) as Polyline
}

suspend fun DangerSection.iconGraphic(
    dangerSectionIconFactory: DangerSectionIconFactory,
    geometryCache: SimpleCache<DangerSection, Polyline>,
): Graphic {
    // The icon bitmap is fetched in the caller's context, before the work moves to
    // Dispatchers.Default.
    val bitmapDrawable = dangerSectionIconFactory.getBitmapIconForDangerSection(this)

    return withContext(Dispatchers.Default) {
        // get() blocks on the future until the symbol is built, which is why this runs off the
        // caller's dispatcher.
        val dangerSectionMarkerSymbol = PictureMarkerSymbol
            .createAsync(bitmapDrawable)
            .get() as PictureMarkerSymbol

        Graphic().apply {
            symbol = dangerSectionMarkerSymbol
            zIndex = 3
            geometry = center(geometryCache)
        }
    }
}

fun DangerSection.center(geometryCache: SimpleCache<DangerSection, Polyline>): Point {
    // Picks the middle vertex by index, not the geometric midpoint. Five points give index 2, and
    // four points also give index 2. The polyline needs at least one vertex, or the index lookup
    // throws.
    val points = geometryCache[this].parts.partsAsPoints.toList()
    return points[points.size / 2]
}

fun DangerSection.lineGraphic(geometryCache: SimpleCache<DangerSection, Polyline>): Graphic {
    // The 14-wide white layer sits under the 12-wide colored layer, leaving a 1-unit border on
    // each side. The round caps on the white layer round off the ends.
    val whiteBackgroundLine = SolidStrokeSymbolLayer(
        dangerSectionBackgroundThickness,
        Color.WHITE,
        mutableListOf<GeometricEffect>()
    ).apply { capStyle = StrokeSymbolLayer.CapStyle.ROUND }
    val colorLine = SolidStrokeSymbolLayer(
        dangerSectionThickness,
        dangerSectionColor.hashCode(),
        mutableListOf<GeometricEffect>()
    )

    // Layers are drawn in list order, so the white layer goes first to stay underneath.
    val symbol = MultilayerPolylineSymbol(mutableListOf(whiteBackgroundLine, colorLine))

    return Graphic().apply {
        this.symbol = symbol
        zIndex = 2
        // this@lineGraphic is needed because inside apply, `this` refers to the Graphic.
        geometry = geometryCache[this@lineGraphic]
    }
}

/**
 * Draws the cluster size as bold black text centered on the shared cluster circle, for example "3"
 * for three sections.
 */
fun clusterSymbol(clusterSize: Int): Symbol {
    val clusterLabel = TextSymbol().apply {
        text = clusterSize.toString()
        fontWeight = com.esri.arcgisruntime.symbology.TextSymbol.FontWeight.BOLD
        color = Color.BLACK
        size = 14.0f
        horizontalAlignment = com.esri.arcgisruntime.symbology.TextSymbol.HorizontalAlignment.CENTER
        verticalAlignment = com.esri.arcgisruntime.symbology.TextSymbol.VerticalAlignment.MIDDLE
    }

    return CompositeSymbol(listOf(dangerSectionClusterCircleSymbol, clusterLabel))
}
