/*
 * Emits true while every source LiveData has most recently emitted null, and false as soon as any
 * source holds a non-null value.
 */
package ch.slf.whiteriskmobile.components.tour.ui;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

public class AllNullLiveData extends MediatorLiveData<Boolean> {

    /**
     * The flags start false, so true is emitted only after every source has emitted null at least
     * once. With two sources, a null from the first alone still yields false.
     */
    private final boolean[] nullFlags;

    public AllNullLiveData(LiveData<?>... liveDatas) {
        nullFlags = new boolean[liveDatas.length];

        for (int i = 0; i < liveDatas.length; i++) {
            final int position = i;
            @SuppressWarnings("unchecked")
            LiveData<Object> liveData = (LiveData<Object>) liveDatas[position];
            addSource(liveData, value -> onValueChanged(position, value));
        }
    }

    private void onValueChanged(int position, Object newValue) {
        nullFlags[position] = newValue == null;

        for (boolean nullFlag : nullFlags) {
            if (!nullFlag) {
                setValue(false);
                return;
            }
        }

        setValue(true);
    }
}
