// Stand-in for the ArcGIS Runtime SDK (not available here): a table of features, loadable.
package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.internal.LoadState;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.Loadable;

import java.util.ArrayList;
import java.util.List;

public abstract class FeatureTable implements Loadable {
    final LoadState loadState = new LoadState();
    final List<Feature> features = new ArrayList<>();

    /** Stand-in internal: the loaded features (empty until loaded). */
    public synchronized List<Feature> features() { return new ArrayList<>(features); }

    @Override public void addDoneLoadingListener(Runnable listener) { loadState.addDoneListener(listener); }
    @Override public LoadStatus getLoadStatus() { return loadState.get(); }
}
