/*
 * Events the engine relays to observers: job start, task progress, job finish with its outcome,
 * and an empty queue.
 */
package ch.slf.whiteriskmobile.core.download;

public interface DownloadEngineListener {

    void onJobStart(DownloadJob currentJob);

    void onJobProgressUpdate(DownloadJob job, int current, int total);

    void onJobFinished(DownloadJob job, boolean success);

    void onWorkFinished(DownloadJob currentJob);
}
