// Stand-in for the ArcGIS Runtime SDK (not available here): load status and done-loading
// listeners shared by the loadable classes; listeners run on the main thread.
package com.esri.arcgisruntime.internal;

import com.esri.arcgisruntime.loadable.LoadStatus;

import java.util.ArrayList;
import java.util.List;

public final class LoadState {
    private LoadStatus status = LoadStatus.NOT_LOADED;
    private final List<Runnable> listeners = new ArrayList<>();

    public synchronized LoadStatus get() { return status; }

    public boolean isDone() {
        LoadStatus s = get();
        return s == LoadStatus.LOADED || s == LoadStatus.FAILED_TO_LOAD;
    }

    public void addDoneListener(Runnable r) {
        synchronized (this) {
            if (!isDone()) { listeners.add(r); return; }
        }
        DoneFuture.onMain(r);
    }

    public void set(LoadStatus s) {
        List<Runnable> run;
        synchronized (this) {
            status = s;
            if (!isDone()) return;
            run = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Runnable r : run) DoneFuture.onMain(r);
    }
}
