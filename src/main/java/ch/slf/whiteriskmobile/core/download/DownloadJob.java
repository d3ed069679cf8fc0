/*
 * Unit of work the engine queues: it supplies a name and an array of download tasks, is asked
 * through onStart whether to begin, and learns the outcome through onSucceeded, onFailed or
 * onCancelled. The processing task calls getTasks and onStart on a background thread, and the
 * download service reads the name, start time and map for its notification.
 */
package ch.slf.whiteriskmobile.core.download;

import ch.slf.whiteriskmobile.components.map.service.EvlaLixMap;
import ch.slf.whiteriskmobile.components.map.service.layer.Layer;
import ch.slf.whiteriskmobile.core.common.Callback;

public interface DownloadJob<T_TASK extends DownloadTask> {

    /**
     * The name of the job.
     */
    String getName();

    /**
     * Called when the engine is about to start working on this job.
     *
     * @return true, if it should really start working and false otherwise.
     */
    boolean onStart();

    /**
     * Called when the work has finished successfully.
     */
    void onSucceeded();

    /**
     * Called when the work has finished with an error.
     */
    void onFailed();

    /**
     * Called when the work has been cancelled.
     * @param cancelCallback The callback to be called after all cancelling operations have been executed
     */
    void onCancelled(Callback cancelCallback);

    /**
     * Get the individual tasks. The individual tasks will be executed in no order controlled by the number of maximum parallel
     * requests to a single host.
     *
     * @return all the requests to download
     */
    T_TASK[] getTasks();

    /**
     * @return the exact start time of the downloads
     */
    long getStartTime();

    /**
     * Passed as an extra to the offline management screen that opens when the download
     * notification is tapped.
     */
    EvlaLixMap getEvlaLixMap();

    /**
     * @return the layer download images for or null if no images at all.
     */
    Layer getLayer();
}
