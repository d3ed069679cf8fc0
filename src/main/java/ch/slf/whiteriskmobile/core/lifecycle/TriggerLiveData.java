/*
 * Turns each fire or postFire into a one-shot event. The value is a growing counter, and every
 * observer passed to observe is wrapped so it sees a non-null value once. After that the value is
 * reset to null, and re-deliveries are skipped.
 */
package ch.slf.whiteriskmobile.core.lifecycle;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

/**
 * Simple {@link LiveData} which can be used to trigger actions, which should be
 * executed only once after the subscriber notices the event.
 */
public class TriggerLiveData extends LiveData<Integer> {

    /**
     * Starts at 0, so the first fire publishes 1 and each later one publishes the next integer.
     */
    private int version;

    public TriggerLiveData() {
        super();
        version = 0;
    }

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super Integer> observer) {
        super.observe(owner, integer -> {
            if(integer == null) {
                return;
            }
            observer.onChanged(integer);
            // Runs on the main thread inside the dispatch; the null this publishes reaches the
            // wrapper again and is dropped by the check above.
            setValue(null);
        });
    }

    /**
     * Fires an event in this {@link LiveData}. Setting the value has to be done on the UI
     * thread.
     */
    public void fire() {
        setValue(++ version);
    }

    /**
     * Fires an event in this {@link LiveData}. Setting the value can be done from any thread.
     */
    public void postFire() {
        postValue(++ version);
    }
}
