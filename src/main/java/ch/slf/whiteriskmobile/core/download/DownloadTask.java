package ch.slf.whiteriskmobile.core.download;

/**
 * One request of a job: it fills in a RequestBuilder, receives the body bytes on success, and on
 * failure decides whether the rest of the job continues.
 */
public interface DownloadTask {

    /**
     * Build the request.
     *
     * @param builder the request builder to build the request.
     */
    void buildRequest(RequestBuilder builder);

    /**
     * Called if the task has finished successfully. Will be called on an arbitrary
     * thread.
     *
     * @param data The downloaded content.
     */
    void onCompleted(byte[] data);

    /**
     * Called if the task has failed.
     *
     * @return true, if the {@link DownloadEngine} should continue trying to download the remaining tasks or
     * false, if the whole {@link DownloadJob} should be cancelled.
     */
    boolean onFailed();

}
