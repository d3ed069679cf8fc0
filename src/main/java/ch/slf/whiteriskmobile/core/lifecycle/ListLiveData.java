/*
 * Keeps one mutable backing list and republishes it after each change. setValue is overridden to
 * publish a fresh ArrayList copy, so observers get a snapshot that later add, remove or clear
 * calls do not alter.
 */
package ch.slf.whiteriskmobile.core.lifecycle;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ListLiveData<T> extends LiveData<List<T>> {
    private List<T> list;

    public ListLiveData() {
        this(new ArrayList<>());
    }

    public ListLiveData(List<T> list) {
        this.list = list;
        setValue(list);
    }

    public synchronized void add(T item) {
        list.add(item);
        setValue(list);
    }

    public synchronized void addAll(Collection<T> items) {
        list.addAll(items);
        setValue(list);
    }

    /**
     * postValue hands the list to the main thread, where LiveData calls the overridden setValue,
     * so the snapshot copy is taken then rather than at this call.
     */
    public synchronized void postAddAll(Collection<T> items) {
        list.addAll(items);
        postValue(list);
    }

    public synchronized void remove(T item) {
        // Publishes only when the item was present, so removing an absent item notifies no
        // observer.
        if(list.remove(item)) {
            setValue(list);
        }
    }

    public synchronized void clear() {
        list.clear();
        setValue(list);
    }

    @Override
    protected void setValue(List<T> value) {
        List<T> copy;
        synchronized (this) {
            copy = new ArrayList<>(value);
        }
        super.setValue(copy);
    }
}
