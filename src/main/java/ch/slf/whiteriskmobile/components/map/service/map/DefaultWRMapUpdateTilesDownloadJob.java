/*
 * Refreshes only the outdated tiles of a single map layer. The layer is handed to the base job and
 * also kept here, so getLayer and the job name always refer to it. Tasks come from asking the
 * layer for its outdated tiles, measured against the version LayerVersionService reports for the
 * layer's definition.
 */
package ch.slf.whiteriskmobile.components.map.service.map;

import android.content.Context;

import ch.slf.whiteriskmobile.R;
import ch.slf.whiteriskmobile.components.map.service.layer.Layer;
import ch.slf.whiteriskmobile.components.map.service.layer.LayerVersionService;
import ch.slf.whiteriskmobile.core.download.DownloadTask;

import java.util.Collection;

class DefaultWRMapUpdateTilesDownloadJob extends DefaultWRMapDownloadJob {
    /**
     * The one layer this job updates. It is fixed at construction and returned by getLayer.
     */
    private final Layer exclusiveLayer;

    DefaultWRMapUpdateTilesDownloadJob(Context context, DefaultWRMap map, Layer layer) {
        super(context, map, layer);
        this.exclusiveLayer = layer;
    }

    @Override
    protected String createName() {
        // Both parts are localized resources, giving a name such as "<update label>: <category
        // label>".
        return String.format("%s: %s",
                getContext().getString(R.string.update),
                getContext().getString(exclusiveLayer.getDefinition().getLayerCategory().getLabelResourceId())
        );
    }

    @Override
    Collection<DownloadTask> createTasksForLayer(Layer layer) {
        // The current version is looked up on every call rather than cached, so tiles are compared
        // against the latest known version of the definition.
        return layer.getDownloadTasksForOutdatedTiles(
                LayerVersionService.getInstance()
                        .getVersion(
                                getContext(),
                                layer.getDefinition()
                        )
        );
    }

    @Override
    public Layer getLayer() {
        return exclusiveLayer;
    }

    @Override
    protected int getFailedMessageId() {
        // Uses the pending-failure message, since a failed update leaves tiles outdated.
        return R.string.map_download_job_pending_failed_message;
    }
}
