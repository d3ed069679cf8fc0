/*
 * Reads the bundled swissRegions.json asset once with Gson into the internal BaseClass, Feature,
 * Properties and PolygonPoints models. It then turns each feature into a DownloadRegion whose
 * outline is projected from WGS84 into the caller's spatial reference. The results are kept in a
 * shared list, so later calls skip parsing.
 */
package ch.slf.whiteriskmobile.components.map.ui.offlinemanagement

import android.content.Context
import com.esri.arcgisruntime.geometry.GeometryEngine
import com.esri.arcgisruntime.geometry.Point
import com.esri.arcgisruntime.geometry.PointCollection
import com.esri.arcgisruntime.geometry.Polygon
import com.esri.arcgisruntime.geometry.SpatialReference
import com.esri.arcgisruntime.geometry.SpatialReferences
import com.google.gson.Gson

/***********************************************************************************
 * Helper class to extract the regions from a json file.
 * It encapsulates Gson logic and the implementation detail of reading from
 * the app assets and associating the shape of the regions and the metadata.
 */
class DownloadRegions {

    companion object {
        /**
         * This list is filled on the first call only, so later calls get the same regions even if
         * they pass a different spatial reference.
         */
        private val regions = mutableListOf<DownloadRegion>()

        fun getRegions(context: Context, spatialReference: SpatialReference): List<DownloadRegion> {
            // Fill regions list if needed:
            if (regions.isEmpty()){

                val jsonString: String = context.assets.open("swissRegions.json")
                    .bufferedReader().use { it.readText() }

                // Gson fills the data classes by field name, so the JSON keys must match their
                // property names.
                val baseClass = Gson().fromJson(jsonString, BaseClass::class.java)

                baseClass.features.forEach { feature ->
                    val name = feature.properties.name
                    val tiles = feature.properties.tileIndices // List<TileIndices>
                    val listOfPoints = mutableListOf<Point>()

                    // Project the WGS84 coordinates of the outer ring into the target spatial reference:
                    feature.geometry.coordinates[0].forEach { item ->
                        val p = Point(item[0], item[1], SpatialReferences.getWgs84())

                        val projectedPoint = GeometryEngine.project(p, spatialReference)

                        listOfPoints.add(projectedPoint as Point)
                    }

                    // Only the first ring of the coordinates is used, and any further rings are
                    // dropped; a coordinate such as [7.4, 46.9] becomes x 7.4, y 46.9 before it is
                    // projected.
                    val shape = Polygon(PointCollection(listOfPoints))

                    // Add file entry to list:
                    regions.add(DownloadRegion(name, tiles, shape))
                }
            }

            return regions
        }
    }
}
