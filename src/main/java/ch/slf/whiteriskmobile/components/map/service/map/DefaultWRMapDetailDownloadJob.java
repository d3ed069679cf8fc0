/*
 * Downloads the tiles inside one envelope for the offline layers of a map. Each layer supplies its
 * tasks through getDownloadTasksForRegion, and the base job merges them.
 */
package ch.slf.whiteriskmobile.components.map.service.map;

import android.content.Context;

import ch.slf.whiteriskmobile.R;
import ch.slf.whiteriskmobile.components.map.service.layer.Layer;
import ch.slf.whiteriskmobile.core.download.DownloadTask;

import com.esri.arcgisruntime.geometry.Envelope;

import java.util.Collection;

class DefaultWRMapDetailDownloadJob extends DefaultWRMapDownloadJob {
   private final Envelope region;

   DefaultWRMapDetailDownloadJob(Context context, DefaultWRMap map, Envelope region) {
      // A null exclusive layer means the base class sets versions on, and collects tasks from,
      // every offline layer.
      super(context, map, null);
      this.region = region;
   }

   @Override
   protected String createName() {
      String mapName = getContext().getString(getMap().getDefinition().getNameResId());
      return getContext().getString(R.string.map_download_job_detail_name, mapName);
   }

   @Override
   Collection<DownloadTask> createTasksForLayer(Layer offlineLayer) {
      return offlineLayer.getDownloadTasksForRegion(region);
   }

   @Override
   protected int getFailedMessageId() {
      return R.string.map_download_job_detail_failed_message;
   }
}
