/*
 * Mirrors whichever single LiveData was last passed to switchSource. The old source is removed
 * before the new one is registered, and the new one's values are forwarded through setValue. A
 * null source leaves the last value in place.
 */
package ch.slf.whiteriskmobile.core.lifecycle;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

/**
 * Same as {@link MediatorLiveData} but allows to {@link #switchSource(LiveData)} of the one source
 */
public class SwitchableLiveData<T> extends MediatorLiveData<T> {

    private LiveData<T> source;

    public void switchSource(LiveData<T> newSource) {
        // The swap is posted even when called on the main thread, so right after this call values
        // still come from the old source.
        new Handler(Looper.getMainLooper()).post(() -> {
            LiveData previousSource = source;
            if (previousSource != null) {
                removeSource(previousSource);
            }

            source = newSource;
            if (newSource != null) {
                addSource(newSource, SwitchableLiveData.super::setValue);
            }
        });

    }
}
