/*
 * Merges download progress and a task-running flag into one value: a known progress wins,
 * otherwise -1 while a task runs, otherwise null.
 */
package ch.slf.whiteriskmobile.components.map.ui.map;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

class ProgressBarLiveData extends MediatorLiveData<Integer> {
    private Integer downloadProgress = null;
    private boolean taskRunning = false;

    ProgressBarLiveData(
            final LiveData<Integer> downloadProgressLiveData,
            final LiveData<Boolean> asyncTaskRunningLiveData) {
        addSource(downloadProgressLiveData, this::onDownloadProgressChanged);
        addSource(asyncTaskRunningLiveData, this::onAsyncTaskRunningChanged);
    }

    private void onDownloadProgressChanged(Integer downloadProgress) {
        this.downloadProgress = downloadProgress;
        update();
    }

    private void onAsyncTaskRunningChanged(Boolean taskRunning) {
        // A null flag counts as not running.
        this.taskRunning = taskRunning != null && taskRunning;
        update();
    }

    private void update() {
        // For example, progress 40 while running gives 40, null progress while running gives -1,
        // and neither gives null.
        if (downloadProgress != null) {
            setValue(downloadProgress);
        } else if (taskRunning) {
            setValue(-1);
        } else {
            setValue(null);
        }
    }
}
