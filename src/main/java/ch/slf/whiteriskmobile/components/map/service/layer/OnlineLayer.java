/*
 * Adapts a LayerDefinition to the Layer interface for a layer that keeps no tiles of its own.
 * Geometry and tile-format queries are read straight from the definition and its matrix set. Tile,
 * region, download, memory and version queries return null, zero or false, or throw
 * NotImplementedError. The WGS84 bounds are converted once, when the layer is built, and then
 * reused. Opacity is held as LiveData, which callers can observe and set.
 */
package ch.slf.whiteriskmobile.components.map.service.layer;

import androidx.lifecycle.MutableLiveData;

import ch.slf.whiteriskmobile.components.map.service.LayerDefinition;
import ch.slf.whiteriskmobile.components.map.service.ZoomLevel;
import ch.slf.whiteriskmobile.components.map.ui.arcgis.ArcGisGeometryUtil;
import ch.slf.whiteriskmobile.components.map.ui.offlinemanagement.DownloadRegion;
import ch.slf.whiteriskmobile.core.common.XYZ;
import ch.slf.whiteriskmobile.core.download.DownloadTask;

import com.esri.arcgisruntime.arcgisservices.TileInfo;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.SpatialReferences;

import java.util.Set;

import kotlin.NotImplementedError;

public class OnlineLayer implements Layer {
   private final LayerDefinition layerDefinition;
   /**
    * Built once from the matrix set's WGS84 region and tagged with the WGS84 wkid, so every call
    * to getWgs84Bounds returns this same Envelope.
    */
   private final Envelope wgs84Bounds;
   /**
    * Holds no value until someone sets it, so observers get nothing before the first opacity is
    * set.
    */
   private MutableLiveData<Float> opacity = new MutableLiveData<>();

   OnlineLayer(LayerDefinition layerDefinition) {
      this.layerDefinition = layerDefinition;
      // The bounds come from the matrix set, not the definition itself, so they follow whatever
      // region the matrix set declares.
      this.wgs84Bounds = ArcGisGeometryUtil.envelopeFromRegion(layerDefinition.getMatrixSet().getWgs84Bounds(),
         SpatialReferences.getWgs84().getWkid());
   }

   @Override
   public LayerDefinition getDefinition() {
      return layerDefinition;
   }

   @Override
   public int getWkid() {
      // The wkid is the matrix set's own projection, while getWgs84Bounds is always in WGS84, so
      // callers must not mix the two.
      return layerDefinition.getMatrixSet().getWkid();
   }

   @Override
   public Envelope getWgs84Bounds() {
      return wgs84Bounds;
   }

   @Override
   public ZoomLevel[] getZoomLevels() {
      return layerDefinition.getMatrixSet().getZoomLevels();
   }

   @Override
   public void setVersion(long version) {
      throw new NotImplementedError();
   }

   @Override
   public long getVersion() {
      throw new NotImplementedError();
   }

   @Override
   public String getAttribution() {
      return layerDefinition.getAttribution();
   }

   @Override
   public TileInfo.ImageFormat getImageFormat() {
      return layerDefinition.getImageFormat();
   }

   @Override
   public int getDpi() {
      return layerDefinition.getMatrixSet().getDpi();
   }

   @Override
   public int getTileHeight() {
      return layerDefinition.getMatrixSet().getTileHeight();
   }

   @Override
   public int getTileWidth() {
      return layerDefinition.getMatrixSet().getTileWidth();
   }

   @Override
   public boolean isRegionDetailAvailable(Envelope region) {
      throw new NotImplementedError();
   }

   @Override
   public byte[] getTile(XYZ tile) {
      // Returns no tile bytes, because nothing is stored locally for this layer.
      return null;
   }

   @Override
   public Set<DownloadTask> getDownloadTasksForRegion(Envelope region) {
      return null;
   }

   @Override
   public Set<DownloadTask> getDownloadTasksForDownloadRegion(DownloadRegion region) {
      return null;
   }

   @Override
   public void clearCachedData() {
      throw new NotImplementedError();
   }

   @Override
   public Set<DownloadTask> getDownloadTasksForOutdatedTiles(long version) {
      return null;
   }

   @Override
   public boolean hasPendingTiles() {
      // Always reports no pending or outdated tiles, so map-wide checks such as
      // DefaultWRMap.hasPendingTiles never stop at this layer.
      return false;
   }

   @Override
   public Geometry[] getPendingRegions() {
      return null;
   }

   @Override
   public boolean hasOutdatedTiles(long latestVersion) {
      return false;
   }

   @Override
   public Geometry[] getOutdatedRegions(long remoteVersion) {
      return null;
   }

   @Override
   public void saveQueuedData() {
      throw new NotImplementedError();
   }

   @Override
   public Set<DownloadTask> getDownloadTasksForPendingTiles() {
      return null;
   }

   @Override
   public void delete() {
      throw new NotImplementedError();
   }

   @Override
   public Layer getAutocompletingProxy() {
      // Builds a new wrapper on every call, so two calls return two separate proxy objects around
      // this layer.
      return new AutocompletingProxyLayer(this);
   }

   @Override
   public MutableLiveData<Float> getOpacity() {
      return opacity;
   }

   @Override
   public void deleteRegion(Envelope region) {
      throw new NotImplementedError();
   }

   @Override
   public void deleteDownloadRegion(DownloadRegion downloadRegion) {
      throw new NotImplementedError();
   }

   @Override
   public long estimateMemoryUsageForDetail(Envelope region) {
      // Memory estimates are always zero, so this layer adds nothing to the totals summed across
      // layers.
      return 0;
   }

   @Override
   public long estimateMemoryUsageForOutdatedTiles(long remoteVersion) {
      return 0;
   }

   @Override
   public long estimateMemoryUsageForRegion(DownloadRegion region) {
      return 0;
   }

   @Override
   public Geometry[] getAvailableRegions() {
      return null;
   }

   @Override
   public long getMemoryUsage() {
      return 0;
   }


}
