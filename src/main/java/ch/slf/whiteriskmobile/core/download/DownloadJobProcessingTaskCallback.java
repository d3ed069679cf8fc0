/*
 * Channel the processing task reports to, implemented by the engine: progress as tasks done out of
 * total, then the job's finish.
 */
package ch.slf.whiteriskmobile.core.download;

interface DownloadJobProcessingTaskCallback {

    void onJobProgressUpdate(DownloadJob job, int current, int total);

    /**
     * @param job
     * @param success true, if the whole job was processed successfully and false otherwise
     */
    void onJobFinished(DownloadJob job, boolean success);

}
