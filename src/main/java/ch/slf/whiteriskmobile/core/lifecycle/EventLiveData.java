/*
 * LiveData for one-shot events. sendEvent (main thread) and postEvent (any thread) publish a
 * value; each observer passed to observe is wrapped so the value reaches one observer once. A
 * re-delivery, such as after a configuration change or to an observer added later, is skipped.
 */
package ch.slf.whiteriskmobile.core.lifecycle;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

public class EventLiveData<T> extends LiveData<T> {

    private final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        super.observe(owner, value -> {
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(value);
            }
        });
    }

    /**
     * postValue also ends here, on the main thread, so both ways of publishing mark the event
     * pending.
     */
    @Override
    protected void setValue(T value) {
        pending.set(true);
        super.setValue(value);
    }

    public void sendEvent(T event) {
        setValue(event);
    }

    public void postEvent(T event) {
        postValue(event);
    }
}
