/*
 * Base for a map's download jobs. The constructor fetches current remote versions and sets them on
 * the layers. createTasks merges each layer's tasks from the subclass into one set, and the
 * completion handlers save every layer's queued data. A job covers all offline layers, or only
 * exclusiveLayer when one is given. Failures are reported as a system notification carrying the
 * subclass's message.
 */
package ch.slf.whiteriskmobile.components.map.service.map;

import android.app.NotificationManager;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import ch.slf.whiteriskmobile.R;
import ch.slf.whiteriskmobile.components.map.service.EvlaLixMap;
import ch.slf.whiteriskmobile.components.map.service.layer.Layer;
import ch.slf.whiteriskmobile.components.map.service.layer.LayerVersionService;
import ch.slf.whiteriskmobile.core.common.Callback;
import ch.slf.whiteriskmobile.core.download.DefaultDownloadJob;
import ch.slf.whiteriskmobile.core.download.DownloadManager;
import ch.slf.whiteriskmobile.core.download.DownloadTask;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

abstract class DefaultWRMapDownloadJob extends DefaultDownloadJob<DownloadTask> {
   private final Context context;
   private final DefaultWRMap map;
   /**
    * Null means the job covers every offline layer of the map.
    */
   private final Layer exclusiveLayer;


   DefaultWRMapDownloadJob(Context context, DefaultWRMap map, Layer exclusiveLayer) {
      this.context = context;
      this.map = map;
      this.exclusiveLayer = exclusiveLayer;

      // If the versions cannot be fetched, the failure notification is posted here and no version
      // is set. This runs before any subclass field is assigned, so getFailedMessageId must not
      // depend on such fields.
      if (!LayerVersionService.getInstance().fetchCurrentVersions(context)) {
         onFailed();
         return;
      }

      if (exclusiveLayer == null) {
         for (Layer layer : map.getAllOfflineLayers()) {
            layer.setVersion(LayerVersionService.getInstance()
               .getVersion(context, layer.getDefinition()));
         }
      } else {
         exclusiveLayer.setVersion(LayerVersionService.getInstance()
            .getVersion(context, exclusiveLayer.getDefinition()));
      }
   }

   Context getContext() {
      return context;
   }

   DefaultWRMap getMap() {
      return map;
   }

   @Override
   public EvlaLixMap getEvlaLixMap() {
      return map.getDefinition();
   }

   @Override
   protected DownloadTask[] createTasks() {
      // A HashSet keeps only one of any tasks that are equal under DownloadTask.equals, so a task
      // requested twice is scheduled once.
      Set<DownloadTask> tasks = new HashSet<>();

      if (exclusiveLayer == null) {
         for (Layer layer : map.getAllOfflineLayers()) {
            tasks.addAll(createTasksForLayer(layer));
         }
      } else {
         tasks.addAll(createTasksForLayer(exclusiveLayer));
      }
      return tasks.toArray(new DownloadTask[0]);
   }

   abstract Collection<DownloadTask> createTasksForLayer(Layer offlineLayer);

   @Override
   public void onSucceeded() {
      // Saves queued data of all offline layers, even for a single-layer job, then fires the
      // trigger for automatic map completion.
      for (Layer offlineLayer : map.getAllOfflineLayers()) {
         offlineLayer.saveQueuedData();
      }
      DownloadManager.getInstance().getTriggerAutomaticMapCompletion().postFire();
   }

   @Override
   public void onCancelled(Callback onCancelComplete) {
      for (Layer offlineLayer : map.getAllOfflineLayers()) {
         offlineLayer.saveQueuedData();
      }
      if (onCancelComplete != null) {
         onCancelComplete.execute(null);
      }
   }

   protected abstract int getFailedMessageId();

   @Override
   public void onFailed() {
      String title = getContext().getString(R.string.map_download_failed_title);
      String content = getContext().getString(getFailedMessageId());
      NotificationManager notificationManager =
         (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

      if (notificationManager != null) {
         // The id is fixed, so a newer failure notification replaces an earlier one instead of
         // stacking.
         notificationManager.notify(11, new NotificationCompat.Builder(getContext(),
            "NOTIFICATION_CHANNEL_MAP")
            .setSmallIcon(R.drawable.ic_logo_slf_white)
            .setContentTitle(title)
            .setContentText(content)
            .build());
      }

   }

   @Override
   public Layer getLayer() {
      return null;
   }
}
