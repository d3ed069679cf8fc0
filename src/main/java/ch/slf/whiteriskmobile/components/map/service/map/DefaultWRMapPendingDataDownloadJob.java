/*
 * Downloads the tiles that each offline layer of the map has marked pending. DefaultWRMap.complete
 * schedules this job only when some layer reports pending tiles.
 */
package ch.slf.whiteriskmobile.components.map.service.map;

import android.content.Context;

import ch.slf.whiteriskmobile.R;
import ch.slf.whiteriskmobile.components.map.service.layer.Layer;
import ch.slf.whiteriskmobile.core.download.DownloadTask;

import java.util.Collection;

class DefaultWRMapPendingDataDownloadJob extends DefaultWRMapDownloadJob {
   DefaultWRMapPendingDataDownloadJob(Context context, DefaultWRMap map) {
      super(context, map, null);
   }

   @Override
   protected String createName() {
      String mapName = getContext().getString(getMap().getDefinition().getNameResId());
      return getContext().getString(R.string.map_download_job_pending_name, mapName);
   }

   @Override
   Collection<DownloadTask> createTasksForLayer(Layer offlineLayer) {
      // Each layer reports only its own pending tiles; the base class merges them into one task
      // set.
      return offlineLayer.getDownloadTasksForPendingTiles();
   }

   @Override
   protected int getFailedMessageId() {
      return R.string.map_download_job_pending_failed_message;
   }
}
