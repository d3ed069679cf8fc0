/*
 * Holds one map's base layer and overlays and runs map-wide work over the base layer plus the
 * offline overlays: version reads, outdated and pending-tile checks, memory totals and deletions.
 * Each download is wrapped in a DownloadJob and handed to DownloadManager. The set of running jobs
 * is locked on itself, so checkCompletion can tell whether work is still in flight. Every finished
 * job and every region deletion posts a timestamp to lastDataChange, and memoryUsage maps that
 * timestamp to a fresh total across the offline layers.
 */
package ch.slf.whiteriskmobile.components.map.service.map;

import android.content.Context;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import ch.slf.whiteriskmobile.components.map.service.EvlaLixMap;
import ch.slf.whiteriskmobile.components.map.service.layer.Layer;
import ch.slf.whiteriskmobile.components.map.service.layer.LayerVersionService;
import ch.slf.whiteriskmobile.components.map.service.layer.MBTilesLayer;
import ch.slf.whiteriskmobile.components.map.ui.offlinemanagement.DownloadRegion;
import ch.slf.whiteriskmobile.core.common.Callback;
import ch.slf.whiteriskmobile.core.download.DownloadJob;
import ch.slf.whiteriskmobile.core.download.DownloadManager;
import ch.slf.whiteriskmobile.core.download.DownloadTask;
import ch.slf.whiteriskmobile.core.lifecycle.TimestampLiveData;

