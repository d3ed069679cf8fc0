/*
 * Downloads one named DownloadRegion for every offline layer of the map, taking tasks from each
 * layer's getDownloadTasksForDownloadRegion.
 */
package ch.slf.whiteriskmobile.components.map.service.map;

import android.content.Context;

import ch.slf.whiteriskmobile.R;
import ch.slf.whiteriskmobile.components.map.service.layer.Layer;
import ch.slf.whiteriskmobile.components.map.ui.offlinemanagement.DownloadRegion;
import ch.slf.whiteriskmobile.core.download.DownloadTask;

import java.util.Collection;

class DefaultWRMapRegionDownloadJob extends DefaultWRMapDownloadJob {
   private final DownloadRegion downloadRegion;

   DefaultWRMapRegionDownloadJob(Context context, DefaultWRMap map, DownloadRegion downloadRegion) {
      super(context, map, null);
      this.downloadRegion = downloadRegion;
   }

   @Override
   protected String createName() {
      String finalSubstring = downloadRegion.getName();
      // The region name must match the name of a string resource. If none matches, getIdentifier
      // returns 0, and getString then throws Resources.NotFoundException.
      int stringId = getContext().getResources().getIdentifier(finalSubstring, "string", getContext().getPackageName());
      return getContext().getString(stringId);
   }

   @Override
   Collection<DownloadTask> createTasksForLayer(Layer offlineLayer) {
      return offlineLayer.getDownloadTasksForDownloadRegion(downloadRegion);
   }

   @Override
   protected int getFailedMessageId() {
      // Uses the same failure message as the detail download job.
      return R.string.map_download_job_detail_failed_message;
   }
}
