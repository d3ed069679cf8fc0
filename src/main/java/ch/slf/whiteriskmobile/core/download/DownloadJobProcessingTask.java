/*
 * Runs all download tasks of one job on a background thread with OkHttp and reports progress and
 * the outcome back to the engine. doInBackground sends the first request synchronously, then
 * raises the per-host limit and enqueues the rest asynchronously; each response completes or fails
 * its task, and finishTask removes it from remainingTasks. The background thread waits on this
 * object until the last task finishes and notifies it. onPostExecute then tells the job and the
 * callback whether everything succeeded, while a cancel goes through onCancelled instead.
 */
package ch.slf.whiteriskmobile.core.download;

import android.os.AsyncTask;
import android.util.Log;

import ch.slf.whiteriskmobile.core.common.Callback;

import java.io.IOException;
import java.net.SocketException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Processes all tasks of one job and reports the status in a callback.
 *
 * On {#link onPostExecute}, the callback will be called exactly once with
 * {{@link DownloadJobProcessingTaskCallback#onJobFinished(DownloadJob, boolean)}} regardless of
 * how the task finished (successful or failed).
 * On {#link onCancel}, the callback after executing of the tasks by
 * {{@link DownloadJob#onCancelled(Callback)}}.
 */
class DownloadJobProcessingTask extends AsyncTask<Void, Integer, Void> {

    private static final String TAG = DownloadJobProcessingTask.class.getSimpleName();

    /**
     * Applied only after the first request has returned, so only the enqueued requests run in
     * parallel.
     */
    private static final int MAX_REQUESTS_PER_HOST = 100; // by default OkHttp does only support 5 parallel requests per host

    private final DownloadJob job;
    private final DownloadJobProcessingTaskCallback callback;

    private DownloadTask[] allTasks;
    /**
     * Tasks not yet completed or failed; OkHttp callback threads change it, and emptying it is
     * what releases the waiting background thread.
     */
    private final Set<DownloadTask> remainingTasks;
    /**
     * Cleared by any failure whose call was not cancelled; selects onSucceeded or onFailed in
     * onPostExecute.
     */
    private boolean success = true;
    /**
     * Set when a task's onFailed asks to abort the job; stops further requests and silences the
     * failure logs of the calls cancelled as a result.
     */
    private boolean cancelledAll = false;
    /**
     * Set under this object's lock together with notifyAll, so the wait in doInBackground is
     * skipped when every task has already finished.
     */
    private boolean done = false;
    /**
     * Set by cancel(); stops the download loop and keeps onPostExecute from reporting.
     */
    private boolean cancelled = false;

    private OkHttpClient client;

    /** The callback called after cleanup is finished. */
    private Callback<Void> cancelCallback;

    DownloadJobProcessingTask(DownloadJob job, DownloadJobProcessingTaskCallback callback) {
        if (job == null) throw new IllegalArgumentException("Job is null");
        this.job = job;
        this.callback = callback;
        remainingTasks = Collections.synchronizedSet(new HashSet<>());
    }

    @Override
    protected Void doInBackground(Void... voids) {

        Log.d(TAG, String.format("Starting job %s", this.job.toString()));

        client = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .build();
        // The limit stays at 1 if the first request throws, so the remaining enqueued requests
        // then run one at a time per host.
        client.dispatcher().setMaxRequestsPerHost(1);

        allTasks = job.getTasks();
        // With no tasks, or when onStart declines, the method returns at once and onPostExecute
        // still reports success, because success starts as true.
        if (allTasks.length == 0) {
            // nothing to do
            return null;
        }
        if (!job.onStart()) {
            // job does not want to start
            return null;
        }
        remainingTasks.addAll(Arrays.asList(allTasks));
        // Reports nothing done yet: 5 remaining of 5 becomes progress 0/5 in onProgressUpdate.
        publishProgress(remainingTasks.size(), allTasks.length);

        boolean firstTaskToRun = true;
        // One adapter is reused for all tasks; each build() creates a separate Request from its
        // current settings.
        OkHttpRequestBuilderAdapter requestBuilderAdapter = new OkHttpRequestBuilderAdapter();
        for (DownloadTask task : allTasks) {
            // Checked between tasks, so a cancel or an aborting failure stops further requests
            // from being enqueued.
            if (cancelled || cancelledAll) {
                break;
            }
            task.buildRequest(requestBuilderAdapter);
            if (firstTaskToRun) {
                // we first execute one task before executing the rest in order to generate token / authentication to prevent race conditions
                Call firstCall = client.newCall(requestBuilderAdapter.build());
                try {
                    // Runs on this thread; an IOException here fails the task and asks it whether
                    // to abort.
                    Response response = firstCall.execute();
                    ResponseBody body = response.body();
                    if (response.isSuccessful() && body != null) {
                        completeTask(task, body.bytes());
                    } else {
                        failTask(client, firstCall, task);
                    }
                    response.close();
                    // Raised only after the first response is handled, so the requests enqueued
                    // below can run in parallel.
                    client.dispatcher().setMaxRequestsPerHost(MAX_REQUESTS_PER_HOST);
                } catch (IOException e) {
                    // problems with network or server at beginning of the task
                    failTask(client, firstCall, task);
                    e.printStackTrace();
                }
                firstTaskToRun = false;
            } else {
                client.newCall(requestBuilderAdapter.build()).enqueue(new RequestCallback(client, task));
            }
        }
        // Blocks until finishTask sets done and calls notifyAll; without the done check a job
        // whose tasks all finished before this point would wait forever.
        synchronized (this) {
            if (!done) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    Log.w(TAG, "Wait interrupted. Some Tasks might still be running", e);
                }
            }
        }
        return null;
    }

    /**
     * The task gets the bytes before it counts as finished, so onCompleted runs on the calling
     * thread, the background thread for the first task or an OkHttp thread otherwise.
     */
    private void completeTask(DownloadTask task, byte[] byteArray) {
        task.onCompleted(byteArray);
        finishTask(task);
    }

    private void failTask(OkHttpClient client, Call call, DownloadTask task) {
        // Calls cancelled through cancelAll do not turn the job into a failure.
        if (!call.isCanceled()) {
            success = false;
        }
        // A false answer aborts the job: remainingTasks is emptied, so the finishTask below wakes
        // the background thread at once.
        if (!task.onFailed()) {
            remainingTasks.clear();
            cancelledAll = true;
            client.dispatcher().cancelAll();
        }
        finishTask(task);
    }

    private void finishTask(DownloadTask task) {
        remainingTasks.remove(task);
        // Sends remaining and total; 3 tasks left of 10 publishes (3, 10).
        publishProgress(remainingTasks.size(), allTasks.length);
        // Only the call that empties the set wakes the background thread.
        if (remainingTasks.isEmpty()) { // last response
            synchronized (this) {
                done = true;
                notifyAll();
            }
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        if (callback == null) return;

        int remaining = values[0];
        int total = values[1];
        // Converts remaining to done: (3, 10) becomes current 7 of total 10.
        callback.onJobProgressUpdate(job, total - remaining, total);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // Skipped after cancel(), because onCancelled reports the finish in that case.
        if (callback != null && !cancelled) {
            if (success) {
                Log.d(TAG, "Job succeeded");
                job.onSucceeded();
            } else {
                Log.w(TAG, "Job failed");
                job.onFailed();
            }
            callback.onJobFinished(job, success);
            super.onPostExecute(aVoid);
        }
    }

    @Override
    protected void onCancelled(Void aVoid) {
        if (client != null) client.dispatcher().cancelAll();
        if (callback == null) return;

        Log.w(TAG, "Job cancelled");

        // Runs on a pool thread, so the job's cancel cleanup and the engine's onJobFinished, which
        // then finds an empty queue and ends the work, stay off the main thread.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            job.onCancelled(cancelCallback);
            callback.onJobFinished(job, false);
        });
    }

    public void cancel() {
        // The flag is set before cancel(true), which also interrupts the background thread and so
        // ends its wait.
        cancelled = true;
        cancel(true);
    }

    /**
     * Must be set before cancel() so that job.onCancelled receives it on the pool thread.
     */
    void setCancelCallback(Callback<Void> cancelCallback) {
        this.cancelCallback = cancelCallback;
    }

    /**
     * Handles the asynchronous responses of every task after the first, on OkHttp's dispatcher
     * threads.
     */
    private class RequestCallback implements okhttp3.Callback {

        private final OkHttpClient client;
        private final DownloadTask task;

        RequestCallback(OkHttpClient client, DownloadTask task) {
            this.client = client;
            this.task = task;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            if (!cancelledAll) {
                Log.w(TAG, String.format("Task failed: %s", e.getMessage()), e);
            }
            // Cancelled calls never reach failTask; after an abort remainingTasks is already
            // empty.
            if (!call.isCanceled()) {
                failTask(client, call, task);
            }
        }

        @Override
        public void onResponse(Call call, Response response) {
            try {
                // Non-2xx responses fail the task, and a 2xx response with a body completes it.
                if (response.isSuccessful()) {
                    Log.v(TAG, String.format("Task succeeded %s", call.request().url().toString()));
                    try {
                        ResponseBody body = response.body();
                        if (body != null) {
                            byte[] byteArray = body.bytes();
                            completeTask(task, byteArray);
                        } else {
                            failTask(client, call, task);
                        }
                    } catch (SocketException e) {
                        Log.d(TAG, "Socket already closed. Usually this happens if another task already failed.");
                        failTask(client, call, task);

                    } catch (IOException e) {
                        failTask(client, call, task);
                    }
                } else {
                    Log.w(TAG, String.format("Task failed (%d) %s", response.code(), call.request().url().toString()));
                    failTask(client, call, task);
                }
            } finally {
                // Closing in finally releases the response whichever branch ran.
                response.close();
            }
        }
    }
}