import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.Geometry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class DefaultWRMap implements WRMap {
   private final EvlaLixMap definition;

   private final Layer baselayer;
   private final Layer[] overlays;
   private final Layer[] offlineOverlays;
   private final Layer[] onlineOverlays;
   private final Layer[] featureOverlays;
   /**
    * Base layer at index 0, followed by all overlays in the given order. Filled once in the
    * constructor.
    */
   private final Layer[] allLayers;
   /**
    * Base layer at index 0, followed by the offline overlays. Every map-wide loop in this class
    * walks this array.
    */
   private final Layer[] allOfflineLayers;
   private final MutableLiveData<Boolean> databaseUpToDate;
   private final TimestampLiveData lastDataChange;
   private final LiveData<Long> memoryUsage;
   /**
    * Read and written only inside synchronized blocks on this set, because job callbacks and
    * checkCompletion run on other threads.
    */
   private final Set<DownloadJob> runningDownloadJobs;

   DefaultWRMap(EvlaLixMap definition,
                Layer baseLayer, Layer[] offlineOverlays, Layer[] onlineOverlays, Layer[] featureOverlays,
                Layer[] allOverlays) {
      this.definition = definition;
      this.baselayer = baseLayer;
      this.overlays = allOverlays;
      this.offlineOverlays = offlineOverlays;
      this.onlineOverlays = onlineOverlays;
      this.featureOverlays = featureOverlays;
      this.databaseUpToDate = new MutableLiveData<>();
      // This post and the later one in updateDatabase are both queued for the main thread. If
      // neither has been delivered yet, observers see only the final true.
      databaseUpToDate.postValue(false);
      this.lastDataChange = new TimestampLiveData();
      // Transformations.map only recomputes while memoryUsage has an active observer, and it does
      // so once per posted timestamp.
      memoryUsage = Transformations.map(lastDataChange, this::recalculateMemoryUsage);
      runningDownloadJobs = new HashSet<>();

      allLayers = new Layer[allOverlays.length + 1];
      allLayers[0] = baseLayer;
      // The overlays are copied from index 1 so the base layer stays first.
      System.arraycopy(allOverlays, 0, allLayers, 1, allOverlays.length);

      allOfflineLayers = new Layer[offlineOverlays.length + 1];
      allOfflineLayers[0] = baseLayer;
      System.arraycopy(offlineOverlays, 0, allOfflineLayers, 1, offlineOverlays.length);

      // Must run last, because it walks allOfflineLayers, which is only filled above.
      updateDatabase();
   }

   /**
    * The timestamp argument only triggers the recount. The total is the sum of getMemoryUsage over
    * the base layer and the offline overlays.
    */
   private long recalculateMemoryUsage(Long lastDataChange) {
      long totalMemoryUsage = 0;
      for (Layer layer : allOfflineLayers)
         totalMemoryUsage += layer.getMemoryUsage();
      return totalMemoryUsage;
   }

   private void updateDatabase() {
      for (Layer offlineLayer : allOfflineLayers) {
         // Layers whose definition is online are skipped. getVersion is called only for the
         // others, and its result is not kept.
         if (!offlineLayer.getDefinition().isOnlineLayer()) {
            offlineLayer.getVersion();
         }
      }
      databaseUpToDate.postValue(true);
   }

   @Override
   public EvlaLixMap getDefinition() {
      return definition;
   }

   @Override
   public Layer getBaselayer() {
      return baselayer;
   }

   @Override
   public Layer[] getOverlays() {
      return overlays;
   }

   @Override
   public Layer[] getOfflineOverlays() {
      return offlineOverlays;
   }

   @Override
   public Layer[] getOnlineOverlays() {
      return onlineOverlays;
   }

   @Override
   public Layer[] getFeatureOverlays() {
      return featureOverlays;
   }

   @Override
   public LiveData<Boolean> getDatabaseUpToDate() {
      return databaseUpToDate;
   }

   @Override
   public Layer[] getOutdatedLayers(Context context) {
      List<Layer> outdatedLayers = new ArrayList<>();

      for (Layer offlineLayer : getAllOfflineLayers()) {
         long remoteVersion = LayerVersionService.getInstance().
            getVersion(context, offlineLayer.getDefinition());

         if (offlineLayer.hasOutdatedTiles(remoteVersion))
            outdatedLayers.add(offlineLayer);
      }

      if (outdatedLayers.isEmpty())
         return null;

      return outdatedLayers.toArray(new Layer[0]);
   }

   @Override
   public Geometry[] getOutdatedRegions(Context context) {
      List<Geometry> allOutdatedRegions = new ArrayList<>();

      for (Layer offlineLayer : allOfflineLayers) {
         long remoteVersion = LayerVersionService.getInstance().
            getVersion(context, offlineLayer.getDefinition());

         allOutdatedRegions.addAll(Arrays.asList(offlineLayer.getOutdatedRegions(remoteVersion)));
      }

      return MBTilesLayer.unionRegions(allOutdatedRegions);
   }

   Layer[] getAllLayers() {
      return allLayers;
   }

   Layer[] getAllOfflineLayers() {
      return allOfflineLayers;
   }

   @Override
   public void updateOutdatedLayer(Context context, Layer outdatedLayer) {
      scheduleAndMonitor(context, new DefaultWRMapUpdateTilesDownloadJob(context, this, outdatedLayer));
   }

   @Override
   public void updateAllOutdatedLayers(Context context) {
      Layer[] outdatedLayers = getOutdatedLayers(context);
      // getOutdatedLayers returns null when nothing is outdated
      if (outdatedLayers == null) {
         return;
      }
      for (Layer outdatedLayer : outdatedLayers) {
         scheduleAndMonitor(context, new DefaultWRMapUpdateTilesDownloadJob(context, this, outdatedLayer));
      }
   }

   @Override
   public TimestampLiveData getLastDataChange() {
      return lastDataChange;
   }

   @Override
   public void loadDetail(Context context, Envelope wgs84Region) {
      scheduleAndMonitor(context, new DefaultWRMapDetailDownloadJob(context, this, wgs84Region));
   }

   @Override
   public void loadDownloadRegion(Context context, DownloadRegion downloadRegion) {
      scheduleAndMonitor(context, new DefaultWRMapRegionDownloadJob(context, this, downloadRegion));
   }

   @Override
   public long estimateMemoryUsageForDetail(Envelope wgs84Region) {
      long accu = 0;

      for (Layer offlineLayer : allOfflineLayers) {
         accu += offlineLayer.estimateMemoryUsageForDetail(wgs84Region);
      }

      return accu;
   }

   @Override
   public long estimateMemoryUsageForRegion(DownloadRegion downloadRegion) {
      long accu = 0;

      for (Layer offlineLayer : allOfflineLayers) {
         accu += offlineLayer.estimateMemoryUsageForRegion(downloadRegion);
      }

      return accu;
   }

   @Override
   public void deleteDetail(Envelope wgs84Region) {
      for (Layer offlineLayer : allOfflineLayers) {
         offlineLayer.deleteRegion(wgs84Region);
      }
      // Posting the timestamp makes memoryUsage recount for its observers.
      lastDataChange.postTimestamp();
   }

   @Override
   public void deleteDownloadRegion(DownloadRegion downloadRegion) {
      for (Layer offlineLayer : allOfflineLayers) {
         offlineLayer.deleteDownloadRegion(downloadRegion);
      }
      lastDataChange.postTimestamp();
   }

   @Override
   public boolean hasPendingTiles() {
      for (Layer offlineLayer : allOfflineLayers) {
         if (offlineLayer.hasPendingTiles()) {
            return true;
         }
      }
      return false;
   }

   @Override
   public void checkCompletion(Callback<Boolean> isCompleteCallback) {
      AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
         boolean complete = true;
         for (Layer offlineLayer : allOfflineLayers) {
            if (offlineLayer.hasPendingTiles()) {
               complete = false;
               break;
            }
         }
         synchronized (runningDownloadJobs) {
            if (runningDownloadJobs.isEmpty()) {
               if (isCompleteCallback != null) {
                  isCompleteCallback.execute(complete);
               }
            }
         }
      });
   }

   @Override
   public void complete(Context context) {
      if (!hasPendingTiles()) {
         return;
      }

      scheduleAndMonitor(context, new DefaultWRMapPendingDataDownloadJob(context, this));
   }

   @Override
   public boolean isRegionAvailable(Envelope wgs84Region) {
      return baselayer.isRegionDetailAvailable(wgs84Region);
   }

   @Override
   public LiveData<Long> getMemoryUsage() {
      return memoryUsage;
   }

   @Override
   public void delete() {
      for (Layer offlineLayer : allOfflineLayers) {
         offlineLayer.delete();
      }
   }


   /**
    * Adds the job to the running set before scheduling, so checkCompletion treats it as running
    * from the start. The wrapper forwards every call to the job. On success, cancel or failure it
    * posts a timestamp and removes the job from the running set.
    */
   private void scheduleAndMonitor(Context context, DefaultWRMapDownloadJob downloadJob) {
      synchronized (runningDownloadJobs) {
         runningDownloadJobs.add(downloadJob);
      }

      DownloadManager.getInstance().schedule(context, new DownloadJob() {
         @Override
         public String getName() {
            return downloadJob.getName();
         }

         @Override
         public EvlaLixMap getEvlaLixMap() {
            return downloadJob.getEvlaLixMap();
         }

         @Override
         public boolean onStart() {
            return downloadJob.onStart();
         }

         @Override
         public DownloadTask[] getTasks() {
            return downloadJob.getTasks();
         }

         @Override
         public void onSucceeded() {
            downloadJob.onSucceeded();
            // Runs after the job's own handler, so the recount happens after the queued data has
            // been saved.
            jobDone();
         }

         @Override
         public void onCancelled(Callback onCancelComplete) {
            downloadJob.onCancelled(onCancelComplete);
            // Runs as soon as the delegate returns, whether or not onCancelComplete has been
            // called by then.
            jobDone();
         }

         @Override
         public void onFailed() {
            downloadJob.onFailed();
            jobDone();
         }

         @Override
         public long getStartTime() {
            return downloadJob.getStartTime();
         }

         @Override
         public Layer getLayer() {
            return downloadJob.getLayer();
         }

         private void jobDone() {
            lastDataChange.postTimestamp();
            synchronized (runningDownloadJobs) {
               runningDownloadJobs.remove(downloadJob);
            }
         }
      });
   }
}
