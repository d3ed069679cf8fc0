/*
 * Tracks runnables handed to the shared AsyncTask thread pool so the callback hears when work
 * begins and when all of it ends: onWorkStart fires when the set goes from empty to non-empty, and
 * onWorkDone fires when the last runnable finishes.
 */
package ch.slf.whiteriskmobile.components.map.ui.map;

import android.os.AsyncTask;

import java.util.HashSet;
import java.util.Set;

class AsyncTaskHandler {
    interface Callback {
        void onWorkStart();

        void onWorkDone();
    }

    private final Callback callback;
    private final Set<Runnable> runningAsyncItems;

    public AsyncTaskHandler(Callback callback) {
        this.callback = callback;
        runningAsyncItems = new HashSet<>();
    }

    void execute(Runnable runnable) {
        synchronized (runningAsyncItems) {
            if (runningAsyncItems.isEmpty()) {
                callback.onWorkStart();
            }
            runningAsyncItems.add(runnable);
        }
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            runnable.run();
            // Both callbacks run under the set's lock; onWorkDone runs on a pool thread.
            synchronized (runningAsyncItems) {
                runningAsyncItems.remove(runnable);
                if (runningAsyncItems.isEmpty()) {
                    callback.onWorkDone();
                }
            }
        });
    }
}
