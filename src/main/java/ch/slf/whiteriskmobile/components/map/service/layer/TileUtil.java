/*
 * Converts tile indices of a matrix set into map-unit envelopes. The width of one tile in map
 * units is the zoom level's resolution times its pixel size. Columns count rightward from the
 * bounds' xMin and rows count downward from yMax, so row 0 is the top row.
 */
package ch.slf.whiteriskmobile.components.map.service.layer;

import ch.slf.whiteriskmobile.components.map.service.EvlaLixMatrixSet;
import ch.slf.whiteriskmobile.core.common.Region;
import ch.slf.whiteriskmobile.core.common.XYZ;

import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.SpatialReference;

final class TileUtil {

   private TileUtil() {
      //hidden constructor
   }

   /**
    * For example, with xMin 0, yMax 1000, resolution 2 and 256-pixel tiles, tile x=1, y=0 spans x
    * 512..1024 and y 1000..488.
    */
   static Envelope tileToEnvelope(EvlaLixMatrixSet mapRegion, XYZ xyz) {
      Region bounds = mapRegion.getBounds();
      double resolution = mapRegion.getZoomLevel(xyz.getZ()).getResolution();
      return new Envelope(bounds.getXMin() + xyz.getX() * resolution * mapRegion.getTileWidth(),
         bounds.getYMax() - xyz.getY() * resolution * mapRegion.getTileHeight(),
         bounds.getXMin() + (xyz.getX() + 1) * resolution * mapRegion.getTileWidth(),
         bounds.getYMax() - (xyz.getY() + 1) * resolution * mapRegion.getTileHeight(),
         SpatialReference.create(mapRegion.getWkid()));
   }
   /**
    * Spans from the top-left corner of tile xy1 to the bottom-right corner of tile (x2, y2), both
    * at xy1's zoom. x2 and y2 are inclusive, hence the +1.
    */
   static Envelope tilesToEnvelope(EvlaLixMatrixSet mapRegion, XYZ xy1, int x2, int y2) {
      Region bounds = mapRegion.getBounds();
      double resolution = mapRegion.getZoomLevel(xy1.getZ()).getResolution();
      return new Envelope(bounds.getXMin() + xy1.getX() * resolution * mapRegion.getTileWidth(),
         bounds.getYMax() - xy1.getY() * resolution * mapRegion.getTileHeight(),
         bounds.getXMin() + (x2 + 1) * resolution * mapRegion.getTileWidth(),
         bounds.getYMax() - (y2 + 1) * resolution * mapRegion.getTileHeight(),
         SpatialReference.create(mapRegion.getWkid()));
   }

}
