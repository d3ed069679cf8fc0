/*
 * Publishes the current wall-clock millis on every update, so observers are notified even when
 * nothing else changed. The initial 0 is posted, so it becomes the value only once the main thread
 * runs the posted task.
 */
package ch.slf.whiteriskmobile.core.lifecycle;

import androidx.lifecycle.LiveData;

/**
 * Simple {@link LiveData} which can be used to signal updates which can have the
 * same value for different timestamps.
 */
public class TimestampLiveData extends LiveData<Long> {

    public TimestampLiveData() {
        postValue(0L);
    }

    /**
     * Updates this {@link LiveData} by setting it to the current timemillis. Make sure
     * this is called from the UI thread.
     */
    public void updateTimestamp() {
        setValue(System.currentTimeMillis());
    }

    /**
     * Updates this {@link LiveData} by setting it to the current timemillis. Can be called from
     * any thread.
     */
    public void postTimestamp() {
        postValue(System.currentTimeMillis());
    }
}
