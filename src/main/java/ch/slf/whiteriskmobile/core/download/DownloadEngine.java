/*
 * Singleton that keeps a FIFO queue of download jobs and runs them one at a time, each in a
 * DownloadJobProcessingTask on the AsyncTask thread pool. addJob appends to both the queue and the
 * observable list of all jobs, and startWork pulls the next job only if none is running. When the
 * processing task reports onJobFinished, the job leaves the list, listeners are told, and
 * startNextJob either starts the following job or, on an empty queue, clears currentJob and sends
 * onWorkFinished. Progress events from the processing task are relayed unchanged to every
 * listener.
 */
package ch.slf.whiteriskmobile.core.download;

import android.os.AsyncTask;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import ch.slf.whiteriskmobile.core.common.Callback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Queue;
import java.util.Set;

/**
 * The main manager that allows scheduling work ({@link DownloadJob}s) and will
 * start working on them in a first-in-first-out (FIFO) order sequentially.
 * The caller is informed about the progress by implementing the interface {@link DownloadEngineListener}.
 *
 */
public class DownloadEngine implements DownloadJobProcessingTaskCallback {

    private static DownloadEngine instance;

    private DownloadJobProcessingTask currentDownloadJobProcessingTask;
    private DownloadJob currentJob;

    /**
     * Jobs queued or running; the running job stays here until it finishes, while jobQueue drops
     * it as soon as it starts.
     */
    private MutableLiveData<List<DownloadJob>> allJobs = new MutableLiveData<>();
    private final Queue<DownloadJob> jobQueue = new LinkedList<>();

    private final Set<DownloadEngineListener> listeners;

    private DownloadEngine() {
        allJobs.setValue(new ArrayList<DownloadJob>());
        // Wrapped so that adding and removing listeners from different threads goes through one
        // lock.
        listeners = Collections.synchronizedSet(new HashSet<>());
    }

    void addJob(DownloadJob job) {
        synchronized (jobQueue) {
            allJobs.getValue().add(job);
            // Re-publishes the same mutated list; postValue lets this run off the main thread and
            // notifies observers there.
            allJobs.postValue(allJobs.getValue());
            jobQueue.offer(job);
        }
    }

    void startWork() {
        // currentJob is only replaced in startNextJob, so calls while a job runs do nothing and
        // the running job's finish pulls the next one.
        if (currentJob != null) {
            // already have a job working
            return;
        }
        startNextJob();
    }

    private void startNextJob() {
        try {
            synchronized (jobQueue) {
                // remove throws NoSuchElementException on an empty queue, which the catch below
                // uses as the signal that no work is left.
                currentJob = jobQueue.remove();
            }
            currentDownloadJobProcessingTask = new DownloadJobProcessingTask(currentJob, this);
            // The thread pool executor lets the processing task run beside other AsyncTasks
            // instead of waiting on the default serial executor.
            currentDownloadJobProcessingTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            for (DownloadEngineListener listener : listeners) {
                listener.onJobStart(currentJob);
            }
        } catch (NoSuchElementException e) {
            // Cleared before notifying, so onWorkFinished receives null and isWorking reports
            // false from here on.
            currentJob = null;
            for (DownloadEngineListener listener : listeners) {
                listener.onWorkFinished(currentJob);
            }
        }
    }

    @Override
    public void onJobProgressUpdate(DownloadJob job, int current, int total) {
        for (DownloadEngineListener listener : listeners) {
            listener.onJobProgressUpdate(job, current, total);
        }
    }

    @Override
    public void onJobFinished(DownloadJob job, boolean success) {
        // Reached both for normal finishes and for cancelled jobs; removing the job before
        // starting the next keeps the list to queued and running jobs.
        allJobs.getValue().remove(job);
        allJobs.postValue(allJobs.getValue());
        for (DownloadEngineListener listener : listeners) {
            listener.onJobFinished(job, success);
        }
        // Chains the next job, which keeps the queue draining without further startWork calls.
        startNextJob();
    }

    public boolean isWorking() {
        return currentJob != null;
    }

    public boolean workEnqueued() {
        return !jobQueue.isEmpty();
    }

    public void addListener(DownloadEngineListener listener) {
        listeners.add(listener);
    }

    public void removeListener(DownloadEngineListener listener) {
        listeners.remove(listener);
    }

    /**
     * Clear the work queue and cancel the currently running job. This is an asynchronous operation. The handler needs to
     * be called to cleanup UI after cancelling of the right now running job.
     * @param cancelCallback the callback to call after the cancel has been executed or has finished.
     */
    public void cancelAllJobs(final Callback<Void> cancelCallback) {
        // Emptying the queue first means the cancelled task's later onJobFinished finds nothing in
        // startNextJob and ends the work with onWorkFinished.
        synchronized (jobQueue) {
            jobQueue.clear();
        }

        // A new empty list also drops the still-running job from what observers see.
        allJobs.postValue(new ArrayList<>());

        if (currentDownloadJobProcessingTask != null) {
            currentDownloadJobProcessingTask.setCancelCallback(cancelCallback);
            currentDownloadJobProcessingTask.cancel();
        }

    }

    public LiveData<List<DownloadJob>> getAllJobs() {
        return allJobs;
    }

    /**
     * synchronized so concurrent first calls create a single instance.
     */
    public synchronized static DownloadEngine getInstance() {
        if (instance == null) {
            instance = new DownloadEngine();
        }
        return instance;
    }
}
