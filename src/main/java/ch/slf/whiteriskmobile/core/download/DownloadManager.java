/*
 * Public singleton front for scheduling downloads: it hands jobs to the engine and starts
 * DownloadService, whose start command calls the engine's startWork. It also owns the current-job
 * progress LiveData, registered once as an engine listener in the constructor, and a trigger
 * LiveData that other components share through it.
 */
package ch.slf.whiteriskmobile.core.download;

import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.LiveData;

import ch.slf.whiteriskmobile.core.lifecycle.TriggerLiveData;

/**
 * The manager that allows scheduling work.
 */
public final class DownloadManager {

    private static DownloadManager instance;

    private final CurrentJobProgressLiveData currentJobProgress = new CurrentJobProgressLiveData();
    private final TriggerLiveData triggerAutomaticMapCompletion = new TriggerLiveData();

    private final DownloadEngine engine;

    private DownloadManager() {
        engine = DownloadEngine.getInstance();
        engine.addListener(currentJobProgress);
    }

    /**
     * Appends a job to the work queue. If there are no {@link DownloadJob#getTasks()} to download, the job is completed successfully.
     *
     * @param job The job to append to the queue.
     */
    public void schedule(Context context, DownloadJob job) {
        // Jobs without tasks never reach the queue and succeed at once; for DefaultDownloadJob
        // this call also creates and caches the tasks.
        if (job.getTasks().length == 0) {
            job.onSucceeded();
            return;
        }

        engine.addJob(job);
        // Each scheduled job sends one more start command; the service counts it and calls
        // startWork, which is ignored while a job runs.
        context.startService(new Intent(context, DownloadService.class));
    }

    /**
     * @return true, if there is a download currently working
     */
    public boolean isWorking() {
        return engine.isWorking();
    }

    /**
     * The current job progress of the current job. This value is null if there is no job currently working.
     * This value will implicitly be set to null if the current job finishes.
     */
    public LiveData<Integer> getCurrentJobProgress() {
        return currentJobProgress;
    }

    public TriggerLiveData getTriggerAutomaticMapCompletion() {
        return triggerAutomaticMapCompletion;
    }


    public static DownloadManager getInstance() {
        if (instance == null) {
            // The first call also creates the engine singleton and registers the progress listener
            // with it.
            instance = new DownloadManager();
        }
        return instance;
    }
}
