/*
 * Turns engine events into a whole-number percentage for observers. A job start sets 0, each
 * progress report maps done/total to a percent, and a finished job clears the value to null.
 * Progress is only applied after a start has set a non-null value.
 */
package ch.slf.whiteriskmobile.core.download;

import androidx.lifecycle.LiveData;

/**
 * Provides the currently processed jobs progress. The value is the percentage of the currently running job (0-100)
 * or null if there is not job currently running.
 */
public class CurrentJobProgressLiveData extends LiveData<Integer> implements DownloadEngineListener {

    @Override
    public void onJobStart(DownloadJob job) {
        setValue(0);
    }

    @Override
    public void onJobProgressUpdate(DownloadJob job, int current, int total) {
        Integer oldValue = getValue();
        // Truncates toward zero: 7 of 9 tasks gives 100.0 / 9 * 7 = 77.77..., stored as 77, and an
        // unchanged percent does not notify observers again.
        int newValue = (int) (100.0 / total * current);
        if (oldValue != null && oldValue != newValue) {
            setValue(newValue);
        }
    }

    @Override
    public void onJobFinished(DownloadJob job, boolean success) {
        // postValue is used because finish events can arrive on the pool thread that reports
        // cancelled jobs.
        postValue(null);
    }

    @Override
    public void onWorkFinished(DownloadJob currentJob) {
        // not interested in this global information
    }
}
