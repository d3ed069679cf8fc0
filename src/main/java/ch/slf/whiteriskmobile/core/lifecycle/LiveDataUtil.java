/*
 * Helpers joining LiveData instances: link copies every value of a source into a target for as
 * long as the owner's lifecycle is active.
 */
package ch.slf.whiteriskmobile.core.lifecycle;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

public final class LiveDataUtil {
    private LiveDataUtil() {
    }

    public static <T> void link(LifecycleOwner owner, LiveData<T> source, MutableLiveData<T> target) {
        source.observe(owner, target::setValue);
    }
}
